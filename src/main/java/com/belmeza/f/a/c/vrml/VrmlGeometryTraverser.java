/*
 * Converts a parsed VRML scene graph into a tree of SceneNode groups, each holding Group2 items
 * that pair a mesh with a Material2. Group and Transform handlers push a new child SceneNode
 * (Transform also pushes a new Transform2 built from the parent), visit the children through
 * tGroupNode, then restore the saved parent, so currentGroup and currentTransform follow the
 * nesting on the Java call stack. A Shape resets the appearance, visits its Appearance node to
 * fill currentAppearance, then visits its geometry. Box, Cone, Cylinder, Sphere and IndexedFaceSet
 * build meshes placed by the current transform and attach them through addFaceSet. Inline files
 * are parsed by a second traverser that shares this one's group and transform.
 */
package com.belmeza.f.a.c.vrml;

import com.belmeza.file.Resource;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.SceneNode;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WCone;
import com.belmeza.geometry.parametric.WCylinder;
import com.belmeza.geometry.parametric.WSphere;

import iicm.vrml.pw.Appearance;
import iicm.vrml.pw.AudioClip;
import iicm.vrml.pw.Background;
import iicm.vrml.pw.Box;
import iicm.vrml.pw.Color;
import iicm.vrml.pw.ColorInterpolator;
import iicm.vrml.pw.Cone;
import iicm.vrml.pw.Coordinate;
import iicm.vrml.pw.CoordinateInterpolator;
import iicm.vrml.pw.Cylinder;
import iicm.vrml.pw.CylinderSensor;
import iicm.vrml.pw.DirectionalLight;
import iicm.vrml.pw.ElevationGrid;
import iicm.vrml.pw.Extrusion;
import iicm.vrml.pw.Fog;
import iicm.vrml.pw.FontStyle;
import iicm.vrml.pw.Group;
import iicm.vrml.pw.GroupNode;
import iicm.vrml.pw.ImageTexture;
import iicm.vrml.pw.IndexedFaceSet;
import iicm.vrml.pw.IndexedLineSet;
import iicm.vrml.pw.Inline;
import iicm.vrml.pw.Material;
import iicm.vrml.pw.MovieTexture;
import iicm.vrml.pw.NavigationInfo;
import iicm.vrml.pw.Node;
import iicm.vrml.pw.Normal;
import iicm.vrml.pw.NormalInterpolator;
import iicm.vrml.pw.OrientationInterpolator;
import iicm.vrml.pw.PixelTexture;
import iicm.vrml.pw.PlaneSensor;
import iicm.vrml.pw.PointLight;
import iicm.vrml.pw.PointSet;
import iicm.vrml.pw.PositionInterpolator;
import iicm.vrml.pw.ProtoInstance;
import iicm.vrml.pw.ProximitySensor;
import iicm.vrml.pw.ScalarInterpolator;
import iicm.vrml.pw.Script;
import iicm.vrml.pw.Shape;
import iicm.vrml.pw.Sound;
import iicm.vrml.pw.Sphere;
import iicm.vrml.pw.SphereSensor;
import iicm.vrml.pw.SpotLight;
import iicm.vrml.pw.Switch;
import iicm.vrml.pw.Text;
import iicm.vrml.pw.TextureCoordinate;
import iicm.vrml.pw.TextureTransform;
import iicm.vrml.pw.TimeSensor;
import iicm.vrml.pw.TouchSensor;
import iicm.vrml.pw.Transform;
import iicm.vrml.pw.Traverser;
import iicm.vrml.pw.Viewpoint;
import iicm.vrml.pw.VisibilitySensor;
import iicm.vrml.pw.WorldInfo;

import java.util.Vector;

class VrmlGeometryTraverser extends Traverser {
	private final Resource resources;

	/**
	 * Node that receives new child groups and face sets; it is replaced while a Group or Transform
	 * is being visited and restored afterwards.
	 */
	private SceneNode currentGroup;
	/**
	 * Accumulated placement from the root down to the node being visited; every primitive mesh is
	 * transformed by it before being stored.
	 */
	private Transform2 currentTransform;

	/**
	 * Material used by addFaceSet for the Shape being visited; reset at the start of each Shape
	 * and replaced by tAppearance.
	 */
	private Material2 currentAppearance;

	VrmlGeometryTraverser(Resource resources) {
		this.currentAppearance = new Material2();
		this.resources = resources;
		currentGroup = new SceneNode();
		currentTransform = new Transform2();
	}

	/**
	 * Used for inlined files: the new traverser shares the caller's group and transform objects,
	 * so parsed content is added under the current node with the current placement, but it starts
	 * from a fresh Material2.
	 */
	VrmlGeometryTraverser(VrmlGeometryTraverser internalTraverser) {
		this(internalTraverser.resources);
		this.currentGroup = internalTraverser.currentGroup;
		this.currentTransform = internalTraverser.currentTransform;
	}

	public SceneNode getCurrentGroup() {
		return currentGroup;
	}

	/**
	 * Results accumulate under the root SceneNode returned by getCurrentGroup, because tGroup and
	 * tTransform put back the previous group before they return.
	 */
	public void traverseRoot(GroupNode group) {
		Node.traverseNode(this, group);
	}

	@Override
	protected void tGroup(Group iicmGroup) {
		// The parent is kept so it can be restored after the children are visited; without the
		// restore, later siblings would be nested inside this group.
		SceneNode parentGroup = currentGroup;
		currentGroup = new SceneNode(iicmGroup.objname);
		parentGroup.getChildren().add(currentGroup);
		tGroupNode(iicmGroup);
		currentGroup = parentGroup;
	}

	@Override
	protected void tTransform(Transform iicmTransf) {
		SceneNode parentGroup = currentGroup;
		// Both the parent group and the parent transform are saved and restored in reverse order,
		// so siblings of this Transform are placed by the parent's transform and not by this
		// node's.
		Transform2 parentTransform = currentTransform;
		currentGroup = new SceneNode(iicmTransf.objname);
		currentTransform = new Transform2(parentTransform);
		parentGroup.getChildren().add(currentGroup);
		TransformUtil.applyTransform(currentTransform, iicmTransf);
		tGroupNode(iicmTransf);
		currentTransform = parentTransform;
		currentGroup = parentGroup;
	}

	@Override
	protected void tInline(Inline iicInline) {
		// Only urls[0] is read, so the url field must have at least one entry; a null from
		// resources.child stops here with a message and adds no geometry.
		String[] urls = iicInline.url.getValueData();
		String url = urls[0]; // ignora il resto
		Resource file = resources.child(url);
		if (file == null) {
			System.err.println("[IICM] Inline error: malformed URL");
			return;
		}

		// Parse failures are printed and do not stop the outer traversal.
		VrmlGeometryTraverser traverser = new VrmlGeometryTraverser(this);
		VrmlParser builder = new VrmlParser();
		try {
			builder.parseWith(file, traverser);
		} catch (Exception ex) {
			System.err.println("[IICM] Inline error: " + ex.getMessage());
		}
	}

	@Override
	protected void tSwitch(Switch iicmSwitch) {
		// Every child in choice is visited in order; Switch, Shape and Transform get their own
		// handlers and anything else is handled as a GroupNode.
		Vector choice = iicmSwitch.choice.getNodes();
		int i = 0;
		while (i < choice.size()) {
			Node node = (Node) choice.get(i);
			if (node instanceof Switch) {
				tSwitch((Switch) node);
			} else if (node instanceof Shape) {
				tShape((Shape) node);
			} else if (node instanceof Transform) {
				tTransform((Transform) node);
			} else {
				tGroupNode((GroupNode) node);
			}
			i++;
		}
	}

	/**
	 * Audio, light, script, info and sensor nodes produce no scene content here.
	 */
	@Override
	protected void tAudioClip(AudioClip iicmAudioClip) {
	}

	@Override
	protected void tSound(Sound iicmSound) {
	}

	@Override
	protected void tDirectionalLight(DirectionalLight iicmDirLight) {
	}

	@Override
	protected void tPointLight(PointLight iicmPointLight) {
	}

	@Override
	protected void tSpotLight(SpotLight iicmSpotLight) {
	}

	@Override
	protected void tScript(Script i) {
	}

	@Override
	protected void tWorldInfo(WorldInfo i) {
	}

	@Override
	protected void tCylinderSensor(CylinderSensor i) {
	}

	@Override
	protected void tPlaneSensor(PlaneSensor i) {
	}

	@Override
	protected void tProximitySensor(ProximitySensor i) {
	}

	@Override
	protected void tSphereSensor(SphereSensor i) {
	}

	@Override
	protected void tTimeSensor(TimeSensor i) {
	}

	@Override
	protected void tTouchSensor(TouchSensor i) {
	}

	@Override
	protected void tVisibilitySensor(VisibilitySensor i) {
	}

	@Override
	protected void tShape(Shape iicmShape) {
		// Reset so that a Shape without an Appearance gets a default Material2 instead of the
		// previous shape's material; appearance must be visited before geometry because addFaceSet
		// reads currentAppearance.
		currentAppearance = new Material2();
		Node.traverseNode(this, iicmShape.appearance.getNode());
		Node.traverseNode(this, iicmShape.geometry.getNode());
	}

	@Override
	protected void tBox(Box iicmBox) {
		// VRML size gives full edge lengths, while WBox takes half widths in x and y and the full
		// height in z; size 2 4 6 gives WBox(1, 2, 6).
		float[] dim = iicmBox.size.getValue();
		float x = dim[0] * 0.5f; //x
		float y = dim[1] * 0.5f; //y
		float z = dim[2]; //height

		// A local offset of -z/2 through m23 is multiplied onto a transform built from the current
		// one; for size 2 4 6 the offset is -3.
		Transform2 transform = new Transform2(currentTransform);
		Transform2 trBox = new Transform2();
		trBox.m23 -= z * 0.5;
		transform.multiply(trBox);

		WBox box = new WBox(x, y, z);
		Mesh mesh = box.createFaceArray();
		mesh.transformAndRebuild(transform);

		addFaceSet(mesh, iicmBox);
	}

	@Override
	protected void tCone(Cone iicmCone) {
		double radius = iicmCone.bottomRadius.getValue();
		double heigth = iicmCone.height.getValue();

		Transform2 transform = new Transform2(currentTransform);
		Transform2 trBox = new Transform2();
		// Local rotation of -π/2 about x plus an offset of -height/2 through m13, combined with
		// the current transform; a height of 2 gives an offset of -1.
		trBox.setAxisAngle(1, 0, 0, -Math.PI / 2);
		trBox.m13 -= heigth * 0.5;
		transform.multiply(trBox);

		WCone cone = new WCone(radius, heigth);
		Mesh mesh = cone.createFaceArray();
		mesh.transformAndRebuild(transform);

		addFaceSet(mesh, iicmCone);
	}

	@Override
	protected void tCylinder(Cylinder iicmCylinder) {
		double radius = iicmCylinder.radius.getValue();
		double heigth = iicmCylinder.height.getValue();

		Transform2 transform = new Transform2(currentTransform);
		Transform2 trBox = new Transform2();
		// Same local rotation and -height/2 offset through m13 as for the cone.
		trBox.setAxisAngle(1, 0, 0, -Math.PI / 2);
		trBox.m13 -= heigth * 0.5;
		transform.multiply(trBox);

		WCylinder cyl = new WCylinder(radius, heigth);
		Mesh mesh = cyl.createFaceArray();
		mesh.transformAndRebuild(transform);

		addFaceSet(mesh, iicmCylinder);
	}

	/**
	 * ElevationGrid, Extrusion, line sets, point sets and Text produce no geometry.
	 */
	@Override
	protected void tElevationGrid(ElevationGrid i) {
	}

	@Override
	protected void tExtrusion(Extrusion i) {
	}

	@Override
	protected void tIndexedFaceSet(IndexedFaceSet iicmIdxFSet) {
		// VRML ccw false means the faces are wound clockwise, so FaceSetBuilder is told to reverse
		// them; it receives currentTransform itself, whereas the primitives transform their own
		// meshes here.
		boolean reverse = !iicmIdxFSet.ccw.getValue();
		FaceSetBuilder builder = new FaceSetBuilder(iicmIdxFSet, currentAppearance, currentTransform, reverse);
		Mesh mesh = builder.getShape().geometry;

		addFaceSet(mesh, iicmIdxFSet);
	}

	@Override
	protected void tIndexedLineSet(IndexedLineSet i) {
	}

	@Override
	protected void tPointSet(PointSet i) {
	}

	@Override
	protected void tSphere(Sphere iicmSphere) {
		double r = iicmSphere.radius.getValue();
		
		// No local rotation or offset is applied, so the mesh is placed by currentTransform alone.
		WSphere sphere = new WSphere(r);
		Mesh mesh = sphere.createFaceArray();
		mesh.transformAndRebuild(currentTransform);

		addFaceSet(mesh, iicmSphere);
	}

	@Override
	protected void tText(Text i) {
	}

	@Override
	protected void tColor(Color i) {
	}

	@Override
	protected void tCoordinate(Coordinate i) {
	}

	@Override
	protected void tNormal(Normal i) {
	}

	@Override
	protected void tTextureCoordinate(TextureCoordinate i) {
	}

	@Override
	protected void tAppearance(Appearance iicAppear) {
		// After the Material child is visited, ShapeConverter builds the material from the whole
		// Appearance, replacing the one that tShape reset.
		Node.traverseNode(this, iicAppear.material.getNode());
		currentAppearance = ShapeConverter.toMaterial(iicAppear);

		Node iicTexNode = iicAppear.texture.getNode();
		// Only ImageTexture is converted, resolved through resources; any other texture node
		// leaves the material without a texture.
		if (iicTexNode instanceof ImageTexture) {
			ImageTexture iicTexture = (ImageTexture) iicTexNode;
			currentAppearance.texture = ShapeConverter.toTexture(iicTexture, resources);
		}

		Node iicTransformNode = iicAppear.textureTransform.getNode();
		// A non-null textureTransform node is cast to TextureTransform and its settings are
		// applied to the material.
		if (iicTransformNode != null) {
			TextureTransform iicTexTransform = (TextureTransform) iicTransformNode;
			ShapeConverter.applyTextureTransform(currentAppearance, iicTexTransform);
		}
	}

	@Override
	protected void tFontStyle(FontStyle i) {
	}

	@Override
	protected void tMaterial(Material i) {
	}

	@Override
	protected void tImageTexture(ImageTexture i) {
	}

	@Override
	protected void tMovieTexture(MovieTexture i) {
	}

	@Override
	protected void tPixelTexture(PixelTexture i) {
	}

	@Override
	protected void tTextureTransform(TextureTransform i) {
	}

	@Override
	protected void tColorInterpolator(ColorInterpolator i) {
	}

	@Override
	protected void tCoordinateInterpolator(CoordinateInterpolator i) {
	}

	@Override
	protected void tNormalInterpolator(NormalInterpolator i) {
	}

	@Override
	protected void tOrientationInterpolator(OrientationInterpolator i) {
	}

	@Override
	protected void tPositionInterpolator(PositionInterpolator i) {
	}

	@Override
	protected void tScalarInterpolator(ScalarInterpolator i) {
	}

	@Override
	protected void tBackground(Background i) {
	}

	@Override
	protected void tFog(Fog i) {
	}

	@Override
	protected void tNavigationInfo(NavigationInfo i) {
	}

	@Override
	protected void tViewpoint(Viewpoint i) {
	}

	@Override
	protected void tProtoInstance(ProtoInstance i) {
	}

	private void addFaceSet(Mesh mesh, Node iicmNode) {
		// Without a current group the mesh is dropped and only a message is printed; otherwise the
		// item takes the VRML node's objname.
		if (currentGroup != null) {
			Group2 face = new Group2(mesh, currentAppearance);
			face.name = iicmNode.objname;
			currentGroup.getItems().add(face);

		} else {
			System.err.println("Null transform");
		}
	}
}
