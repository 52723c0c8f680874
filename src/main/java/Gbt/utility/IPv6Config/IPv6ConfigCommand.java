/*
 * Enables or disables IPv6 on a BMC over IPMI. The nested Builder takes the BMC address,
 * credentials and a mode code, either from setCommand or from one word in args. checkAll validates
 * these, and its call to checkArgs fills the code from args, so it must run before execute.
 * execute connects and reads BMC info to pick a vendor and platform. It then retries one of three
 * receiver setters, records a success or failure NullJSONData for the outcome and closes the
 * connection.
 */
package Gbt.utility.IPv6Config;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.FRU.GetFRUCommand;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.FruRecord;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.util.List;

public class IPv6ConfigCommand extends AbstractCommand<IPv6ConfigCommand.Builder>{

	public static final String COMMAND_NAME = "ipv6";
	/**
	 * Singleton receiver that performs the connection, BMC info, FRU read and IPv6 setter calls.
	 */
	private final GbtIPMICommandReceiver ipmiReceiver;
	
	protected IPv6ConfigCommand(final IPv6ConfigCommand.Builder b) {
		super(b);
		this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	@Override
	public void cancelHook(Object hook) {
		
	}

	@Override
	public void close() throws Exception {
		this.commandArgs.close();
	}

	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	public String getDocumentsName() {
		return COMMAND_NAME;
	}
	
	public static final class Builder extends AbstractCommandBuilder<IPv6ConfigCommand.Builder>{

		// 1 -> disable, 2 -> enable.
	    private int command=0;
	    private String bmcIP;
	    private String bmcUsername;
	    private String bmcPassword;
	    
		/**
		 * Default credentials are set here, so a builder used without the credential setters still
		 * has values.
		 */
		public Builder(){
			this.bmcUsername="admin";
			this.bmcPassword="password";
		}
		
		public Builder setBMCIP(final String ip){
			this.bmcIP=ip;
			return getThis();
		}
		
		public Builder setBMCUsername(final String username){
			this.bmcUsername=username;
			return getThis();
		}
		
		public Builder setBMCPassword(final String password){
			this.bmcPassword=password;
			return getThis();	
		}
		
		/**
		 * Stored as given; with no args, checkArgs accepts any nonzero value, and execute casts it
		 * to a byte for the setter.
		 */
		public Builder setCommand(final int option ){
			this.command=option;
			return getThis();
		}
		
		@Override
		public boolean checkArgs() {
			// When args is present the mode comes only from it and bmcIP is not checked here,
			// which is why checkAll tests it separately.
			if(this.args!=null){
				if(this.args.length!=1){
					return false;
				}
				else{
					if(this.args[0]!=null){
						// Matching is exact and case-sensitive, so "Enable" fails.
						if(this.args[0].equals("disable")){
							this.command=1;
						}
						else if(this.args[0].equals("enable")){
							this.command=2;
						}
						else{
							return false;
						}
						return true;
					}
					else{
						return false;
					}
				}
			}
			else{
				// Without args both an address and a code from setCommand are required; the
				// default 0 means none was chosen.
				if(this.bmcIP==null||this.command==0){
					return false;
				}
				else{
					return true;
				}
			}
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public IPv6ConfigCommand build() {
		
			return new IPv6ConfigCommand(this);
		}

		@Override
		public void close() throws Exception {
			
			this.args = null;
			this.bmcIP = null;
			// Resetting to 0 together with the null address makes a closed builder fail checkArgs.
			this.command = 0;
			this.bmcUsername = null;
			this.bmcPassword = null;
			this.loggerWriter.close();
		}

	}
	
	@Override
	public boolean checkAll() {
		// Check arguments.
		if (!this.commandArgs.checkArgs()) {
			return false;
		}
		if(this.commandArgs.bmcIP==null){
			return false;
		}
		return true;
	}

	@Override
	public boolean execute() {
		// Create IPMI connection.
		final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                                                                               this.commandArgs.bmcUsername, this.commandArgs.bmcPassword,
                                                                               COMMAND_NAME, this.commandID);
		// Check IPMI connection is successful
		if (handle == null) {
			this.loggerWriter.appendPath(COMMAND_NAME)
			                 .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] "
			                		                         + "IPMI connection fail.");
			return false;			
		}
		
		// BMC info decides which setter applies; on failure an error result is recorded, unlike
		// the connection failure above.
		final BMCInfoJSONData bmcInfo = this.ipmiReceiver.getBmcInfo(handle, this.commandArgs.bmcIP, COMMAND_NAME , this.commandID);
		if (bmcInfo == null) {
			this.commandResults.add(new NullJSONData()
					               .setError(true)
					               .setMessages("Get BMC info fail."));
			this.loggerWriter.appendPath(COMMAND_NAME)
			                 .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] "
			                		                         + "Get BMC info fail.");
			this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
			return false;
		}
		
		// Only the one vendor case below is handled; any other vendor closes the connection, logs
		// an error and returns false without adding a result.
		switch (bmcInfo.getBmcVendor()) {
		case VERTIV:
			boolean result = false;
			int count = 0;
			if (bmcInfo.isGrantley()) {
				// count starts at 0 and the loop runs while it is at most 3, so the setter is
				// tried up to four times, at counts 0, 1, 2 and 3.
				while (!result && count <= 3) {
					result = this.ipmiReceiver.setIPv6Grantley(handle, COMMAND_NAME, this.commandID, (byte) this.commandArgs.command);
					count += 1;
				}
				if (!result) {
					this.ipmiReceiver.closeIPMIConnection(handle,COMMAND_NAME, this.commandID);
					this.commandResults.add(new NullJSONData()
							               .setError(true)
							               .setMessages("Set Ipv6 command fail."));
					return false;
				}
			}
			else {
				// FRU records supply the board product name, which picks between the remaining two
				// setters.
				final List<FruRecord> fruRecords = this.ipmiReceiver.getFRU(handle, 0, 16, COMMAND_NAME, this.commandID);
				final String boardProduct = GetFRUCommand.parseFRUrecords(fruRecords,BoardInfo.class).getBoardProductName();
				// A product name containing either listed marker uses one setter; any other board
				// uses the other, with the same four-try loop.
				if(boardProduct.contains("7PTSH") || boardProduct.contains("7PTSV")) {
					while (!result && count <= 3) {
						result = this.ipmiReceiver.setIPv6RomleyOR(handle, COMMAND_NAME, this.commandID, (byte) this.commandArgs.command);
						count += 1;
					}
					if (!result) {
						this.ipmiReceiver.closeIPMIConnection(handle,COMMAND_NAME, this.commandID);
						this.commandResults.add(new NullJSONData()
								               .setError(true)
								               .setMessages("Set Ipv6 command fail."));
						return false;
					}
				}
				else {
					while (!result && count <= 3) {
						result = this.ipmiReceiver.setIPv6RomleyNormal(handle, COMMAND_NAME, this.commandID, (byte) this.commandArgs.command);
						count += 1;
					}
					if (!result) {
						this.ipmiReceiver.closeIPMIConnection(handle,COMMAND_NAME, this.commandID);
						this.commandResults.add(new NullJSONData()
								               .setError(true)
								               .setMessages("Set Ipv6 command fail."));
						return false;
					}
				}
		    } 
			// Reached only when the chosen setter returned true within its tries.
			this.commandResults.add(new NullJSONData()
					               .setError(false)
					               .setMessages("Set Ipv6 command success."));
			this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
			return true;
		default:
			this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
			this.loggerWriter.appendPath(COMMAND_NAME)
			                 .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] "
					                                         + "Not support on " 
					                                         + bmcInfo.getBmcVendor() 
					                                         + " FW.");
			return false;
		}
	}

}
