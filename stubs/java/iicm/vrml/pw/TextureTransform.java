// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class TextureTransform extends Node {
	public final SFVec2f center = new SFVec2f(0, 0);
	public final SFFloat rotation = new SFFloat(0);
	public final SFVec2f scale = new SFVec2f(1, 1);
	public final SFVec2f translation = new SFVec2f(0, 0);

	protected void traverse(Traverser t) {
		t.tTextureTransform(this);
	}
}
