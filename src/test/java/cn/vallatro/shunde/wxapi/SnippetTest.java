/*
 * Runs Snippet.main with System.out captured and checks that nothing is printed; finally restores
 * the real stream even if main throws.
 */
package cn.vallatro.shunde.wxapi;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SnippetTest {
	@Test
	public void mainRunsAndDoesNothing() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Snippet.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals(0, printed.size());
	}
}
