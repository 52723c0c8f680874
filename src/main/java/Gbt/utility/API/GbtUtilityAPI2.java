package Gbt.utility.API;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.commands.CommandInvoker;
import Gbt.core.commands.ConcurrentInvoker;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.MSR.MsrIpmiOptions;
import Gbt.utility.MSR.NodeManagementData;
import Gbt.utility.Update.MainUpdateCommand;
import Gbt.utility.Update.PreUpdateCommand;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.rmc.RMCRole;
import Gbt.utility.scan.ScanCommand;
import Gbt.utility.scan.ScanResultsData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.commands.chassis.GetChassisStatusResponseData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Static API for running the Gbt utility commands and a set of single IPMI queries.
 * 
 * releaseConnections() releases the IPMI receivers and connections, call it when all
 * commands have finished. 
 */
public final class GbtUtilityAPI2 {
	/**
	 * Not instantiable; every member is static.
	 */
	private GbtUtilityAPI2() {}
	
	/**
	 * Ping-only scan of the IP range from start IP to end IP, returning the detected
	 * BMC IPs. No BMC login is done.
	 * 
	 * Returns null if the command fails its checks, fails to execute or cannot be closed.
	 * 
	 * @param startIP
	 * @param endIP
	 * @return
	 */
	public static final List<String> scan(final String startIP, final String endIP) {
		// Ping-only, so no username or password is set on the builder.
		final ScanCommand command = new ScanCommand.Builder().
				setStartIP(startIP).setEndIP(endIP).isPingOnly(true).build();
		if (!command.checkAll()) {
			try {
				command.close();
			} catch (Exception e) {
				System.out.println("Resources close error.");
			}
			return null;
		}
		
		if (!command.execute()) {
			try {
				command.close();
			} catch (Exception e) {
				System.out.println("Resources close error.");
			}
			return null;
		}
		
		// The command is closed on every path before its results are read, and a close failure
		// here discards the results and returns null. getCommandResults() must therefore stay
		// readable after close().
		try {
			command.close();
		} catch (Exception e) {
			System.out.println("Resources close error.");
			return null;
		}
		
		// An empty result set gives an empty list, not null.
		final List<String> ipList = new ArrayList<String>();
		for (AbstractJSONPOJO json : command.getCommandResults()) {
			ipList.add(json.castConcreteJSON(ScanResultsData.class).getBmcIpAddress());
		}
		
		return ipList;
	}
	
	/**
	 * Runs a single command builder through a ConcurrentInvoker and returns the
	 * resulting task record.
	 * 
	 * @param builder
	 * @return
	 */
	public static final CommandTaskRecords commonCommand(final AbstractCommandBuilder builder) {
		final CommandInvoker invoker = new ConcurrentInvoker();
		invoker.invoke(builder);
		
		// Only the first record is returned, and get(0) throws if the invoker recorded none.
		return invoker.getCommandTaskRecords().get(0);
	}
	
	/**
	 * Runs a list of command builders through a ConcurrentInvoker and returns all
	 * task records.
	 * 
	 * Check commonCommand function in detail.
	 * 
	 * @param builderList
	 * @return
	 */
	public static final List<CommandTaskRecords> commonCommands(final List<AbstractCommandBuilder> builderList) {
		final CommandInvoker invoker = new ConcurrentInvoker();
		invoker.invoke(builderList);
			
		return invoker.getCommandTaskRecords();
	}
	
	/**
	 * Closes the IPMI command receiver and its receivers and disconnects the IPMI
	 * connector. Call it after all the commands have finished.
	 * 
	 * @return false if an exception occurred
	 */
	public static final boolean releaseConnections() {
		try {
			// Release runs in this order: the receiver, its receivers, then the connector. An
			// exception skips the remaining steps and returns false.
			GbtIPMICommandReceiver.getInstance().close();
			GbtIPMICommandReceiver.getInstance().closeReceivers();
			GbtIPMIConnector.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Execute PreUpdateCommand in stand-alone level and collect results.
	 * 
	 * @param builder
	 * @param loggerwriter
	 * @return
	 */
	public static final CommandTaskRecords preUpdateCommand(final PreUpdateCommand.Builder builder, 
			final AbstractLoggerWriter loggerwriter) {
		// Only the pre-update command is built with setAuto(true); mainUpdateCommand does not set
		// it.
		final AbstractCommand preUpdateCommand = builder.setLoggerWriter(loggerwriter).setAuto(true).build();
		final CommandTaskRecords record = new CommandTaskRecords(preUpdateCommand);
		
		if (!preUpdateCommand.checkAll()) {
			try {
				preUpdateCommand.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record.setStates(EngineRecordStates.Fail);
		}
			
		if (!preUpdateCommand.execute()) {
			try {
				preUpdateCommand.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record.setStates(EngineRecordStates.Fail);
		}
			
		// A close failure after a successful run still turns the record into Fail, as in
		// mainUpdateCommand.
		try {
			preUpdateCommand.close();
		} catch (Exception e) {
			System.out.println("Resources close error.");
			return record.setStates(EngineRecordStates.Fail);
		}
		
		return record.setStates(EngineRecordStates.Pass);
	}
	
	/**
	 * Execute MainUpdateCommand in stand-alone level and collect results.
	 * 
	 * @param builder
	 * @param loggerwriter
	 * @return
	 */
	public static final CommandTaskRecords mainUpdateCommand(final MainUpdateCommand.Builder builder,
			final AbstractLoggerWriter loggerwriter) {
		final AbstractCommand updateCommand = builder.setLoggerWriter(loggerwriter).build();
		final CommandTaskRecords record = new CommandTaskRecords(updateCommand);
		
		if (!updateCommand.checkAll()) {
			try {
				updateCommand.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record.setStates(EngineRecordStates.Fail);
		}
			
		if (!updateCommand.execute()) {
			try {
				updateCommand.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record.setStates(EngineRecordStates.Fail);
		}
			
		try {
			updateCommand.close();
		} catch (Exception e) {
			System.out.println("Resources close error.");
			return record.setStates(EngineRecordStates.Fail);
		}
		
		return record.setStates(EngineRecordStates.Pass);
	}
	
	/**
	 * Checks whether the selected BMC reports node management support.
	 * 
	 * Return null means creating BMC connection has error or the BMC answered with
	 * an error.
	 * 
	 * @param bmcIP
	 * @param userName
	 * @param password
	 * @return
	 */
	public static final Boolean checkNMSupport(final String bmcIP, final String userName, 
			final String password) {
		final String commandName = "checkNMSupport";
		final String commandID = bmcIP + "_" + commandName;
		final GbtIPMICommandReceiver ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
				bmcIP, userName, password, commandName, commandID);
		
		if (handle == null) {
			return null;
		}
		
		final AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand(handle, 
				MsrIpmiOptions.GET_NODE_MANAGEMENT_DATA, null, commandName, commandID);
		// Only a NullJSONData that reports an error returns null. Any other response, including a
		// NullJSONData without an error, goes on to the cast to NodeManagementData.
		if (resp instanceof NullJSONData) {
			final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
			if (temp.isError()) {
				ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
				return null;
			}
		}
		
		// Each return after a connection is made closes it first, on both the false and the true
		// outcome.
		if (!resp.castConcreteJSON(NodeManagementData.class).getNMSupport()) {
			ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
			return false;
		}
		
		ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
		return true;
	}
	
	/**
	 * Checks whether the chassis of the selected BMC is powered on. 
	 * 
	 * Return null means creating BMC connection has error.
	 * 
	 * @param bmcIP
	 * @param userName
	 * @param password
	 * @return
	 */
	public static final Boolean checkPowerStatus(final String bmcIP, final String userName, 
			final String password) {
		final String commandName = "checkPowerStatus";
		final String commandID = bmcIP + "_" + commandName;
		final GbtIPMICommandReceiver ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
				bmcIP, userName, password, commandName, commandID);
		
		if (handle == null) {
			return null;
		}
		
		final GetChassisStatusResponseData status = ipmiReceiver.getChassisPowerStates(
				handle, commandName, commandID);
		
		// Both outcomes close the connection before returning.
		if (!status.isPowerOn()) {
			ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
			return false;
		}
		
		ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
		return true;
	}
	
	/**
	 * Get PEF global alert enable state on your selected BMC IP.
	 * 
	 * Return null means creating BMC connection has error.
	 * 
	 * @param bmcIP
	 * @param userName
	 * @param password
	 * @return
	 */
	public static final Boolean getPEFGlobalAlert(final String bmcIP,
			final String userName, final String password) {
		final String commandName = "getPEFGlobalAlert";
		final String commandID = bmcIP + "_" + commandName;
		final GbtIPMICommandReceiver ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
				bmcIP, userName, password, commandName, commandID);
		
		if (handle == null) {
			return null;
		}
		
		// The connection is closed before the result is returned, whatever that result is.
		final Boolean result = ipmiReceiver.getGlobalAlertEnable(handle, commandName, commandID);
		ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
		
		return result;
	}
	
	/**
	 * Set PEF global alert enable state on your selected BMC IP.
	 * 
	 * Return false means creating BMC connection has error or the set failed.
	 * 
	 * @param bmcIP
	 * @param userName
	 * @param password
	 * @param enable
	 * @return
	 */
	public static final boolean setPEFGlobalAlert(final String bmcIP,
			final String userName, final String password, final boolean enable) {
		final String commandName = "setPEFGlobalAlert";
		final String commandID = bmcIP + "_" + commandName;
		final GbtIPMICommandReceiver ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
				bmcIP, userName, password, commandName, commandID);
		
		if (handle == null) {
			// A failed connection also returns false, so the caller cannot tell it apart from a
			// failed set.
			return false;
		}
		
		final boolean result = ipmiReceiver.setGlobalAlertEnable(handle, enable, commandName, commandID);
		ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
		
		return result;
	}

	/**
	 * Scans the IP range for BMC devices over RMCP, optionally logging on with the
	 * given credentials.
	 * 
	 * @param userName
	 * @param password
	 * @param startIP
	 * @param endIP
	 * @param isPingOnly
	 * @return
	 */
	public final static CommandTaskRecords scanAPI(final String userName, final String password, 
			final String startIP, final String endIP, final boolean isPingOnly) {
		// Uses the RMCP scan type. Username and password are set even when isPingOnly is true.
		final ScanCommand scan = new ScanCommand.Builder().
				setUsername(userName).
				setPassword(password).
				setStartIP(startIP).
				setEndIP(endIP).
				isPingOnly(isPingOnly).
				setScanType(ScanCommand.ScanType.RMCP).
				build();
		final CommandTaskRecords record = new CommandTaskRecords(scan);
		
		if (!scan.checkAll()) {
			try {
				scan.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record.setStates(EngineRecordStates.Fail);
		}
			
		if (!scan.execute()) {
			try {
				scan.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record.setStates(EngineRecordStates.Fail);
		}
			
		// Unlike the update commands, a close failure here is only printed, and the record still
		// ends as Pass.
		try {
			scan.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return record.setStates(EngineRecordStates.Pass);
	}
	
	/**
	 * Returns the BMC vendor of the selected BMC IP.
	 * 
	 * Return null means creating BMC connection has error.
	 * 
	 * @param bmcIP
	 * @param userName
	 * @param password
	 * @return
	 */
	public final static BMCVendor getBMCVendor(final String bmcIP, 
			final String userName, final String password) {
		final String commandName = "getBMCVendor";
		final String commandID = bmcIP + "_" + commandName;
		final GbtIPMICommandReceiver ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
				bmcIP, userName, password, commandName, commandID);
		
		if (handle == null) {
			return null;
		}
		
		final BMCVendor vendor = ipmiReceiver.getBmcVendor(handle, commandName, commandID);
		ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
		return vendor;
	}
	
	/**
	 * Returns the RMC role of the selected BMC IP.
	 * 
	 * Return null means creating BMC connection has error.
	 * 
	 * @param bmcIP
	 * @param userName
	 * @param password
	 * @return
	 */
	public final static RMCRole getRMCRole(final String bmcIP, 
			final String userName, final String password) {
		final String commandName = "getRMCRole";
		final String commandID = bmcIP + "_" + commandName;
		final GbtIPMICommandReceiver ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
				bmcIP, userName, password, commandName, commandID);
		
		if (handle == null) {
			return null;
		}
		
		final RMCRole rmcRole = ipmiReceiver.getRMCRoleCommand(handle, commandName, commandID);
		ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
		return rmcRole;
	}
	
	/**
	 * Reads the other node's IPv4 and IPv6 address from the selected RMC IP.
	 * Defaults are "0.0.0.0" and "::" when the response carries no address.
	 * 
	 * Return null means creating BMC connection has error.
	 * 
	 * @param rmcIP
	 * @param userName
	 * @param password
	 * @param rmcRole
	 * @return array of { IPv4, IPv6 }
	 */
	public final static String[] getOR20IPMBIP(final String rmcIP, final String userName, 
			final String password, final RMCRole rmcRole) {
		final String commandName = "getOR20IPMBIP";
		final String commandID = rmcIP + "_" + commandName;
		final GbtIPMICommandReceiver ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
				rmcIP, userName, password, commandName, commandID);
		
		if (handle == null) {
			return null;
		}
		
		final byte[] info = ipmiReceiver.OR20IPMBIPGetCommand(rmcRole, rmcIP, (byte) 0x06, 
				handle, commandName, commandID);
		String another_IPV4 = "0.0.0.0";
		String another_IPV6 = "::";

		
		if (info.length > 1) {
			another_IPV4 = ((int) info[3] & 0xFF) + "."
					+ ((int) info[4] & 0xFF) + "." 
					+ ((int) info[5] & 0xFF) + "."
					+ ((int) info[6] & 0xFF);

			// Bytes 21 to 36 are copied as the IPv6 address, so a response longer than 21 bytes
			// must hold at least 37.
			if (info.length > 21) {
				final byte[] ipv6info = new byte[16];
				for (int i = 0; i < ipv6info.length; i++) {
					ipv6info[i] = info[i + 21];
				}
				another_IPV6 = GbtCommonConverters.bytesToIPv6Address(ipv6info);
			}
		}
		
		// A non-default IPv6 address goes to a BigInteger and back, so the returned text takes
		// BigIntegerToIp's format. The "::" default skips this step.
		if (!another_IPV6.equals("::")){
			final BigInteger binteger = GbtCommonConverters.ipToBigInteger(another_IPV6);
			another_IPV6 = GbtCommonConverters.BigIntegerToIp(binteger);
		}
		
		final String[] OR20IPArray = { another_IPV4, another_IPV6 };
		ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
		
		return OR20IPArray;
	}
	
	/**
	 * Reads the GSM agent IP stored on the selected BMC.
	 * 
	 * Return null means creating BMC connection has error; an empty string means
	 * the BMC returned no data.
	 * 
	 * @param bmcIP
	 * @param userName
	 * @param password
	 * @return
	 */
	public final static String getGSMAgentIP(final String bmcIP, 
			final String userName, final String password) {
		String agentIP = "";
		final String commandName = "getGSMAgentIP";
		final String commandID = bmcIP + "_" + commandName;
		final GbtIPMICommandReceiver ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
				bmcIP, userName, password, commandName, commandID);
		
		if (handle == null) {
			return null;
		}
		
		final byte[] resp = ipmiReceiver.GSMAgentIPGetCommand(handle, commandName, commandID);
		
		if (resp != null) {
			for (int i = 3; i < 6; i++) {
				agentIP = agentIP + ((int) resp[i] & 0xFF) + ".";
			}
			agentIP = agentIP + ((int) resp[6] & 0xFF);
		}
		
		ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
		return agentIP;
	}
}
