/*
 * Watches a SOL session for a deactivation: a request event whose status set contains
 * SolDeactivated sets a flag and logs at ERROR level, and response events are ignored. The flag is
 * never reset, so one instance reports at most one deactivation; SolCommand's command-file wait
 * loop polls it through isTerminate.
 */
package Gbt.utility.sol;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

import org.sentrysoftware.ipmi.core.api.sol.SolEventListener;
import org.sentrysoftware.ipmi.core.coding.payload.sol.SolOperation;
import org.sentrysoftware.ipmi.core.coding.payload.sol.SolStatus;

import java.util.Set;

public class SolDeactivateEventListener implements SolEventListener{

	private boolean terminate = false;
	private String commandName;
	private String commandID;
	private String bmcIP;
	private AbstractLoggerWriter loggerWriter;

	public SolDeactivateEventListener(final String commandName, final String bmcIP) {
		this.commandName = commandName;
		this.bmcIP = bmcIP;
		this.commandID = this.bmcIP + "_" + commandName;
		this.loggerWriter = new DefaultLoggerWriter();
	}

	@Override
	public void processRequestEvent(Set<SolStatus> status) {
		// Other statuses in the same set are ignored; only the deactivated status changes the
		// flag.
		if(status.contains(SolStatus.SolDeactivated))
		{
			terminate = true;
			this.loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + bmcIP + "] SOL deactivate detected!");
		}
	}

	@Override
	public void processResponseEvent(Set<SolStatus> status, byte[] bytes, Set<SolOperation> set) {
		

	}

	public boolean isTerminate() {
		return terminate;
	}

}
