package Gbt.utility.fwlist;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class FwListCommandTest {

	@Test
	void fwlistReportsTheBmcAndCpldVersionsAndTheEcVersion() {
		final TestStart result = start("-H", StandInBmc.HOST, "fwlist");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("BMC Version    : 1.23"), result.out);
		// Each CPLD version prints as six bytes in hex. The two CPLDs differ in their high digit,
		// 0x0n against 0x1n, so a swapped or repeated entry shows up.
		assertTrue(result.out.contains("CPLD 1 Version : 0x01 0x02 0x03 0x04 0x05 0x06"), result.out);
		assertTrue(result.out.contains("CPLD 2 Version : 0x11 0x12 0x13 0x14 0x15 0x16"), result.out);
		assertTrue(result.out.contains("EC Version : 0x21 0x22"), result.out);
	}

	@Test
	void fwlistGivesEachCpldEntryTheVersionByteOfItsOwnEntry() {
		final TestStart result = start("-H", StandInBmc.HOST, "fwlist");
		assertEquals(0, result.status, result.out);
		// Each CPLD's JSON entry must carry the first byte of its own six, 0x01 and 0x11, so an
		// entry that shows the other CPLD's byte fails.
		assertTrue(result.out.contains("\"CPLD Version\" : \"0x01\""), result.out);
		assertTrue(result.out.contains("\"CPLD Version\" : \"0x11\""), result.out);
	}
}
