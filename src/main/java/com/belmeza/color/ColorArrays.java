/*
 * Static helpers over float RGB arrays that copy or blend from an RgbColor, fill from an AWT
 * Color, and pack the values into one int.
 */
package com.belmeza.color;

import com.belmeza.geometry.model.RgbColor;

import java.awt.Color;

public final class ColorArrays
{
   public static void copyVector(float[] components, final RgbColor color)
   {
      // Copies only the first three components, so the destination needs a length of three or
      // more.
      System.arraycopy(color.components, 0, components, 0, 3);
       
   }
   
   public static void lerpInto(float[] components, final RgbColor color, float ratio)
   {
      // A ratio of zero or below leaves the components unchanged; blending 0.2 toward 0.6 with
      // ratio 0.25 gives 0.75 * 0.2 + 0.25 * 0.6 = 0.3.
      if (ratio > 0.0f) {
         final float inverted_ratio = 1.0f - ratio;
         components[0] = (inverted_ratio * components[0]) + (ratio * color.components[0]);
         components[1] = (inverted_ratio * components[1]) + (ratio * color.components[1]);
         components[2] = (inverted_ratio * components[2]) + (ratio * color.components[2]);
      }
       
   }
   
   public static int toPackedRgb(final float[] components)
   {
      // Truncates each 0..1 component times 255 and packs red, green and blue from high bits to
      // low; (1, 0.5, 0) gives 0xFF7F00.
      return (((((int) (components[0] * 255) << 8) + (int) (components[1] * 255)) << 8) + (int) (components[2] * 255));
   }
   
   public static void fromColor(float[] components, final Color color)
   {
      color.getRGBComponents(components);
   }
}
