package Gbt.utility.MSR;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * meversion, msr and cups: requests bridged to the ME through the stand-in (a Purley board, on).
 */
@ExtendWith(StandInBmc.class)
class MeCommandsTest {

	/** Runs "-H host command args" and checks its exit status and the printed parts. */
	private static void run(final int status, final String[] printed, final String... commandLine) {
		final TestStart result = TestStart.start(Stream.concat(Stream.of("-H", StandInBmc.HOST), Stream.of(commandLine)).toArray(String[]::new));
		assertEquals(status, result.status, result.out);
		for (String part : printed) {
			assertTrue(result.out.contains(part), part + " not in:\n" + result.out);
		}
	}

	@Test
	void meversionReadsTheMeFirmwareVersion() {
		run(0, new String[] {"ME Version : 4.1.041", "\"FullVersion\" : \"4.1.041\""}, "meversion");
		run(1, new String[] {"arguments check fail"}, "meversion", "now");
	}

	@Test
	void msrReadsEachCpusMachineCheckBanks() {
		// the stand-in answers every bridged NM request alike, so both CPUs report Tjmax and non-zero MSRs
		run(0, new String[] {"0x0429 :\t0x40\t0x02\t0x00\t0x5A\t0x06\t0x00\t0x00\t0x00", "CPU_0 error.", "CPU_1 error.", "\"CPU_OK\" : false"}, "msr");
	}

	@Test
	void cupsRunsThePresetQueriesOrReadsTheSensorGiven() {
		run(0, new String[] {"\"SensorName\" : \"Index\"", "\"SensorName\" : \"CPU\"", "\"SensorName\" : \"Memory\"", "\"SensorName\" : \"I/O\""}, "cups");
		// the bytes of a result print as hex
		run(0, new String[] {"\"SensorName\" : \"Custom\"", "\"SensorNumber\" : 5", "\"SensorReading\" : 60", "\"0x3c\"", "\"0xc0\""}, "cups", "5");
		assertThrows(NumberFormatException.class, () -> TestStart.start("-H", StandInBmc.HOST, "cups", "5", "6"));
	}
}
