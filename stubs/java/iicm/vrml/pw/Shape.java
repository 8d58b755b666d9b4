// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Shape extends Node {
	public final SFNode appearance = new SFNode();
	public final SFNode geometry = new SFNode();

	protected void traverse(Traverser t) {
		t.tShape(this);
	}
}
