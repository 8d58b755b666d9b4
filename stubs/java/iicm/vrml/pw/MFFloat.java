// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;
import java.util.List;

/**
 * A list of floats; MFVec2f and MFVec3f keep their vectors flat in it.
 */
public class MFFloat extends Field {
	private float[] data = new float[0];

	public float[] getValueData() {
		return data;
	}

	void read(VRMLparser parser) throws IOException {
		List<String> values = parser.readValues();
		data = new float[values.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = Float.parseFloat(values.get(i));
		}
	}
}
