package Gbt.utility.Local;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * local onlineupdate flashes this machine's own BMC or BIOS (local ipmitool on /dev/ipmi0, the
 * vendor's flash tools), which a build machine has not: only its search and questions run here.
 */
@ExtendWith(StandInBmc.class)
class LocalSubCommandTest {

	@Test
	void onlineUpdateWithoutFirmwareAndDeclinedLocalFileFails() throws Exception {
		// The vendor's download site is reached through a closed loopback proxy port, so no request leaves this machine.
		final int closed;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(StandInBmc.HOST))) {
			closed = socket.getLocalPort();
		}
		final InputStream in = System.in;
		System.setProperty("http.proxyHost", StandInBmc.HOST);
		System.setProperty("http.proxyPort", String.valueOf(closed));
		System.setIn(new ByteArrayInputStream("N\n".getBytes()));
		try {
			final TestStart result = start("local", "onlineupdate", "bmc");
			assertEquals(1, result.status, result.out);
			assertTrue(result.out.contains("SearchLatestFirmware fail ... updateType:bmc"), result.out);
			assertTrue(result.out.contains("\"Messages\" : \"Online update fail\""), result.out);
		} finally {
			System.setIn(in);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	void otherSubCommandsAndArgumentCountsAreRejected() {
		for (String[] args : new String[][] {{"local", "onlineupdate"}, {"local", "update", "bmc"}, {"local", "onlineupdate", "bmc", "x"}}) {
			final TestStart result = start(args);
			assertEquals(1, result.status, result.out);
			assertTrue(result.out.contains("arguments check fail"), result.out);
		}
	}
}
