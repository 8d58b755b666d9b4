// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class WorldInfo extends Node {
	protected void traverse(Traverser t) {
		t.tWorldInfo(this);
	}
}
