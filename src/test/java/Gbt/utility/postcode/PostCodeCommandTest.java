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
		assertTrue(result.out.contains("arguments check fail"), result.out);
	}
}
