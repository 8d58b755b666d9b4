// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Inline extends Node {
	public final MFString url = new MFString();

	protected void traverse(Traverser t) {
		t.tInline(this);
	}
}
