package Gbt.utility.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class GbtUtilityTest {

	/** Runs the start as main does and returns its exit status and printed output. */
	static Object[] start(String... args) {
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			return new Object[] { GbtUtility.run(args), buffer.toString() };
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void helpPrintsTheOptions() {
		final Object[] result = start("-h", "chassis");
		assertEquals(0, result[0]);
		assertTrue(result[1].toString().contains("--hostname"), result[1].toString());
		assertTrue(result[1].toString().contains("--nodelist"), result[1].toString());
	}

	@Test
	void mistakesAreRejected() {
		Object[] result = start("-H", "127.0.0.1", "-S", "ssdp", "chassis");
		assertEquals(1, result[0]);
		assertTrue(result[1].toString().contains("both -H and -S"), result[1].toString());

		result = start("-H", "127.0.0.1");
		assertEquals(1, result[0]);
		assertTrue(result[1].toString().contains("command name is empty"), result[1].toString());

		result = start("scan", "rmcp,127.0.0.9,127.0.0.1");
		assertEquals(1, result[0]);
		assertTrue(result[1].toString().contains("arguments check fail"), result[1].toString());
	}
}
