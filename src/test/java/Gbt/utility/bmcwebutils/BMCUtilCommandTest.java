package Gbt.utility.bmcwebutils;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Packs the casperjs/PhantomJS stand-ins into ./bmcWebUtils.zip, which the command unpacks itself. */
@ExtendWith(StandInBmc.class)
class BMCUtilCommandTest {

	@BeforeAll
	static void packUtilities() throws Exception {
		FileUtils.deleteDirectory(new File("bmcWebUtils"));
		final Path stubs = Path.of("stubs");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream("bmcWebUtils.zip"));
				var files = Files.walk(stubs.resolve("bmcWebUtils"))) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				zip.putNextEntry(new ZipEntry(stubs.relativize(file).toString().replace('\\', '/')));
				Files.copy(file, zip);
			}
		}
	}

	@AfterAll
	static void removeUtilities() throws Exception {
		FileUtils.deleteDirectory(new File("bmcWebUtils"));
		Files.deleteIfExists(Path.of("bmcWebUtils.zip"));
	}

	@Test
	void rebootRunsTheWebUtilityThatResetsTheBmc() {
		final int before = StandInBmc.lines().size();
		final TestStart result = start("-H", StandInBmc.HOST, "bmcutil", "reboot");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains(StandInBmc.HOST + " is rebooting..."), result.out);
		final List<String> sent = StandInBmc.lines().subList(before, StandInBmc.lines().size());
		assertTrue(sent.contains("REQ " + StandInBmc.HOST + " netfn=06 cmd=02 data="), sent.toString());
	}

	@Test
	void missingFilesAndFailingScriptsFail() {
		for (String[] args : new String[][] {{"backup", "no/such/dir"}, {"reboot", "now"}, {"backup", "."}}) {
			final TestStart result = start("-H", StandInBmc.HOST, "bmcutil", args[0], args[1]);
			assertEquals(1, result.status, result.out);
		}
	}
}
