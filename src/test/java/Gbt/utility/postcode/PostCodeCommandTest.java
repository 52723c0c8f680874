package Gbt.utility.postcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class PostCodeCommandTest {

	@Test
	void postcodeIsOnlyReadFromAmiFirmware() {
		// the stand-in reports Vertiv firmware, whose post codes this command does not read
		TestStart result = TestStart.start("-H", StandInBmc.HOST, "postcode", "current");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("Not support on vertiv FW."), result.out);
		result = TestStart.start("-H", StandInBmc.HOST, "postcode", "last");
		// last is not an accepted word. Only the printed text is checked here, not the status.
		assertTrue(result.out.contains("arguments check fail"), result.out);
	}

	@Test
	void postcodeReadsTheCurrentAndPreviousCodesOfAnAmiBmc() {
		final String ami = StandInBmc.ADDRESSES[1];
		TestStart result = TestStart.start("-H", ami, "postcode", "current");
		assertEquals(0, result.status, result.out);
		// A current read of 16 codes prints its length and then the codes in hex, in the order
		// received.
		assertTrue(result.out.contains("\"Length\" : 16"), result.out);
		assertTrue(result.out.contains("0x19 0xA0 0xA2 0xA7 0xA9 0xA7 0xA8 0xA9 0xA9 0xAA 0xAE 0xAF 0xE0 0xE1 0xE4 0xB2"), result.out);
		result = TestStart.start("-H", ami, "postcode", "previous");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("0x19 0xA0 0xA2 0xA7 0xA9 0xAA 0xAE 0xB4"), result.out);
		// 264 codes: the BMC sends the last 8 in a second block
		assertTrue(result.out.contains("\"Length\" : 264") && result.out.contains("0xE0 0xE1 0xE2 0xE3 0xE4 0xE5 0xE6 0xE7"), result.out);
	}
}
