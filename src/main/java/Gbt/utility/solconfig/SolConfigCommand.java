/*
 * Reads or writes a BMC's Serial-over-LAN settings through raw IPMI commands. The Builder parses
 * "get" or "set key=value..." arguments. For set, it fills a SolConfigData that starts from
 * initDefaults; get leaves that data as it was. execute opens an IPMI connection and then takes
 * one of two paths. If no data is held, it queries the SOL options and copies each reply's
 * properties into one SolConfigData by reflection; otherwise it sends the set options. An error
 * reply at any step fails the run. The connection is closed before each return that follows its
 * opening, and elapsed time is logged.
 */
package Gbt.utility.solconfig;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import Gbt.core.ipmi.PrivilegeLevel;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

public final class SolConfigCommand extends AbstractCommand<SolConfigCommand.Builder>{
	
	public static final String COMMAND_NAME = "solconfig";
	
	private volatile GbtIPMICommandReceiver ipmiReceiver;
	
	protected SolConfigCommand(final Builder commandArgs) {
		super(commandArgs);
		// The ID takes the form "<bmcIP>_solconfig". It is passed to the receiver and tags each
		// log line.
		this.commandID = this.commandArgs.bmcIP + "_" + SolConfigCommand.COMMAND_NAME;
		
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	public static final class Builder extends AbstractCommandBuilder<SolConfigCommand.Builder> {
		
		private String bmcIP;
		
		private String bmcUsername = "admin";
		
		private String bmcPassword = "password";
		
		private SolConfigData solConfigData;
		
		@Override
		public boolean checkArgs() {
			if ( null == this.bmcIP ) { return false; }
			if ( null != this.args ) {
				if ( this.args.length < 1 ) { return false; }
				switch(this.args[0]) {
					// get does not touch solConfigData, and execute reads only when solConfigData
					// is still null.
					case "get" :
						break;
					case "set" :
						// Every field starts from its default, so keys that are not given keep
						// their default values.
						this.solConfigData = new SolConfigData().initDefaults();
						for(int i = 1 ; i < this.args.length ; i++) {
							// Each argument is key=value. For a known key with no value, the
							// check fails. Unknown keys are ignored.
							String[] temp = this.args[i].split("=");
							try {
							switch(temp[0]) {
								case "enabled":
									// Any value other than exactly "true", such as "yes" or
									// "TRUE", sets enabled to false.
									if (temp[1].equals("true")) {
										this.solConfigData.setEnabled(Boolean.TRUE);
									} else {
										this.solConfigData.setEnabled(Boolean.FALSE);
									}
									break;
								case "rate":
									// One rate value sets both the volatile and the non-volatile
									// bit rate. A non-numeric rate throws NumberFormatException,
									// which fails the check.
									this.solConfigData.setVolatileBitRate(SolVolatileBitRates.parseByInt(Integer.parseInt(temp[1])));
									this.solConfigData.setNonVolatileBitRate(SolVolatileBitRates.parseByInt(Integer.parseInt(temp[1])));
									break;
								case "priv":
									this.solConfigData.setPrivilegeLevel(PrivilegeLevel.parseByByte(GbtCommonConverters.stringToByte(temp[1])));
									break;
								default:
									break;
							}
							} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
								return false;
							}
						}
						break;
					default:
						// Any first argument other than get or set fails the check.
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
		public SolConfigCommand build() {
			return new SolConfigCommand(this);
		}

		@Override
		public void close() throws Exception {
			// Clears the arguments and credentials and closes the logger; solConfigData is kept.
			this.args        = null;
			this.bmcIP       = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			
			this.loggerWriter.close();
		}

		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return this.getThis();
		}
		
		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			return this.getThis();
		}
		
		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
			return this.getThis();
		}
		
		public Builder setSolConfigData(SolConfigData solConfigData) {
			this.solConfigData = solConfigData;
			return this.getThis();
		}
		
		public SolConfigData getSolConfigData() {
			return this.solConfigData;
		}
	}

	@Override
	public String getCommandName() {
		return SolConfigCommand.COMMAND_NAME;
	}

	@Override
	public String getDocumentsName() {
		return SolConfigCommand.COMMAND_NAME;
	}

	@Override
	public boolean checkAll() {
		if(! this.commandArgs.checkArgs()) {
			this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
			return false;
		}

		if (null == this.ipmiReceiver) {
			this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
			return false;
		}
		
		return true;
	}

	@Override
	public boolean execute() {
		// A null handle means no connection was made, so there is nothing to close before
		// returning.
		ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, SolConfigCommand.COMMAND_NAME, this.commandID);
		if( null == handle ) {
			this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
			return false;
		}
		
		this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start execute IPMI SOL configurations.");
		
		// A null solConfigData selects read mode; otherwise the data held by the builder is
		// written.
		if( null == this.commandArgs.getSolConfigData()) {
			SolConfigData solConfigData = new SolConfigData();
			// Option codes 0 to 8 are walked in order, using the read form of each option (flag
			// true), and each reply fills part of the same SolConfigData.
			for(int i = 0 ; i <= 8 ; i++) {
				// Option 7 is not queried; the payload channel is always 1
				if(7 == i) {
					solConfigData.setPayloadChannel(new BigDecimal(1));
					continue;
				}
				AbstractJSONPOJO responseData = this.ipmiReceiver.sendIPMIRawCommand(handle, SolConfigIpmiOptions.parseOptionByCode(i, true), this.commandArgs, SolConfigCommand.COMMAND_NAME, this.commandID);
				// An error reply closes the connection and aborts the whole read. A non-error
				// reply is logged and skipped.
				if ( responseData instanceof NullJSONData ) {
					NullJSONData temp = responseData.castConcreteJSON(NullJSONData.class);
					if ( temp.isError() ) {
						this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + SolConfigIpmiOptions.parseOptionByCode(i, true).getItem() + " fail.");
						this.ipmiReceiver.closeIPMIConnection(handle, SolConfigCommand.COMMAND_NAME, this.commandID);
						this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
						return false;
					} else {
						this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
						continue;
					}
				}
				
				// Copy every non-null JSON property of the response into the collected data
				Method[] methods = solConfigData.getClass().getMethods();
				for (Method method : methods) {
		            if (!method.isAnnotationPresent(JsonProperty.class)) {
		                continue;
		            }
		            try {
		            	// The SolConfigData getter is invoked on the response, so a non-error
		            	// response has to be a SolConfigData instance for this call to work.
		            	Object fieldValue =  method.invoke(responseData);
		            	// Null properties are skipped, so a reply that fills only some fields
		            	// leaves the values from earlier replies in place.
		            	if ( null != fieldValue ) {
		            		String jsonPropertyName = method.getAnnotation(JsonProperty.class).value();
		            		// The setter is found from the JSON name with its first letter
		            		// lowercased: "PayloadChannel" becomes payloadChannel and resolves to
		            		// setPayloadChannel. A name that does not match a property this way
		            		// throws IntrospectionException and fails the read.
		            		String fieldName = jsonPropertyName.substring(0,1).toLowerCase() + jsonPropertyName.substring(1);
		            		PropertyDescriptor propertyOrder = new PropertyDescriptor(fieldName, solConfigData.getClass());
		            		propertyOrder.getWriteMethod().invoke(solConfigData, fieldValue);
		            	}
		            } catch (IntrospectionException | InvocationTargetException | IllegalAccessException ies) {
		            	this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Error for parse the pojo field values", ies);
		            	this.ipmiReceiver.closeIPMIConnection(handle, SolConfigCommand.COMMAND_NAME, this.commandID);
		            	this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
		                return false;
		            }
				}
			}
			this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, solConfigData.toString());
			// Only the merged data is added to the results; the non-error replies met along the
			// way are logged, not stored.
			this.commandResults.add(solConfigData);
		} else {
			// In write mode only codes 0 to 6 are sent, using the set form of each option (flag
			// false); codes 7 and 8 are passed over.
			for(int i = 0 ; i <= 8 ; i++) {
				if(i <= 6) {
					AbstractJSONPOJO responseData = this.ipmiReceiver.sendIPMIRawCommand(handle, SolConfigIpmiOptions.parseOptionByCode(i, false), this.commandArgs, SolConfigCommand.COMMAND_NAME, this.commandID);
					if ( responseData instanceof NullJSONData ) {
						NullJSONData temp = responseData.castConcreteJSON(NullJSONData.class);
						// Each NullJSONData reply, error or not, goes into the results. Other
						// reply types are neither stored nor checked.
						this.commandResults.add(temp);
						if ( temp.isError() ) {
							this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + SolConfigIpmiOptions.parseOptionByCode(i, false).getItem() + " fail.");
							this.ipmiReceiver.closeIPMIConnection(handle, SolConfigCommand.COMMAND_NAME, this.commandID);
							this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
							return false;
						} else {
							this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
						}
					}
				}
			}
		}
		// This is reached after a full read or write; the connection is closed before success is
		// reported.
		this.ipmiReceiver.closeIPMIConnection(handle, SolConfigCommand.COMMAND_NAME, this.commandID);
		this.loggerWriter.appendPath(SolConfigCommand.COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
		return true;
	}
	
	@Override
	public void close() throws Exception {
		// Delegates to the builder, which drops the stored credentials and closes its logger.
		this.commandArgs.close();
	}

	@Override
	public void cancelHook(Object obj) { }
}
