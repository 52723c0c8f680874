package Gbt.utility.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rest command's services against the stand-in BMC's REST API (stubs/bmc/web/api): what each read
 * parsed, and for each set the request the stand-in logged and the value read back. The command serves
 * AMI BMCs only: the stand-in's second address answers as one (stubs/bmc/ami-table.txt), its first as
 * another vendor, which is refused.
 */
@ExtendWith(StandInBmc.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)  // the reads see the stand-in's files before the sets change them
class RestCommandTest {

	/**
	 * Static, so one folder serves the whole class; every payload file that rest writes lands
	 * here, and a later word with the same file name overwrites the earlier file, as the repeated
	 * tr.json, vd.json and img.json do.
	 */
	@TempDir
	static Path dir;

	/** The stand-in's address that answers as an AMI BMC. */
	static final String AMI = StandInBmc.ADDRESSES[1];

	/** Runs "rest" with the words; a word "name.json=..." or "name.xxx=..." becomes a file of that content. */
	static TestStart rest(String... words) throws IOException {
		final List<String> args = new ArrayList<>(List.of("-H", AMI, "rest"));
		for (String w : words) {
			// Only the first '=' splits the word, so the file content keeps any later '=' signs.
			final int eq = w.indexOf('=');
			// A word becomes a file only when it has an '=' and the text before it holds a dot:
			// "logs.json={...}" writes dir/logs.json holding {...} and passes that path instead,
			// while a word like "timeout=1" or "get" is passed as it is.
			args.add(eq < 0 || !w.substring(0, eq).contains(".") ? w
					: Files.writeString(dir.resolve(w.substring(0, eq)), w.substring(eq + 1)).toString());
		}
		return TestStart.start(args.toArray(new String[0]));
	}

	/** Whether the stand-in logged the request since line {@code from}, waiting for its log a little. */
	static boolean sent(int from, String request) throws InterruptedException {
		// Polls up to 20 times and sleeps 100 ms after each miss (the sleep sits in the update
		// clause), so a request that never comes costs about 2 s before false is returned; the
		// match is against the whole log line "HTTP <address> <request>".
		for (int i = 0; i < 20; i++, Thread.sleep(100)) {
			final List<String> l = StandInBmc.lines();
			// The subList from the noted size hides earlier runs with the same method and path,
			// such as the two identical PUTs of dns disable and dns enable.
			if (l.subList(from, l.size()).contains("HTTP " + AMI + " " + request)) {
				return true;
			}
		}
		return false;
	}

	@Test
	@Order(1)
	void eachServiceShowsWhatItRead() throws Exception {
		// Each pair is the words of one read and a line its pretty-printed output must hold,
		// written in the "key" : value form with a space on each side of the colon; biosmenu dump
		// is checked by its printed text instead.
		final String[][] cases = {
				{"ntp get", "\"secondary_ntp\" : \"time.nist.gov\""},
				{"dns info", "\"domain_name\" : \"lab.example\""},
				{"dns gethost", "\"host_name\" : \"bmc-standin\""},
				{"dns getserver", "\"dns_iface\" : \"eth0\""},
				{"dns getdomain", "\"domain_iface\" : \"eth1\""},
				{"event", "\"event_description\" : \"Upper Critical going high\""},
				{"audit", "\"message\" : \"Web login of admin from 10.0.0.9\""},
				{"adgroup get", "\"role_group_name\" : \"ops-admins\""},
				{"aduser get", "\"domain_controller1\" : \"10.0.0.10\""},
				{"ldapgeneral get", "\"bind_dn\" : \"cn=bmc,dc=lab,dc=example\""},
				{"pamorder get", "\"pam_module_name\" : \"ACTIVE DIRECTORY\""},
				{"pef get", "\"sensor_name\" : \"CPU0_TEMP\""},
				{"preserve get", "\"redfish\" : 1"},
				{"smtp get", "\"primary_server_name\" : \"mail.lab.example\""},
				{"trap get", "\"destination_address\" : \"10.0.0.162\""},
				{"backup get", "\"snmp\" : 1"},
				{"raid getraidinfo", "\"firmware_version\" : \"5.200.02-3618\""},
				{"raid getstoragesummary", "\"physical_count\" : 4"},
				{"raid getphysicaldeviceinfo", "\"model\" : \"ST2000NM0055-1V4104\""},
				{"raid getlogicaldeviceinfo", "\"ld_name\" : \"VD0_RAID5\""},
				{"raid getbbuinfo", "\"voltage\" : 9450"},
				{"raid getlogs logs.json={\"evttype\":2,\"ctrlid\":0}", "\"event_desc\" : \"Battery relearn completed\""},
				{"vmcli get", "\"remote_media_support\" : 1"},
				{"vmcli imagelist", "\"image_name\" : \"ubuntu-22.04.iso\""},
				{"vmcli medialist", "\"redirection_status\" : 0"},
				{"ca get", "\"signature_algorithm\" : \"sha256WithRSAEncryption\""},
				{"fanprofile get", "\"strName\" : \"Balanced\""},
				{"multinode", "\"chassis_serial\" : \"CH00012345\""},
				{"nodeinfo", "\"strFWVer\" : \"12.61.21\""},
				{"kvm", "\"token\" : \"9f1c2e7a5b\""},
				{"gpuinfo", "\"MarketingName\" : \"NVIDIA A100-SXM4-80GB\""},
				{"fpgainfo", "\"BoardProductName\" : \"HGX A100 8-GPU\""},
				{"nvswitchinfo", "\"PrimarySensor\" : \"39.25 C\""},
				{"ipv6 get", "\"ipv6_address\" : \"fd00::101\""},
				{"smbios", "\"Vendor\" : \"American Megatrends International, LLC.\""},
				{"biosmenu dump", "Download success at"},
		};
		for (String[] c : cases) {
			// Words are split on single spaces, so a payload such as the logs.json one must not
			// contain a space.
			final TestStart r = rest(c[0].split(" "));
			// The output goes into every message, so a failing case shows what the command
			// printed.
			assertEquals(0, r.status, c[0] + "\n" + r.out);
			assertTrue(r.out.contains(c[1]), c[0] + "\n" + r.out);
		}
		// The one LDAP group is one result (indented by 2; the log line before the results lists it by 4).
		final String groups = rest("ldapgroup", "get").out;
		// With limit -1 the split keeps trailing empty parts, so n matches always give n+1 parts;
		// 2 therefore means exactly one match at the two-space indent.
		assertEquals(2, groups.split("\n  \"role_group_name\" : \"ldap-operators\"", -1).length, groups);
		// The BIOS setup menu comes Base64-encoded and gzipped; the dump is the plain menu.
		assertTrue(Files.readString(Path.of("Results/rest/" + AMI + "_rest_biosmenu.json")).contains("SMT Control"));
		// More ISO images than the BMC's CD-ROM instances: vmedia stops after reading the instance settings.
		final TestStart v = rest("vmedia", "mount", "a.iso=1", "b.iso=2", "c.iso=3");
		assertTrue(v.status == 1 && v.out.contains("\"num_cd\" : 2") && v.out.contains("ISO image is too many"), v.out);
	}

	@Test
	@Order(2)
	void eachSetSendsItsRequestAndIsReadBack() throws Exception {
		// set words, the request the stand-in must log, then a read that must show the value (or "")
		final String[][] cases = {
				{"ntp set ntp.json={\"id\":1,\"primary_ntp\":\"ntp.lab.example\"}", "PUT /api/settings/date-time", "ntp get", "ntp.lab.example"},
				{"dns setdns dns.json={\"id\":1,\"host_name\":\"node-a\"}", "PUT /api/settings/dns", "dns info", "\"host_name\" : \"node-a\""},
				{"dns disable", "PUT /api/settings/dns/general", "dns status", "\"dns_status\" : 0"},
				{"dns enable", "PUT /api/settings/dns/general", "dns status", "\"dns_status\" : 1"},
				{"adgroup put adg.json={\"id\":1,\"role_group_privilege\":\"operator\"}", "PUT /api/settings/active-directory-users/1", "adgroup get", "\"role_group_privilege\" : \"operator\""},
				{"aduser put adu.json={\"id\":1,\"enablessl\":1}", "PUT /api/settings/active-directory-settings", "aduser get", "\"enablessl\" : 1"},
				{"ldapgeneral put ldap.json={\"id\":1,\"port\":636}", "PUT /api/settings/ldap-settings", "ldapgeneral get", "\"port\" : 636"},
				{"ldapgroup put lg.json={\"id\":1,\"role_group_privilege\":\"administrator\"}", "PUT /api/settings/ldap-users/1", "ldapgroup get", "\"role_group_privilege\" : \"administrator\""},
				{"pamorder set pam.json=[{\"id\":1,\"pam_position\":1,\"pam_module_name\":\"RADIUS\"}]", "PUT /api/settings/pam-order", "pamorder get", "\"pam_module_name\" : \"RADIUS\""},
				{"pef put pef.json={\"id\":1,\"name\":\"CPU-hot\"}", "PUT /api/settings/pef/event_filters/1", "pef get", "\"name\" : \"CPU-hot\""},
				{"preserve set pres.json={\"id\":1,\"sel\":1}", "PUT /api/maintenance/preserve", "preserve get", "\"sel\" : 1"},
				{"smtp set smtp.json={\"id\":1,\"email_id\":\"ops@lab.example\"}", "PUT /api/settings/smtp/1", "smtp get", "ops@lab.example"},
				{"trap post tr.json={\"id\":2,\"lan_channel\":\"1\",\"destination_address\":\"10.0.0.164\"}", "POST /api/settings/pef/lan_destinations", "trap get", "10.0.0.164"},
				{"trap put tr.json={\"id\":2,\"destination_address\":\"10.0.0.165\"}", "PUT /api/settings/pef/lan_destinations/2", "trap get", "10.0.0.165"},
				{"backup set bk.json={\"id\":1,\"kvm\":1}", "PUT /api/maintenance/backup_config", "backup get", "\"kvm\" : 1"},
				{"vmcli set vm.json={\"id\":1,\"cd_remote_server_address\":\"10.0.0.31\"}", "PUT /api/settings/media/general", "vmcli get", "10.0.0.31"},
				{"ipv6 put v6.json={\"id\":1,\"ipv6_gateway\":\"fd00::fe\"}", "PUT /api/settings/network", "ipv6 get", "fd00::fe"},
				{"fanprofile run run.json={\"strMode\":\"FullSpeed\"}", "POST /api/settings/fanprofile/mode", "", "\"strMode\" : \"FullSpeed\""},
				{"fanprofile post fp.json={\"strVersion\":\"1.0\",\"arrProfile\":[{\"strName\":\"Quiet\"}]}", "POST /api/settings/fanprofile", "", "\"strName\" : \"Quiet\""},
				{"vmcli mount img.json={\"id\":1,\"image_index\":0,\"image_name\":\"a.iso\"}", "POST /api/settings/media/remote/start-media", "", "\"image_name\" : \"a.iso\""},
				{"vmcli unmount img.json={\"id\":1,\"image_index\":0,\"image_name\":\"a.iso\"}", "POST /api/settings/media/remote/stop-media", "", "\"image_name\" : \"a.iso\""},
				{"loaddefault", "PUT /api/maintenance/restore_defaults", "", "\"sdr\" : 1"},
				{"raid createvirtualdevice vd.json={\"CTRLID\":\"0\",\"VDNAME\":\"VD1\",\"raid_level\":1}", "POST /api/settings/raid_management/create_virtual_drive", "", "Create Vitual Drive success."},
				{"raid deletevirtualdevice vd.json={\"CTRLID\":\"0\",\"VDID\":\"1\"}", "DELETE /api/settings/raid_management/delete_virtual_drive", "", "Delete Vitual Drive success."},
				{"backup restore cfg.bak=saved", "POST /api/maintenance/upload_restore", "", "Restore Config file success."},
				{"ca post ca.pem=CERT key.pem=KEY", "POST /api/settings/ssl/certificate", "", "\"cc\" : 0"},
				{"biosmenu upload menu.json={\"Menu\":[]}", "POST /api/system_inventory_gbt/bios-setup-file/upload", "", "Upload BIOS setup menu success."},
				{"backup fulldump", "GET /api/maintenance/download_config", "backup get", "\"authentication\" : 1"},
				{"trap delete tr.json={\"id\":2}", "DELETE /api/settings/pef/lan_destinations/2", "trap get", "10.0.0.162"},
				{"ldapgroup delete lg.json={\"id\":1}", "DELETE /api/settings/ldap-users/1", "ldapgroup get", "Success"},
				{"pef delete pef.json={\"id\":1}", "DELETE /api/settings/pef/event_filters/1", "pef get", "Success"},
				{"raid deletelogs", "DELETE /api/settings/raid_management/raid_event_log", "", "Delete Raid event logs success."},
		};
		for (String[] c : cases) {
			// The log size is taken before each run, so sent only sees the request from that run.
			final int from = StandInBmc.lines().size();
			TestStart r = rest(c[0].split(" "));
			assertEquals(0, r.status, c[0] + "\n" + r.out);
			assertTrue(sent(from, c[1]), c[0] + ": no " + c[1]);
			// An empty read column keeps the set's own output, which must then hold the text
			// itself, for example "Delete Raid event logs success." after raid deletelogs.
			r = c[2].isEmpty() ? r : rest(c[2].split(" "));
			assertTrue(r.out.contains(c[3]), c[0] + "\n" + r.out);
		}
		assertTrue(rest("trap", "get").out.indexOf("10.0.0.165") < 0, "the deleted trap destination is gone");
		assertEquals("BMC-CONFIG-BACKUP stand-in\n", Files.readString(Files.walk(Path.of("results")).filter(
				p -> p.toString().endsWith(AMI + "_bmcConfig_full.bak")).findFirst().orElseThrow()));
	}

	@Test
	void badArgumentsAndCredentialsFail() throws Exception {
		// Taken before all five runs, so the final check also covers the argument failures.
		final int from = StandInBmc.lines().size();
		// An unknown service, an unknown option, and a set without its payload file fail the argument check.
		for (String[] args : new String[][] {{"nosuch", "get"}, {"ntp", "put"}, {"ntp", "set"}, {}}) {
			final TestStart r = rest(args);
			assertEquals(1, r.status, String.join(" ", args) + "\n" + r.out);
		}
		// The BMC refuses the session before any HTTPS request.
		final TestStart r = TestStart.start("-H", AMI, "-P", "wrong", "rest", "ntp", "get");
		assertTrue(r.status == 1 && r.out.contains("IPMI connection fail"), r.out);
		// A request that never comes makes sent poll for its full 2 s before this assertion
		// passes.
		assertTrue(!sent(from, "POST /api/session"), "no REST session was opened");
	}

	@Test
	void anotherVendorIsRefusedBeforeAnyRequest() throws Exception {
		final int from = StandInBmc.lines().size();
		// This run targets HOST rather than the AMI constant, and HOST answers as another vendor.
		final TestStart r = TestStart.start("-H", StandInBmc.HOST, "rest", "ntp", "get");
		assertTrue(r.status == 1 && r.out.contains("Not support on vertiv FW"), r.out);
		// Unlike sent, this looks once without waiting and rejects any HTTP line for HOST,
		// whatever its method or path.
		assertTrue(StandInBmc.lines().subList(from, StandInBmc.lines().size()).stream()
				.noneMatch(l -> l.startsWith("HTTP " + StandInBmc.HOST + " ")), "no REST request was sent");
	}

	/** The number of stand-in lines since line {@code from} that hold the text. */
	static long count(int from, String text) {
		final List<String> l = StandInBmc.lines();
		// Only lines that begin "MEDIA <address> " count, so HTTP or other log lines containing
		// the same text are ignored.
		return l.subList(from, l.size()).stream().filter(s -> s.startsWith("MEDIA " + AMI + " ") && s.contains(text)).count();
	}

	@Test
	void vmediaMountKeepsBothImagesRedirectedUntilTheUserPressesEnter() throws Exception {
		// Twenty 2048-byte blocks, 40960 bytes in all; only block 16 is filled in.
		final byte[] image = new byte[20 * 2048];
		image[16 * 2048] = 1;
		System.arraycopy("CD001".getBytes(StandardCharsets.US_ASCII), 0, image, 16 * 2048 + 1, 5);
		// Both files get the same bytes, and the test expects one block-16 read per image, two in
		// all.
		final String a = Files.write(dir.resolve("a.iso"), image).toString(), b = Files.write(dir.resolve("b.iso"), image).toString();
		final int from = StandInBmc.lines().size();
		// A one-element array lets the anonymous InputStream store its finding where the test can
		// read it after the run.
		final boolean[] held = {false};
		final InputStream in = System.in;
		// Each read() waits up to 50 × 100 ms = 5 s for both block-16 reads, records whether both
		// came while no "disconnected" or "client left" line had appeared, and then answers a
		// newline as Enter.
		System.setIn(new InputStream() {  // Enter, once the BMC read both images and neither left
			@Override
			public int read() {
				for (int i = 0; i < 50 && count(from, "block 16: CD001") < 2; i++) {
					LockSupport.parkNanos(100_000_000L);
				}
				held[0] = count(from, "block 16: CD001") == 2 && count(from, "disconnected") + count(from, "client left") == 0;
				return '\n';
			}
		});
		final TestStart r;
		// r is declared before the try so it stays usable after the finally block has put the real
		// System.in back, which happens even if the run throws.
		try {
			r = rest("vmedia", "mount", a, b);
		} finally {
			System.setIn(in);
		}
		// Status 0 alone is not enough: held shows that both images stayed mounted until Enter was
		// read.
		assertTrue(r.status == 0 && held[0], r.out);
		// The unmounts can land after the command returns, so this waits up to 5 s for two
		// "disconnected" lines.
		for (int i = 0; i < 50 && count(from, "disconnected") < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, count(from, "disconnected"), "both images were unmounted");
	}
}
