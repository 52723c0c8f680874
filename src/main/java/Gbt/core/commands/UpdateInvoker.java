/*
 * Runs updates in two parallel phases. Pre-update commands must all pass checkAll and run
 * together. Each one that passes yields a main update command seeded with its first result, the
 * preserve flag and the TFTP settings; each one that fails is recorded at once. The main commands
 * then face the same all-or-nothing check and run together, and their records and pass count
 * complete the results. setTftpIP and setTftpPath must be called before invoke.
 */
package Gbt.core.commands;

import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Update.MainUpdateCommand;
import Gbt.utility.Update.PreUpdateCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UpdateInvoker implements CommandInvoker {
	
	private static final String INVOKE_POOL_NAME = "Update Invoker";
	
	private int invokeCount = 0;
	private int successCount = 0;
	/**
	 * Reused across both phases: it holds the pre-update commands, then is cleared and refilled
	 * with the main update commands.
	 */
	private List<AbstractCommand> commandList = new ArrayList<>();
	private List<CommandTaskRecords> commandTaskRecords = new ArrayList<>();
	
	/**
	 * Never reassigned, so every main update command is built with setPreserveConfig(true).
	 */
	private boolean isPreserve = true;
	private String tftpIP;
	private String tftpPath;

	public void setTftpIP(String tftpIP) {
		this.tftpIP = tftpIP;
	}

	public void setTftpPath(String tftpPath) {
		this.tftpPath = tftpPath;
	}
	
	@Override
	public void invoke(AbstractCommandBuilder... builders) {
		invoke(Arrays.asList(builders));
	}

	@Override
	public void invoke(List<AbstractCommandBuilder> builderList) {

		successCount = 0;
		// invokeCount counts every builder, but only PreUpdateCommand.Builder entries are built,
		// so any other builder type makes the check count fall short below and nothing runs.
		invokeCount = builderList.size();
		commandList.clear();
		commandTaskRecords.clear();
		
		for (final AbstractCommandBuilder commandBuilder : builderList) {
			if (commandBuilder instanceof PreUpdateCommand.Builder) {
				commandList.add(commandBuilder.build());
			}
		}
		
		int ckeckOkCount = 0;
		List<AbstractCommand> checkedList = new ArrayList<>();
		for (AbstractCommand command : commandList) {
			if (command.checkAll()) {
				ckeckOkCount++;
				checkedList.add(command);
			} else {
				try {
					command.close();
				} catch (Exception e) {
					break;
				}
			}
		}
		
		if (ckeckOkCount != invokeCount) {
			closeCommands(checkedList);
			return;
		}
		
		TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(
				new EngineThreadPoolFactory.FactoryBuilder().setPoolName(INVOKE_POOL_NAME).setThreadNumber(commandList.size())
				.setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build());
		
		for (AbstractCommand command : commandList) {
			taskManager.addEngineTask(new CommandTask(command));
		}
		
		// The returned boolean is not consulted; each task's record state decides what happens
		// next.
		taskManager.executeTasks();
		
		commandList.clear();
		CommandTaskRecords records;
		for (String taskID : taskManager.getAllResults().keySet()) {
			records = taskManager.getAllResults().get(taskID);
			if (records.getStates().isPass()) {
				commandList.add(new MainUpdateCommand.Builder()
						.setPreUpdateFWInfo((AbstractJSONPOJO) records.getCommand(PreUpdateCommand.class).getCommandResults().get(0))
						.setPreserveConfig(isPreserve)
						.setTFTPIP(tftpIP)
						.setTFTPPath(tftpPath)
						.build());
			} else {
				commandTaskRecords.add(records);
			}
		}
		
		try {
			taskManager.close();
		} catch (Exception e) {
			taskManager = null;
		}
		
		// Reached when every pre-update failed: only their Fail records remain and successCount
		// stays 0.
		if (commandList.isEmpty()) return;
			
		ckeckOkCount = 0;
		checkedList.clear();
		for (AbstractCommand command : commandList) {
			if (command.checkAll()) {
				ckeckOkCount++;
				checkedList.add(command);
			} else {
				try {
					command.close();
				} catch (Exception e) {
					break;
				}
			}
		}
		
		// Compared against the main command count, not invokeCount; one failed check closes the
		// passed commands and drops the main phase, leaving only the pre-update failure records.
		if (ckeckOkCount != commandList.size()) {
			closeCommands(checkedList);
			return;
		}
		
		taskManager = new DefaultTaskManager<>(
				new EngineThreadPoolFactory.FactoryBuilder().setPoolName(INVOKE_POOL_NAME).setThreadNumber(commandList.size())
				.setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build());
		
		for (AbstractCommand temp : commandList) {
			taskManager.addEngineTask(new CommandTask(temp));
		}
		
		taskManager.executeTasks();
		
		commandList.clear();
		for (String taskID : taskManager.getAllResults().keySet()) {
			records = taskManager.getAllResults().get(taskID);
			commandTaskRecords.add(records);
			
			if (records.getStates().isPass()) {
				// Only main-phase passes count, so successCount is at most the number of
				// pre-updates that passed.
				successCount++;
			}
		}
		
		try {
			taskManager.close();
		} catch (Exception e) {
			taskManager = null;
		}
		
	}

	/**
	 * Each exception is swallowed so that one close failure does not stop the rest.
	 */
	private static void closeCommands(List<AbstractCommand> commands) {
		for (AbstractCommand command : commands) {
			try {
				command.close();
			} catch (Exception e) {
				// continue closing the remaining commands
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
