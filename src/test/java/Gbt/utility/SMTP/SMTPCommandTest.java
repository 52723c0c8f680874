package Gbt.utility.SMTP;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class SMTPCommandTest {

	@Test
	void getReadsTheConfigurationAndSetsSendTheItems() {
		final TestStart get = start("-H", StandInBmc.HOST, "smtp", "get");
		assertEquals(0, get.status, get.out);
		assertTrue(get.out.contains("\"Email\" : \"ops@example.com\"") && get.out.contains("\"Server Port\" : 25")
				&& get.out.contains("\"SASL Mode\" : \"Login\""), get.out);
		// The requests of both set commands are taken from the log lines added after this index.
		final int before = StandInBmc.lines().size();
		assertEquals(0, start("-H", StandInBmc.HOST, "smtp", "set", "server", "587", "192.0.2.25").status);
		// Email 2 is item 08; enabled without IPMI gives 02; the description fills 64 bytes.
		assertEquals(0, start("-H", StandInBmc.HOST, "smtp", "set", "email", "2", "true", "ops2@example.com", "Night", "false").status);
		final String sent = String.join("\n", StandInBmc.lines().subList(before, StandInBmc.lines().size()));
		assertTrue(sent.contains("netfn=2e cmd=50 data=0a3c000b4b02c0000219"), sent);
		// Arrays.copyOf pads "Night" with zero bytes to 64, so the description has a fixed width
		// and the address bytes follow it directly.
		assertTrue(sent.contains("netfn=2e cmd=50 data=0a3c000802" + HexFormat.of().formatHex(Arrays.copyOf("Night".getBytes(), 64))
				+ HexFormat.of().formatHex("ops2@example.com".getBytes())), sent);
	}

	@Test
	void anEmailIdAbove4IsRejectedBeforeAnythingIsSent() {
		final int before = StandInBmc.lines().size();
		final TestStart set = start("-H", StandInBmc.HOST, "smtp", "set", "email", "5", "true", "a@example.com", "d", "true");
		assertEquals(1, set.status, set.out);
		assertEquals(before, StandInBmc.lines().size());
	}
}
