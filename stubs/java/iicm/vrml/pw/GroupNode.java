// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

/**
 * A node with children; also the root of a file and Anchor, Billboard, Collision and LOD.
 */
public class GroupNode extends Node {
	public final MFNode children = new MFNode();

	protected void traverse(Traverser t) {
		t.tGroupNode(this);
	}
}
