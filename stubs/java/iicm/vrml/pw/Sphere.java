// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Sphere extends Node {
	public final SFFloat radius = new SFFloat(1);

	protected void traverse(Traverser t) {
		t.tSphere(this);
	}
}
