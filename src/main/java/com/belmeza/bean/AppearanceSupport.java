/*
 * Forwards color, weight and transparency setters to one Appearance2, narrowing longs to int and
 * doubles to float.
 */
package com.belmeza.bean;

import com.belmeza.body.Appearance2;

public class AppearanceSupport {

  /**
   * Not changed here; RenderBinder reads it for its counter overlay.
   */
  public static volatile int instanceCounter;
  Appearance2 appearance = new Appearance2();

  public void setDiffuse(long color) {
    // The cast keeps the low 32 bits, so 0xFF00FF00L and 0x1FF00FF00L set the same RGB value.
    appearance.diffuse.setRgb((int) color);
  }

  public void setDiffuseOverlay(double d) {
    appearance.diffuseWeight = (float) d;
  }

  public void setAmbient(long color) {
    appearance.ambient.setRgb((int) color);
  }

  public void setAmbientOverlay(double d) {
    appearance.ambientWeight = (float) d;
  }

  public void setEmissive(long color) {
    appearance.emissive.setRgb((int) color);
  }

  public void setEmissiveOverlay(double d) {
    appearance.emissiveWeight = (float) d;
  }

  public void setTransparency(double d) {
    appearance.transparency = (float) d;
  }

  public void setTransparencyOverlay(double d) {
    appearance.transparencyWeight = (float) d;
  }

}
