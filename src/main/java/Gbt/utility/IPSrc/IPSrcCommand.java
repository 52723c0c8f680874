/*
 * Reads or sets the IP address source of a BMC over IPMI as one command. The nested Builder
 * collects the BMC address, credentials and either a parsed argument list or a chosen source.
 * checkArgs also decides between get and set when args is present, so checkAll must run before
 * execute. execute opens one IPMI connection and sends a single raw get or set request through the
 * shared receiver. It logs the reply, records it in commandResults and closes the connection on
 * every path that obtained a handle.
 */
package Gbt.utility.IPSrc;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.bmclanconfig.BMCLanConfigCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigData;
import Gbt.utility.bmclanconfig.BMCLanConfigIPMIOptions;
import Gbt.utility.bmclanconfig.BMCLanConfigIPSource;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public final class IPSrcCommand extends AbstractCommand<IPSrcCommand.Builder>{

	public static final String COMMAND_NAME = "ipsrc";
	
	/**
	 * Singleton receiver fetched once in the constructor; checkAll rejects the command if it is
	 * null, and execute relies on that check having passed.
	 */
	private final GbtIPMICommandReceiver ipmiReceiver;
	
	// Class variables.
	private BMCLanConfigData bmcLanConfigData = new BMCLanConfigData();
	
	protected IPSrcCommand(final IPSrcCommand.Builder b) {
		super(b);
		// The ID joins the BMC address and the command name with an underscore and tags every log
		// line and receiver call; a null address appears in it as the text null.
		this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	@Override
	public void cancelHook(Object hook) {
		
	}

	@Override
	public void close() throws Exception {
		// Delegates to the builder, which nulls the fields that execute reads and closes its
		// logger.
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
	
	public static final class Builder 
	extends AbstractCommandBuilder<IPSrcCommand.Builder>{

		// Input arguments.
		private String bmcIP;
		/**
		 * Default credentials, used unless setBMCUsername or setBMCPassword replaces them.
		 */
		private String bmcUsername = "admin";
		private String bmcPassword = "password";
		/**
		 * False means read the source and true means write ipSource; setIpSource turns it on, and
		 * checkArgs overwrites it whenever args is present.
		 */
		private boolean setOption = false;
		private BMCLanConfigIPSource ipSource = BMCLanConfigIPSource.Unspecified;
		
		public Builder setBMCIP(final String bmcIp){
			this.bmcIP = bmcIp;
			return getThis();
		}
		
		public Builder setBMCUsername(final String username){
			this.bmcUsername = username;
			return getThis();
		}
		
		public Builder setBMCPassword(final String password){
			this.bmcPassword = password;
			return getThis();	
		}
		
		public Builder setIpSource(final BMCLanConfigIPSource ipSource) {
			this.ipSource = ipSource;
			this.setOption = true;
			return getThis();
		}
		
		@Override
		public boolean checkArgs() {
			// Check the BMC IP has been set.
			if (this.bmcIP == null) {
				return false;
			}
			// Check if the arguments have been input.
			if (this.args != null) {
				// At least 1 argument.
				if (this.args.length < 1) {
					return false;
				}
				switch (this.args[0]) {
				case "get":
					this.setOption = false;
					break;
				// For example, args {"set", X} parses X into ipSource and selects set, while
				// {"set"} alone or with a third token fails.
				case "set":
					// Need 2 arguments.
					if (this.args.length == 2) {
						this.ipSource = BMCLanConfigIPSource.parseByStrings(this.args[1]);
						this.setOption = true;
					}
					else {
						return false;
					}
					break;
				default:
					return false;
				}
			}
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public IPSrcCommand build() {
			return new IPSrcCommand(this);
		}

		@Override
		public void close() throws Exception {
			// After this, bmcIP is null, so the builder fails checkArgs if it is validated again.
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			
			this.ipSource = null;
			
			this.loggerWriter.close();
		}
		
	}

	@Override
	public boolean checkAll() {
		// Check IPMI arguments.
		if (!this.commandArgs.checkArgs()) {
			this.loggerWriter.appendPath(COMMAND_NAME)
			                 .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] "
			                		 + "Command arguments check fail.");
			return false;
		}
		// Check IPMI receiver is available.
		if (this.ipmiReceiver == null) {
			this.loggerWriter.appendPath(COMMAND_NAME)
			                 .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] "
			                		 + "IPMI receiver is null.");
			return false;
		}
		return true;
	}

	@Override
	public boolean execute() {
		// Both branches use this connection; every later return closes it, while this failure has
		// no handle to close.
		final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                                                                               this.commandArgs.bmcUsername, this.commandArgs.bmcPassword,
                                                                               COMMAND_NAME, this.commandID);
		// Check IPMI connection is successful
		if (handle == null) {
			this.loggerWriter.appendPath(COMMAND_NAME)
							 .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
			return false;			
		}
		// Set BMC IP source settings.
		if (this.commandArgs.setOption) {
			this.loggerWriter.appendPath(COMMAND_NAME)
			    			 .writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] "
				     						                      + "Start to set BMC IP source settings.");
			// Only the IP source field of the reused data object is filled before it goes to the
			// command builder for the set request.
			this.bmcLanConfigData.setIpAddressSource(this.commandArgs.ipSource);
			
			AbstractJSONPOJO responseData = this.ipmiReceiver.sendIPMIRawCommand(handle, BMCLanConfigIPMIOptions.SET_IP_ADDRESS_SOURCE,
	 		                                                               new BMCLanConfigCommand.Builder().setBmcLanConfigData(this.bmcLanConfigData),
	 		                                                               COMMAND_NAME, this.commandID);
			// Check if the response is valid.
			if (responseData instanceof NullJSONData) {
				final NullJSONData temp = responseData.castConcreteJSON(NullJSONData.class);
				if (temp.isError()) {
					this.loggerWriter.appendPath(COMMAND_NAME)
	                                 .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Set "
	   	                             		                           + BMCLanConfigIPMIOptions.SET_IP_ADDRESS_SOURCE.getItem()
	   	                             		                           + " fail.");
					// Closed here because this early return skips the shared close at the end.
					this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
					this.loggerWriter.appendPath(COMMAND_NAME)
		            	             .writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] "
		            	            		                           + "Execution elapsed time : " + getElapsedTimes());
					return false;
				}
				
				this.loggerWriter.appendPath(COMMAND_NAME)
	                             .writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
				this.commandResults.add(temp);
			}
		}
		else {
			 this.loggerWriter.appendPath(COMMAND_NAME)
		      		          .writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] "
		                                                       + "Start to get BMC IP source settings.");
			 
			 AbstractJSONPOJO responseData = this.ipmiReceiver.sendIPMIRawCommand(handle, BMCLanConfigIPMIOptions.GET_IP_ADDRESS_SOURCE,
			                                                                new BMCLanConfigCommand.Builder(),
			                                                                COMMAND_NAME, this.commandID);

			 //Check if the response is valid.
			 if (responseData instanceof NullJSONData) {
				 final NullJSONData temp = responseData.castConcreteJSON(NullJSONData.class);
				 if (temp.isError()) {
					 this.loggerWriter.appendPath(COMMAND_NAME)
					                  .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Get "
					                		                            + BMCLanConfigIPMIOptions.GET_IP_ADDRESS_SOURCE.getItem()
					                		                            + " fail.");
					 this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
					 this.loggerWriter.appendPath(COMMAND_NAME)
	             	                  .writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] "
	             	            		                                + "Execution elapsed time : " + getElapsedTimes());
					 return false;
				 }
				 
				 this.loggerWriter.appendPath(COMMAND_NAME)
	                              .writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
			 }
			 else {
				 // Any other reply is cast to the LAN configuration; it replaces the field and is
				 // the only result a get records.
				 this.bmcLanConfigData = responseData.castConcreteJSON(BMCLanConfigData.class);
				 this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, this.bmcLanConfigData.toString());
				 this.commandResults.add(responseData);
			 }
		}
		 this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
		 this.loggerWriter.appendPath(COMMAND_NAME)
	                      .writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] "
	                                                      + "Execution elapsed time : " + getElapsedTimes());
		// An error status is the only reply that makes execute return false, so a set with a
		// non-status reply still returns true.
		return true;
	}

}
