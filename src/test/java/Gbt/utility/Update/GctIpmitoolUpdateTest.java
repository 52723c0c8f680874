package Gbt.utility.Update;

import static Gbt.utility.TestStart.start;
import static Gbt.utility.Update.UpdateCommandTest.IMAGE;
import static Gbt.utility.Update.UpdateCommandTest.bmcPackage;
import static Gbt.utility.Update.UpdateCommandTest.put;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/** update and hpmupdate with gctipmi run the gctipmitool stand-in (stubs/tools/gctipmitool, copied to tools/). */
@ExtendWith(StandInBmc.class)
class GctIpmitoolUpdateTest {

	@TempDir
	static Path dir;
	static String nodes;
	static String pkg;

	/**
	 * The node list of both stand-in addresses, and a BMC package that suits both: the release note gives
	 * the image's checksum on line 4 (Vertiv) and line 5 (AMI); the images are fw.img (Vertiv), fw.bin and
	 * fw.ima_enc (AMI) and fw.hpm.
	 */
	@BeforeAll
	static void setUp() throws Exception {
		FileUtils.copyDirectory(new File("stubs/tools/gctipmitool"), new File("tools/gctipmitool"));
		nodes = Files.writeString(dir.resolve("nodes"), String.join("\n", StandInBmc.ADDRESSES) + "\n").toString();
		final ByteArrayOutputStream note = new ByteArrayOutputStream();
		try (XWPFDocument doc = new XWPFDocument()) {
			final String info = "MZ33-AR0\tNEW: 12.60.21\t2024/05/01\t4a7";
			for (String line : new String[] {"BMC release note", "MZ33-AR0", "Project\tVersion\tDate\tChecksum", info, info}) {
				doc.createParagraph().createRun().setText(line);
			}
			doc.write(note);
		}
		pkg = dir.resolve("both.zip").toString();
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Path.of(pkg)))) {
			put(out, "ReleaseNote.docx", note.toByteArray());
			put(out, "projects.txt", "MZ33-AR0\n".getBytes(StandardCharsets.US_ASCII));
			// All four images hold the same IMAGE bytes, so whichever one the update picks matches
			// the listed checksum.
			for (String image : new String[] {"fw.img", "fw.bin", "fw.ima_enc", "fw.hpm"}) {
				put(out, image, IMAGE);
			}
		}
	}

	@AfterAll
	static void removeTool() throws Exception {
		FileUtils.deleteDirectory(new File("tools/gctipmitool"));
	}

	/** Each BMC fetched the image by TFTP from the tool and was sent the update of its main BMC (type 00). */
	static void assertFlashedOnBoth(TestStart result, int before) {
		assertEquals(0, result.status, result.out);
		final List<String> sent = StandInBmc.lines().subList(before, StandInBmc.lines().size());
		for (String bmc : StandInBmc.ADDRESSES) {
			// IMAGE is 19 bytes, so each BMC must log "fetched gct.img 19 bytes".
			assertTrue(sent.contains("TFTP " + bmc + " fetched gct.img " + IMAGE.length + " bytes"), bmc);
			// The update request must start with this prefix and its data must end in 00, the type
			// of the main BMC.
			assertTrue(sent.stream().anyMatch(l -> l.startsWith("REQ " + bmc + " netfn=2e cmd=3e data=0a3c0000010c") && l.endsWith("00")), bmc);
		}
	}

	@Test
	void updateFlashesTheBmcsThroughGctipmitool() {
		final int before = StandInBmc.lines().size();
		assertFlashedOnBoth(start("-L", nodes, "update", "bmc", pkg, "gctipmi", "tftpip=" + StandInBmc.HOST), before);
	}

	@Test
	void aPackageInAFolderWithSpacesIsFlashed() throws Exception {
		// The space in "my firmware" checks that a package path containing a space still results
		// in both BMCs being flashed.
		final Path folder = Files.createDirectories(dir.resolve("my firmware"));
		final String moved = Files.copy(Path.of(pkg), folder.resolve("both.zip")).toString();
		final int before = StandInBmc.lines().size();
		assertFlashedOnBoth(start("-L", nodes, "update", "bmc", moved, "gctipmi", "tftpip=" + StandInBmc.HOST), before);
	}

	@Test
	void hpmupdateFlashesTheBmcsThroughGctipmitool() {
		final int before = StandInBmc.lines().size();
		// Unlike the update tests, hpmupdate is given no tftpip option here.
		assertFlashedOnBoth(start("-L", nodes, "hpmupdate", "bmc", pkg, "gctipmi"), before);
	}

	@Test
	void anEmptyImageFailsTheUpdate() throws Exception {
		// bmcPackage adds fw.hpm as an empty entry, so the hpm image has no bytes while the
		// release note still lists checksum 4a7.
		final TestStart result = start("-H", StandInBmc.HOST, "hpmupdate", "bmc", bmcPackage(dir, "empty", "4a7", "fw.hpm"), "gctipmi");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("Gbtipmitool execute fail."), result.out);
	}
}
