package Gbt.utility.SMBIOS;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * On a Vertiv BMC smbios parses a dump that the host's BIOS writes and the BMC publishes over TFTP;
 * the stand-in has no host, so it refuses the publishing (no table entry) and the command must
 * fail after asking for it.
 */
@ExtendWith(StandInBmc.class)
class GetSMBIOSCommandTest {

	@Test
	void asksAVertivBmcToPublishTheDumpAndFailsWithoutIt() {
		final int before = StandInBmc.lines().size();
		final TestStart result = start("-H", StandInBmc.HOST, "smbios");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("Download SMBIOS file fail."), result.out);
		final List<String> sent = StandInBmc.lines().subList(before, StandInBmc.lines().size());
		assertTrue(sent.contains("REQ " + StandInBmc.HOST + " netfn=2e cmd=50 data=0a3c008901"), sent.toString());
	}

	@Test
	void argumentsAreRejected() {
		final TestStart result = start("-H", StandInBmc.HOST, "smbios", "type0");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("arguments check fail"), result.out);
	}
}
