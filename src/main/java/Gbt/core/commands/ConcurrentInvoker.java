/*
 * Runs all commands in parallel, one pool thread per command, but only if every command passes
 * checkAll first. Otherwise nothing runs and the commands that passed are closed. Each command is
 * wrapped in a CommandTask, and the returned records are collected, with Pass records counted as
 * successes.
 */
package Gbt.core.commands;

import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ConcurrentInvoker implements CommandInvoker {
	
	private static final String INVOKE_POOL_NAME = "Concurrent Invoker";
	
	private int invokeCount = 0;
	private int successCount = 0;
	private List<CommandTaskRecords> commandTaskRecords = new ArrayList<>();

	@Override
	public void invoke(final AbstractCommandBuilder... builders) {
		invoke(Arrays.asList(builders));
		
	}

	@Override
	public void invoke(final List<AbstractCommandBuilder> builderList) {
		
		List<AbstractCommand> commandList = new ArrayList<>();
		AbstractCommand command = null;
		
		// All builders are built before the counters are reset, so a build that throws leaves the
		// previous call's results in place.
		for (final AbstractCommandBuilder commandBuilder : builderList) {
			command = commandBuilder.build();
			commandList.add(command);
		}
		
		successCount = 0;
		commandTaskRecords.clear();
		invokeCount = commandList.size();
		
		int checkCount = 0;
		List<AbstractCommand> passedList = new ArrayList<>();
		for (AbstractCommand temp : commandList) {
			if (temp.checkAll()) {
				checkCount++;
				passedList.add(temp);
			} else {
				try {
					temp.close();
				} catch (Exception e) {
					// A close failure ends this loop early, so checkCount stays below invokeCount
					// and the run is abandoned below.
					break;
				}
			}
		}
		
		// All-or-nothing: after one failed check, the passed commands are closed, no task runs and
		// commandTaskRecords stays empty.
		if (checkCount != invokeCount) {
			for (AbstractCommand passed : passedList) {
				try {
					passed.close();
				} catch (Exception e) {
					// Keep closing the remaining commands.
				}
			}
			return;
		}
		
		TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(
				new EngineThreadPoolFactory.FactoryBuilder().setPoolName(INVOKE_POOL_NAME).setThreadNumber(invokeCount).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build());
		
		for (AbstractCommand temp : commandList) {
			taskManager.addEngineTask(new CommandTask(temp));
		}

		// When executeTasks reports failure, the records are still gathered but successCount stays
		// 0.
		if (!taskManager.executeTasks()) {
			for (String taskID : taskManager.getAllResults().keySet()) {
				commandTaskRecords.add(taskManager.getSingleResult(taskID));
			}
			try {
				taskManager.close();
				commandList.clear();
				commandList = null;
			} catch (Exception e) {
				taskManager = null;
				return;
			}
			return;
		}
		
		for (String taskID : taskManager.getAllResults().keySet()) {
			CommandTaskRecords records = taskManager.getAllResults().get(taskID);
			commandTaskRecords.add(records);
			
			if (records.getStates().isPass()) {
				successCount++;
			}
		}
		
		try {
			taskManager.close();
			commandList.clear();
			commandList = null;
		} catch (Exception e) {
			taskManager = null;
			return;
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
