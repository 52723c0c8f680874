package Gbt.utility.SDR;

import static Gbt.utility.StandInBmc.sent;
import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.core.commands.ConcurrentInvoker;
import Gbt.core.commands.GbtCommandBuilders;
import Gbt.utility.API.GbtUtilityAPI;
import Gbt.utility.SDR.record.FullSensorRecord;
import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class SDRCommandTest {

	@Test
	void sdrInfoAndListDecodeTheRepository() {
		TestStart result = start("-H", StandInBmc.HOST, "sdr", "info");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("Record Count                        : 2"), result.out);
		result = start("-H", StandInBmc.HOST, "sdr", "list");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("CPU0_TEMP        | 45.000 DegreesC    | Ok               | 10.000 DegreesC      | 85.000 DegreesC"), result.out);
		assertTrue(result.out.contains("PSU1_STATUS      | Presence detected"), result.out);
		// the second BMC's CPU0_TEMP reads 90, at or above its upper non-critical threshold (state bit 08)
		result = start("-H", StandInBmc.ADDRESSES[1], "sdr", "list");
		assertTrue(result.out.contains("CPU0_TEMP        | 90.000 DegreesC    | AboveUpperNonCritical |"), result.out);
	}

	@Test
	void setSensorThresholdSendsTheSettableThresholdsOfARecordReadBySdr() {
		final FullSensorRecord record = GbtUtilityAPI.sdrCommand(StandInBmc.HOST, "admin", "password", true)
				.getResultData(FullSensorRecord.class).get(0);
		// Only the upper critical value changes, and 90 is sent as 5a. LNC 0a (10) and UNC 55
		// (85), the thresholds that sdr list prints, keep the values that were read.
		record.setUpperCriticalThreshold(90);
		final ConcurrentInvoker invoker = new ConcurrentInvoker();
		invoker.invoke(GbtCommandBuilders.setSensorThreshold(StandInBmc.HOST, "admin", "password", record));
		// A success count of 1 shows that the single invoked command succeeded before its request
		// bytes are checked.
		assertEquals(1, invoker.getSuccessCount());
		// settable mask 38 (upper three), then LNC, LC, LNR, UNC, UC (90 now), UNR as raw bytes
		assertTrue(sent(StandInBmc.HOST, "netfn=04 cmd=26 data=01380a0500555a69"));
	}
}
