package Gbt.utility.bmclanconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.utility.API.GbtUtilityAPI;
import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.util.HexFormat;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The network commands against the stand-in: lanprint, netconfig, ipsrc, ipv6, mac and ntp.
 */
@ExtendWith(StandInBmc.class)
class LanCommandsTest {

	/** Runs "-H host command args" and checks its exit status and the printed parts. */
	private static void run(final int status, final String[] printed, final String... commandLine) {
		// Stream.concat keeps the host options first, so the command words always follow -H host.
		final TestStart result = TestStart.start(Stream.concat(Stream.of("-H", StandInBmc.HOST), Stream.of(commandLine)).toArray(String[]::new));
		assertEquals(status, result.status, result.out);
		for (String part : printed) {
			assertTrue(result.out.contains(part), part + " not in:\n" + result.out);
		}
	}

	private static void assertSent(final String request) {
		// The list entry must equal the REQ line exactly, so a request with a longer or shorter
		// data part does not match.
		assertTrue(StandInBmc.lines().contains("REQ " + StandInBmc.HOST + " " + request), request);
	}

	/** The text as a zero-padded 64-byte field, in hex. */
	private static String field64(final String text) {
		// Example: "node7" gives 6e6f646537 followed by 59 pairs of 00, 128 hex digits in all. The
		// padding counts characters, which equals the byte count only for single-byte text such as
		// ASCII.
		return HexFormat.of().formatHex(text.getBytes()) + "00".repeat(64 - text.length());
	}

	@Test
	void lanprintReadsTheLanParametersOfTheChannelArgument() {
		run(0, new String[] {"\"IpAddress\" : \"192.0.2.120\"", "\"SubnetMask\" : \"255.255.255.0\"", "\"PrimaryRMCPPort\" : 623",
				"\"MacAddress\" : \"020A3C000031\"", "\"CommunityStrings\" : \"public\"", "\"Ipv6Prefix\" : 64",
				"\"Ipv6Address\" : \"2001:0DB8:0000:0000:0000:0000:0000:0078\"", "\"Ipv6LinkLocalAddress\" : \"fe80::a:3cff:fe00:31\"",
				"\"Ipv6StaticRouterAddressControl\" : true"}, "lanprint");
		// channel 2 has no LAN parameters on the stand-in: the first read fails and ends the command
		run(1, new String[] {"Set in Progress fail, completion code : InvalidCommand"}, "lanprint", "2");
		// Channel 2 is the first data byte of this Get LAN Configuration request, followed by zero
		// bytes for the Set in Progress parameter, the set and the block.
		assertSent("netfn=0c cmd=02 data=02000000");
		// an AMI BMC reads the IPv6 link-local address from its OEM LAN parameter cf
		final TestStart ami = TestStart.start("-H", StandInBmc.ADDRESSES[1], "lanprint");
		assertEquals(0, ami.status, ami.out);
		assertTrue(ami.out.contains("\"Ipv6LinkLocalAddress\" : \"FE80:0000:0000:0000:000A:3CFF:FE00:0032\""), ami.out);
	}

	@Test
	void theApiSetsTheLanParametersGiven() {
		final BMCLanConfigData data = new BMCLanConfigData();
		data.setIpAddress("192.0.2.121");
		data.setSubnetMask("255.255.254.0");
		data.setDefaultGatewayIPAddress("192.0.2.254");
		data.setIpv6Address("2001:db8::79");
		data.setIpv6RouterAddress("2001:db8::fe");
		// The API is called directly with a builder rather than a command line, and each field set
		// on data is expected below as its own Set LAN Configuration request.
		final CommandTaskRecords records = GbtUtilityAPI.bmcLanConfigCommand(new BMCLanConfigCommand.Builder()
				.setBMCIP(StandInBmc.HOST).setAction(false).setBmcLanConfigData(data));
		assertTrue(records.getStates().isPass());
		assertSent("netfn=0c cmd=01 data=0103c0000279");
		assertSent("netfn=0c cmd=01 data=0106fffffe00");
		assertSent("netfn=0c cmd=01 data=010cc00002fe");
		// The IPv6 address 2001:db8::79 travels expanded to all 16 bytes inside this request, and
		// the router address 2001:db8::fe does the same in the next one.
		assertSent("netfn=0c cmd=01 data=0138008020010db8000000000000000000000079" + "4000");
		assertSent("netfn=0c cmd=01 data=014120010db80000000000000000000000fe");
	}

	@Test
	void netconfigGetsTheHostNameAndSetsTheGeneralConfiguration() {
		// The host name must appear in both the plain form and the JSON form of the output.
		run(0, new String[] {"Hostname:bmc-standin", "\"Hostname\" : \"bmc-standin\""}, "netconfig", "get");
		run(0, new String[] {"Set general configurations success."}, "netconfig", "set", "node7", "lab.example", "shared", "on", "auto");
		// The two names travel as 64-byte fields, and the words shared, on and auto end the
		// request as the bytes 02 01 02.
		assertSent("netfn=2e cmd=50 data=0a3c0001" + field64("node7") + field64("lab.example") + "020102");
		// An unrecognised fourth word fails the argument check with status 1.
		run(1, new String[] {"arguments check fail"}, "netconfig", "set", "node7", "lab.example", "wireless", "on", "auto");
	}

	@Test
	void ipsrcGetsAndSetsTheAddressSource() {
		run(0, new String[] {"\"IpAddressSource\" : \"Static Address\""}, "ipsrc", "get");
		run(0, new String[] {"Set IP Address Source success."}, "ipsrc", "set", "dhcp");
		// dhcp goes out as value 02 for parameter 04 on channel 01.
		assertSent("netfn=0c cmd=01 data=010402");
		// set without a source word fails the argument check.
		run(1, new String[] {"arguments check fail"}, "ipsrc", "set");
	}

	@Test
	void ipv6EnablesThroughTheLanParameterOnANonOpenRackBoard() {
		run(0, new String[] {"Set Ipv6 command success."}, "ipv6", "enable");
		assertSent("netfn=0c cmd=01 data=013302");
		// ipv6 with no option word fails the argument check.
		run(1, new String[] {"arguments check fail"}, "ipv6");
		// A mistyped option is refused, so no option byte 00 goes to the BMC.
		run(1, new String[] {"arguments check fail"}, "ipv6", "enabled");
		assertTrue(!StandInBmc.lines().contains("REQ " + StandInBmc.HOST + " netfn=0c cmd=01 data=013300"));
	}

	@Test
	void macReadsTheLanMacsOfAGroup() {
		run(0, new String[] {"\"LAN1\" : \"02:00:00:00:00:01\"", "\"LAN4\" : \"02:00:00:00:00:04\""}, "mac", "0");
		assertSent("netfn=2e cmd=34 data=0a3c0000");
		// A group that is not a number, such as first, fails the argument check.
		run(1, new String[] {"arguments check fail"}, "mac", "first");
	}

	@Test
	void ntpGetsAndSetsModeServersAndFrequency() {
		run(0, new String[] {"\"OperationMode\" : \"Requested Mode\"", "\"TimeSynchronizationMethod\" : \"Slew\"",
				"\"ServerHost\" : \"pool.ntp.org\"", "\"Frequency\" : 24"}, "ntp", "get");
		run(0, new String[0], "ntp", "set", "requested", "server1=ntp.example", "freq=12", "tsm=step");
		// The set logs separate requests for the mode, for server1 with its name as ASCII hex, and
		// for freq=12, whose value ends the request as 0c.
		assertSent("netfn=2e cmd=d4 data=0a3c0028000201");
		assertSent("netfn=2e cmd=d4 data=0a3c00280101" + HexFormat.of().formatHex("ntp.example".getBytes()));
		assertSent("netfn=2e cmd=d4 data=0a3c0028020c");
		// A frequency that is not a number fails the argument check.
		run(1, new String[] {"arguments check fail"}, "ntp", "set", "requested", "freq=often");
	}
}
