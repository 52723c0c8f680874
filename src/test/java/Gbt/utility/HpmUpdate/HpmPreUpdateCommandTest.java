/*
 * Builds firmware packages in a temporary folder and runs hpmpreupdate on them, checking which
 * .hpm image path and version it reports. Each package is unpacked beside itself into a folder
 * named after it, so image paths are expected under dir/hpm or dir/bios. BMC packages come from
 * the shared bmcPackage helper. BIOS packages are zipped here, with release notes written as Word
 * documents.
 */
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

	/** A BIOS package whose older release note lacks the checksum section still yields its newer note. */
	@Test
	void hpmpreupdateBiosSkipsAReleaseNoteWithoutChecksum(@TempDir Path dir) throws IOException {
		// One archive holds two release notes: the newer carries the checksum and owner lines, the
		// older stops after the build date.
		final Path pkg = dir.resolve("bios.zip");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(pkg))) {
			out.putNextEntry(new ZipEntry("ReleaseNote.docx"));
			out.write(biosNote("F13", "2024/05/01", "BIOS Checksum: 0x1234", "Release Owner: lab"));
			out.putNextEntry(new ZipEntry("OldReleaseNote.docx"));
			out.write(biosNote("F12", "2024/04/01"));
			out.putNextEntry(new ZipEntry("bios.hpm"));
			// The image is 96 zero bytes; the test checks only which path is reported.
			out.write(new byte[96]);
		}
		final TestStart result = start("-H", StandInBmc.HOST, "hpmpreupdate", "bios", pkg.toString());
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"ImagePath\" : \"" + dir.resolve("bios/bios.hpm") + "\""), result.out);
	}

	/**
	 * Writes one paragraph per line: first the four header lines every note shares, then any tail
	 * lines, such as the checksum and owner that complete a note.
	 */
	private static byte[] biosNote(String version, String date, String... tail) throws IOException {
		final ByteArrayOutputStream note = new ByteArrayOutputStream();
		try (XWPFDocument doc = new XWPFDocument()) {
			for (String line : new String[] {"SUBJECT: MZ33-AR0 BIOS Release Notes version " + version, "System: R183-Z90",
					"About This Release", "Build Date: " + date}) {
				doc.createParagraph().createRun().setText(line);
			}
			for (String line : tail) {
				doc.createParagraph().createRun().setText(line);
			}
			doc.write(note);
		}
		return note.toByteArray();
	}
}
