package Gbt.utility.Chassis;

import static Gbt.utility.StandInBmc.sent;
import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class ChassisPowerCommandTest {

	@Test
	void offThenStatusShowsPowerOffAndSdrListRefusesToRun() {
		TestStart result = start("-H", StandInBmc.HOST, "chassis", "off");
		assertEquals(0, result.status, result.out);
		assertTrue(sent(StandInBmc.HOST, "netfn=00 cmd=02 data=00"));
		try {
			result = start("-H", StandInBmc.HOST, "chassis", "status");
			assertTrue(result.out.contains("\"PowerOn\" : false"), result.out);
			result = start("-H", StandInBmc.HOST, "sdr", "list");
			assertEquals(1, result.status, result.out);
			assertTrue(result.out.contains("Target node power is off."), result.out);
		} finally {
			assertEquals(0, start("-H", StandInBmc.HOST, "chassis", "on").status);
		}
	}

	@Test
	void argumentsTheBuildersRejectSendNothing() {
		// Counts the logged cmd=54 requests before the bad lines run. An equal count afterwards
		// shows that none of them opened a session with the BMC.
		final long sessions = StandInBmc.lines().stream().filter(l -> l.contains("cmd=54")).count();
		for (String line : new String[] {"chassis ON", "chassis on off", "identify 256", "mcreset mcinfo", "sdr reading",
				"boot pxe efi", "limit read", "fru 0"}) {
			// Each line is split on single spaces into the arguments, e.g. "boot pxe efi" becomes
			// three words after the host.
			final TestStart result = start(("-H " + StandInBmc.HOST + " " + line).split(" "));
			assertEquals(1, result.status, result.out);
			assertTrue(result.out.contains("arguments check fail"), result.out);
		}
		assertEquals(sessions, StandInBmc.lines().stream().filter(l -> l.contains("cmd=54")).count());
	}
}
