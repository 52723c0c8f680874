/*
 * Checks that multinode fails with status 1 on HOST, a server BMC. On the CMC address it must
 * succeed and print each node's position, BMC address and MACs.
 */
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

	@Test
	void multinodeListsTheNodesOfTheRackFileThatTheCmcPublishes() {
		final TestStart result = TestStart.start("-H", StandInBmc.CMC, "multinode");
		assertEquals(0, result.status, result.out);
		// Each value is matched on its own, so the order in which the nodes print is not checked.
		for (String value : new String[] {"\"Position\" : \"43B\"", "\"BmcIP\" : \"192.0.2.31\"", "\"BmcMAC\" : \"020a3c001001\"",
				"\"Position\" : \"43A\"", "\"BmcIP\" : \"192.0.2.32\"", "\"LAN4\" : \"020a3c020004\""}) {
			assertTrue(result.out.contains(value), value + " not in:\n" + result.out);
		}
		assertTrue(StandInBmc.sent(StandInBmc.CMC, "netfn=2e cmd=50 data=0a3c004301"));
	}
}
