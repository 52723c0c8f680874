/*
 * Calls GbtUtilityAPI against the hosts of StandInBmc, registered as a JUnit extension. It covers
 * a single-host power status call, a range call over StandInBmc.ADDRESSES, a builder-based
 * command, finding a record by address, and ranges that must yield no records.
 */
package Gbt.utility.API;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.utility.Chassis.ChassisPowerCommand;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.IPSrc.IPSrcCommand;
import Gbt.utility.StandInBmc;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class GbtUtilityAPITest {

	@Test
	void singleHostCallReturnsTheParsedStatus() {
		// The status reply is expected to contain the quoted value "PowerOn"; the last log message
		// is shown if the call does not pass.
		final CommandTaskRecords records = GbtUtilityAPI.chassisPowerCommand(StandInBmc.HOST, "admin", "password", PowerCommand.Status);
		assertTrue(records.getStates().isPass(), records.getLastLogMessage());
		assertTrue(records.getResultData().toString().contains("\"PowerOn\""), records.getResultData().toString());
	}

	@Test
	void rangeCallRunsOnEveryScannedBmc() {
		final List<CommandTaskRecords> records = GbtUtilityAPI.chassisPowerCommand(StandInBmc.ADDRESSES[0], StandInBmc.ADDRESSES[1], PowerCommand.Status);
		// The target addresses are sorted before the comparison, so the assertion does not depend
		// on the order of the records.
		assertEquals(List.of(StandInBmc.ADDRESSES), records.stream().map(CommandTaskRecords::getTargetIP).sorted().collect(Collectors.toList()));
		assertTrue(records.stream().allMatch(r -> r.getStates().isPass()));
	}

	@Test
	void aBuilderCommandThatRunsCleanlyPasses() {
		final CommandTaskRecords records = GbtUtilityAPI.ipSrcCommand(new IPSrcCommand.Builder().setBMCIP(StandInBmc.HOST));
		assertTrue(records.getStates().isPass(), records.getLastLogMessage());
	}

	@Test
	void aRecordIsFoundByItsWholeAddressNotByAPrefix() {
		final List<CommandTaskRecords> records = new ArrayList<>();
		// The other address comes first, so the lookup must pass over it and return the record
		// whose address equals HOST.
		for (String address : new String[] {"127.0.0.12", StandInBmc.HOST}) {
			records.add(new CommandTaskRecords(new ChassisPowerCommand.Builder().setBMCIP(address).setPowerCommand(PowerCommand.Status).build()));
		}
		assertEquals(StandInBmc.HOST, GbtUtilityAPI.parserCommandRecord(records, StandInBmc.HOST).getTargetIP());
	}

	@Test
	void aRangeThatFailsItsChecksOrHoldsNoBmcGivesNoRecords() {
		// The bounds are swapped so that the start is above the end, which fails the range check.
		assertEquals(List.of(), GbtUtilityAPI.chassisPowerCommand(StandInBmc.ADDRESSES[1], StandInBmc.ADDRESSES[0], PowerCommand.Status));
		assertEquals(List.of(), GbtUtilityAPI.chassisPowerCommand("127.0.0.9", "127.0.0.9", PowerCommand.Status));
	}
}
