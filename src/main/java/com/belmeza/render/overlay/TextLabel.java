/*
 * A text widget drawn as a title row with an optional block of extra lines beneath it, in the 8x13
 * GLUT bitmap font. setText (unless fixedWidth) and setLines widen maxLength to fit. draw sizes
 * the box from maxLength and lineCount, recomputes the position from the offsets and stores it in
 * bounds for hit testing. State is changed and drawn under the label's own lock.
 */
package com.belmeza.render.overlay;

import com.sun.opengl.util.GLUT;
import com.belmeza.render.RenderContext;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.media.opengl.GL;

public class TextLabel extends OverlayElement {
    final int font = GLUT.BITMAP_8_BY_13;
    /**
     * charWidth and baselineOffset match the 8 by 13 pixel font cells; lineHeight leaves two
     * pixels between lines.
     */
    final int charWidth = 8, baselineOffset = 13, lineHeight = 15;
    final float padding = 2.0f;
    protected int lineCount = 0;
    protected int maxLength = 0;
    protected List<String> lines = new ArrayList<String>();
    protected String text;
    protected final float[] linesTextColor = {0.0f, 0.0f, 0.0f, 1.0f};
    protected final float[] linesBackground = {1.0f, 1.0f, 1.0f, 0.4f};
    protected final float[] textColor = {0.0f, 0.0f, 0.0f, 1.0f};
    protected final float[] background = {1.0f, 1.0f, 1.0f, 0.8f};
    protected boolean fixedWidth;

    public TextLabel(String text) {
        this.text = text;
        maxLength = text.length();
        fixedWidth = false;
    }

    public void draw(GL gl, RenderContext context) {
        synchronized (this) {
            // Example: maxLength 10 and two lines give width 4 + 80 = 84 and height 4 + 30 = 34,
            // and totalHeight 49 once the title row is added.
            final float width = 2 * padding + charWidth * maxLength,
                    height = 2 * padding + lineHeight * lineCount;
            final float totalHeight = height + lineHeight;
            GLUT glut = owner.getGlut();
            final int w = context.getWidth(), h = context.getHeight();
            // The position is taken again from the offsets here and replaces what layout put in
            // bounds, with negative offsets counted from the right or bottom edge.
            final float x = offsetX < 0 ? (w - width + offsetX) : offsetX,
                    y = offsetY < 0 ? (h - totalHeight + offsetY) : offsetY;
            bounds.setRect(x, y, width, totalHeight);

            // Each rectangle is filled before its text so the text stays on top.
            gl.glColor4fv(background, 0);
            drawRect(gl, x, y, width, lineHeight);
            gl.glColor4fv(textColor, 0);
            gl.glRasterPos2f(x + padding, y + baselineOffset);
            glut.glutBitmapString(font, text);
            if (!lines.isEmpty()) {
                gl.glColor4fv(linesBackground, 0);
                drawRect(gl, x, y + lineHeight, width, height);
                gl.glColor4fv(linesTextColor, 0);
                // The first extra line's baseline sits one row below the title's baseline, plus
                // padding.
                float lineX = x + padding, lineY = y + (padding + baselineOffset + lineHeight);
                for (int i = 0; i < lines.size(); i++) {
                    gl.glRasterPos2f(lineX, lineY);
                    glut.glutBitmapString(font, lines.get(i));
                    lineY += lineHeight;
                }
            }
        }
    }

    static void drawRect(GL gl, float x, float y, float width, float height) {
        gl.glBegin(GL.GL_QUADS);
        gl.glVertex2f(x, y);
        gl.glVertex2f(x, y + height);
        gl.glVertex2f(x + width, y + height);
        gl.glVertex2f(x + width, y);
        gl.glEnd();
    }

    @Override
    public synchronized void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        notifyChanged();
    }

    public synchronized void setText(String text) {
        if (fixedWidth) {
            // With fixedWidth the box keeps its width and longer text is cut to maxLength
            // characters; otherwise the width only grows, never shrinks.
            this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        } else {
            this.text = text;
            if (text.length() > maxLength) {
                maxLength = text.length();
            }
        }
        notifyChanged();
    }

    public void setMultilineText(String text) {
        // String.split drops trailing empty strings, so a final newline adds no blank line.
        setLines(text.split("\n"));
    }

    public void setLines(String[] v) {
        // The widest length is found outside the lock, so the text length is checked again inside
        // it in case setText changed the text meanwhile. Copying into a new list keeps later
        // changes to the caller's array out of the label.
        int len = text.length();
        for (int i = 0; i < v.length; i++) {
            int l = v[i].length();
            if (l > len) len = l;
        }
        synchronized (this) {
            lines = new ArrayList<String>(Arrays.asList(v));
            lineCount = v.length;
            maxLength = len;
            if (text.length() > maxLength) maxLength = text.length();
            notifyChanged();
        }
    }

    public synchronized void setMaxLength(int length) {
        maxLength = length;
        notifyChanged();
    }

    public synchronized void setTextColor(Color color) {
        // getRGBComponents writes red, green, blue and alpha, each from 0 to 1, into the existing
        // four-element array that draw reads.
        color.getRGBComponents(textColor);
        notifyChanged();
    }

    public synchronized void setBackgroundColor(Color color) {
        color.getRGBComponents(background);
        notifyChanged();
    }
}
