package Gbt.utility.vmclitool;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/** Runs the vmcli stand-in, put where the utility looks for the tool as the README's setup step does. */
@ExtendWith(StandInBmc.class)
class VmcliCommandTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void installTool() throws Exception {
		FileUtils.copyDirectory(new File("stubs/tools/vmcliUtility"), new File("tools/vmcliUtility"));
	}

	@AfterAll
	static void removeTool() throws Exception {
		// Deletes the whole tools directory, not only the copied tool.
		FileUtils.deleteDirectory(new File("tools"));
	}

	private static long runs() {
		return ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("")
				.contains("vmcliUtility/vmcli -r " + StandInBmc.HOST + " ")).count();
	}

	@Test
	void mountKeepsTheToolServingTheImageUntilUnmount() throws Exception {
		final Path iso = Files.write(dir.resolve("a.iso"), new byte[2048]);
		TestStart result = start("-H", StandInBmc.HOST, "vmcli", "mount", "cdrom", iso.toString());
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"CdROM\" : \"" + iso + "\""), result.out);
		// The mount command has already exited, yet exactly one tool process must still be serving
		// the image.
		assertEquals(1, runs());
		result = start("-H", StandInBmc.HOST, "vmcli", "unmount");
		assertEquals(0, result.status, result.out);
		assertEquals(0, runs());
	}

	@Test
	void badArgumentsAMissingImageAndNothingToUnmountFail() {
		for (String[] args : new String[][] {{"mount", "cdrom"}, {"mount", "dvd", "a.iso"}, {"mount", "cdrom", "none.iso"}, {"mount", "port", "fast"}, {"unmount"}}) {
			final TestStart result = start(Stream.concat(Stream.of("-H", StandInBmc.HOST, "vmcli"), Stream.of(args)).toArray(String[]::new));
			assertEquals(1, result.status, result.out);
		}
	}
}
