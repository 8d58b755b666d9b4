/*
 * Checks that Tester prints the law's duration followed by a semicolon-separated table ending at
 * the duration, and that CompositeLaw stays at its last point from its duration onward.
 */
package com.belmeza.clib.law;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.jupiter.api.Test;

public class TesterTest {

	@Test
	public void printsTheDurationAndTheTableEndingAtTheLastPoint() {
		Locale locale = Locale.getDefault();
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			// The ROOT locale makes the numbers print with '.' as the decimal point, which the
			// expected text uses.
			Locale.setDefault(Locale.ROOT);
			System.setOut(new PrintStream(buffer, true));
			Tester.main(new String[] { "0", "0", "0", "[100,200]", "[50,50]", "[100,100]", "[100,100]" });
		} finally {
			System.setOut(out);
			Locale.setDefault(locale);
		}
		// Carriage returns are stripped, so the expected text can use \n on every platform.
		String text = buffer.toString().replace("\r", "");
		assertTrue(text.contains("Law duration: 4.5000 sec\n0.0000;0.0000;0.0000;100.0000\n"), text);
		// For these arguments the last row is at 4.5 s, with the second column at the last point,
		// 200.
		assertTrue(text.endsWith("\n4.5000;200.0000;0.0000;-100.0000\n"), text);
	}

	@Test
	public void aCompositeLawEndsAtItsLastPoint() {
		CompositeLaw law = new CompositeLaw(0, 0, 0, new double[] { 100, 200 }, new double[] { 50, 50 },
				new double[] { 100, 100 }, new double[] { 100, 100 });
		double[] state = new double[3];
		// Evaluating at the duration and 1 s past it both give 200, so the law holds its last
		// point.
		law.evaluate(law.getDuration(), state);
		assertEquals(200, state[0], 1e-9);
		law.evaluate(law.getDuration() + 1, state);
		assertEquals(200, state[0], 1e-9);
	}

}
