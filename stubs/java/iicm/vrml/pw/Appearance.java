// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Appearance extends Node {
	public final SFNode material = new SFNode();
	public final SFNode texture = new SFNode();
	public final SFNode textureTransform = new SFNode();

	protected void traverse(Traverser t) {
		t.tAppearance(this);
	}
}
