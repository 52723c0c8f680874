/*
 * Wraps one command as an engine task whose call() runs on a pool thread. It checks arguments,
 * marks the shared record Running, executes, and returns that same record set to Pass or Fail,
 * logging each step under the command's name. close() then closes the command and this task's
 * logger.
 */
package Gbt.core.commands;

import Gbt.core.engines.EngineTask;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

import java.util.concurrent.CancellationException;

public final class CommandTask implements EngineTask<CommandTaskRecords> {

	/**
	 * Copied from the command's ID at construction; the text before its first underscore tags each
	 * log line, so "abc_1" logs as "[abc]".
	 */
	private volatile String taskID;
	private volatile Thread currentThread;
	private volatile AbstractLoggerWriter loggerWriter;
	private CommandTaskRecords records;

	public CommandTask(AbstractCommand<?> command) {
		this.taskID = command.getCommandID();
		this.loggerWriter = new DefaultLoggerWriter(this.getClass());
		this.records = new CommandTaskRecords(command);
	}

	@Override
	public CommandTaskRecords call() throws CancellationException {
		
		currentThread = Thread.currentThread();

		// If the thread is already interrupted when call() starts, checkAll and execute are
		// skipped and the task reports Fail.
		if (currentThread.isInterrupted()) {
			loggerWriter.appendPath(records.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, taskID, "[" + taskID.split("_")[0] + "] Total elapsed time : " + records.getCommand().getElapsedTimes());
			return records.setStates(EngineRecordStates.Fail);
		}

		if (!records.getCommand().checkAll()) {
			loggerWriter.appendPath(records.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, taskID, "[" + taskID.split("_")[0] + "] Total elapsed time : " + records.getCommand().getElapsedTimes());
			return records.setStates(EngineRecordStates.Fail);
		}

		loggerWriter.appendPath(records.getCommandName())
		.writeLogs(GbtLogLevel.TRACE, taskID, "[" + taskID.split("_")[0] + "] Command arguments check OK.");

		// Running is set before execute, so getResult shows it while execute is in progress.
		records.setStates(EngineRecordStates.Running);
		
		// The elapsed time logged on each path comes from getElapsedTimes, so it spans from
		// command construction rather than from the start of this task.
		if (records.getCommand().execute()) {
			loggerWriter.appendPath(records.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, taskID, "[" + taskID.split("_")[0] + "] Command execute success.");
			loggerWriter.appendPath(records.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, taskID, "[" + taskID.split("_")[0] + "] Total elapsed time : " + records.getCommand().getElapsedTimes());
			return records.setStates(EngineRecordStates.Pass);
		}
			
		loggerWriter.appendPath(records.getCommandName())
		.writeLogs(GbtLogLevel.ERROR, taskID, "[" + taskID.split("_")[0] + "] Command execute fail.");
		loggerWriter.appendPath(records.getCommandName())
		.writeLogs(GbtLogLevel.TRACE, taskID, "[" + taskID.split("_")[0] + "] Total elapsed time : " + records.getCommand().getElapsedTimes());

		return records.setStates(EngineRecordStates.Fail);

	}

	@Override
	public String getTaskID() {
		return taskID;
	}

	@Override
	public CommandTaskRecords getResult() {
		return records;
	}

	@Override
	public void close() throws Exception {
		// The command is closed first, then the logger and thread references are dropped; call()
		// must not run after this, because loggerWriter is null.
		records.getCommand().close();
		loggerWriter.close();
		loggerWriter = null;
		
		currentThread = null;

	}

}
