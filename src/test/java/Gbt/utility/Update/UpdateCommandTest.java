package Gbt.utility.Update;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

@ExtendWith(StandInBmc.class)
public class UpdateCommandTest {

	/** The BMC image of the packages; its checksum (sum of its bytes) is 0x04a7 (1191). */
	static final byte[] IMAGE = "BMC image 12.60.21\n".getBytes(StandardCharsets.US_ASCII);

	@TempDir
	static Path dir;

	/**
	 * A BMC package as the BMC parser reads it: a release note whose 4th line (5th for AMI firmware)
	 * gives the new version, the release date and the checksums of the image, the projects it suits
	 * (projects.txt), the image (fw.img; fw.bin for AMI firmware) and the extra (empty) files named.
	 */
	public static String bmcPackage(Path dir, String name, String checksum, String... extra) throws IOException {
		final ByteArrayOutputStream note = new ByteArrayOutputStream();
		try (XWPFDocument doc = new XWPFDocument()) {
			for (String line : new String[] {"BMC release note", "MZ33-AR0", "Project\tVersion\tDate\tChecksum",
					"MZ33-AR0\tNEW: 12.60.21\t2024/05/01\t" + checksum, "MZ33-AR0\tNEW: 12.60.21\t2024/05/01\t" + checksum}) {
				doc.createParagraph().createRun().setText(line);
			}
			doc.write(note);
		}
		final File zip = dir.resolve(name + ".zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
			put(out, "ReleaseNote.docx", note.toByteArray());
			put(out, "projects.txt", "MZ33-AR0\n".getBytes(StandardCharsets.US_ASCII));
			put(out, "fw.img", IMAGE);
			put(out, "fw.bin", IMAGE);
			for (String file : extra) {
				put(out, file, new byte[0]);
			}
		}
		return zip.getPath();
	}

	static void put(ZipOutputStream out, String name, byte[] data) throws IOException {
		out.putNextEntry(new ZipEntry(name));
		out.write(data);
		out.closeEntry();
	}

	@Test
	void preupdatePicksTheImageWhoseChecksumAndBoardTheReleaseNoteLists() throws IOException {
		final TestStart result = start("-H", StandInBmc.HOST, "preupdate", "bmc", bmcPackage(dir, "good", "1234,4a7"));
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"Current Version\" : \"1.23\""), result.out);
		assertTrue(result.out.contains("\"New Version\" : \"12.60.21\""), result.out);
		assertTrue(result.out.contains("\"Checksum\" : 1191"), result.out);
		assertTrue(result.out.contains("\"ImagePath\" : \"" + dir.resolve("good/fw.img") + "\""), result.out);
	}

	@Test
	void preupdateMatchesTheBoardOnAnyLineOfProjectsTxt() throws IOException {
		final String pkg = bmcPackage(dir, "twoprojects", "4a7");
		try (FileSystem zip = FileSystems.newFileSystem(Path.of(pkg))) {
			Files.writeString(zip.getPath("projects.txt"), "R281-Z91\nMZ33-AR0\n");
		}
		final TestStart result = start("-H", StandInBmc.HOST, "preupdate", "bmc", pkg);
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"ImagePath\" : \"" + dir.resolve("twoprojects/fw.img") + "\""), result.out);
	}

	@Test
	void updateFlashesNothingWhenTheReleaseNoteDoesNotListTheImagesChecksum() throws IOException {
		final int before = StandInBmc.lines().size();
		final TestStart result = start("-H", StandInBmc.HOST, "update", "bmc", bmcPackage(dir, "bad", "1234"));
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("Fail with compare checksum!"), result.out);
		assertTrue(result.out.contains("Cannot find any suitable BMC FW."), result.out);
		assertFalse(StandInBmc.lines().subList(before, StandInBmc.lines().size()).stream()
				.anyMatch(l -> l.startsWith("REQ " + StandInBmc.HOST + " netfn=2e cmd=3e")), result.out);
	}

	@Test
	void updateFlashesTheBmcImageOfAnAmiBmcThroughItsRestApi() throws IOException {
		final String ami = StandInBmc.ADDRESSES[1];
		final TestStart result = start("-H", ami, "update", "bmc", bmcPackage(dir, "ami", "4a7", "fw.ima_enc"), "auto");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"current_image_name\" : \"boot\""), result.out);
		assertTrue(result.out.contains("Update success."), result.out);
		assertTrue(StandInBmc.lines().contains("HTTP " + ami + " POST /api/maintenance/firmware"));
		assertTrue(StandInBmc.lines().contains("HTTP " + ami + " GET /api/maintenance/firmware/flash-progress"));
	}

	@Test
	void updateFlashesThePsuImageOverTftpAndReportsTheProgress() throws IOException {
		final Path image = Files.write(dir.resolve("psu_fw.hex"), "PSU image v2\n".getBytes(StandardCharsets.US_ASCII));
		final int port;
		try (DatagramSocket free = new DatagramSocket(0)) {
			port = free.getLocalPort();
		}
		final TestStart result = start("-H", StandInBmc.HOST, "update", "psu", image.toString(), "port=" + port,
				"tftpip=" + StandInBmc.HOST);
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("PSU update Update progress : 50%"), result.out);
		assertTrue(result.out.contains("PSU Update completed."), result.out);
		// The port (low byte first), then the transfer: action, phase 01, product ID, IPMI version, file
		// name (16 bytes), size and checksum (0), TFTP server (IPv4, 17 bytes), update type 06 (PSU).
		final String ip = HexFormat.of().formatHex(InetAddress.getByName(StandInBmc.HOST).getAddress());
		final String name = String.format("%-32s", HexFormat.of().formatHex("psu_fw.hex".getBytes())).replace(' ', '0');
		final List<String> lines = StandInBmc.lines();
		assertTrue(lines.contains(String.format("REQ %s netfn=2e cmd=20 data=0a3c0029%02x%02x", StandInBmc.HOST, port & 0xff, port >> 8)));
		assertTrue(lines.contains("REQ " + StandInBmc.HOST + " netfn=2e cmd=3e data=0a3c0000010104000200" + name
				+ "0000000000000000" + "00" + ip + "0".repeat(24) + "06"), String.join("\n", lines));
		assertTrue(lines.contains("TFTP " + StandInBmc.HOST + " fetched psu_fw.hex 13 bytes"));
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("REQ " + StandInBmc.HOST + " netfn=2e cmd=3e data=0a3c000100010c")));
	}

	/**
	 * A CPLD package of the board (a release note naming the board, the image's checksum, version and
	 * date) holding one image file, named as given and ending in the CPLD header.
	 */
	static Path cpldPackage(String board, String image) throws IOException {
		final ByteArrayOutputStream note = new ByteArrayOutputStream();
		try (XWPFDocument doc = new XWPFDocument()) {
			for (String line : new String[] {"CPLD release note", board + " CPLD", "MZ33-AR0", "Subject\t" + board + " CPLD", "Device Information", "Item\tValue", "Device\tLCMXO3", "Board\t" + board,
					"Checksum\t0x1a2b", "Revision History", "Version\tDate", "R02\t2024.06.01"}) {
				doc.createParagraph().createRun().setText(line);
			}
			doc.write(note);
		}
		final Path zip = dir.resolve(image.replace('.', '_') + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
			put(out, "ReleaseNote.docx", note.toByteArray());
			put(out, image, (board + " CPLD R02 #GBT#ROM00000000").getBytes(StandardCharsets.US_ASCII));
		}
		return zip;
	}

	/**
	 * A CPLD MB package is flashed over TFTP on both BMCs; a port option leaves the read time-out of
	 * the AMI BMC's REST update at its default.
	 */
	@Test
	void updateCpldMbSendsTheImageOfThePackageToEachBmc() throws IOException {
		final Path zip = cpldPackage("MB", "MB_R02.rcu");
		final Path list = Files.writeString(dir.resolve("nodes.txt"), String.join("\n", StandInBmc.ADDRESSES) + "\n");
		final TestStart result = start("-L", list.toString(), "update", "cpld", "mb", zip.toString(), "port=69",
				"tftpip=" + StandInBmc.HOST);
		assertEquals(0, result.status, result.out);
		assertTrue(StandInBmc.lines().contains("TFTP " + StandInBmc.HOST + " fetched MB.rcu 28 bytes"), result.out);
		assertTrue(Files.readString(Path.of("Results/update/" + StandInBmc.ADDRESSES[1] + "_update_MB_CPLD.log")).contains("(RT=300000,"));
	}

	/**
	 * A CPLD SCM package is pushed to the AMI BMC's Redfish update service, which flashes it; a
	 * package with no .rcu image is refused before any upload.
	 */
	@Test
	void updateCpldScmPushesTheImageToTheAmiBmcsRedfishUpdateService() throws IOException {
		final String ami = StandInBmc.ADDRESSES[1];
		final Path zip = cpldPackage("SCM", "SCM_R02.rcu");
		// the update polls its progress until the BMC tells it complete
		final TestStart result = assertTimeoutPreemptively(Duration.ofSeconds(120), () -> start("-H", ami, "update", "cpld", "scm", zip.toString()));
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("Target: SCM_CPLD1, Status: Completed, Percentage: 100%"), result.out);
		assertTrue(Files.readString(Path.of("Results/update/" + ami + "_amiredfishupdate_MB_SCM.log")).contains("Update complete."));
		assertTrue(StandInBmc.lines().contains("HTTP " + ami + " POST /redfish/v1/UpdateService/upload"));

		final TestStart refused = start("-H", ami, "update", "cpld", "scm", cpldPackage("SCM", "SCM_R02.bin").toString());
		assertEquals(1, refused.status, refused.out);
		assertTrue(refused.out.contains("Cannot find any suitable MB_SCM FW."), refused.out);
	}
}
