package Gbt.utility.HDDInfo;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * hwinfo asks the BMC to publish the hardware dump that the host's BIOS wrote, fetches it by TFTP (the
 * stand-in's tftp/var/smash/smbios_ex.bin.hex) and parses its CPU, memory, disk and LAN sections.
 */
@ExtendWith(StandInBmc.class)
class HwInfoCommandTest {

	@Test
	void hwinfoParsesEachSectionOfThePublishedDump() {
		final TestStart result = start("-H", StandInBmc.HOST, "hwinfo");
		assertEquals(0, result.status, result.out);
		for (String value : new String[] {"\"TurboModeEnable\" : false", "\"MaxSize\" : 4096", "\"NumberOfSlot\" : 16",
				"\"SerialNo\" : \"SN-STANDIN-0001\"", "\"DriveSize\" : 480103981056", "\"NumberOfLan\" : 2",
				"\"MacAddress\" : \"02:0A:3C:00:00:42\""}) {
			assertTrue(result.out.contains(value), value + " not in:\n" + result.out);
		}
		assertTrue(StandInBmc.sent(StandInBmc.HOST, "netfn=2e cmd=50 data=0a3c008901"));
	}

	@Test
	void argumentsAreRejected() {
		final TestStart result = start("-H", StandInBmc.HOST, "hwinfo", "cpu");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("arguments check fail"), result.out);
	}
}
