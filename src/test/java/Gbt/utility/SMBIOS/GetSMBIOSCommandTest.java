package Gbt.utility.SMBIOS;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * On a Vertiv BMC smbios asks the BMC to publish the SMBIOS dump that the host's BIOS wrote, fetches it
 * by TFTP (the stand-in's tftp/var/smash/smbios_mv.bin) and parses it.
 */
@ExtendWith(StandInBmc.class)
class GetSMBIOSCommandTest {

	@Test
	void smbiosParsesTheDumpThatAVertivBmcPublishes() {
		final TestStart result = start("-H", StandInBmc.HOST, "smbios");
		assertEquals(0, result.status, result.out);
		for (String value : new String[] {"\"BIOSVersion\" : \"F12\"", "\"BIOSReleaseDate\" : \"06/15/2023\"",
				"\"ProductName\" : \"R282-Z90-00\"", "\"SerialNumber\" : \"GJG1N4112A0001\"", "\"WakeupType\" : \"Power Switch\"",
				"\"HddName\" : \"SATA SSD 960GB\"", "\"HddSize\" : 960197124096"}) {
			assertTrue(result.out.contains(value), value + " not in:\n" + result.out);
		}
		// published for the download, then cleared
		assertTrue(StandInBmc.sent(StandInBmc.HOST, "netfn=2e cmd=50 data=0a3c008901"));
		assertTrue(StandInBmc.sent(StandInBmc.HOST, "netfn=2e cmd=50 data=0a3c008900"));
	}

	@Test
	void argumentsAreRejected() {
		final TestStart result = start("-H", StandInBmc.HOST, "smbios", "type0");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("arguments check fail"), result.out);
	}
}
