/*
 * Writes each parametric XML body into a temporary file wrapped in a parametric-object element,
 * loads it with ParametricLoader and returns the bounds as minX, maxX, minY, maxY, minZ, maxZ. A
 * second path parses XML text straight to a mesh in order to count its side faces. Files that
 * break the schema surface as UnmarshalException.
 */
package com.belmeza.parametric;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belmeza.file.LocalFile;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.Mesh;
import com.belmeza.parametric.io.ParametricLoader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.bind.UnmarshalException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParametricXmlTest {

	/**
	 * JUnit supplies a fresh directory for each test; within one test, every bounds call
	 * overwrites the same p.xml.
	 */
	@TempDir
	Path dir;

	private double[] bounds(String body) throws Exception {
		File f = dir.resolve("p.xml").toFile();
		Files.write(f.toPath(), ("<parametric-object>" + body + "</parametric-object>").getBytes("UTF-8"));
		BoundingBox b = new ParametricLoader().loadParametric(new LocalFile(f)).getBounds();
		return new double[] {b.minX, b.maxX, b.minY, b.maxY, b.minZ, b.maxZ};
	}

	@Test
	void solidsGetTheirBounds() throws Exception {
		// The box is centred in x and y and rises from z = 0: sides 10, 20, 30 give -5..5,
		// -10..10, 0..30; the appearance element leaves the bounds unchanged.
		assertArrayEquals(new double[] {-5, 5, -10, 10, 0, 30},
				bounds("<box x-side-lenght='10' y-side-lenght='20' z-side-lenght='30'/>"
						+ "<appearance><diffuse-color value='FF8000'/><transparency value='0.5'/></appearance>"), 1e-9);
		// A radius of 2 gives -2..2 in x and y, and a height of 7 gives 0..7 in z.
		assertArrayEquals(new double[] {-2, 2, -2, 2, 0, 7}, bounds("<cylinder radius='2' height='7'/>"), 1e-9);
		// a D shape: the arc from (10,0) to (10,10) bulges out to x = 15
		assertArrayEquals(new double[] {0, 15, 0, 10, 0, 4},
				bounds("<extrusion-object height='4'><moveto x='0' y='0'/><lineto x='10' y='0'/>"
						+ "<arcto x='10' y='10' radius='5'/><lineto x='0' y='10'/><lineto x='0' y='0'/></extrusion-object>"), 1e-9);
		// The profile's largest width, 5, becomes the radius of the revolved solid, so x and y
		// span -5..5, and the heights span 0..10.
		assertArrayEquals(new double[] {-5, 5, -5, 5, 0, 10},
				bounds("<revolution-object><linear width='5' height='0'/><linear width='5' height='10'/>"
						+ "<linear width='0' height='0'/></revolution-object>"), 1e-9);
	}

	@Test
	void shallowArcGetsItsSideFaces() throws Exception {
		// a square whose top edge is an arc of about 6 degrees: two side triangles for each of the four edges
		Mesh mesh = new ParametricLoader().parse("<parametric-object><extrusion-object height='4'><moveto x='0' y='0'/>"
				+ "<lineto x='10' y='0'/><lineto x='10' y='10'/><arcto x='0' y='10' radius='100'/><lineto x='0' y='0'/>"
				+ "</extrusion-object></parametric-object>").parametric.createFaceArray();
		// planes holds four floats per face, with the third being the z of the normal; faces whose
		// normal has z = 0 are the vertical sides.
		int sides = 0;
		for (int i = 0; i < mesh.faceSizes.length; i++) {
			sides += mesh.planes[4 * i + 2] == 0 ? 1 : 0;
		}
		// A chord of 10 on radius 100 spans 2·asin(0.05), about 5.7 degrees; expecting 8 sides
		// means the arc yields the same two side triangles as a straight edge.
		assertEquals(8, sides);
	}

	@Test
	void fileBreakingTheSchemaIsReported() {
		// The first box lacks its z side, and the cylinder's height is not a number.
		assertThrows(UnmarshalException.class, () -> bounds("<box x-side-lenght='10' y-side-lenght='20'/>"));
		assertThrows(UnmarshalException.class, () -> bounds("<cylinder radius='2' height='tall'/>"));
	}
}
