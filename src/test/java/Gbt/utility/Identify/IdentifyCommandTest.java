/*
 * Checks that identify sends the light time as one data byte of the chassis identify request.
 */
package Gbt.utility.Identify;

import static Gbt.utility.StandInBmc.sent;
import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class IdentifyCommandTest {

	@Test
	void identifySendsTheLightTimeAsOneByte() {
		// 200 is 0xc8, so the logged request data must be exactly c8.
		final TestStart result = start("-H", StandInBmc.HOST, "identify", "200");
		assertEquals(0, result.status, result.out);
		assertTrue(sent(StandInBmc.HOST, "netfn=00 cmd=04 data=c8"), result.out);
	}
}
