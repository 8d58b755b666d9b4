/*
 * Turns the optional appearance block of a parametric document into a Material2 that starts from
 * Material2.createDefault() and has only the properties the block supplies overridden. Colours
 * come either from a hex string or from three components, ambient is derived from the diffuse
 * colour, and shininess becomes an integer exponent.
 */
package com.belmeza.parametric.load;

import com.belmeza.binding.parametric.XAppearance;
import com.belmeza.binding.parametric.XColor;
import com.belmeza.binding.parametric.XPercent;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.RgbColor;

public class AppearanceConverter {

	public static Material2 convert(XAppearance xappear) {
		Material2 m = Material2.createDefault();
		if (xappear != null) {
			setColor(m.diffuse, xappear.getDiffuseColor());

			// Runs after diffuse is set, so it scales the document's diffuse colour: diffuse 0.8
			// 0.4 0.2 at intensity 0.5 gives ambient 0.4 0.2 0.1, each value clamped to 0..1.
			XPercent ambInt = xappear.getAmbientIntensity();
			if (ambInt != null) {
				float ai = ambInt.getValue();
				float[] diff = m.diffuse.components;
				float r = clamp01(diff[0] * ai);
				float g = clamp01(diff[1] * ai);
				float b = clamp01(diff[2] * ai);
				m.ambient.set(r, g, b);
			}

			setColor(m.emissive, xappear.getEmissiveColor());
			setColor(m.specular, xappear.getSpecularColor());

			XPercent shiny = xappear.getShininess();
			if (shiny != null) {
				// Maps 0..1 onto 1..127: 0 gives 1, 0.5 gives 64 (63.5 + 1, truncated), and 1
				// gives 128, which is clamped to 127.
				int p = (int) (shiny.getValue() * 0x7F + 1);
				if (p > 0x7F) {
					p = 0x7F;
				} else if (p < 1) {
					p = 1;
				}
				m.shininess = p;
			}
			XPercent transp = xappear.getTransparency();
			if (transp != null) {
				m.transparency = transp.getValue();
			}
		}
		return m;
	}

	private static void setColor(RgbColor wcolor, XColor xcol) {
		if (xcol != null) {
			// A hex value takes precedence over components; a value that does not parse is printed
			// and the colour keeps its default.
			if (xcol.getValue() != null) {
				setHexColor(wcolor, xcol.getValue());
			} else {
				Float r = xcol.getR();
				Float g = xcol.getG();
				Float b = xcol.getB();
				setRgbColor(wcolor, r, g, b);
			}
		}
	}

	private static void setHexColor(RgbColor wcolor, String value) {
		try {
			int c = Integer.parseInt(value, 16);
			wcolor.setRgb(c);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	private static void setRgbColor(RgbColor wcolor, Float r, Float g, Float b) {
		// All three components must be present, otherwise the colour is left unchanged.
		if (r == null || g == null || b == null) {
			return;
		}
		wcolor.set(r, g, b);
	}

	private static float clamp01(float v) {
		if (v > 1) {
			return 1f;
		}
		if (v < 0) {
			return 0f;
		}
		return v;
	}
}
