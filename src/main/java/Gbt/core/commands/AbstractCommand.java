/*
 * Base for a command built from a self-typed builder. The constructor takes the builder's logger
 * and records the start time. Subclasses check their arguments in checkAll, do the work in execute
 * and fill commandResults. Callers then read results, log messages and elapsed time. Elapsed time
 * counts from construction, so it includes any wait between build and execute.
 */
package Gbt.core.commands;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.utility.menu.GbtUtility;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public abstract class AbstractCommand<T extends AbstractCommandBuilder<T>> implements AutoCloseable {

	/**
	 * Hours and minutes print only when non-zero, while seconds and three-digit millis always
	 * print; 5 s 42 ms gives "5.042 sec." and 1 min 5 s 42 ms gives "1 mins, 5.042 sec.".
	 */
	private static final PeriodFormatter ELAPSED_TIME_FORMATTER = new PeriodFormatterBuilder()
			.appendHours().appendSuffix(" hours, ")
			.appendMinutes().appendSuffix(" mins, ")
			.printZeroAlways()
			.appendSeconds().appendSuffix(".")
			.printZeroAlways()
			.appendMillis3Digit()
			.appendSuffix(" sec.")
			.toFormatter();
	private final DateTime startTime;

	/**
	 * Holds the value from the last getElapsedTimes call, which getFinalElapsedTimes reads back;
	 * it stays null until one of them runs.
	 */
	private String totalElapsedTimes;

	protected final T commandArgs;
	protected final AbstractLoggerWriter loggerWriter;
	protected final List<AbstractJSONPOJO> commandResults;
	/**
	 * Left null here; it becomes the restore file name and, through CommandTask, the task ID.
	 */
	protected String commandID;
	
	protected AbstractCommand(T commandArgs) {
		this.commandArgs = commandArgs;
		this.loggerWriter = commandArgs.loggerWriter;
		this.startTime = new DateTime();
		this.commandResults = new ArrayList<>();
	}

	/**
	 * Takes the timeout in minutes and returns true only once now is strictly after start plus
	 * that many minutes; with start 12:00 and timeout 10, 12:10:00 gives false and 12:10:00.001
	 * gives true.
	 */
	protected final boolean isOverTime(int timeout) {
		DateTime timeLimit = startTime.plusMinutes(timeout);
		DateTime now = new DateTime();
		if (now.compareTo(timeLimit) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Each call overwrites the cached string, so it moves the value that getFinalElapsedTimes
	 * reports later.
	 */
	protected final String getElapsedTimes() {
		Period period = new Period(startTime, new DateTime());
		totalElapsedTimes = ELAPSED_TIME_FORMATTER.print(period);

		return totalElapsedTimes;
	}

	protected final DateTime getStartTime() {
		return startTime;
	}
	
	protected final File getJsonRestorePath() {
		return new File(GbtUtility.getResultsRootPath() + "/" + getCommandName() + "/" + commandID + ".json");
	}

	/**
	 * If an earlier call cached a value, that value is returned, so the result freezes at the last
	 * getElapsedTimes call; it measures now only when nothing is cached.
	 */
	public final String getFinalElapsedTimes() {
		
		if (totalElapsedTimes == null) {
			Period period = new Period(startTime, new DateTime());
			totalElapsedTimes = ELAPSED_TIME_FORMATTER.print(period);
		}

		return totalElapsedTimes;

	}

	public final String getCommandID() {
		return this.commandID;
	}
	
	public final List<String> getLogMessages() {
		return loggerWriter.getLogMessages();
	}
	
	public final String getLastLogMessage() {
		if (!loggerWriter.getLogMessages().isEmpty()) {
			return loggerWriter.getLogMessages().get(loggerWriter.getLogMessages().size()-1);
		}
		return "";
	}

	/**
	 * When the list is empty, one error placeholder carrying the last log message is added to the
	 * list itself. Later calls, including the typed and JsonNode forms, see it too, and this
	 * method never returns an empty list.
	 */
	public final List<AbstractJSONPOJO> getCommandResults() {
		if (commandResults.size() == 0) {
			commandResults.add(new NullJSONData().setError(true).setMessages(getLastLogMessage()));
		}
		return commandResults;
	}
	
	/**
	 * Keeps, in list order, only the entries for which castConcreteJSON returns non-null; it adds
	 * no placeholder.
	 */
	@SuppressWarnings("unchecked")
	public final <C extends AbstractJSONPOJO> List<C> getCommandResults(Class<C> clazz) {
		List<C> concreteCommandResults = new ArrayList<>();
		
		if (!commandResults.isEmpty()) {
			for (AbstractJSONPOJO temp : commandResults) {
				if ((temp = temp.castConcreteJSON(clazz)) != null) {
					concreteCommandResults.add((C) temp);
				}
			}
		}
		return concreteCommandResults;
	}
	
	public final List<JsonNode> getCommandResultsAsJsonNode() {
		List<JsonNode> list = new ArrayList<>();
		
		if (!commandResults.isEmpty()) {
			for (AbstractJSONPOJO result : commandResults) {
				list.add(result.parseJsonNode());
			}
		}
		return list;
	}
	
	/**
	 * Class.cast throws ClassCastException when this command is not an instance of clazz.
	 */
	@SuppressWarnings("unchecked")
	public final <CMD extends AbstractCommand<?>> CMD parserCommand(Class<CMD> clazz) {
		return (CMD) clazz.cast(this);
	}
	
	public abstract String getCommandName();

	public abstract String getDocumentsName();
	
	public abstract boolean checkAll();

	public abstract boolean execute();
	
	public abstract void cancelHook(Object hook);

}
