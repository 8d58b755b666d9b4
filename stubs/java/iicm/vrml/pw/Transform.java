// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Transform extends GroupNode {
	public final SFVec3f translation = new SFVec3f(0, 0, 0);
	public final SFRotation rotation = new SFRotation(0, 0, 1, 0);
	public final SFVec3f scale = new SFVec3f(1, 1, 1);
	public final SFRotation scaleOrientation = new SFRotation(0, 0, 1, 0);
	public final SFVec3f center = new SFVec3f(0, 0, 0);

	protected void traverse(Traverser t) {
		t.tTransform(this);
	}
}
