// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;

public class SFBool extends Field {
	private boolean value;

	SFBool(boolean value) {
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

	void read(VRMLparser parser) throws IOException {
		value = parser.next().equals("TRUE");
	}
}
