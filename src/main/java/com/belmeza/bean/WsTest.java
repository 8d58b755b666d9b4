/*
 * Writes a small dump file that exercises plane splits, then reads it back. It creates workspace 1
 * with the value 2.0. Four blocks follow, each creating box piece 1 and splitting it by a plane
 * with a Y component of plus or minus 1 and a point at y = plus or minus 500 into piece 2. Each
 * block then moves the two pieces 100 apart along y and removes both, with time advanced by 20
 * between steps. The four blocks cover every sign combination of the normal and the offset.
 */
package com.belmeza.bean;

import com.belmeza.parametric.io.ParametricMarshaller;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBException;

public class WsTest
{
	public static void main(String[] args) throws IOException, JAXBException
	{
		// The box dimensions; encodeBox doubles the Z value when building the shape.
		final Vector3 size = new Vector3(50, 2500, 60);
		final double d = 500;
		final double y = 100;
		File file = new File("Piece-SplitPlaneY.bin");
		try (DataOutputStream out = createOutputStream(file))
		{
			WorkspaceDumpWriter dw = new WorkspaceDumpWriter(out);
			dw.writeCreateWorkspace(1, 2.0);
			dw.writeCreatePiece(1, "piece1", 1, encodeBoxSpec(size), 1);
			dw.advanceTime(20);
			// Normal (0, 1, 0) through point (0, 500, 0); gluing is on and the new piece gets id
			// 2.
			dw.writeSplitPlane(1, "piece2", 0.0, 1.0, 0.0, 0.0, d, 0.0, true, 2);
			dw.advanceTime(20);
			// Piece 1 moves to y = -100 and piece 2 to y = +100; in the blocks whose normal is
			// negative these signs are swapped.
			dw.writeMoveObject(1, createTranslation(0.0, -y, 0.0));
			dw.advanceTime(20);
			dw.writeMoveObject(2, createTranslation(0.0, y, 0.0));
			dw.advanceTime(20);
			dw.writeRemovePiece(1, 1);
			dw.writeRemovePiece(1, 2);

			dw.advanceTime(20);
			dw.writeCreatePiece(1, "piece1", 1, encodeBoxSpec(size), 1);
			dw.advanceTime(20);
			dw.writeSplitPlane(1, "piece2", 0.0, 1.0, 0.0, 0.0, -d, 0.0, true, 2);
			dw.advanceTime(20);
			dw.writeMoveObject(1, createTranslation(0.0, -y, 0.0));
			dw.advanceTime(20);
			dw.writeMoveObject(2, createTranslation(0.0, y, 0.0));
			dw.advanceTime(20);
			dw.writeRemovePiece(1, 1);
			dw.writeRemovePiece(1, 2);

			dw.advanceTime(20);
			dw.writeCreatePiece(1, "piece1", 1, encodeBoxSpec(size), 1);
			dw.advanceTime(20);
			dw.writeSplitPlane(1, "piece2", 0.0, -1.0, 0.0, 0.0, d, 0.0, true, 2);
			dw.advanceTime(20);
			dw.writeMoveObject(1, createTranslation(0.0, y, 0.0));
			dw.advanceTime(20);
			dw.writeMoveObject(2, createTranslation(0.0, -y, 0.0));
			dw.advanceTime(20);
			dw.writeRemovePiece(1, 1);
			dw.writeRemovePiece(1, 2);

			dw.advanceTime(20);
			dw.writeCreatePiece(1, "piece1", 1, encodeBoxSpec(size), 1);
			dw.advanceTime(20);
			dw.writeSplitPlane(1, "piece2", 0.0, -1.0, 0.0, 0.0, -d, 0.0, true, 2);
			dw.advanceTime(20);
			dw.writeMoveObject(1, createTranslation(0.0, y, 0.0));
			dw.advanceTime(20);
			dw.writeMoveObject(2, createTranslation(0.0, -y, 0.0));
			dw.advanceTime(20);
			dw.writeRemovePiece(1, 1);
			dw.writeRemovePiece(1, 2);

			dw.advanceTime(20);
			dw.writeRemoveWorkspace(1);
		}
		// The try block has already closed the file, so the reader sees the complete dump.
		WorkspaceDumpReader2.read(file);
	}

	private static DataOutputStream createOutputStream(File file) throws FileNotFoundException
	{
		return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	}

	private static String encodeBoxSpec(Vector3 size) throws JAXBException
	{
		return encodeBox(size.x, size.y, size.z);
	}
	
	private static String encodeBox(double x, double y, double z) throws JAXBException
	{
		// Z is doubled before the box is built, e.g. 60 becomes 120, matching the doubled Z
		// semi-extent that WsDumpPlayer uses for its wireframe boxes.
		return ParametricMarshaller.toXml(ParametricMarshaller.fromBox(new WBox(x, y, 2 * z)));
	}
	
	private static Transform2 createTranslation(double x, double y, double z)
	{
		Transform2 tx = new Transform2();
		tx.setTranslation(x, y, z);
		return tx;
	}
}
