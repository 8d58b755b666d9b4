// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class ImageTexture extends Node {
	public final MFString url = new MFString();
	public final SFBool repeatS = new SFBool(true);
	public final SFBool repeatT = new SFBool(true);

	protected void traverse(Traverser t) {
		t.tImageTexture(this);
	}
}
