package Gbt.utility.redfish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;
import Gbt.utility.redfish.models.common.bios.BiosChangePasswordAction;
import Gbt.utility.redfish.models.common.identifier.IndicatorLED;
import Gbt.utility.redfish.models.common.serial.SerialBitRates;
import Gbt.utility.redfish.models.common.serial.SerialInterfaceResource;
import Gbt.utility.redfish.models.common.session.SessionServiceResource;
import Gbt.utility.redfish.options.BiosApiOptions;
import Gbt.utility.redfish.options.ChassisApiOptions;
import Gbt.utility.redfish.options.SecureBootApiOptions;
import Gbt.utility.redfish.options.SerialInterfacesApiOptions;
import Gbt.utility.redfish.options.SessionServiceApiOptions;
import Gbt.utility.redfish.services.BiosApi;
import Gbt.utility.redfish.services.ChassisApi;
import Gbt.utility.redfish.services.SecureBootApi;
import Gbt.utility.redfish.services.SerialInterfacesApi;
import Gbt.utility.redfish.services.SessionServiceApi;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * The redfish command's APIs against the stand-in BMC's Redfish tree (stubs/bmc/web/redfish/v1): what
 * each read parsed, and for each change the request the stand-in logged and the value read back.
 */
@ExtendWith(StandInBmc.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)  // the reads see the stand-in's files before the changes
class RedfishCommandTest {

	/**
	 * A static temp directory is created once for the class and shared by every test, which lets
	 * the static helper reach it. A later file with the same name replaces the earlier one.
	 */
	@TempDir
	static Path dir;

	/** Runs "redfish" as the stand-in's account with the words; a word "name.json=..." becomes a file of that content. */
	static TestStart redfish(String... words) throws IOException {
		final List<String> args = new ArrayList<>(List.of("-H", StandInBmc.HOST, "-RU", "admin", "-RP", "password", "redfish"));
		for (String w : words) {
			// Example: for s.json={"a":1}, eq is 1, so the file is named s.json (up to eq + 5) and
			// holds {"a":1} (from eq + 6), and its path replaces the word. A word without .json=
			// passes unchanged.
			final int eq = w.indexOf(".json=");
			args.add(eq < 0 ? w : Files.writeString(dir.resolve(w.substring(0, eq + 5)), w.substring(eq + 6)).toString());
		}
		return TestStart.start(args.toArray(new String[0]));
	}

	/** Whether the stand-in logged a request starting so since line {@code from}, waiting for its log a little. */
	static boolean sent(int from, String request) throws InterruptedException {
		for (int i = 0; i < 20; i++, Thread.sleep(100)) {
			final List<String> l = StandInBmc.lines();
			// Only lines from index from onward count, and the match is by prefix, so a logged
			// request to a longer path under the same one also matches.
			if (l.subList(from, l.size()).stream().anyMatch(s -> s.startsWith("HTTP " + StandInBmc.HOST + " " + request))) {
				return true;
			}
		}
		return false;
	}

	@Test
	@Order(1)
	void eachApiShowsWhatItRead() throws Exception {
		// Each row holds the words of one read and a piece of text its output must contain.
		final String[][] cases = {
				{"root show", "\"RedfishVersion\" : \"1.8.0\""},
				{"systems info", "\"SerialNumber\" : \"GJG1N4112A0001\""},
				{"Chassis info", "\"PartNumber\" : \"6NR282Z90MR-00\""},  // the API name in any case
				{"managers info", "\"Model\" : \"AST2600\""},
				{"accountservice list", "/redfish/v1/AccountService/Accounts/1"},
				{"accountservice get 1", "\"UserName\" : \"admin\""},
				{"accountservice info", "\"MinPasswordLength\" : 8"},
				{"accountservice paminfo", "\"PAMEnabled\" : true"},
				{"bios info", "\"SMTControl\" : \"Enabled\""},
				{"bios sd get", "\"QuietBoot\" : \"Disabled\""},
				{"ethernet list", "/redfish/v1/Managers/Self/EthernetInterfaces/eth0"},
				{"ethernet get eth0", "\"MACAddress\" : \"b4:2e:99:00:00:01\""},
				{"eventservice info", "\"DeliveryRetryIntervalSeconds\" : 60"},
				{"eventservice list", "/redfish/v1/EventService/Subscriptions/1"},
				{"eventservice get 1", "\"Context\" : \"ops-console\""},
				{"jsonschemas list", "/redfish/v1/JsonSchemas/ComputerSystem"},
				{"jsonschemas get ComputerSystem", "represents a computer or system instance"},
				{"logservice system list", "/redfish/v1/Systems/Self/LogServices/BIOS"},
				{"logservice manager get AuditLog", "\"OverWritePolicy\" : \"WrapsWhenFull\""},
				{"logservice chassis Self log EventLog", "CPU0_TEMP upper critical going high"},
				{"memory list", "/redfish/v1/Systems/Self/Memory/DIMM_P0_A0"},
				{"memory get DIMM_P0_A0", "\"PartNumber\" : \"M393A4K40DB3-CWE\""},
				{"networkprotocol get", "\"FQDN\" : \"bmc-standin.lab.example\""},
				{"power info", "\"PowerConsumedWatts\" : 412"},
				{"processors list", "/redfish/v1/Systems/Self/Processors/CPU1"},
				{"processors get CPU0", "\"Model\" : \"AMD EPYC 7763 64-Core Processor\""},
				{"raw get /redfish/v1/Chassis/Self/Thermal", "\"Name\" : \"SYS_FAN1\""},
				{"registries list", "/redfish/v1/Registries/Base"},
				{"registries get Base", "\"Message\" : \"Successfully Completed Request\""},
				{"roles list", "/redfish/v1/AccountService/Roles/ReadOnly"},
				{"roles get Operator", "\"RoleId\" : \"Operator\""},
				{"secureboot info", "\"SecureBootMode\" : \"SetupMode\""},
				{"secureboot actioninfo", "ResetAllKeysToDefault"},
				{"serial list", "/redfish/v1/Managers/Self/SerialInterfaces/1"},
				{"serial get 1", "\"BitRate\" : \"115200\""},
				{"session info", "\"SessionTimeout\" : 1800"},
				{"taskservice info", "\"CompletedTaskOverWritePolicy\" : \"Oldest\""},
				{"taskservice list", "/redfish/v1/TaskService/Tasks/1"},
				{"taskservice get 1", "\"Name\" : \"BIOS firmware update\""},
				{"thermal fan", "\"Reading\" : 6840"},
				{"thermal temp", "\"ReadingCelsius\" : 47"},
				{"updateservice info", "\"Name\" : \"TransferProtocol\""},
				{"updateservice progress", "Target: BMC, Status: Idle, Percentage: 0%"},
		};
		for (String[] c : cases) {
			// The words come from splitting on spaces, so none of the rows' values may contain a
			// space.
			final TestStart r = redfish(c[0].split(" "));
			assertEquals(0, r.status, c[0] + "\n" + r.out);
			assertTrue(r.out.contains(c[1]), c[0] + "\n" + r.out);
		}
	}

	@Test
	@Order(2)
	void eachChangeSendsItsRequestAndIsReadBack() throws Exception {
		// words, the request the stand-in must log, then a read that must show the value ("" reads nothing more)
		final String[][] cases = {
				{"systems identify s.json={\"IndicatorLED\":\"Lit\"}", "PATCH /redfish/v1/Systems/Self", "systems info", "\"IndicatorLED\" : \"Lit\""},
				{"systems boot b.json={\"Boot\":{\"BootSourceOverrideTarget\":\"Pxe\"}}", "PATCH /redfish/v1/Systems/Self/SD", "raw get /redfish/v1/Systems/Self/SD", "\"BootSourceOverrideTarget\" : \"Pxe\""},
				{"systems reset r.json={\"ResetType\":\"ForceRestart\"}", "POST /redfish/v1/Systems/Self/Actions/ComputerSystem.Reset", "", "\"HttpStatus\" : 204"},
				{"chassis identify c.json={\"IndicatorLED\":\"Blinking\"}", "PATCH /redfish/v1/Chassis/Self", "chassis info", "\"IndicatorLED\" : \"Blinking\""},
				{"chassis reset r.json={\"ResetType\":\"ForceOff\"}", "POST /redfish/v1/Chassis/Self/Actions/Chassis.Reset", "", "\"HttpStatus\" : 204"},
				{"managers timeset t.json={\"DateTime\":\"2025-05-06T07:08:09+08:00\"}", "PATCH /redfish/v1/Managers/Self", "managers info", "\"DateTime\" : \"2025-05-06T07:08:09+08:00\""},
				{"managers reset r.json={\"ResetType\":\"ForceRestart\"}", "POST /redfish/v1/Managers/Self/Actions/Manager.Reset", "", "\"HttpStatus\" : 204"},
				{"managers freset f.json={\"ResetType\":\"ResetAll\"}", "POST /redfish/v1/Managers/Self/Actions/Manager.FactoryReset", "", "\"HttpStatus\" : 204"},
				{"accountservice config a.json={\"AccountLockoutThreshold\":3}", "PATCH /redfish/v1/AccountService", "accountservice info", "\"AccountLockoutThreshold\" : 3"},
				{"accountservice pamconfig p.json={\"PAMEnabled\":false}", "PATCH /redfish/v1/AccountService/Configurations", "accountservice paminfo", "\"PAMEnabled\" : false"},
				{"bios reset Reset", "POST /redfish/v1/Systems/Self/Bios/Actions/Bios.ResetBios", "", "\"HttpStatus\" : 204"},
				{"bios password p.json={\"PasswordName\":\"AdminPassword\",\"OldPassword\":\"a\",\"NewPassword\":\"b\"}", "POST /redfish/v1/Systems/Self/Bios/Actions/Bios.ChangePassword", "", "\"HttpStatus\" : 204"},
				{"bios sd post sd.json={\"Attributes\":{\"QuietBoot\":\"Enabled\"}}", "POST /redfish/v1/Systems/Self/Bios/SD", "bios sd get", "\"QuietBoot\" : \"Enabled\""},
				{"eventservice modify e.json={\"DeliveryRetryAttempts\":5}", "PATCH /redfish/v1/EventService", "eventservice info", "\"DeliveryRetryAttempts\" : 5"},
				{"eventservice submit e.json={\"EventType\":\"Alert\"}", "POST /redfish/v1/EventService/Actions/EventService.SubmitTestEvent", "", "\"HttpStatus\" : 204"},
				{"eventservice add e.json={\"Destination\":\"https://10.0.0.201/ev\",\"Context\":\"c2\",\"Protocol\":\"Redfish\"}", "POST /redfish/v1/EventService/Subscriptions", "", "\"Context\" : \"c2\""},
				{"eventservice delete 1", "DELETE /redfish/v1/EventService/Subscriptions/1", "eventservice list", "!/redfish/v1/EventService/Subscriptions/1\""},
				{"logservice system clear BIOS", "POST /redfish/v1/Systems/Self/LogServices/BIOS/Actions/LogService.ClearLog", "", "\"HttpStatus\" : 204"},
				{"logservice manager modify AuditLog l.json={\"ServiceEnabled\":false}", "PATCH /redfish/v1/Managers/Self/LogServices/AuditLog", "logservice manager get AuditLog", "\"ServiceEnabled\" : false"},
				{"memory changestate DIMM_P0_A0 Disabled", "POST /redfish/v1/Systems/Self/Memory/DIMM_P0_A0/Actions/AmiBios.ChangeState", "", "\"HttpStatus\" : 204"},
				{"networkprotocol modify n.json={\"KVMIP\":{\"ProtocolEnabled\":true,\"Port\":7582}}", "PATCH /redfish/v1/Managers/Self/NetworkProtocol", "networkprotocol get", "\"Port\" : 7582"},
				{"power limit p.json={\"PowerControl\":[{\"PowerLimit\":{\"LimitInWatts\":900}}]}", "PATCH /redfish/v1/Chassis/Self/Power", "power info", "\"LimitInWatts\" : 900"},
				{"raw patch /redfish/v1/Managers/Self/SerialInterfaces/1 s.json={\"BitRate\":\"57600\"}", "PATCH /redfish/v1/Managers/Self/SerialInterfaces/1", "serial get 1", "\"BitRate\" : \"57600\""},
				{"raw post /redfish/v1/TaskService/Tasks t.json={\"Name\":\"raw-task\"}", "POST /redfish/v1/TaskService/Tasks", "", "\"Name\" : \"raw-task\""},
				{"raw delete /redfish/v1/TaskService/Tasks/1", "DELETE /redfish/v1/TaskService/Tasks/1", "taskservice list", "!/redfish/v1/TaskService/Tasks/1\""},
				{"secureboot enable", "PATCH /redfish/v1/Systems/Self/SecureBoot", "secureboot info", "\"SecureBootEnable\" : true"},
				{"secureboot disable", "PATCH /redfish/v1/Systems/Self/SecureBoot", "secureboot info", "\"SecureBootEnable\" : false"},
				{"serial modify 1 s.json={\"BitRate\":\"38400\"}", "PATCH /redfish/v1/Managers/Self/SerialInterfaces/1", "serial get 1", "\"BitRate\" : \"38400\""},
				{"serial modify Self 1 s.json={\"BitRate\":\"19200\"}", "PATCH /redfish/v1/Managers/Self/SerialInterfaces/1", "serial get 1", "\"BitRate\" : \"19200\""},
				{"secureboot resetkey DeleteAllKeys", "POST /redfish/v1/Systems/Self/SecureBoot/Actions/SecureBoot.ResetKeys", "", "\"HttpStatus\" : 204"},
				{"session modify s.json={\"SessionTimeout\":600}", "PATCH /redfish/v1/SessionService", "session info", "\"SessionTimeout\" : 600"},
				{"taskservice modify t.json={\"LifeCycleEventOnTaskStateChange\":false}", "PATCH /redfish/v1/TaskService", "taskservice info", "\"LifeCycleEventOnTaskStateChange\" : false"},
				{"updateservice update u.json={\"ImageURI\":\"tftp://10.0.0.5/bios.bin\"}", "POST /redfish/v1/UpdateService/Actions/SimpleUpdate", "", "\"HttpStatus\" : 204"},
		};
		// Rows run in order and later rows build on earlier ones. For example, secureboot disable
		// must read back false after enable, and each serial change must read back its own bit
		// rate after the one before.
		for (String[] c : cases) {
			// The log size before each change limits sent to the requests this change made.
			final int from = StandInBmc.lines().size();
			TestStart r = redfish(c[0].split(" "));
			assertEquals(0, r.status, c[0] + "\n" + r.out);
			assertTrue(sent(from, c[1]), c[0] + ": no " + c[1]);
			// An empty read keeps the change's own output, which for actions holds the reported
			// 204 status and for adds holds the created resource.
			r = c[2].isEmpty() ? r : redfish(c[2].split(" "));
			// A value starting with ! must be absent: after a delete, the list must not hold the
			// deleted path with its closing quote, and the quote keeps /1 from matching a longer
			// ID such as /10.
			assertTrue(c[3].startsWith("!") ? !r.out.contains(c[3].substring(1)) : r.out.contains(c[3]), c[0] + "\n" + r.out);
		}
	}

	@Test
	@Order(3)
	void accountsAndSessionsAreAddedReadAndDeleted() throws Exception {
		// The new account's output must carry its user name, and its ID is then taken from the
		// @odata.id path.
		TestStart r = redfish("accountservice", "add", "a.json={\"UserName\":\"operator1\",\"Password\":\"Passw0rd!\",\"RoleId\":\"Operator\"}");
		assertTrue(r.status == 0 && r.out.contains("\"UserName\" : \"operator1\""), r.out);
		// (?s) lets .* span line breaks, so the whole output is replaced by the captured ID.
		// replaceAll returns the text unchanged when the pattern does not match.
		final String id = r.out.replaceAll("(?s).*\"@odata.id\" : \"/redfish/v1/AccountService/Accounts/(\\w+)\".*", "$1");
		// The account is changed, read back, deleted and finally must be missing from the list,
		// with the closing quote keeping a longer ID from matching.
		assertEquals(0, redfish("accountservice", "modify", id, "m.json={\"RoleId\":\"ReadOnly\"}").status);
		assertTrue(redfish("accountservice", "get", id).out.contains("\"RoleId\" : \"ReadOnly\""));
		assertEquals(0, redfish("accountservice", "delete", id).status);
		assertTrue(!redfish("accountservice", "list").out.contains("/Accounts/" + id + "\""));
		// A session login adds a session; the first session of the collection is read, then deleted.
		r = redfish("session", "add", "s.json={\"UserName\":\"admin\",\"Password\":\"password\"}");
		assertTrue(r.status == 0 && r.out.contains("\"@odata.id\" : \"/redfish/v1/SessionService/Sessions/"), r.out);
		// Session 1 must belong to admin. The delete check below matches only the DELETE prefix,
		// since the new session's number is never taken from the add output.
		assertTrue(redfish("session", "get", "1").out.contains("\"UserName\" : \"admin\""));
		final int from = StandInBmc.lines().size();
		assertEquals(0, redfish("session", "delete", "1").status);
		assertTrue(sent(from, "DELETE /redfish/v1/SessionService/Sessions/"));
	}

	@Test
	void badArgumentsAndCredentialsFail() throws Exception {
		// An unknown API, an unknown option, and an option without its file fail the argument check.
		for (String[] args : new String[][] {{"nosuch", "info"}, {"systems", "nosuch"}, {"systems", "identify"}}) {
			assertEquals(1, redfish(args).status, String.join(" ", args));
		}
		// A port, account ID or session number that is not a number fails the argument check too, and says so.
		for (String[] args : new String[][] {{"systems", "info", "port=x"}, {"accountservice", "get", "x"}, {"session", "delete", "x"}}) {
			final TestStart r = redfish(args);
			// The output is lowercased before the search, so fail in any capitalisation matches.
			assertTrue(r.status == 1 && r.out.toLowerCase().contains("fail"), String.join(" ", args) + "\n" + r.out);
		}
		// A wrong Redfish password is refused.
		final TestStart r = TestStart.start("-H", StandInBmc.HOST, "-RU", "admin", "-RP", "wrong", "redfish", "systems", "info");
		assertTrue(r.status == 1 && r.out.contains("Unexpected HTTP status 401"), r.out);
	}

	/** The payload forms (a caller's payload instead of arguments) pass the schemas their data is checked against. */
	@Test
	void payloadFormsPassTheirSchemas() {
		final DefaultLoggerWriter log = new DefaultLoggerWriter();
		final SerialInterfaceResource serial = new SerialInterfaceResource();
		// The data objects are typed models: a bit-rate enum value, a BigInteger session timeout
		// and the three password fields.
		serial.setBitRate(SerialBitRates.BS57600);
		final SessionServiceResource session = new SessionServiceResource();
		session.setSessionTimeout(BigInteger.valueOf(600));
		final BiosChangePasswordAction password = new BiosChangePasswordAction();
		password.setPasswordName("AdminPassword");
		password.setOldPassword("a");
		password.setNewPassword("b");
		assertTrue(new SecureBootApi.Payload(StandInBmc.HOST, log).setServiceOption(SecureBootApiOptions.ENABLE).build().requestValidation());
		assertTrue(new ChassisApi.Payload(StandInBmc.HOST, log).setServiceOption(ChassisApiOptions.IDENTIFY).setIndicatorLED(IndicatorLED.Lit).build().requestValidation());
		assertTrue(new SerialInterfacesApi.Payload(StandInBmc.HOST, log).setServiceOption(SerialInterfacesApiOptions.MODIFY)
				.setSerialInterfaceId("1").setConfigData(serial).build().requestValidation());
		assertTrue(new SessionServiceApi.Payload(StandInBmc.HOST, log).setServiceOption(SessionServiceApiOptions.MODIFY)
				.setSessionServiceConfig(session).build().requestValidation());
		assertTrue(new BiosApi.Payload(StandInBmc.HOST, log).setServiceOption(BiosApiOptions.PASSWORD).setChangePassowrd(password).build().requestValidation());
	}
}
