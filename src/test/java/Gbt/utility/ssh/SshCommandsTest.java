/*
 * Runs the commands that work over SSH (diag, configsave, configdeploy, osdeploy and y23update)
 * through TestStart against the StandInBmc extension, and checks their exit status, their printed
 * verdicts and the SSH exec lines the extension logs. setUp places the vmcliUtility tools, a
 * shared image file and the Rest_Json settings in the working folder, and tearDown deletes them
 * again. Packages are zip files built in memory by zip, holding small shell scripts whose output
 * the commands read back; osdeploy instead fetches its package from a local HTTP server. onBoth
 * runs a command on both addresses, each paired with the other as its node, while single-node
 * tests pass the HOST,NODE debug file, and freshNode clears what earlier runs unpacked in a node's
 * host folder.
 */
package Gbt.utility.ssh;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * The commands that log in to the node's OS (or the BMC's) over SSH, against the stand-in's SSH (its
 * host files: stubs/bmc/host). The node boots from a small ISO through the vmcli stand-in, and a debug
 * file names its data LAN address, the stand-in's second one.
 */
@ExtendWith(StandInBmc.class)
class SshCommandsTest {

	/**
	 * The node paired with HOST in the debug file; sent and freshNode look it up by this address.
	 */
	private static final String NODE = StandInBmc.ADDRESSES[1];
	/**
	 * The MAC that y23update is given, and the one the written lease binds to HOST.
	 */
	private static final String MAC = "02:00:00:00:00:99";

	@TempDir
	static Path dir;
	/**
	 * Paths set once in setUp: iso is the image argument, and debug is the whole "debug=<path>"
	 * word.
	 */
	private static String iso, debug;
	/** An image of the stand-in AMI BMC's remote share (stubs/bmc/web/api/settings/media/remote/images.json). */
	private static final String SHARED_ISO = "ubuntu-22.04.iso";

	@BeforeAll
	static void setUp() throws Exception {
		// Copied into the working folder, which tearDown removes entirely with the tools folder.
		FileUtils.copyDirectory(new File("stubs/tools/vmcliUtility"), new File("tools/vmcliUtility"));
		// A 2048-byte file of zeros that serves as the image argument for diag and the rejected
		// argument lists.
		iso = Files.write(dir.resolve("mini.iso"), new byte[2048]).toString();
		// The debug file holds one line, "HOST,NODE", pairing the BMC with its node.
		debug = "debug=" + Files.writeString(dir.resolve("debug.txt"), StandInBmc.HOST + "," + NODE + "\n");
		// The AMI BMC mounts an image of its remote share by name, with the settings of the working folder's Rest_Json.
		Files.write(Path.of(SHARED_ISO), new byte[2048]);
		Files.createDirectories(Path.of("Rest_Json"));
		// The vmcli settings the command reads from the working folder's Rest_Json when it mounts
		// the shared image by name.
		Files.writeString(Path.of("Rest_Json/vmcli_settings.json"), "{\"id\":1,\"mount_cd\":1,\"cd_remote_share_type\":\"nfs\"}");
		Files.copy(Path.of("src/main/resources/ami/vmclimount.json"), Path.of("Rest_Json/vmclimount.json"));
	}

	@AfterAll
	static void tearDown() throws Exception {
		// Removes everything setUp created in the working folder, so later test classes do not see
		// these files.
		FileUtils.deleteDirectory(new File("tools"));
		FileUtils.deleteDirectory(new File("Rest_Json"));
		Files.deleteIfExists(Path.of(SHARED_ISO));
	}

	/** A config package: name, text, name, text, ...; a name ending in "/" is a folder. */
	private static byte[] zip(String... entries) throws Exception {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// Entries come in name and text pairs, so an odd count would read past the array; a
			// name such as "configPkg/configs/" with empty text adds a folder entry.
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry(entries[i]));
				zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		// Read only after the try block has closed the ZipOutputStream, which writes the zip's
		// central directory, so the bytes form a complete archive.
		return bytes.toByteArray();
	}

	/**
	 * OUT starts each script and sets t to three folders above the script's own folder: from
	 * configPkg/configUtil/scripts that is the folder holding configPkg, where output/ is written.
	 */
	private static final String SCRIPTS = "configPkg/configUtil/scripts/", OUT = "#!/bin/sh\nt=$(cd \"$(dirname \"$0\")/../../..\" && pwd)\n";

	private static boolean sent(String address, String command) {
		// Searches the whole log, not only since a given point, so a matching command from an
		// earlier test also counts.
		return StandInBmc.lines().stream().anyMatch(l -> l.startsWith("SSH bmc-host-" + address + "-") && l.endsWith(" exec " + command));
	}

	@Test
	void diagReadsTheVerdictFromTheStressLogsOfTheNode() {
		final TestStart result = start("-H", StandInBmc.HOST, "diag", "ptu", iso, "0", debug);
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("PTU stress test is pass"), result.out);
		// The stress run is started in the background on NODE, not on HOST, which shows the debug
		// file chose the node.
		assertTrue(sent(NODE, "cd /root/linux_pkg/scripts ; ./single_stress.sh PTU 0 > foo.out 2> foo.err < /dev/null &"));
	}

	/** A node list of both stand-in addresses and a debug file that makes each the other's node. */
	private static String[] onBoth(String command, String... args) throws Exception {
		// Four extra slots: -L, the node-list path, the command, and the debug word last; with
		// four args the array holds eight entries.
		final String[] line = new String[args.length + 4];
		line[0] = "-L";
		line[1] = Files.writeString(dir.resolve("nodes.txt"), StandInBmc.HOST + "\n" + NODE + "\n").toString();
		line[2] = command;
		System.arraycopy(args, 0, line, 3, args.length);
		// Two lines, HOST,NODE and NODE,HOST, so each address is the BMC for the other's node.
		line[line.length - 1] = "debug=" + Files.writeString(dir.resolve("both.txt"), StandInBmc.HOST + "," + NODE + "\n" + NODE + "," + StandInBmc.HOST + "\n");
		return line;
	}

	@Test
	void configsaveDownloadsThePackageEachNodeSaved() throws Exception {
		final File pkg = new File("cfgsave.zip");
		// The configBackup script writes "<first argument> saved on <last part of HOME>" into
		// configs, zips configs into output/configPkg.zip and writes 'Save complete'; the saved
		// text therefore shows which node's session ran it.
		Files.write(pkg.toPath(), zip("configPkg/configs/", "", SCRIPTS + "configBackup", OUT + "mkdir -p $t/output; echo \"$1 saved on ${HOME##*/}\" > $t/configPkg/configs/$1\n"
				+ "cd $t && zip -qr output/configPkg.zip configPkg/configs && echo 'Save complete' > output/result\n"));
		try {
			final TestStart result = start(onBoth("configsave", SHARED_ISO, StandInBmc.HOST, pkg.getName(), "type=bios"));
			assertEquals(0, result.status, result.out);
			for (String[] bmcNode : new String[][] {{StandInBmc.HOST, NODE}, {NODE, StandInBmc.HOST}}) {
				// Each BMC gets its own result zip, named by the BMC's address, and it must hold
				// the file saved on that BMC's paired node.
				assertTrue(result.out.contains("Your result is stored in configPkg_new_" + bmcNode[0] + ".zip."), result.out);
				try (ZipFile zip = new ZipFile("configPkg_new_" + bmcNode[0] + ".zip")) {
					assertTrue(new String(zip.getInputStream(zip.getEntry("configPkg/configs/01-biosCfgCap.bac")).readAllBytes())
							.startsWith("01-biosCfgCap.bac saved on bmc-host-" + bmcNode[1] + "-"));
				}
			}
		} finally {
			pkg.delete();
			new File("configPkg_new_" + StandInBmc.HOST + ".zip").delete();
			new File("configPkg_new_" + NODE + ".zip").delete();
		}
	}

	/** Removes what an earlier run unpacked on the node (its unzip would ask before overwriting), as a fresh mini OS has none. */
	private static void freshNode(String address) throws Exception {
		// Every log line with this marker names a host folder after ", host folder ", and each
		// such folder is cleaned, however many there are.
		final String marker = "SSH stand-in on " + address + ":";
		for (String l : StandInBmc.lines()) {
			if (l.startsWith(marker)) {
				final File root = new File(l.substring(l.indexOf(", host folder ") + ", host folder ".length()));
				for (String leftover : new String[] {"configPkg", "configPkg.zip", "tmp/configPkg", "tmp/cfgsave.zip", "tmp/output"}) {
					FileUtils.deleteQuietly(new File(root, leftover));
				}
			}
		}
	}

	@Test
	void configsaveFailsWhenTheNodeHasNoPackageToDownload() throws Exception {
		final File pkg = new File("cfgsave.zip");
		// This script writes the result line but never the output/configPkg.zip file, so the
		// command has nothing to download and must exit 1.
		Files.write(pkg.toPath(), zip("configPkg/configs/", "", SCRIPTS + "configBackup", OUT + "mkdir -p $t/output; echo 'Save complete' > $t/output/result\n"));
		// Cleared both before and after the run, so no package left by an earlier test can be
		// downloaded.
		freshNode(NODE);
		try {
			final TestStart result = start("-H", StandInBmc.HOST, "configsave", SHARED_ISO, StandInBmc.HOST, pkg.getName(), "type=bios", debug);
			assertEquals(1, result.status, result.out);
			assertFalse(result.out.contains("Your result is stored in"), result.out);
		} finally {
			freshNode(NODE);
			pkg.delete();
			new File("configPkg_new_" + StandInBmc.HOST + ".zip").delete();
		}
	}

	@Test
	void configdeployRestoresWhatThePackageHoldsOnEachNode() throws Exception {
		final File pkg = new File("configPkg.zip");
		Files.write(pkg.toPath(), zip("configPkg/configs/bios/nvram.log", "nvram\n", SCRIPTS + "configRestore",
				OUT + "mkdir -p $t/output && echo 'Restore complete' > $t/output/result\n"));
		// The log size is noted so the exec check only sees this run's commands.
		final int from = StandInBmc.lines().size();
		try {
			final TestStart result = start(onBoth("configdeploy", SHARED_ISO, StandInBmc.HOST, pkg.getName()));
			assertEquals(0, result.status, result.out);
			for (String node : new String[] {NODE, StandInBmc.HOST}) {
				// Each node must have run configRestore in the background from /tmp/configPkg with
				// the restore file name '01-biosCfgRes.res'.
				assertTrue(StandInBmc.lines().subList(from, StandInBmc.lines().size()).stream().anyMatch(l -> l.startsWith("SSH bmc-host-" + node + "-")
						&& l.endsWith(" exec cd /tmp/configPkg/configUtil/scripts/ ; ./configRestore '01-biosCfgRes.res' > foo.out 2> foo.err < /dev/null &")), node);
			}
		} finally {
			pkg.delete();
			FileUtils.deleteDirectory(new File("configPkg"));
		}
	}

	/** An HTTP server on the stand-in's address that serves pkg as /user_configPkg/configPkg.zip, where osdeploy fetches it. */
	private static HttpServer servePackage(final byte[] pkg) throws IOException {
		// Port 0 lets the system pick a free port, which the test reads back with
		// getAddress().getPort(); a backlog of 0 uses the system default.
		final HttpServer source = HttpServer.create(new InetSocketAddress(StandInBmc.HOST, 0), 0);
		source.createContext("/user_configPkg/configPkg.zip", x -> {
			// The exact length is sent in the headers, then the body is written and the exchange
			// closed so the client sees the end of the file.
			x.sendResponseHeaders(200, pkg.length);
			x.getResponseBody().write(pkg);
			x.close();
		});
		source.start();
		// Already started; the caller must stop it, as each test does in its finally block.
		return source;
	}

	@Test
	void osdeployFetchesThePackageAndRunsTheInstallScript() throws Exception {
		final byte[] pkg = zip(SCRIPTS + "part.sh", "#!/bin/sh\necho 'Clear partition success'\n", SCRIPTS + "instCent7.sh", "#!/bin/sh\necho grub\n");
		final HttpServer source = servePackage(pkg);
		try {
			// Both nodes: the SSH output that comes just before a command ends is read as well.
			final TestStart result = start(onBoth("osdeploy", SHARED_ISO, StandInBmc.HOST + ":" + source.getAddress().getPort(), "centos7"));
			assertEquals(0, result.status, result.out);
			// With limit -1, three parts mean exactly two "Result" : true lines, one for each
			// node.
			assertEquals(3, result.out.split("\"Result\" : true", -1).length, result.out);
			assertTrue(sent(NODE, "cd configPkg/configUtil/scripts && ./instCent7.sh 2>&1") && sent(StandInBmc.HOST, "cd configPkg/configUtil/scripts && ./instCent7.sh 2>&1"));
		} finally {
			source.stop(0);
		}
	}

	@Test
	void osdeployReadsAVerdictThatSpansTwoReadsOfTheOutput() throws Exception {
		// 492 bytes before "Clear partition ", so "success" starts 4 bytes before the 512-byte read boundary.
		final byte[] pkg = zip(SCRIPTS + "part.sh", "#!/bin/sh\nprintf '%0491d\\nClear partition success\\n' 0\n", SCRIPTS + "instCent7.sh", "#!/bin/sh\necho grub\n");
		final HttpServer source = servePackage(pkg);
		freshNode(NODE);
		try {
			final TestStart result = start("-H", StandInBmc.HOST, "osdeploy", SHARED_ISO, StandInBmc.HOST + ":" + source.getAddress().getPort(), "centos7", debug);
			assertEquals(0, result.status, result.out);
			assertTrue(sent(NODE, "cd configPkg/configUtil/scripts && ./instCent7.sh 2>&1"), result.out);
		} finally {
			freshNode(NODE);
			source.stop(0);
		}
	}

	@Test
	void y23updateFlashesTheSpi2ChipOfTheBmcFoundByItsMac() throws Exception {
		// A fixed system path, so assumeFalse skips the test on a machine that already has a
		// leases file rather than overwriting it.
		final Path leases = Path.of("/var/lib/dhcp/dhcpd.leases"), fw = Files.createDirectories(dir.resolve("fw"));
		assumeFalse(Files.exists(leases), "a DHCP server of this machine holds the leases");
		for (String image : new String[] {"image-kernel", "image-initramfs", "image-rofs", "spi2.bin"}) {
			Files.writeString(fw.resolve(image), image);
		}
		// Records whether the parent folder is missing, so the finally block removes it only when
		// this test created it.
		final boolean made = !Files.isDirectory(leases.getParent());
		Files.createDirectories(leases.getParent());
		// One active lease that binds HOST to MAC, so y23update can find the BMC's address from
		// the MAC alone.
		Files.writeString(leases, "lease " + StandInBmc.HOST + " {\n  binding state active;\n  hardware ethernet " + MAC + ";\n}\n");
		try {
			// The firmware folder is passed with a trailing slash, followed by the name of the
			// image to flash.
			final TestStart result = start("-H", StandInBmc.HOST, "y23update", MAC, fw + "/", "spi2.bin");
			assertEquals(0, result.status, result.out);
			assertTrue(result.out.contains("New FW version : 2.9.0") && result.out.contains("rack1-slot3 all chips update complete."), result.out);
			// The flash command for spi2.bin must have been run over SSH on HOST.
			assertTrue(sent(StandInBmc.HOST, "/usr/sbin/flashcp -v '/run/initramfs/spi2.bin' /dev/mtd7"));
		} finally {
			Files.delete(leases);
			if (made) Files.delete(leases.getParent());
		}
	}

	@Test
	void argumentsAndInputsTheCommandsReject() {
		// Each argument list has one fault: an unknown diag type, a count that is not a number,
		// too few configsave arguments, an unknown type or OS, a firmware image and a package the
		// test never writes, or a timeout that is not a number.
		for (String[] args : new String[][] {{"diag", "stress", iso, "1"}, {"diag", "ptu", iso, "ten"}, {"configsave", iso},
				{"configsave", iso, StandInBmc.HOST, "p.zip", "type=usb"}, {"osdeploy", iso, StandInBmc.HOST, "dos6"},
				{"y23update", MAC, dir + "/", "none.bin"}, {"configdeploy", iso, StandInBmc.HOST, "none.zip"},
				{"configsave", iso, StandInBmc.HOST, "p.zip", "timeout=ten"}, {"configdeploy", iso, StandInBmc.HOST, "p.zip", "timeout=ten"},
				{"osdeploy", iso, StandInBmc.HOST, "centos7", "timeout=ten"}}) {
			final String[] line = new String[args.length + 2];
			line[0] = "-H";
			line[1] = StandInBmc.HOST;
			System.arraycopy(args, 0, line, 2, args.length);
			final TestStart result = start(line);
			assertEquals(1, result.status, result.out);
			// Either message is accepted, so a list may fail at the argument check or when the
			// package is extracted.
			assertTrue(result.out.contains("arguments check fail") || result.out.contains("Extract config pkg fail."), result.out);
		}
	}
}
