package Gbt.utility.HpmUpdate;

import static Gbt.utility.TestStart.start;
import static Gbt.utility.Update.UpdateCommandTest.bmcPackage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * hpmupdate flashes the .hpm image of a package through the BMC's REST API, here on the two BMCs of a
 * node list in one run.
 */
@ExtendWith(StandInBmc.class)
class HpmUpdateCommandTest {

	private static String nodes(final Path dir) throws IOException {
		return Files.writeString(dir.resolve("nodes"), String.join("\n", StandInBmc.ADDRESSES) + "\n").toString();
	}

	@Test
	void hpmupdateBmcUploadsTheHpmImageAndFollowsTheFlashToTheEnd(@TempDir Path dir) throws IOException {
		// The package holds both an .hpm and an .ima_enc image; the upload checked below goes to
		// the hpm endpoint of each BMC.
		final TestStart result = start("-L", nodes(dir), "hpmupdate", "bmc", bmcPackage(dir, "hpm", "4a7", "fw.hpm", "fw.ima_enc"), "auto");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"new_image_version\" : \"12.60.21\""), result.out);
		assertTrue(result.out.contains("Total : 2, success : 2"), result.out);
		for (String address : StandInBmc.ADDRESSES) {
			assertTrue(StandInBmc.lines().contains("HTTP " + address + " POST /api/maintenance/hpm/bmcfw/raw"), address);
		}
	}

	/**
	 * A BIOS package: a release note naming the board, system, build date and checksum, and an .hpm
	 * image whose header gives its data length (0x41, low byte first) and flash section (0x49).
	 */
	@Test
	void hpmupdateBiosRunsTheHpmUpdateModeFromPrepareToExit(@TempDir Path dir) throws IOException {
		final Path pkg = dir.resolve("bios.zip");
		// The array is 96 bytes and the length byte at 0x41 is also 96, so the header's data
		// length equals the image size.
		final byte[] image = new byte[96];
		image[0x41] = 96;
		image[0x49] = 1;
		final ByteArrayOutputStream note = new ByteArrayOutputStream();
		try (XWPFDocument doc = new XWPFDocument()) {
			for (String line : new String[] {"SUBJECT: MZ33-AR0 BIOS Release Notes version F13", "System: R183-Z90", "About This Release",
					"Build Date: 2024/05/01", "BIOS Checksum: 0x1234", "Release Owner: lab"}) {
				doc.createParagraph().createRun().setText(line);
			}
			doc.write(note);
		}
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(pkg))) {
			out.putNextEntry(new ZipEntry("ReleaseNote.docx"));
			out.write(note.toByteArray());
			out.putNextEntry(new ZipEntry("bios.hpm"));
			out.write(image);
		}
		final TestStart result = start("-L", nodes(dir), "hpmupdate", "bios", pkg.toString(), "auto");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"unique_id\" : 1"), result.out);
		assertTrue(result.out.contains("Total : 2, success : 2"), result.out);
		for (String address : StandInBmc.ADDRESSES) {
			assertTrue(StandInBmc.lines().contains("HTTP " + address + " GET /api/maintenance/hpm/verifyimagestatus?COMPONENT_ID=2"), address);
		}
	}
}
