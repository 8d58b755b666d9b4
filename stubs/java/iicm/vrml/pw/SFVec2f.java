// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class SFVec2f extends SFVec {
	SFVec2f(float u, float v) {
		super(u, v);
	}
}
