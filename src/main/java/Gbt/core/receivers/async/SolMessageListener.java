package Gbt.core.receivers.async;

import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.engines.records.SolMessageRecords;
import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

import org.sentrysoftware.ipmi.core.api.sol.SerialOverLan;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * The Serial Over Lan message listener.<br>
 */
public final class SolMessageListener implements Callable<SolMessageRecords> {
	
	/** The SOL instance. */
	private final SerialOverLan serialOverLan;
	/** The AbstractLoggerWriter instance. */
	private final AbstractLoggerWriter loggerWriter;
	/** The command name. */
	private final String commandName;
	/** The IPMI remote BMC IP address. */
	private final String remoteBMCIP;
	/** The engine record for storing SOL messages. */
	private volatile SolMessageRecords solRecords;
	
	/**
	 * Instantiates a new SOL message listener.
	 *
	 * @param serialOverLan the serial over lan instance.
	 * @param commandName the SOL command name.
	 */
	public SolMessageListener (final SerialOverLan serialOverLan, final String commandName) {
		this.serialOverLan = serialOverLan;
		this.loggerWriter = new DefaultLoggerWriter(this.getClass());
		this.commandName = commandName;
		// The remote address is read from the live session here, so the SOL session must already
		// be connected.
		this.remoteBMCIP = GbtIPMIConnector.getSession(this.serialOverLan).getConnectionHandle().getRemoteAddress().getHostAddress();
		// The record ID has the form "<BMC address>_<command name>", and it is also used as the
		// log grouping ID.
		this.solRecords = new SolMessageRecords(this.remoteBMCIP+"_"+this.commandName);
	}
		
	@Override
	public SolMessageRecords call () throws CancellationException {
		// The loop runs until the executing thread is interrupted, for example by cancelling its
		// Future with interruption. Each pass marks the record Running again.
		while (!Thread.currentThread().isInterrupted()) {
			this.solRecords.setStates(EngineRecordStates.Running);
			String text = this.serialOverLan.readString();
			// Empty reads are skipped, so nothing is logged or appended for them.
			if (!text.isEmpty()) {
				// Strip ANSI cursor-position sequences.
				text = text.replaceAll("\\x1b\\[[0-9;]*H", ""); 
				// Strip ANSI color/style sequences.
				text = text.replaceAll("\\x1b\\[[0-9;]*m", "");
				this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO,
						this.solRecords.getRecordsID(), text);
				this.solRecords.appendMessages(text);
			}
		}
		// This point is reached only after interruption. The outcome depends solely on whether the
		// log writer closes.
		try {
			this.loggerWriter.close();
		} catch (Exception e) {
			this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR,
					this.solRecords.getRecordsID(), "["+this.remoteBMCIP+"] Log writer not closed.");
			return this.solRecords.setStates(EngineRecordStates.Fail);
		}
		return this.solRecords.setStates(EngineRecordStates.Pass);
	}
	
	/**
	 * Gets the SOL records.
	 *
	 * @return the SOL records
	 */
	public final synchronized SolMessageRecords getSolRecords () {
		// This returns the same record the loop is still appending to, so its messages may be
		// incomplete while call() is running.
		return this.solRecords;
	}
	
}
