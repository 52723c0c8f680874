package Gbt.utility.power;

import static Gbt.utility.StandInBmc.sent;
import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeout;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class PowerCommandTest {

	@Test
	void powerReadsTheDcmiPowerReading() {
		final TestStart result = start("-H", StandInBmc.HOST, "power");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("Current power          : 245 (Watts)"), result.out);
		assertTrue(result.out.contains("Sampling period        : 1000 (msec)"), result.out);
	}

	@Test
	void limitGetDecodesAndSetSendsTheLimit() {
		TestStart result = start("-H", StandInBmc.HOST, "limit", "get");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"PowerLimit\" : 300"), result.out);
		assertTrue(result.out.contains("\"PowerLimitExceptionActions\" : \"Hard Power Off system & log event to SEL\""), result.out);
		result = start("-H", StandInBmc.HOST, "limit", "set", "250", "off", "1000", "3");
		assertEquals(0, result.status, result.out);
		// The set words appear little-endian: 250 as fa00, 1000 as e8030000 and 3 as 0300, and off
		// is the 01 just before the limit.
		assertTrue(sent(StandInBmc.HOST, "netfn=2c cmd=04 data=dc00000001fa00e803000000000300"));
	}

	@Test
	void limitSetWithATypoInANumberSendsNoLimit() {
		// Only log lines added after this index count, so limit sets from other tests cannot
		// match.
		final int before = StandInBmc.lines().size();
		// 10OO holds the letter O, so the number is rejected and the command exits 1.
		final TestStart result = start("-H", StandInBmc.HOST, "limit", "set", "250", "off", "10OO");
		assertEquals(1, result.status, result.out);
		assertTrue(StandInBmc.lines().subList(before, StandInBmc.lines().size()).stream().noneMatch(l -> l.contains("netfn=2c cmd=04")), result.out);
	}

	@Test
	void limitGetReportsNoActiveLimitAtOnceOnCompletionCode80() {
		// the second BMC answers Get Power Limit with 80h, a command-specific completion code
		final TestStart result = assertTimeout(Duration.ofSeconds(30), () -> start("-H", StandInBmc.ADDRESSES[1], "limit", "get"));
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("No Active Set Power Limit."), result.out);
	}
}
