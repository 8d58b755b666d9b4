// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;

/**
 * A field of a fixed number of floats (SFVec2f, SFVec3f, SFColor, SFRotation).
 */
public class SFVec extends Field {
	private final float[] value;

	SFVec(float... value) {
		this.value = value;
	}

	public float[] getValue() {
		return value;
	}

	void read(VRMLparser parser) throws IOException {
		for (int i = 0; i < value.length; i++) {
			value[i] = Float.parseFloat(parser.next());
		}
	}
}
