/*
 * Writes a one-group binary shape file into a temporary directory and checks that ShapeLoader
 * rebuilds its name, triangle, plane, material and texture. Strings and byte blocks are written as
 * an int length followed by the bytes, and float arrays as an int count followed by the floats.
 */
package com.belmeza.shapeio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.belmeza.file.LocalFile;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ShapeLoaderTest {

	@TempDir
	File dir;

	/**
	 * An empty call writes only the count 0.
	 */
	private static void writeFloats(DataOutputStream out, float... values) throws Exception {
		out.writeInt(values.length);
		for (float v : values) {
			out.writeFloat(v);
		}
	}

	@Test
	public void readsNamedTriangleWithItsMaterialAndTexture() throws Exception {
		File file = new File(dir, "part.bin");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.writeInt(43538);
		out.writeInt(1);
		out.writeInt(4);
		// writeBytes writes the low byte of each character, 4 bytes to match the length 4.
		out.writeBytes("part");
		out.writeInt(1);
		out.writeInt(3);
		writeFloats(out, 0, 0, 0, 1, 0, 0, 0, 1, 0);
		// The two zero-length arrays that follow the vertices come back with normals set to null.
		writeFloats(out);
		writeFloats(out);
		writeFloats(out, 0, 0, 1, 0);
		// This first colour comes back as ambient 0.2, 0.4, 0.6, each byte divided by 255 (0x33 =
		// 51, and 51 / 255 = 0.2); the second, 0xff0000, comes back as diffuse red.
		out.writeInt(0x336699);
		out.writeInt(0xff0000);
		out.writeInt(0);
		out.writeInt(0xffffff);
		out.writeFloat(0.5f);
		out.writeInt(30);
		out.writeInt(2 | 8);
		out.writeInt(-1);
		out.writeInt(3);
		out.writeBytes("png");
		out.writeInt(2);
		out.write(new byte[] { 7, 9 });
		// The U extent of 4 that the texture projection reports is the value after the nine
		// entries 1,0,0,0,1,0,0,0,1.
		for (double d : new double[] { 1, 0, 0, 0, 1, 0, 0, 0, 1, 4, 2 }) {
			out.writeDouble(d);
		}
		out.close();

		GroupedShape shape = (GroupedShape) new ShapeLoader().read(new LocalFile(file));

		assertEquals(1, shape.groups.size());
		Group2 part = shape.groups.get(0);
		assertEquals("part", part.name);
		assertArrayEquals(new int[] { 3 }, part.geometry.faceSizes);
		assertArrayEquals(new float[] { 0, 0, 0, 1, 0, 0, 0, 1, 0 }, part.geometry.vertices);
		assertArrayEquals(new float[] { 0, 0, 1, 0 }, part.geometry.planes);
		assertNull(part.geometry.normals);
		assertArrayEquals(new float[] { 0.2f, 0.4f, 0.6f }, part.material.ambient.components, 1e-6f);
		assertArrayEquals(new float[] { 1, 0, 0 }, part.material.diffuse.components);
		assertEquals(0.5f, part.material.transparency);
		assertEquals(30, part.material.shininess);
		assertEquals(true, part.material.texture.repeatU);
		assertEquals(false, part.material.texture.repeatV);
		assertEquals(2, part.material.texture.image.getData().capacity());
		assertEquals(4, part.material.texture.getProjection().getExtentU());
	}
}
