/*
 * Runs builders one at a time on the calling thread. Each command is built, checked, executed only
 * if the check passes, and closed, giving one Pass or Fail record.
 */
package Gbt.core.commands;

import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BatchedInvoker implements CommandInvoker {
	
	private int invokeCount = 0;
	private int successCount = 0;
	private List<CommandTaskRecords> commandTaskRecords = new ArrayList<>();

	@Override
	public void invoke(final AbstractCommandBuilder... builders) {
		invoke(Arrays.asList(builders));
		
	}

	@Override
	public void invoke(final List<AbstractCommandBuilder> builderList) {
		
		// Resetting here makes the getters reflect only this call; invokeCount counts every
		// builder, including those that fail the check.
		successCount = 0;
		commandTaskRecords.clear();
		invokeCount = builderList.size();
		AbstractCommand command = null;
		
		for (AbstractCommandBuilder commandBuilder : builderList) {
			command = commandBuilder.build();
			
			// A failed check skips execute and closes the command; it is never counted as a
			// success.
			if (!command.checkAll()) {
				try {
					command.close();
					commandTaskRecords.add(new CommandTaskRecords(command).setStates(EngineRecordStates.Fail));
				} catch (Exception e) {
					command = null;
				}
				continue;
			}
			
			if (command.execute()) {
				commandTaskRecords.add(new CommandTaskRecords(command).setStates(EngineRecordStates.Pass));
				successCount++;
			} else {
				commandTaskRecords.add(new CommandTaskRecords(command).setStates(EngineRecordStates.Fail));
			}
			
			try {
				command.close();
			} catch (Exception e) {
				command = null;
			}
		}
		
		
	}

	@Override
	public int getTotalCount() {
		return invokeCount;
	}

	@Override
	public int getSuccessCount() {
		return successCount;
	}

	@Override
	public List<CommandTaskRecords> getCommandTaskRecords() {
		return commandTaskRecords;
	}

}
