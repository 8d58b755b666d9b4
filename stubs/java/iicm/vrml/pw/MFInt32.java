// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;
import java.util.List;

public class MFInt32 extends Field {
	private int[] data = new int[0];

	public int[] getValueData() {
		return data;
	}

	public int getValueCount() {
		return data.length;
	}

	void read(VRMLparser parser) throws IOException {
		List<String> values = parser.readValues();
		data = new int[values.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = Integer.parseInt(values.get(i));
		}
	}
}
