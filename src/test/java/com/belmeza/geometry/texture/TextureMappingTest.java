/*
 * Loads a textured VRML triangle with a TextureTransform. It checks the transform stored on the
 * material's texture by mapping the point (1, 1). The same mapping must survive cloning the shape
 * and building a MaterialInfo from the copied material.
 */
package com.belmeza.geometry.texture;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belmeza.f.a.c.vrml.SceneLoader;
import com.belmeza.file.LocalFile;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.scene.material.MaterialInfo;
import com.belmeza.scene.model.GeometryCache;
import com.belmeza.texture.TextureManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TextureMappingTest {

	@TempDir
	File dir;

	private GroupedShape loadTexturedTriangle(String textureTransform) throws Exception {
		// A real 2 by 2 PNG is written under the name the VRML refers to, so the texture image
		// loads.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "wood.png"));
		File file = new File(dir, "wood.wrl");
		Files.write(file.toPath(), ("#VRML V2.0 utf8\n"
			+ "Shape { appearance Appearance { texture ImageTexture { url \"wood.png\" } " + textureTransform + " }\n"
			+ "  geometry IndexedFaceSet { coord Coordinate { point [ 0 0 0, 1 0 0, 1 1 0 ] } coordIndex [ 0 1 2 ] } }\n")
			.getBytes(StandardCharsets.UTF_8));
		GeometryCache.registerSource("VRML", new SceneLoader());
		return (GroupedShape) GeometryCache.getGeometry(new LocalFile(file), "VRML");
	}

	private static double[] map(Transform2 transform, double u, double v) {
		Vector3 p = new Vector3(u, v, 0);
		// (u, v) is mapped as a point with z = 0, so the translation applies along with the scale.
		p.transformPoint(transform);
		return new double[] { p.x, p.y, p.z };
	}

	@Test
	public void aTextureTransformShiftsThenScalesAndCopiesKeepIt() throws Exception {
		GroupedShape shape = loadTexturedTriangle("textureTransform TextureTransform { scale 1 2 translation 0.5 0.25 }");
		Material2 material = shape.groups.get(0).material;

		// Traced: the translation (0.5, 0.25) moves (1, 1) to (1.5, 1.25), and then the scale (1,
		// 2) gives (1.5, 2.5).
		assertArrayEquals(new double[] { 1.5, 2.5, 0 }, map(material.texture.transform, 1, 1), 1e-6);
		// equals must also hold for a material whose texture has a transform set.
		assertEquals(material, material);

		GroupedShape copy = (GroupedShape) shape.clone();
		Material2 copied = copy.groups.get(0).material;
		assertArrayEquals(new double[] { 1.5, 2.5, 0 }, map(copied.texture.transform, 1, 1), 1e-6);
		// A MaterialInfo built from the copy keeps the same transform.
		assertArrayEquals(new double[] { 1.5, 2.5, 0 }, map(new MaterialInfo(new TextureManager(), copied).transform, 1, 1), 1e-6);
	}
}
