package Gbt.utility.bmcinfo;

import static Gbt.utility.StandInBmc.sent;
import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class GetBMCInfoCommandTest {

	@Test
	void mcinfoParsesDeviceIdAndPlatform() {
		// mcinfo must print both the device ID fields and the platform fields, in JSON form and in
		// the aligned text form.
		final TestStart result = start("-H", StandInBmc.HOST, "mcinfo");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"FirmwareRevision\" : \"1.23\""), result.out);
		assertTrue(result.out.contains("Manufacturer Name         : ACME(TM)"), result.out);
		assertTrue(result.out.contains("\"Chip ID\" : \"AST2500\""), result.out);
		assertTrue(result.out.contains("\"PlatformName\" : \"Purley\""), result.out);
	}

	@Test
	void mcresetWarmSendsWarmReset() {
		final TestStart result = start("-H", StandInBmc.HOST, "mcreset", "warm");
		assertEquals(0, result.status, result.out);
		// sent looks up this host's logged requests, and the warm option must produce this request
		// with an empty data part.
		assertTrue(sent(StandInBmc.HOST, "netfn=06 cmd=03 data="), result.out);
	}

	@Test
	void aWrongPasswordFailsTheCommand() {
		final TestStart result = start("-H", StandInBmc.HOST, "-P", "wrong", "mcinfo");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("IPMI connection fail."), result.out);
	}

	@Test
	void rangeAndNodeListRunOnBothHosts() throws Exception {
		final String range = "rmcp," + StandInBmc.ADDRESSES[0] + "," + StandInBmc.ADDRESSES[1];
		final File nodes = File.createTempFile("nodes", ".txt");
		Files.writeString(nodes.toPath(), String.join("\n", StandInBmc.ADDRESSES) + "\n");
		// Both the range run and the node-list run must reach both addresses: the summary counts 2
		// of 2, and each host gets its own section header starting with ==== and the address.
		for (TestStart result : new TestStart[] {start("-S", range, "chassis", "status"), start("-L", nodes.getPath(), "mcinfo")}) {
			assertEquals(0, result.status, result.out);
			assertTrue(result.out.contains("Total : 2, success : 2"), result.out);
			for (String address : StandInBmc.ADDRESSES) {
				assertTrue(result.out.contains("==== " + address + "_"), result.out);
			}
		}
	}
}
