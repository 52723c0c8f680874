package Gbt.utility.menu;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;

class GbtUtilityTest {

	@Test
	void helpPrintsTheOptions() {
		// Help for a command exits 0 and lists the long option names.
		final TestStart result = start("-h", "chassis");
		assertEquals(0, result.status);
		assertTrue(result.out.contains("--hostname"), result.out);
		assertTrue(result.out.contains("--nodelist"), result.out);
	}

	@Test
	void mistakesAreRejected() {
		// -H and -S on one command line are refused with status 1.
		TestStart result = start("-H", "127.0.0.1", "-S", "ssdp", "chassis");
		assertEquals(1, result.status);
		assertTrue(result.out.contains("both -H and -S"), result.out);

		result = start("-H", "127.0.0.1");
		assertEquals(1, result.status);
		assertTrue(result.out.contains("command name is empty"), result.out);

		result = start("-H", "127.0.0.1", "nosuchcommand");
		assertEquals(1, result.status);
		assertTrue(result.out.contains("Unknown command"), result.out);

		result = start("scan", "rmcp,127.0.0.9,127.0.0.1");
		assertEquals(1, result.status);
		assertTrue(result.out.contains("arguments check fail"), result.out);
	}
}
