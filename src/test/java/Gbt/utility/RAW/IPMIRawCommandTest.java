/*
 * Checks that raw forwards the typed netfn and command bytes to the BMC and prints its reply. It
 * also checks that a reply carrying an error completion code makes the command exit with status 1.
 */
package Gbt.utility.RAW;

import static Gbt.utility.StandInBmc.sent;
import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class IPMIRawCommandTest {

	@Test
	void rawSendsTheTypedNetFnAndCommandAndPrintsTheAnswer() {
		final TestStart result = start("-H", StandInBmc.HOST, "raw", "0x06", "0x01");
		assertEquals(0, result.status, result.out);
		assertTrue(sent(StandInBmc.HOST, "netfn=06 cmd=01 data="), result.out);
		assertTrue(result.out.contains("] 0x20 0x01 0x01 0x23 0x02 "), result.out);
	}

	@Test
	void anErrorCompletionCodeFailsTheCommand() {
		final TestStart result = start("-H", StandInBmc.HOST, "raw", "0x06", "0x7f", "0x01");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("raw fail, completion code : InvalidCommand"), result.out);
	}
}
