package Gbt.utility.PEF;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class PEFCommandTest {

	@Test
	void getParsesTheFiltersAndSetWritesTheActionBack() {
		final TestStart get = start("-H", StandInBmc.HOST, "pef", "get");
		assertEquals(0, get.status, get.out);
		assertTrue(get.out.contains("\"power_action\" : \"reboot\"") && get.out.contains("\"sensor_type\" : \"Temperature\"")
				&& get.out.contains("\"trigger_event_severity\" : \"critical\""), get.out);
		final int before = StandInBmc.lines().size();
		final TestStart set = start("-H", StandInBmc.HOST, "pef", "set", "cycle", "false");
		assertEquals(0, set.status, set.out);
		// Filter 1 read back with its action byte (05, reboot + alert) replaced by 08 (cycle, no alert).
		final String sent = String.join("\n", StandInBmc.lines().subList(before, StandInBmc.lines().size()));
		assertTrue(sent.contains("netfn=04 cmd=12 data=060180080110ffff01ff01ffff000000000000000000"), sent);
	}

	@Test
	void anUnknownActionIsRejectedBeforeAnythingIsSent() {
		final int before = StandInBmc.lines().size();
		// "reboots" is not a known action, and the unchanged line count shows that it is rejected
		// before any IPMI traffic.
		final TestStart set = start("-H", StandInBmc.HOST, "pef", "set", "reboots", "true");
		assertEquals(1, set.status, set.out);
		assertEquals(before, StandInBmc.lines().size());
	}
}
