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
		// The range runs one address past the stand-in's two, which must not be found.
		final String[] parts = StandInBmc.ADDRESSES[1].split("\\.");
		final String past = parts[0] + "." + parts[1] + "." + parts[2] + "." + (Integer.parseInt(parts[3]) + 1);
		final TestStart result = start("scan", "rmcp," + StandInBmc.HOST + "," + past);
		assertEquals(0, result.status, result.out);
		// Earlier scans of the same test run may have logged to the node list too.
		final List<String> nodeList = CommonFunction.readFile(ScanCommand.getNodeList());
		assertTrue(nodeList.containsAll(List.of(StandInBmc.ADDRESSES)) && !nodeList.contains(past), nodeList.toString());
	}

	@Test
	void aWrongPasswordFindsNoBmc() {
		final TestStart result = start("-P", "wrong", "scan", "rmcp," + StandInBmc.HOST + "," + StandInBmc.HOST);
		assertTrue(result.out.contains("Available IP address numbers : 0"), result.out);
	}
}
