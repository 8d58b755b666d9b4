// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Box extends Node {
	public final SFVec3f size = new SFVec3f(2, 2, 2);

	protected void traverse(Traverser t) {
		t.tBox(this);
	}
}
