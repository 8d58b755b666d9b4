// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class SFVec3f extends SFVec {
	SFVec3f(float x, float y, float z) {
		super(x, y, z);
	}
}
