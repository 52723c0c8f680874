package Gbt.utility.bootoptions;

import static Gbt.utility.StandInBmc.sent;
import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class SetBootOptionCommandTest {

	@Test
	void bootSetsTheNextBootDeviceInEfiMode() {
		final TestStart result = start("-H", StandInBmc.HOST, "boot", "pxe", "uefi");
		assertEquals(0, result.status, result.out);
		// Parameter 05 holds the boot flags: a0 sets the valid and EFI bits, and 04 selects PXE as
		// the next boot device.
		assertTrue(sent(StandInBmc.HOST, "netfn=00 cmd=08 data=05a004000000"), result.out);
	}
}
