// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Normal extends Node {
	public final MFVec3f vector = new MFVec3f();

	protected void traverse(Traverser t) {
		t.tNormal(this);
	}
}
