// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;
import java.util.Vector;

public class MFNode extends Field {
	private final Vector<Node> nodes = new Vector<Node>();

	public Vector<Node> getNodes() {
		return nodes;
	}

	void read(VRMLparser parser) throws IOException {
		nodes.clear();
		if (!parser.peek().equals("[")) {
			add(parser.readNode(parser.next()));
			return;
		}
		parser.next();
		while (!parser.peek().equals("]")) {
			add(parser.readNode(parser.next()));
		}
		parser.next();
	}

	void add(Node node) {
		if (node != null) {
			nodes.add(node);
		}
	}
}
