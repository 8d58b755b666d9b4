/*
 * Draws a title string in an 8x13 bitmap font and, when lines are set, a translucent list of lines
 * beneath it. Each setter changes state under the object's lock and then calls updateSize, which
 * works out the pixel size from the widest line and the line count and passes it to setSize. draw
 * works out the same size again and reads the GLUT instance from its owner, so the label must be
 * added to an OverlayManager before it is drawn.
 */
package com.belmeza.overlay;

import com.sun.opengl.util.GLUT;
import com.belmeza.color.ColorArrays;
import com.belmeza.render.RenderContext;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.media.opengl.GL;

public class TextLabel extends OverlayItem {
  /**
   * These metrics must match the chosen GLUT font: 8 pixels per character, a baseline 13 pixels
   * below the line top and a row step of 15.
   */
  final int font = GLUT.BITMAP_8_BY_13;
  final int charWidth = 8;
  final int baseline = 13;
  final int lineHeight = 15;
  final int padding = 2;

  protected int lineCount = 0;
  protected int maxLength = 0;
  protected List<String> lines = new ArrayList<String>();
  protected String text;

  /**
   * RGBA colors; the list background (alpha 0.4) is more see-through than the title background
   * (0.8).
   */
  protected final float[] listTextColor = { 0, 0, 0, 1 };
  protected final float[] listBackgroundColor = { 1, 1, 1, 0.4f };
  protected final float[] textColor = { 0, 0, 0, 1 };
  protected final float[] backgroundColor = { 1, 1, 1, 0.8f };

  /**
   * When true, setText crops the title to maxLength instead of widening the label.
   */
  protected boolean fixedWidth;

  public TextLabel(String text) {
    this.text = text;
    this.maxLength = text.length();
    this.fixedWidth = false;
    updateSize();
  }

  /**
   * Draws the title box and, below it, the list of lines if there are any.
   */
  @Override
  public void draw(GL gl, RenderContext viewport) {
    synchronized(this) {
      // Same formula as updateSize: with maxLength 10 and two lines, W = 4 + 80 = 84 and H = 4 +
      // 45 = 49.
      final float W = 2 * padding + charWidth * maxLength;
      final float H = (float)(2 * padding + lineHeight * (lineCount + 1));

      final GLUT glut = owner.getGlut();
      // Negative offsets count back from the right or bottom edge: viewport width 800, W 84 and
      // offsetX -5 give x = 711.
      float x = offsetX < 0 ? viewport.getWidth() - W + offsetX : offsetX;
      final float y = offsetY < 0 ? viewport.getHeight() - H + offsetY : offsetY;

      gl.glColor4fv(backgroundColor, 0);
      // With no lines the title box grows by the padding to 17 pixels; otherwise it is 15 pixels
      // and the list box starts right under it.
      if (lines.isEmpty()) {
        drawBox(gl, x, y, W, lineHeight + padding);
      } else {
        drawBox(gl, x, y, W, lineHeight);
      }

      gl.glColor4fv(textColor, 0);
      // The text is placed at the baseline, 13 pixels below the box top, because the overlay
      // projection has y growing downward.
      gl.glRasterPos2f(x + padding, y + baseline);
      glut.glutBitmapString(font, text);

      if (!lines.isEmpty()) {
        gl.glColor4fv(listBackgroundColor, 0);
        drawBox(gl, x, y + lineHeight, W, H - lineHeight);

        gl.glColor4fv(listTextColor, 0);
        x += padding;
        // The first list line's baseline sits 30 pixels below the label top, and each later line
        // is 15 pixels further down.
        float ypos = y + lineHeight * 2;
        for (int i = 0; i < lines.size(); i++ ) {
          gl.glRasterPos2f(x, ypos);
          glut.glutBitmapString(font, lines.get(i));
          ypos += lineHeight;
        }
      }
    }
  }

  private void updateSize() {
    // The height always holds one row for the title, so a label with no lines is 4 + 15 = 19
    // pixels tall.
    setSize(2 * padding + charWidth * maxLength, 2 * padding + lineHeight * (lineCount + 1));
  }

  /**
   * Helper to draw a rectangular box.
   */
  static void drawBox(GL gl, float x, float y, float w, float h) {
    gl.glBegin(GL.GL_QUADS);
    gl.glVertex2f(x, y);
    gl.glVertex2f(x, y + h);
    gl.glVertex2f(x + w, y + h);
    gl.glVertex2f(x + w, y);
    gl.glEnd();
  }

  /**
   * Offset the item. Negative values count from bottom or right.
   */
  @Override
  public synchronized void setOffset(int x, int y) {
    this.offsetX = x;
    this.offsetY = y;
    notifyChanged();
  }

  /**
   * Set the maximum line length. Existing list lines that are longer are cropped.
   */
  public synchronized void setMaxLength(int newLength) {
    // A zero or negative length is rejected before any line is changed.
    if (newLength <= 0) throw new IllegalArgumentException();

    // crop existing lines
    for(int i = 0; i < lines.size(); i++ ) {
      String line = lines.get(i);
      if (line.length() > newLength) {
        // Only list lines are cropped; the title keeps its full length.
        lines.set(i, line.substring(0, newLength));
      }
    }

    maxLength = newLength;
    updateSize();
    notifyChanged();
  }

  /**
   * Set the text content of the label.
   */
  public synchronized void setText(String newText) {
    // With fixedWidth and maxLength 5, "Settings" becomes "Setti"; otherwise a longer title widens
    // the label.
    if (fixedWidth) {
      this.text = (newText.length() > maxLength ?
        newText.substring(0, maxLength) : newText);
    } else {
      this.text = newText;
      if (newText.length() > maxLength) maxLength = newText.length();
    }
    updateSize();
    notifyChanged();
  }

  /**
   * Set menu content based on a multiline string with newlines.
   */
  public void setMultilineText(String text) {
    // String.split drops trailing empty strings, so "a\nb\n" gives two lines.
    setLines(text.split("\n"));
  }

  /**
   * Set the content of the menu, one line per array element.
   */
  public void setLines(String[] javaLines) {
    // The new width starts from the title length and grows to the longest new line.
    int newMax = text.length();
    for(int i = 0; i < javaLines.length; i++ ) {
      int len = javaLines[i].length();
      if (len > newMax) newMax = len;
    }
    synchronized(this) {
      // Copying into a new ArrayList means later cropping in setMaxLength never writes into the
      // caller's array.
      lines = new ArrayList<String>(Arrays.asList(javaLines));
      lineCount = javaLines.length;
      maxLength = newMax;
      // keep the label at least as wide as its title text
      if (text.length() > maxLength) maxLength = text.length();
      updateSize();
      notifyChanged();
    }
  }

  public synchronized void setTextColor(Color text) {
    ColorArrays.fromColor(textColor, text);
    notifyChanged();
  }

  public synchronized void setBackgroundColor(Color background) {
    ColorArrays.fromColor(backgroundColor, background);
    notifyChanged();
  }
}
