package Gbt.utility.MultiNode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class GetMultiNodeCommandTest {

	@Test
	void multinodeIsOnlyAskedOfAChassisManagementController() {
		// the stand-in is a server board's BMC, not a CMC
		final TestStart result = TestStart.start("-H", StandInBmc.HOST, "multinode");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("multinode command no supported BMC."), result.out);
	}
}
