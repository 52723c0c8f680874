package Gbt.utility.Local;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * local onlineupdate on this machine's stand-ins (stubs/bin ipmitool and dmidecode with
 * stubs/localhost.properties, model R183-Z90; the flash tools of stubs/flash) and the stand-in
 * download site of stubs/site, reached through Java's HTTP proxy settings. It works in the working
 * folder, so each test removes what it leaves there.
 */
@ExtendWith(StandInBmc.class)
class LocalSubCommandTest {

	/**
	 * Static, so it lives for the whole class; packages written by one test stay on the site for
	 * the tests after it.
	 */
	@TempDir
	static Path site;

	private static Process siteProcess;

	@BeforeAll
	static void startSite() throws IOException {
		// Binding port 0 lets the system pick a free loopback port; the socket is closed at once
		// so the site process can bind that port.
		final int port;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		siteProcess = new ProcessBuilder("java", "stubs/site/FirmwareSite.java", site.toString(), String.valueOf(port)).redirectErrorStream(true).start();
		// Blocks until the site prints its first line, so no request is made before it reports
		// that it is listening.
		final String line = new BufferedReader(new InputStreamReader(siteProcess.getInputStream())).readLine();
		assertTrue(line != null && line.startsWith("SITE listening"), "The stand-in site did not start: " + line);
		// From here on, plain http requests go to the site process as proxy, whatever host they
		// name.
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@AfterAll
	static void stopSite() {
		// Clears the proxy settings so later test classes in the same JVM connect directly.
		siteProcess.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	void onlineUpdateFlashesTheNewestBmcPackageOfTheSite() throws Exception {
		final byte[] image = "BMC image 12.60.21\n".getBytes(StandardCharsets.US_ASCII);
		final Map<String, byte[]> bmc = new LinkedHashMap<>();
		// The tab-separated row gives this release's project, NEW version, date and checksum under
		// the header row before it.
		bmc.put("ReleaseNote.docx", note("BMC release note", "MZ33-AR0", "Project\tVersion\tDate\tChecksum", "MZ33-AR0\tNEW: 12.60.21\t2024/05/01\t4a7"));
		bmc.put("projects.txt", "MZ33-AR0\n".getBytes(StandardCharsets.US_ASCII));
		bmc.put("utility/fwud/linux/flashall64.sh", Files.readAllBytes(Path.of("stubs/flash/flash-tool.sh")));
		bmc.put("utility/fwud/linux/fw.img", image);
		// The 12.60.21 package has both the higher version and the later date of the two BMC
		// packages. The BIOS package in its own folder must not be offered.
		pack(site.resolve("R183-Z90/BMC/BMC_T_12.60.21.zip"), bmc, "2024-05-01");
		pack(site.resolve("R183-Z90/BMC/BMC_T_12.50.10.zip"), Map.of("x", new byte[0]), "2024-02-01");
		pack(site.resolve("R183-Z90/BIOS/BIOS_T_F09.zip"), Map.of("x", new byte[0]), "2024-06-01");
		try {
			final TestStart result = answer(new String[] {"Y"}, "local", "onlineupdate", "bmc");
			assertEquals(0, result.status, result.out);
			assertTrue(result.out.indexOf("firmware:BMC_T_12.60.21.zip version:12.60.21 ? (Y/N)\n<answer Y>") >= 0, result.out);
			assertTrue(result.out.contains("BMC update success"), result.out);
			// The flash tool's update control, process phase: product ID 075a, IPMI 2.0, the image's name, update type 00 (BMC).
			assertTrue(StandInBmc.sent(StandInBmc.HOST, "netfn=2e cmd=3e data=0a3c0000010a5a070200" + HexFormat.of().formatHex("fw.img".getBytes())
					+ "00".repeat(36)), result.out);
		} finally {
			// Removes the download, its unpacked folder and the update log from the working
			// folder.
			clean("BMC_T_12.60.21.zip", "BMC_T_12.60.21", "BMCupdateInfo1.log");
		}
	}

	@Test
	void declinedOnlineFirmwareFlashesTheBiosPackageTheUserKeysIn() throws Exception {
		// The text is padded with zeros to 31 bytes. Bytes 23 and 24 hold 0x12 and 0x34, the same
		// digits as the note's BIOS Checksum: 0x1234.
		final byte[] image = Arrays.copyOf("BIOS image F02\n".getBytes(StandardCharsets.US_ASCII), 31);
		image[23] = 0x12;
		image[24] = 0x34;
		final Map<String, byte[]> bios = new LinkedHashMap<>();
		bios.put("ReleaseNote.docx", note("SUBJECT: MZ33-AR0 BIOS Release Notes version F02", "System: R183-Z90", "About This Release",
				"Build Date: 2024/05/01", "BIOS Checksum: 0x1234", "Release Owner: BIOS team"));
		bios.put("Tool/LNX/afulnx64/f.sh", Files.readAllBytes(Path.of("stubs/flash/flash-tool.sh")));
		bios.put("Tool/LNX/afulnx64/bios.rbu", image);
		// This package lives in the working folder, where the path answer finds it; the site
		// offers only F03.
		pack(Path.of("BIOS_L_F02.zip"), bios, "2024-05-01");
		pack(site.resolve("R183-Z90/BIOS/BIOS_T_F03.zip"), Map.of("x", new byte[0]), "2024-05-01");
		// The driver goes under biosDriver/<major>.<minor> of the running kernel; for example,
		// os.version 6.5.0-41 gives biosDriver/6.5.
		final String[] kernel = System.getProperty("os.version").split("\\.");
		FileUtils.copyFile(new File("stubs/flash/amifldrv_mod.o"), new File("biosDriver/" + kernel[0] + "." + kernel[1] + "/amifldrv_mod.o"));
		try {
			// N declines the online F03, Y chooses a local file, and the third answer is its path;
			// the assertion below checks the questions in that order.
			final TestStart result = answer(new String[] {"N", "Y", "BIOS_L_F02.zip"}, "local", "onlineupdate", "bios");
			assertEquals(0, result.status, result.out);
			assertTrue(result.out.contains("version:F03 ? (Y/N)\n<answer N>\nAre you sure to update bios using local File ? (Y/N)\n<answer Y>\n"
					+ "Please key in your Firmware Path:\n<answer BIOS_L_F02.zip>"), result.out);
			assertTrue(result.out.contains("BIOS update success!!!"), result.out);
			// The name field is 41 bytes in both requests: here bios.rbu's 8 bytes plus 33 zeros,
			// and above fw.img's 6 plus 35, where the 36th zero is the type byte. The last byte
			// here is 02 instead of 00.
			assertTrue(StandInBmc.sent(StandInBmc.HOST, "netfn=2e cmd=3e data=0a3c0000010c5a070200" + HexFormat.of().formatHex("bios.rbu".getBytes())
					+ "00".repeat(33) + "02"), result.out);
		} finally {
			clean("BIOS_L_F02.zip", "BIOS_L_F02", "BIOS_T_F03.zip", "biosUpd.log", "biosDriver");
		}
	}

	@Test
	void aBiosPackageOfTheInstalledVersionIsSkippedAsSuccess() throws Exception {
		// dmidecode reports BIOS F01, the version folder the package unpacks to.
		final Map<String, byte[]> bios = new LinkedHashMap<>();
		bios.put("ReleaseNote.docx", note("SUBJECT: MZ33-AR0 BIOS Release Notes version F01", "System: R183-Z90", "About This Release",
				"Build Date: 2024/01/15", "BIOS Checksum: 0x0000", "Release Owner: BIOS team"));
		bios.put("F01/Tool/LNX/afulnx64/bios.rbu", new byte[31]);
		pack(Path.of("BIOS_L_F01.zip"), bios, "2024-01-15");
		final String port = System.getProperty("http.proxyPort");
		// Once the socket closes, nothing listens on that port, so every online lookup fails and
		// only the local package can be used.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			final TestStart result = answer(new String[] {"Y", "BIOS_L_F01.zip"}, "local", "onlineupdate", "bios");
			assertEquals(0, result.status, result.out);
			assertTrue(result.out.contains("vserion is same ... skip update"), result.out);
		} finally {
			System.setProperty("http.proxyPort", port);
			clean("BIOS_L_F01.zip", "BIOS_L_F01");
		}
	}

	@Test
	void withoutTheSiteAMissingLocalPackageFailsTheUpdate() throws Exception {
		// The site is asked through a closed loopback port, so no firmware is found online.
		final String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			// NoSuchPackage.zip does not exist, so the run ends with status 1 and reports both the
			// failed search and the failed online update.
			final TestStart result = answer(new String[] {"Y", "NoSuchPackage.zip"}, "local", "onlineupdate", "bios");
			assertEquals(1, result.status, result.out);
			assertTrue(result.out.contains("SearchLatestFirmware fail ... updateType:bios"), result.out);
			assertTrue(result.out.contains("\"Messages\" : \"Online update fail\""), result.out);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	void otherSubCommandsAndArgumentCountsAreRejected() {
		// The three rejected cases are a missing update type, an unknown sub-command and one
		// argument too many.
		for (String[] args : new String[][] {{"local", "onlineupdate"}, {"local", "update", "bmc"}, {"local", "onlineupdate", "bmc", "x"}}) {
			final TestStart result = start(args);
			assertEquals(1, result.status, result.out);
			assertTrue(result.out.contains("arguments check fail"), result.out);
		}
	}

	/**
	 * Runs the command with the answers on System.in, one line a read; each read prints
	 * "<answer ...>", so the output shows which question came before it.
	 */
	private static TestStart answer(String[] answers, String... args) {
		final ArrayDeque<String> lines = new ArrayDeque<>(Arrays.asList(answers));
		final InputStream in = System.in;
		System.setIn(new InputStream() {
			@Override
			public int read() {
				// A single-byte read throws, so the command must read through the array method
				// below.
				throw new UnsupportedOperationException();
			}

			@Override
			public int read(byte[] b, int off, int len) {
				// Once every answer is used, -1 reports end of input.
				if (lines.isEmpty()) {
					return -1;
				}
				// The marker is printed before the line is handed over, so in the output it
				// follows the question being answered.
				System.out.println("<answer " + lines.peek() + ">");
				final byte[] line = (lines.poll() + "\n").getBytes(StandardCharsets.US_ASCII);
				// One call copies one whole line, so each read returns exactly one answer.
				System.arraycopy(line, 0, b, off, line.length);
				return line.length;
			}
		});
		try {
			return start(args);
		} finally {
			System.setIn(in);
		}
	}

	private static byte[] note(String... lines) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (XWPFDocument doc = new XWPFDocument()) {
			for (String line : lines) {
				doc.createParagraph().createRun().setText(line);
			}
			doc.write(out);
		}
		return out.toByteArray();
	}

	/**
	 * Writes the entries in map order. It then sets the zip's modification time to local midnight
	 * of the given date, so packages can carry different dates.
	 */
	private static void pack(Path zip, Map<String, byte[]> entries, String date) throws IOException {
		Files.createDirectories(zip.toAbsolutePath().getParent());
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
			for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
				out.putNextEntry(new ZipEntry(entry.getKey()));
				out.write(entry.getValue());
				out.closeEntry();
			}
		}
		Files.setLastModifiedTime(zip, FileTime.fromMillis(java.sql.Date.valueOf(date).getTime()));
	}

	/**
	 * deleteQuietly removes files and folders alike and ignores names that do not exist.
	 */
	private static void clean(String... names) {
		for (String name : names) {
			FileUtils.deleteQuietly(new File(name));
		}
	}
}
