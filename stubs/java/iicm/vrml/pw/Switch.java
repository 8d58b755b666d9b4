// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Switch extends Node {
	public final MFNode choice = new MFNode();

	protected void traverse(Traverser t) {
		t.tSwitch(this);
	}
}
