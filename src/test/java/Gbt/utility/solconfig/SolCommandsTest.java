package Gbt.utility.solconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeout;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.core.receivers.SolCommandReceiver;
import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;
import Gbt.utility.menu.GbtUtility;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HexFormat;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * solconfig, and serial over LAN (sol, solcmd) against the stand-in's SOL echo.
 */
@ExtendWith(StandInBmc.class)
class SolCommandsTest {

	/** Runs "-H host command args" and returns what it printed, after checking its exit status and the printed parts. */
	private static String run(final int status, final String[] printed, final String... commandLine) {
		final TestStart result = TestStart.start(Stream.concat(Stream.of("-H", StandInBmc.HOST), Stream.of(commandLine)).toArray(String[]::new));
		assertEquals(status, result.status, result.out);
		for (String part : printed) {
			assertTrue(result.out.contains(part), part + " not in:\n" + result.out);
		}
		return result.out;
	}

	private static void assertSent(final String line) {
		assertTrue(StandInBmc.lines().contains(line.replace("HOST", StandInBmc.HOST)), line);
	}

	@Test
	void solconfigGetsAndSetsTheSolParameters() {
		run(0, new String[] {"\"Enabled\" : true", "\"ForceEncryption\" : true", "\"PrivilegeLevel\" : \"Administrator\"",
				"\"CharacterAccumulateLeve\" : 60", "\"RetryInterval\" : 500", "\"NonVolatileBitRate\" : \"115.2 kbps\"",
				"\"VolatileBitRate\" : \"57.6 kbps\"", "\"PayloadPort\" : 623"}, "solconfig", "get");
		run(0, new String[] {"Set volatile bit rate success."}, "solconfig", "set", "enabled=false", "rate=9600", "priv=3");
		assertSent("REQ HOST netfn=0c cmd=21 data=010100");
		assertSent("REQ HOST netfn=0c cmd=21 data=010203");
		assertSent("REQ HOST netfn=0c cmd=21 data=010606");
		run(1, new String[] {"arguments check fail"}, "solconfig", "show");
		run(1, new String[] {"arguments check fail"}, "solconfig", "set", "rate=fast");
		run(1, new String[] {"arguments check fail"}, "solconfig", "set", "enabled");
	}

	@Test
	void aReceiverWhoseCloseWasInterruptedServesTheNextRun() {
		Thread.currentThread().interrupt();
		assertFalse(SolCommandReceiver.getInstance().closeReceivers());
		Thread.interrupted();
		run(0, new String[] {"\"Command\" : \"ls\""}, "solcmd", "ls", "timeout=1");
	}

	@Test
	void solAndSolcmdTypeAndReadTheEcho(@TempDir final Path dir) throws Exception {
		final String text = "echo-" + System.nanoTime();
		run(0, new String[] {"\"Response\" : \"" + text + "\\r\""}, "solcmd", text, "timeout=1");
		run(0, new String[] {"\"Command\" : \"ls\""}, "solcmd", "ls", "timeout=1");  // a two-letter command is typed as it is
		assertSent("SOL HOST data=6c730d");

		final Path cmdfile = Files.writeString(dir.resolve("cmds.txt"), text + "-file\n");
		run(0, new String[] {"Deactivate SOL success."}, "sol", "cmdfile=" + cmdfile, "timeout=1");
		assertSent("SOL HOST data=" + HexFormat.of().formatHex((text + "-file\r").getBytes(StandardCharsets.US_ASCII)));
		assertTrue(Files.readAllLines(Path.of(GbtUtility.getResultsRootPath(), "sol", StandInBmc.HOST + "_sol.log")).contains(text + "-file"));  // the echo, as the listener logs it

		// activate leaves SOL on; a later deactivate ends it from a session of its own
		run(0, new String[] {"Activate SOL success."}, "sol", "activate");
		run(0, new String[] {"Deactivate command success."}, "sol", "deactivate");
		assertSent("REQ HOST netfn=06 cmd=49 data=010100000000");
		// with none active the BMC answers 80h (already deactivated), which ends the command at once
		assertTimeout(Duration.ofSeconds(30), () -> run(0, new String[] {"Deactivate command success."}, "sol", "deactivate"));
	}
}
