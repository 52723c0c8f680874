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
import org.junit.jupiter.api.io.TempDir;

/** Packs the casperjs/PhantomJS stand-ins into ./bmcWebUtils.zip, which the command unpacks itself. */
@ExtendWith(StandInBmc.class)
class BMCUtilCommandTest {

	@BeforeAll
	static void packUtilities() throws Exception {
		// Removing the folder first means the utilities the tests use come from the zip built
		// below.
		FileUtils.deleteDirectory(new File("bmcWebUtils"));
		final Path stubs = Path.of("stubs");
		// try-with-resources closes both the zip stream and the directory walk, even when a copy
		// throws.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream("bmcWebUtils.zip"));
				var files = Files.walk(stubs.resolve("bmcWebUtils"))) {
			// The cast turns the filtered stream into an Iterable so the loop body can throw the
			// checked IOException from Files.copy. Only regular files get entries, so directories
			// are skipped.
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Entry names are relative to stubs, so each one begins with bmcWebUtils/, and
				// Windows backslashes become the forward slashes zip names use.
				zip.putNextEntry(new ZipEntry(stubs.relativize(file).toString().replace('\\', '/')));
				Files.copy(file, zip);
			}
		}
	}

	@AfterAll
	static void removeUtilities() throws Exception {
		// Both the unpacked folder and the zip live in the working directory.
		FileUtils.deleteDirectory(new File("bmcWebUtils"));
		Files.deleteIfExists(Path.of("bmcWebUtils.zip"));
	}

	@Test
	void rebootRunsTheWebUtilityThatResetsTheBmc() {
		// The log size taken before the run limits the check below to requests this reboot caused.
		final int before = StandInBmc.lines().size();
		final TestStart result = start("-H", StandInBmc.HOST, "bmcutil", "reboot");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains(StandInBmc.HOST + " is rebooting..."), result.out);
		final List<String> sent = StandInBmc.lines().subList(before, StandInBmc.lines().size());
		// The reboot must show up as this request logged for the host, not only as the printed
		// message.
		assertTrue(sent.contains("REQ " + StandInBmc.HOST + " netfn=06 cmd=02 data="), sent.toString());
	}

	@Test
	void downloadsSaveWhatTheBmcServesIntoTheFolder(@TempDir Path dir) throws Exception {
		// Each download action writes into the given folder, with a file name that starts with the
		// host address.
		for (String action : new String[] {"prtsc", "backup", "bsexport", "getsmarthdd"}) {
			final TestStart result = start("-H", StandInBmc.HOST, "bmcutil", action, dir.toString());
			assertEquals(0, result.status, result.out);
		}
		assertEquals("BMC-CONFIG-BACKUP stand-in", Files.readString(dir.resolve(StandInBmc.HOST + "_bmcConfig.bak")).trim());
		assertTrue(Files.readString(dir.resolve(StandInBmc.HOST + "_BIOSSetup.json")).contains("SMT Control"));
		assertTrue(Files.readString(dir.resolve(StandInBmc.HOST + "_SmartHDD.json")).contains("ST2000NM0055"));
		// The screenshot is checked only for being non-empty.
		assertTrue(Files.size(dir.resolve(StandInBmc.HOST + "_CrashImage.png")) > 0);
	}

	@Test
	void aFolderWithSpacesInItsNameIsPassedWhole(@TempDir Path dir) throws Exception {
		// A directory name containing a space checks that the folder reaches the utility as a
		// single argument.
		final Path folder = Files.createDirectory(dir.resolve("My Backups"));
		for (String action : new String[] {"prtsc", "backup"}) {
			final TestStart result = start("-H", StandInBmc.HOST, "bmcutil", action, folder.toString());
			assertEquals(0, result.status, result.out);
		}
		assertTrue(Files.exists(folder.resolve(StandInBmc.HOST + "_bmcConfig.bak")));
	}

	@Test
	void aFailedBiosImportSetsTheAcPowerOffModeBack(@TempDir Path dir) throws Exception {
		// A plain text file is not a setup file, so bsimport exits 1. The request ending 01 and
		// the one ending 00 must both still appear among this run's lines.
		final Path notes = Files.writeString(dir.resolve("bios.txt"), "not a setup file");
		final int before = StandInBmc.lines().size();
		assertEquals(1, start("-H", StandInBmc.HOST, "bmcutil", "bsimport", notes.toString()).status);
		final List<String> sent = StandInBmc.lines().subList(before, StandInBmc.lines().size());
		assertTrue(sent.contains("REQ " + StandInBmc.HOST + " netfn=2e cmd=50 data=0a3c008401"), sent.toString());
		assertTrue(sent.contains("REQ " + StandInBmc.HOST + " netfn=2e cmd=50 data=0a3c008400"), sent.toString());
	}

	@Test
	void uploadsSendTheFileToTheBmc(@TempDir Path dir) throws Exception {
		final Path config = Files.writeString(dir.resolve("config.bak"), "saved configuration");
		final Path bios = Files.writeString(dir.resolve("bios.json"), "{\"Menu\": []}");
		final Path ca = Files.writeString(dir.resolve("ca.pem"), "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n");
		final String[][] runs = {{"restore", config.toString(), "POST /api/maintenance/upload_restore"},
				{"bsimport", bios.toString(), "POST /api/system_inventory_gbt/bios-setup-file/upload"},
				{"caupload", ca.toString(), "POST /api/settings/ssl/certificate"}};
		for (String[] run : runs) {
			final TestStart result = start("-H", StandInBmc.HOST, "bmcutil", run[0], run[1]);
			assertEquals(0, result.status, result.out);
			// This searches the whole log, so a matching line from an earlier run in the same JVM
			// would also pass.
			assertTrue(StandInBmc.lines().contains("HTTP " + StandInBmc.HOST + " " + run[2]), run[0]);
		}
	}

	@Test
	void anUploadedFanProfileIsShownAndRuns(@TempDir Path dir) throws Exception {
		final Path profile = Files.writeString(dir.resolve("quiet.json"), "{\"strVersion\":\"1.0\",\"strName\":\"Quiet\",\"arrPolicy\":[]}");
		// The upload must succeed before the profile can be listed and run by name.
		assertEquals(0, start("-H", StandInBmc.HOST, "bmcutil", "fanprofile", profile.toString()).status);
		final TestStart shown = start("-H", StandInBmc.HOST, "bmcutil", "showfanprofile");
		assertEquals(0, shown.status, shown.out);
		assertTrue(shown.out.contains("Fan profile: Balanced\\nFan profile: Quiet"), shown.out);
		final TestStart run = start("-H", StandInBmc.HOST, "bmcutil", "runfanprofile", "Quiet");
		assertEquals(0, run.status, run.out);
		assertTrue(run.out.contains("Run Fan profile Quiet success!!"), run.out);
	}

	@Test
	void missingFilesAndFailingScriptsFail() {
		for (String[] args : new String[][] {{"backup", "no/such/dir"}, {"reboot", "now"}, {"restore", "."}, {"runfanprofile", "Loud"}}) {
			final TestStart result = start("-H", StandInBmc.HOST, "bmcutil", args[0], args[1]);
			assertEquals(1, result.status, result.out);
		}
	}
}
