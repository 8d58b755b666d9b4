// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;

public class SFFloat extends Field {
	private float value;

	SFFloat(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}

	void read(VRMLparser parser) throws IOException {
		value = Float.parseFloat(parser.next());
	}
}
