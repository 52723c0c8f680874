package Gbt.utility.firmwareBackup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * imagechecksum, imageactivestatus and unlockkk.
 */
@ExtendWith(StandInBmc.class)
class FirmwareImageCommandsTest {

	/** Runs "-H host command args" and checks its exit status and the printed parts. */
	private static void run(final int status, final String[] printed, final String... commandLine) {
		// The host options come first, then the command words.
		final TestStart result = TestStart.start(Stream.concat(Stream.of("-H", StandInBmc.HOST), Stream.of(commandLine)).toArray(String[]::new));
		assertEquals(status, result.status, result.out);
		for (String part : printed) {
			assertTrue(result.out.contains(part), part + " not in:\n" + result.out);
		}
	}

	@Test
	void imagechecksumComparesTheBmcsChecksumWithTheImages(@TempDir final Path dir) throws Exception {
		// 4096 bytes of 01 sum to 00001000, the BIOS 1 checksum the stand-in reports
		final byte[] image = new byte[4096];
		// The filled image is written to a temp file inside the call below, and its path becomes
		// the command's argument.
		Arrays.fill(image, (byte) 1);
		run(0, new String[] {"Flash ready and OK", "Checksum is the same.", "\"Owner\" : \"BIOS1 image checksum\""},
				"imagechecksum", Files.write(dir.resolve("bios.bin"), image).toString());
		// A path to a file that was never written fails the argument check with status 1.
		run(1, new String[] {"arguments check fail"}, "imagechecksum", dir.resolve("none.bin").toString());
	}

	@Test
	void imageactivestatusAndUnlock() {
		// The JSON keys are matched exactly as the command spells them.
		run(0, new String[] {"\"BiosAcvtiveStatus\" : \"BIOS 1\"", "\"BmcActiveStatus\" : \"BMC 0\""}, "imageactivestatus");
		run(0, new String[] {"Send unlock node update status."}, "unlockkk");
		assertTrue(StandInBmc.lines().contains("REQ " + StandInBmc.HOST + " netfn=2e cmd=50 data=0a3c008301"));
	}
}
