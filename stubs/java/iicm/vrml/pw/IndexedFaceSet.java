// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class IndexedFaceSet extends Node {
	public final SFNode coord = new SFNode();
	public final SFNode normal = new SFNode();
	public final SFNode texCoord = new SFNode();
	public final MFInt32 coordIndex = new MFInt32();
	public final MFInt32 normalIndex = new MFInt32();
	public final MFInt32 texCoordIndex = new MFInt32();
	public final SFBool ccw = new SFBool(true);
	public final SFBool normalPerVertex = new SFBool(true);

	protected void traverse(Traverser t) {
		t.tIndexedFaceSet(this);
	}
}
