// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class TextureCoordinate extends Node {
	public final MFVec2f point = new MFVec2f();

	protected void traverse(Traverser t) {
		t.tTextureCoordinate(this);
	}
}
