/*
 * Builds a list of reachable BMCs, either by sending an RMCP presence ping to every IPv4 address
 * in a range or by an SSDP search. It then logs each address found to the node list file and adds
 * a ScanResultsData entry for it. checkAll must pass before execute, because rmcpScan converts the
 * builder's addresses without checking them again. Unless ping only is set, an RMCP hit counts
 * only if an IPMI session opens with the builder's account. A helper that fails returns null and
 * makes execute return false, while an empty scan still succeeds with a count of zero.
 */
package Gbt.utility.scan;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.menu.GbtUtility;
import Gbt.utility.scan.upnpimpl.UpnpScanRegistryListener;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.model.message.header.STAllHeader;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Finds BMCs, by RMCP presence ping over an IPv4 address range or by SSDP, and writes the BMCs
 * found to the node list that -L and the default target read back.
 */
public final class ScanCommand extends AbstractCommand<ScanCommand.Builder> {

	public static final String COMMAND_NAME = "scan";
	private static final String NODE_LIST = "Nodelist";
	/**
	 * How long ssdpScan keeps collecting replies after it sends the search.
	 */
	private static final int SSDP_WAIT_MILLIS = 5000;

	/**
	 * The constant's name is stored in each result and forms part of the per-address RMCP log file
	 * names.
	 */
	public enum ScanType {
		RMCP, SSDP
	}

	private ScanCommand(Builder commandArgs) {
		super(commandArgs);
		this.commandID = COMMAND_NAME;
	}

	/**
	 * The node list file: one BMC address a line, as the last scan logged them.
	 */
	public static String getNodeList() {
		return GbtUtility.getResultsRootPath() + "/" + COMMAND_NAME + "/" + NODE_LIST + ".log";
	}

	public static final class Builder extends AbstractCommandBuilder<Builder> {
		private String startIP;
		private String endIP;
		/**
		 * RMCP is the default, so a builder given no args and no type still needs both addresses.
		 */
		private ScanType scanType = ScanType.RMCP;
		private String username = "admin";
		private String password = "password";
		/**
		 * When false, a pong alone is not enough: ping also requires the account above to log in.
		 */
		private boolean pingOnly = false;

		/**
		 * Command line form: "rmcp,first,last" or "ssdp" split into args. An RMCP range needs two
		 * IPv4 addresses, the first not above the last.
		 */
		@Override
		public boolean checkArgs() {
			// With no args, the values given through the setters are checked instead.
			if (args != null) {
				if (args.length == 1 && args[0].equalsIgnoreCase("ssdp")) {
					scanType = ScanType.SSDP;
				} else if (args.length == 3 && args[0].equalsIgnoreCase("rmcp")) {
					scanType = ScanType.RMCP;
					startIP = args[1].trim();
					endIP = args[2].trim();
				} else {
					System.out.println("Invalid scan arguments, e.g. rmcp,10.1.27.1,10.1.27.15 or ssdp");
					return false;
				}
			}
			if (scanType == ScanType.SSDP) {
				return true;
			}
			if (startIP == null || endIP == null || !CommonFunction.isIPv4(startIP) || !CommonFunction.isIPv4(endIP)) {
				System.out.println("Invalid scan IP range : " + startIP + " - " + endIP);
				return false;
			}
			if (toLong(startIP) > toLong(endIP)) {
				System.out.println("The scan start IP is greater than the end IP.");
				return false;
			}
			return true;
		}

		public Builder setStartIP(String startIP) {
			this.startIP = startIP;
			return getThis();
		}

		public Builder setEndIP(String endIP) {
			this.endIP = endIP;
			return getThis();
		}

		public Builder setScanType(ScanType scanType) {
			this.scanType = scanType;
			return getThis();
		}

		public Builder setUsername(String username) {
			this.username = username;
			return getThis();
		}

		public Builder setPassword(String password) {
			this.password = password;
			return getThis();
		}

		public Builder isPingOnly(boolean pingOnly) {
			this.pingOnly = pingOnly;
			return getThis();
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public ScanCommand build() {
			return new ScanCommand(this);
		}

		@Override
		public void close() throws Exception {
			this.args = null;
			this.loggerWriter.close();
		}
	}

	private static long toLong(String ipv4) {
		long value = 0;
		for (String part : ipv4.split("\\.")) {
			value = (value << 8) | Long.parseLong(part);
		}
		return value;
	}

	private static String toIP(long value) {
		return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
	}

	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	public String getDocumentsName() {
		return COMMAND_NAME;
	}

	@Override
	public boolean checkAll() {
		return commandArgs.checkArgs();
	}

	@Override
	public boolean execute() {
		// A null from either helper marks a failed scan, which is distinct from an empty list.
		final List<String> found = commandArgs.scanType == ScanType.SSDP ? ssdpScan() : rmcpScan();
		if (found == null) {
			return false;
		}
		for (String ip : found) {
			// Each address goes to the NODE_LIST log under the command's directory, the file that
			// getNodeList points to.
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, NODE_LIST, ip);
			commandResults.add(new ScanResultsData().setBmcIpAddress(ip).setScanType(commandArgs.scanType.toString()));
		}
		loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
				"Available IP address numbers : " + found.size());
		return true;
	}

	private List<String> rmcpScan() {
		final long first = toLong(commandArgs.startIP);
		final long last = toLong(commandArgs.endIP);
		final ExecutorService pool = new EngineThreadPoolFactory.FactoryBuilder().setPoolName(COMMAND_NAME)
				.setThreadNumber((int) Math.min(64, last - first + 1)).setPoolType(EngineThreadPoolTypes.FIXED)
				.setPriority(Thread.NORM_PRIORITY).build().createThreadPool();
		final List<Future<String>> futures = new ArrayList<>();
		// Futures are kept in submission order, so found lists the addresses in ascending order.
		for (long ip = first; ip <= last; ip++) {
			final String address = toIP(ip);
			futures.add(pool.submit(() -> ping(address) ? address : null));
		}
		final List<String> found = new ArrayList<>();
		try {
			for (Future<String> future : futures) {
				// get blocks until that address's ping finishes; the second call returns the same
				// completed value.
				if (future.get() != null) {
					found.add(future.get());
				}
			}
		} catch (Exception e) {
			// A failure of any single future aborts the whole scan, and shutdownNow below stops
			// the pings still queued.
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "RMCP scan fail : ", e);
			return null;
		} finally {
			pool.shutdownNow();
		}
		return found;
	}

	private boolean ping(String address) {
		try {
			// The inner finally closes the connection even when the ping throws, and any exception
			// makes the address count as absent.
			final ConnectionHandle handle = GbtIPMIConnector.getConnector().createConnection(InetAddress.getByName(address));
			try {
				GbtIPMIConnector.sendRmcpPingMessage(handle);
			} finally {
				GbtIPMIConnector.getConnector().closeConnection(handle);
			}
			// Reached only when the ping call returned without throwing.
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, address + "_" + ScanType.RMCP,
					"[" + address + "] RMCP presence pong received.");
			if (commandArgs.pingOnly) {
				return true;
			}
			// Not ping only: a BMC counts only when it accepts the account.
			final ConnectionHandle session = GbtIPMICommandReceiver.getInstance().createIPMIConnection(address,
					commandArgs.username, commandArgs.password, COMMAND_NAME, address + "_" + ScanType.RMCP);
			// A null session counts as a miss. A session that opens is closed at once, because
			// only its success matters.
			if (session == null) {
				return false;
			}
			GbtIPMICommandReceiver.getInstance().closeIPMIConnection(session, COMMAND_NAME, address + "_" + ScanType.RMCP);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private List<String> ssdpScan() {
		final UpnpScanRegistryListener listener = new UpnpScanRegistryListener();
		final UpnpService upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration());
		try {
			upnpService.startup();
			// The listener is added before the search is sent, so replies to that search reach it.
			upnpService.getRegistry().addListener(listener);
			upnpService.getControlPoint().search(new STAllHeader());
			Thread.sleep(SSDP_WAIT_MILLIS);
		} catch (InterruptedException ie) {
			// After an interrupt the flag is restored, and the method still returns whatever the
			// listener has collected so far.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "SSDP scan fail : ", e);
			return null;
		} finally {
			// Runs on every path, including after a failure.
			upnpService.shutdown();
		}
		// Copied into a new list for the caller.
		return new ArrayList<>(listener.getAvailableIPList());
	}

	/**
	 * The hook object is ignored; this command has no cancel action.
	 */
	@Override
	public void cancelHook(Object hook) {
	}

	@Override
	public void close() throws Exception {
		// Closing the builder drops its args and closes the logger writer.
		commandArgs.close();
	}
}
