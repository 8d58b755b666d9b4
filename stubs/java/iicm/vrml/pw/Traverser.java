// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

/**
 * Visits the nodes of a scene graph: each node calls the method for its class.
 */
public abstract class Traverser {
	protected void tGroupNode(GroupNode group) {
		for (Node node : group.children.getNodes()) {
			Node.traverseNode(this, node);
		}
	}

	protected abstract void tGroup(Group node);
	protected abstract void tTransform(Transform node);
	protected abstract void tInline(Inline node);
	protected abstract void tSwitch(Switch node);
	protected abstract void tShape(Shape node);
	protected abstract void tAudioClip(AudioClip node);
	protected abstract void tSound(Sound node);
	protected abstract void tDirectionalLight(DirectionalLight node);
	protected abstract void tPointLight(PointLight node);
	protected abstract void tSpotLight(SpotLight node);
	protected abstract void tScript(Script node);
	protected abstract void tWorldInfo(WorldInfo node);
	protected abstract void tCylinderSensor(CylinderSensor node);
	protected abstract void tPlaneSensor(PlaneSensor node);
	protected abstract void tProximitySensor(ProximitySensor node);
	protected abstract void tSphereSensor(SphereSensor node);
	protected abstract void tTimeSensor(TimeSensor node);
	protected abstract void tTouchSensor(TouchSensor node);
	protected abstract void tVisibilitySensor(VisibilitySensor node);
	protected abstract void tBox(Box node);
	protected abstract void tCone(Cone node);
	protected abstract void tCylinder(Cylinder node);
	protected abstract void tElevationGrid(ElevationGrid node);
	protected abstract void tExtrusion(Extrusion node);
	protected abstract void tIndexedFaceSet(IndexedFaceSet node);
	protected abstract void tIndexedLineSet(IndexedLineSet node);
	protected abstract void tPointSet(PointSet node);
	protected abstract void tSphere(Sphere node);
	protected abstract void tText(Text node);
	protected abstract void tColor(Color node);
	protected abstract void tCoordinate(Coordinate node);
	protected abstract void tNormal(Normal node);
	protected abstract void tTextureCoordinate(TextureCoordinate node);
	protected abstract void tAppearance(Appearance node);
	protected abstract void tFontStyle(FontStyle node);
	protected abstract void tMaterial(Material node);
	protected abstract void tImageTexture(ImageTexture node);
	protected abstract void tMovieTexture(MovieTexture node);
	protected abstract void tPixelTexture(PixelTexture node);
	protected abstract void tTextureTransform(TextureTransform node);
	protected abstract void tColorInterpolator(ColorInterpolator node);
	protected abstract void tCoordinateInterpolator(CoordinateInterpolator node);
	protected abstract void tNormalInterpolator(NormalInterpolator node);
	protected abstract void tOrientationInterpolator(OrientationInterpolator node);
	protected abstract void tPositionInterpolator(PositionInterpolator node);
	protected abstract void tScalarInterpolator(ScalarInterpolator node);
	protected abstract void tBackground(Background node);
	protected abstract void tFog(Fog node);
	protected abstract void tNavigationInfo(NavigationInfo node);
	protected abstract void tViewpoint(Viewpoint node);
	protected abstract void tProtoInstance(ProtoInstance node);
}
