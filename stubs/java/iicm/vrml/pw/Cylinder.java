// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Cylinder extends Node {
	public final SFFloat radius = new SFFloat(1);
	public final SFFloat height = new SFFloat(2);

	protected void traverse(Traverser t) {
		t.tCylinder(this);
	}
}
