package Gbt.utility.SEL;

import static Gbt.utility.StandInBmc.sent;
import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class SELCommandTest {

	@Test
	void infoAndGetDecodeTheLog() {
		TestStart result = start("-H", StandInBmc.HOST, "sel", "info");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"Entries\" : 2"), result.out);
		result = start("-H", StandInBmc.HOST, "sel", "get");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"EventType\" : \"UpperCriticalGoingHigh\""), result.out);
		assertTrue(result.out.contains("\"TriggeredReading\" : \"0x60\""), result.out);
		assertTrue(result.out.contains("\"EventType\" : \"PowerSupplyPresenceDetected\""), result.out);
	}

	@Test
	void clearAndTimeSetSendTheReservationAndTheDate() {
		assertEquals(0, start("-H", StandInBmc.HOST, "sel", "clear").status);
		// As IPMI Clear SEL defines it, the data is the reservation ID low byte first (0200), the
		// ASCII letters C, L, R, and then AA to start the erase.
		assertTrue(sent(StandInBmc.HOST, "netfn=0a cmd=47 data=0200434c52aa"));
		assertEquals(0, start("-H", StandInBmc.HOST, "sel", "time", "set", "2024-01-02T03:04:05+00:00").status);
		// 2024-01-02T03:04:05Z is 1704164645 seconds after the epoch, which is 0x65937d25, sent
		// low byte first as 257d9365.
		assertTrue(sent(StandInBmc.HOST, "netfn=0a cmd=49 data=257d9365"));
	}
}
