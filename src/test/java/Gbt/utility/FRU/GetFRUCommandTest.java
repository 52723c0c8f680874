package Gbt.utility.FRU;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class GetFRUCommandTest {

	@Test
	void fruDecodesTheChassisBoardAndProductAreas() {
		final TestStart result = start("-H", StandInBmc.HOST, "fru");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("Chassis Serial Number : CS123456"), result.out);
		assertTrue(result.out.contains("Board Product         : STANDIN-BOARD"), result.out);
		// Only the start of the date line is matched, so whatever follows the time on that line is
		// not checked.
		assertTrue(result.out.contains("Board Mfg Date        : Mon Jan 01 00:00:00"), result.out);
		assertTrue(result.out.contains("Product Name          : STANDIN-SERVER"), result.out);
	}

	@Test
	void psuinfoReadsAsManySuppliesAsTheBmcReports() {
		final TestStart result = start("-H", StandInBmc.HOST, "psuinfo");
		assertEquals(0, result.status, result.out);
		// The count of 2 and both serial numbers must all print, so each reported supply is read.
		assertTrue(result.out.contains("\"PsuNmuber\" : 2"), result.out);
		assertTrue(result.out.contains("Product Serial Number : PSU00001"), result.out);
		assertTrue(result.out.contains("Product Serial Number : PSU00002"), result.out);
	}
}
