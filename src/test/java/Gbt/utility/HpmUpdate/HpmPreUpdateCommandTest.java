package Gbt.utility.HpmUpdate;

import static Gbt.utility.TestStart.start;
import static Gbt.utility.Update.UpdateCommandTest.bmcPackage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

@ExtendWith(StandInBmc.class)
class HpmPreUpdateCommandTest {

	@Test
	void hpmpreupdateTakesTheHpmImageOfThePackageWhoseReleaseNoteMatches(@TempDir Path dir) throws IOException {
		TestStart result = start("-H", StandInBmc.HOST, "hpmpreupdate", "bmc", bmcPackage(dir, "hpm", "4a7", "fw.hpm"));
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"ImagePath\" : \"" + dir.resolve("hpm/fw.hpm") + "\""), result.out);
		assertTrue(result.out.contains("\"New Version\" : \"12.60.21\""), result.out);
		// The same package without an .hpm image: the release note matches, but there is nothing to flash.
		result = start("-H", StandInBmc.HOST, "hpmpreupdate", "bmc", bmcPackage(dir, "nohpm", "4a7"));
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("Cannot find any hpm FW."), result.out);
	}
}
