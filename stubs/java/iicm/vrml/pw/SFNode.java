// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;

public class SFNode extends Field {
	private Node node;

	public Node getNode() {
		return node;
	}

	void read(VRMLparser parser) throws IOException {
		node = parser.readNode(parser.next());
	}
}
