/*
 * Loads VRML 2.0 text through GeometryCache with SceneLoader registered under "VRML", and checks
 * the GroupedShape it builds. Each Shape becomes one group, named after the DEF names of the
 * enclosing nodes. The group's vertices already carry the enclosing transforms, and it holds a
 * material, texture coordinates and normals. The tests also cover winding, per-face normals and
 * where a texture is looked up.
 */
package com.belmeza.f.a.c.vrml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.file.LocalFile;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.scene.model.GeometryCache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SceneLoaderTest {

	@TempDir
	File dir;

	/**
	 * The file is written into the test folder, so a texture URL resolves next to it, and the
	 * loader is registered again before each load.
	 */
	private GroupedShape load(String name, String vrml) throws Exception {
		File file = new File(dir, name);
		Files.write(file.toPath(), vrml.getBytes(StandardCharsets.UTF_8));
		GeometryCache.registerSource("VRML", new SceneLoader());
		return (GroupedShape) GeometryCache.getGeometry(new LocalFile(file), "VRML");
	}

	@Test
	public void readsTransformedFaceSetAndBoxWithTheirMaterials() throws Exception {
		// The PROTO, its Marker instance and the ROUTE must be read past without adding a group.
		GroupedShape shape = load("arm.wrl", "#VRML V2.0 utf8\n"
			+ "PROTO Marker [ field SFFloat size 1 ] { Group { } }\n"
			+ "DEF Arm Transform { translation 10 0 0 rotation 0 0 1 1.5707963 bboxSize 1 1 1 children [\n"
			+ "  DEF Plate Shape {\n"
			+ "    appearance Appearance { material Material { diffuseColor 1 0 0 } }\n"
			+ "    geometry IndexedFaceSet { solid FALSE coord Coordinate { point [ 0 0 0, 1 0 0, 1 1 0 ] } coordIndex [ 0 1 2 -1 ] }\n"
			+ "  }\n"
			+ "  Marker { size 2 }\n"
			+ "  DEF Tip Group { children Shape {\n"
			+ "    appearance Appearance { material Material { diffuseColor 0 0 1 shininess 1 } }\n"
			+ "    geometry Box { size 2 4 6 } } }\n"
			+ "] }\n"
			+ "ROUTE Arm.translation TO Tip.children\n");

		assertEquals(2, shape.groups.size());
		Group2 plate = shape.groups.get(0);
		Group2 box = shape.groups.get(1);
		// Group names come from the enclosing DEF names joined with dots (Arm, then Arm.Tip), not
		// from the DEF on the Shape.
		assertEquals("Arm", plate.name);
		assertEquals("Arm.Tip", box.name);

		assertArrayEquals(new int[] { 3 }, plate.geometry.faceSizes);
		// Traced: a quarter turn about z maps (x, y) to (-y, x) before the shift of 10 in x, so
		// (1,0,0) becomes (10,1,0) and (1,1,0) becomes (9,1,0).
		assertArrayEquals(new float[] { 10, 0, 0, 10, 1, 0, 9, 1, 0 }, plate.geometry.vertices, 1e-5f);
		assertArrayEquals(new float[] { 1, 0, 0 }, plate.material.diffuse.components);
		// The ambient colour is 0.2 times the diffuse colour, which matches the VRML default
		// ambientIntensity.
		assertArrayEquals(new float[] { 0.2f, 0, 0 }, plate.material.ambient.components, 1e-6f);

		BoundingBox bounds = box.geometry.boundingBox();
		// Traced: the box half-sizes 1, 2 and 3 become 2, 1 and 3 after the quarter turn, and the
		// shift by 10 in x gives x from 8 to 12.
		assertArrayEquals(new double[] { 8, -1, -3, 12, 1, 3 },
			new double[] { bounds.minX, bounds.minY, bounds.minZ, bounds.maxX, bounds.maxY, bounds.maxZ }, 1e-5);
		assertArrayEquals(new float[] { 0, 0, 1 }, box.material.diffuse.components);
		// A shininess of 1 comes out as 127.
		assertEquals(127, box.material.shininess);
	}

	@Test
	public void aTexturedFaceSetKeepsTheTransformForTheShapesAfterIt() throws Exception {
		// A one-byte file is enough for the texture URL to resolve.
		Files.write(new File(dir, "wood.png").toPath(), new byte[] { 1 });
		String triangle = "geometry IndexedFaceSet { coord Coordinate { point [ 0 0 0, 1 0 0, 1 1 0 ] } coordIndex [ 0 1 2 ] }";
		GroupedShape shape = load("wood.wrl", "#VRML V2.0 utf8\n"
			+ "Transform { rotation 0 0 1 1.5707963 children [\n"
			+ "  Shape { appearance Appearance { texture ImageTexture { url \"wood.png\" repeatS FALSE } } " + triangle + " }\n"
			+ "  Shape { " + triangle + " }\n"
			+ "] }\n");

		Group2 first = shape.groups.get(0);
		assertEquals(false, first.material.texture.repeatU);
		// The default texture coordinates come from the untransformed points, so they equal the
		// triangle's own x and y.
		assertArrayEquals(new float[] { 0, 0, 1, 0, 1, 1 }, first.geometry.texCoords, 1e-5f);
		// The second shape is still rotated: (1,0,0) becomes (0,1,0) and (1,1,0) becomes (-1,1,0).
		assertArrayEquals(new float[] { 0, 0, 0, 0, 1, 0, -1, 1, 0 }, shape.groups.get(1).geometry.vertices, 1e-5f);
	}

	@Test
	public void clockwiseFacesKeepTheirNormalsAndTexCoordsAndAShapeWithoutAppearanceGetsNoTexture() throws Exception {
		Files.write(new File(dir, "wood.png").toPath(), new byte[] { 1 });
		GroupedShape shape = load("faces.wrl", "#VRML V2.0 utf8\n"
			+ "Shape { appearance Appearance { texture ImageTexture { url \"wood.png\" } }\n"
			+ "  geometry IndexedFaceSet { ccw FALSE coord Coordinate { point [ 0 0 0, 1 0 0, 1 1 0 ] } coordIndex [ 0 1 2 -1 ]\n"
			+ "    normal Normal { vector [ 1 0 0, 0 1 0, 0 0 1 ] } normalIndex [ 0 1 2 -1 ]\n"
			+ "    texCoord TextureCoordinate { point [ 0 0, 1 0, 1 1 ] } texCoordIndex [ 0 1 2 -1 ] } }\n"
			+ "Shape { geometry IndexedFaceSet { normalPerVertex FALSE coord Coordinate { point [ 0 0 0, 1 0 0, 1 1 0, 0 1 0 ] }\n"
			+ "  coordIndex [ 0 1 2 -1 0 2 3 -1 ] normal Normal { vector [ 0 0 1, 0 0 -1 ] } normalIndex [ 1 0 ] } }\n");

		Mesh clockwise = shape.groups.get(0).geometry;
		// With ccw FALSE each face is reversed: the vertices and texture coordinates in reverse
		// order, and the normals reversed and negated.
		assertArrayEquals(new float[] { 1, 1, 0, 1, 0, 0, 0, 0, 0 }, clockwise.vertices);
		assertArrayEquals(new float[] { 0, 0, -1, 0, -1, 0, -1, 0, 0 }, clockwise.normals, 1e-6f);
		assertArrayEquals(new float[] { 1, 1, 1, 0, 0, 0 }, clockwise.texCoords);

		Group2 perFace = shape.groups.get(1);
		// With normalPerVertex FALSE, normalIndex [1 0] gives the first face (0,0,-1) and the
		// second (0,0,1), each copied to its three vertices.
		assertArrayEquals(new float[] { 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, 1, 0, 0, 1, 0, 0, 1 }, perFace.geometry.normals, 1e-6f);
		assertNull(perFace.material.texture);
	}

	@Test
	public void aTextureIsReadFromTheModelsFolderNotFromTheWorkingDirectory() throws Exception {
		// pom.xml also lies in the working directory of the build
		Files.write(new File(dir, "pom.xml").toPath(), new byte[] { 1, 2 });
		GroupedShape shape = load("part.wrl", "#VRML V2.0 utf8\n"
			+ "Shape { appearance Appearance { texture ImageTexture { url \"pom.xml\" } }\n"
			+ "  geometry IndexedFaceSet { coord Coordinate { point [ 0 0 0, 1 0 0, 1 1 0 ] } coordIndex [ 0 1 2 ] } }\n");

		// A capacity of 2 equals the two bytes written into the model's folder.
		assertEquals(2, shape.groups.get(0).material.texture.image.getData().capacity());
	}

	@Test
	public void aFileWithoutTheVrml2HeaderGivesNoGroups() throws Exception {
		// A file with a VRML 1.0 header yields an empty shape rather than an exception.
		GroupedShape shape = load("old.wrl", "#VRML V1.0 ascii\nSeparator { Cube { } }\n");
		assertTrue(shape.groups.isEmpty());
	}
}
