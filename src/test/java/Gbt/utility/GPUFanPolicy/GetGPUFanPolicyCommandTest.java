/*
 * Reads the GPU fan policy, sets it to 5, and checks that get with an extra argument exits with
 * status 1.
 */
package Gbt.utility.GPUFanPolicy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class GetGPUFanPolicyCommandTest {

	@Test
	void gpufanGetsAndSetsThePolicy() {
		TestStart result = TestStart.start("-H", StandInBmc.HOST, "gpufan", "get");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("2(Nvidia GTX980)") && result.out.contains("\"Policy\" : \"Nvidia GTX980\""), result.out);
		result = TestStart.start("-H", StandInBmc.HOST, "gpufan", "set", "5");
		assertEquals(0, result.status, result.out);
		// The logged request ends in 05, the policy number passed to set.
		assertTrue(StandInBmc.lines().contains("REQ " + StandInBmc.HOST + " netfn=2e cmd=50 data=0a3c008605"));
		assertEquals(1, TestStart.start("-H", StandInBmc.HOST, "gpufan", "get", "5").status);
	}
}
