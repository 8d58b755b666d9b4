/*
 * Checks the workspace dump tools by capturing what their main methods print. WsTest writes its
 * own dump into the working directory and prints the commands it ran. WorkspaceDumpReader2 is
 * given a dump that this test writes with WorkspaceDumpWriter, and its whole output is compared
 * line by line.
 */
package com.belmeza.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belmeza.geometry2.Transform2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkspaceDumpTest {

	@TempDir
	Path dir;

	interface Main {
		void run() throws Exception;
	}

	/**
	 * System.out is swapped for an autoflushing UTF-8 stream over a buffer and put back in
	 * finally, even if main throws; the buffer is decoded with the same charset.
	 */
	private static String printed(Main main) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return buffer.toString("UTF-8");
	}

	@Test
	void wsTestWritesItsDumpAndPrintsIt() throws Exception {
		// The relative path places the dump in the working directory, and finally deletes it.
		File dump = new File("Piece-SplitPlaneY.bin");
		try {
			String out = printed(() -> WsTest.main(new String[0]));
			assertTrue(dump.length() > 0);
			// Splitting on a pattern gives one more part than the number of matches, so
			// subtracting 1 counts four splits into piece2 and eight removals.
			assertEquals(4, out.split("\\.SplitPlane\\(newPieceName=piece2").length - 1);
			assertEquals(8, out.split("\\.RemovePiece\\(").length - 1);
			assertTrue(out.contains("<box x-side-lenght=\"100.0\" y-side-lenght=\"5000.0\" z-side-lenght=\"120.0\"/>"));
			assertTrue(out.endsWith("RemoveWorkspace(1)" + System.lineSeparator()));
		} finally {
			dump.delete();
		}
	}

	@Test
	void readerPrintsTheDumpNamedByItsArgument() throws Exception {
		File dump = dir.resolve("dump.bin").toFile();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(dump))) {
			WorkspaceDumpWriter writer = new WorkspaceDumpWriter(out);
			writer.writeCreateWorkspace(3, 0.5);
			writer.advanceTime(10);
			Transform2 move = new Transform2();
			move.setTranslation(1, 2, 3);
			writer.writeMoveObject(7, move);
			writer.writeRemoveWorkspace(3);
		}
		String out = printed(() -> WorkspaceDumpReader2.main(new String[] {dump.getPath()}));
		// %n and %f follow the platform line separator and the default locale, as the reader's
		// output does. The 0 ms header comes before the first command and the 10 ms header comes
		// after advanceTime(10). The move prints four rows of three values: the identity rotation,
		// then the translation 1 2 3.
		assertEquals(String.format("=== Tick: 0 ms ===%nCreateWorkspace(precision=%f) -> 3%n=== Tick: 10 ms ===%n"
				+ "Object(7).Move([%f %f %f] [%f %f %f] [%f %f %f] [%f %f %f])%nRemoveWorkspace(3)%n",
				0.5, 1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1.0, 1.0, 2.0, 3.0), out);
	}
}
