// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;
import java.util.List;

public class MFString extends Field {
	private String[] data = new String[0];

	public String[] getValueData() {
		return data;
	}

	public int getValueCount() {
		return data.length;
	}

	void read(VRMLparser parser) throws IOException {
		List<String> values = parser.readValues();
		data = new String[values.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = values.get(i).substring(1);
		}
	}
}
