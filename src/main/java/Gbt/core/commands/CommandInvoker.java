/*
 * Contract for invokers: run a batch of builders, then read the total count, the pass count and
 * the per-command records.
 */
package Gbt.core.commands;

import Gbt.core.engines.records.CommandTaskRecords;

import java.util.List;

public interface CommandInvoker {

	public abstract void invoke(final AbstractCommandBuilder... builders);
	
	public abstract void invoke(final List<AbstractCommandBuilder> builderList);
	
	public abstract int getTotalCount();
	
	public abstract int getSuccessCount();
	
	public abstract List<CommandTaskRecords> getCommandTaskRecords();
}
