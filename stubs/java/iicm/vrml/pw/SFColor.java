// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class SFColor extends SFVec {
	SFColor(float r, float g, float b) {
		super(r, g, b);
	}
}
