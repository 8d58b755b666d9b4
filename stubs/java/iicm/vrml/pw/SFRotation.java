// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class SFRotation extends SFVec {
	SFRotation(float x, float y, float z, float angle) {
		super(x, y, z, angle);
	}
}
