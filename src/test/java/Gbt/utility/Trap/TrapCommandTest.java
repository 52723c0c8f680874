/*
 * Reads the SNMP trap destinations with trap get. It then sets one IPv4 and one IPv6 destination
 * and checks that each one goes out as a Set LAN Configuration Parameters request. Destination ID
 * 16 must be refused before any request is sent.
 */
package Gbt.utility.Trap;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class TrapCommandTest {

	@Test
	void getReadsTheDestinationsAndSetSendsEachAddress() {
		final TestStart get = start("-H", StandInBmc.HOST, "trap", "get");
		assertEquals(0, get.status, get.out);
		assertTrue(get.out.contains("\"destination_ip\" : \"192.0.2.20\""), get.out);
		// An IPv6 destination goes out after the OEM request the stand-in does not know (C1).
		final int before = StandInBmc.lines().size();
		final TestStart set = start("-H", StandInBmc.HOST, "trap", "set", "3", "192.0.2.30", "4", "2001:db8::1e");
		assertEquals(0, set.status, set.out);
		final String sent = String.join("\n", StandInBmc.lines().subList(before, StandInBmc.lines().size()));
		assertTrue(sent.contains("netfn=0c cmd=01 data=0113030000c000021e000000000000"), sent);
		// Destination 04 carries 2001:db8::1e, written out in full as 16 bytes.
		assertTrue(sent.contains("netfn=0c cmd=01 data=0113041020010db800000000000000000000001e"), sent);
	}

	@Test
	void aDestinationIdAbove15IsRejectedBeforeAnythingIsSent() {
		final int before = StandInBmc.lines().size();
		// 16 is one past the highest accepted ID of 15, so the count of log lines must stay the
		// same.
		final TestStart set = start("-H", StandInBmc.HOST, "trap", "set", "16", "192.0.2.10");
		assertEquals(1, set.status, set.out);
		assertEquals(before, StandInBmc.lines().size());
	}
}
