// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

public class Material extends Node {
	public final SFFloat ambientIntensity = new SFFloat(0.2f);
	public final SFColor diffuseColor = new SFColor(0.8f, 0.8f, 0.8f);
	public final SFColor emissiveColor = new SFColor(0, 0, 0);
	public final SFFloat shininess = new SFFloat(0.2f);
	public final SFColor specularColor = new SFColor(0, 0, 0);
	public final SFFloat transparency = new SFFloat(0);

	protected void traverse(Traverser t) {
		t.tMaterial(this);
	}
}
