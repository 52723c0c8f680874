package Gbt.utility.scan;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.Common.CommonFunction;
import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class ScanCommandTest {

	@Test
	void rangeScanFindsTheAnsweringBmcsAndWritesTheNodeList() {
		final TestStart result = start("scan", "rmcp,127.0.0.1,127.0.0.4");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("\"BMC IP Address\" : \"127.0.0.1\""), result.out);
		assertTrue(result.out.contains("\"BMC IP Address\" : \"127.0.0.2\""), result.out);
		assertTrue(!result.out.contains("127.0.0.3\""), result.out);
		assertEquals(List.of("127.0.0.1", "127.0.0.2"), CommonFunction.readFile(ScanCommand.getNodeList()));
	}

	@Test
	void aWrongPasswordFindsNoBmc() {
		final TestStart result = start("-P", "wrong", "scan", "rmcp,127.0.0.1,127.0.0.1");
		assertTrue(result.out.contains("Available IP address numbers : 0"), result.out);
	}
}
