package Gbt.utility.bmclanconfig;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The BMC LAN configurations related settings for targeting BMC.<br>
 * <br>
 * Fields:<br>
 * {@link BMCLanConfigCommand#COMMAND_NAME}: The pre-defined String literal for {@link BMCLanConfigCommand} group name.<br>
 * <br>
 * Implementations:<br>
 * {@link BMCLanConfigCommand#getCommandName()}: Getter of the command name.<br>
 * {@link BMCLanConfigCommand#getDocumentsName()}: Getter of the documents name.<br>
 * {@link BMCLanConfigCommand#checkAll()}: The check of the {@link BMCLanConfigCommand.Builder} arguments.<br>
 * {@link BMCLanConfigCommand#execute()}: The main execution of the BMC LAN configurations getting and setting operations.<br>
 * {@link BMCLanConfigCommand#cancelHook(Object)}: Hook function for canceling process while executing.<br>
 * {@link BMCLanConfigCommand#close()}: Methods after normally executing.<br>
 */
public final class BMCLanConfigCommand extends AbstractCommand<BMCLanConfigCommand.Builder> {
	
	/**
	 * The pre-defined String literal for {@link BMCLanConfigCommand} group name.
	 */
	public final static String COMMAND_NAME = "lanprint";
	
	/**
	 * IPMI receiver that help to send issue IPMI commands to targeting BMC.
	 */
	private final GbtIPMICommandReceiver ipmiReceiver;
	
	/**
	 * The constructor of {@link BMCLanConfigCommand}, with the setting of require IPMI receiver.
	 * @param commandArgs - The arguments of BMC LAN configurations settings, built from {@link BMCLanConfigCommand.Builder}.
	 */
	protected BMCLanConfigCommand(Builder commandArgs) {
		super(commandArgs);
		// The ID is fixed here from the IP set at build time and tags every log entry of this
		// command. If no IP was set yet it becomes "null_lanprint".
		commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
		ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}
	
	/**
	 * The builder class of {@link BMCLanConfigCommand}.
	 */
	public final static class Builder extends AbstractCommandBuilder<Builder>{
		
		/**
		 * The target BMC IP that need to issue command.
		 */
		private String bmcIP;
		
		/**
		 * The target BMC IP's dedicated remote username.
		 */
		private String bmcUsername = "admin";
		
		/**
		 * The target BMC IP's dedicated remote password.
		 */
		private String bmcPassword = "password";
		
		/**
		 * The channel number that BMC LAN configuration related.
		 */
		private byte channel = 0x01;
		
		/**
		 * The settings of the {@link BMCLanConfigData} for the behavior when {@link Builder#getConfig} is disabled
		 */
		private BMCLanConfigData bmcLanConfigData;
		
		/**
		 * Indicator for identifying the behavior of getting or setting BMC LAN configurations.
		 */
		private boolean getConfig = true;
		
		/**
		 * Getter for {@link Builder#channel}.
		 * @return Returns the channel number.
		 */
		public byte getChannel() {
			return this.channel;
		}
		
		/**
		 * Getter for {@link Builder#bmcLanConfigData}.
		 * @return Returns the BMC LAN configurations settings, it will be used for dedicated BMC LAN configurations settings.
		 */
		public BMCLanConfigData getBmcLanConfigData() {
			return this.bmcLanConfigData;
		}
		
		@Override
		public boolean checkArgs() {
			if(bmcIP == null) {
				return false;
			}
			// A single positional argument replaces the channel and overrides any value from
			// setChannel. Any other argument count leaves the channel as it is.
			if(args != null && args.length == 1) {
				channel = GbtCommonConverters.stringToByte(args[0]);
			}
			// Set mode has nothing to write without configuration data, so the check fails. Get
			// mode ignores bmcLanConfigData.
			if(!getConfig && bmcLanConfigData == null) {
				return false;
			}
			return true;
		}
		
		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public BMCLanConfigCommand build() {
			return new BMCLanConfigCommand(this);
		}

		@Override
		public void close() throws Exception {
			// Drops the target and credentials and closes the logger writer, so this builder must
			// not be used again after close.
			args = null;
			bmcIP = null;
			bmcUsername = null;
			bmcPassword = null;
			loggerWriter.close();
		}
		
		/**
		 * Setter for {@link Builder#bmcIP}.
		 * @param bmcIP - The target BMC IP.
		 * @return Returns the current calling instance.
		 */
		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return getThis();
		}
		
		/**
		 * Setter for {@link Builder#bmcUsername}.
		 * @param username - The target BMC username.
		 * @return Returns the current calling instance.
		 */
		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			return getThis();
		}
		
		/**
		 * Setter for {@link Builder#bmcPassword}.
		 * @param password - The target BMC password.
		 * @return Returns the current calling instance.
		 */
		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
			return getThis();
		}
		
		/**
		 * Setter for {@link Builder#channel}.
		 * @param channel - The target channel for BMC LAN configuration related.
		 * @return Returns the current calling instance.
		 */
		public Builder setChannel(byte channel) {
			this.channel = channel;
			return getThis();
		}
		
		/**
		 * Setter for {@link Builder#bmcLanConfigData}.
		 * @param bmcLanConfigData - The settings of the {@link BMCLanConfigData} for the behavior when {@link Builder#getConfig} is disabled.
		 * @return Returns the current calling instance.
		 */
		public Builder setBmcLanConfigData(BMCLanConfigData bmcLanConfigData) {
			this.bmcLanConfigData = bmcLanConfigData;
			return getThis();
		}
		
		/**
		 * Setter for {@link Builder#getConfig}.
		 * @param action - Enable getting BMC LAN configurations if enable, otherwise disable for setting.
		 * @return Returns the current calling instance.
		 */
		public Builder setAction(boolean action) {
			this.getConfig = action;
			return getThis();
		}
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
		// checkArgs also applies the channel argument, so the channel is only settled once this
		// check has run.
		if(!commandArgs.checkArgs()) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] Command arguments check fail.");
			return false;
		}
		if(ipmiReceiver == null) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
			return false;
		}
		return true;
	}
	
	@Override
	public boolean execute() {
		// From here on every exit path must call closeIPMIConnection, and each early return below
		// does so.
		final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername, commandArgs.bmcPassword, getCommandName(), commandID);
		if(handle == null) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] IPMI connection fail.");
			return false;
		}
		loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] Start to " + (commandArgs.getConfig ? "get" : "set") + " BMC LAN configurations.");
		
		final BMCInfoJSONData bmcInfo = ipmiReceiver.getBmcInfo(handle, commandArgs.bmcIP, COMMAND_NAME, commandID);
		if(bmcInfo == null) {
			// The failure goes into the results before returning, so callers can see why nothing
			// was read or written.
			commandResults.add(new NullJSONData().setError(true).setMessages("Get BMC info fail."));
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] Get BMC info fail.");
			ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
			return false;
		}
		
		// The option list depends on the mode and on the BMC info just read. In set mode the
		// builder's data supplies the values to write.
		final List<BMCLanConfigIPMIOptions> options = BMCLanConfigIPMIOptions.getFullOptions(commandArgs.getConfig, bmcInfo, commandArgs.getBmcLanConfigData());
		final BMCLanConfigData bmcLanConfigData = new BMCLanConfigData();
		for(BMCLanConfigIPMIOptions option : options) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID, "[" + commandArgs.bmcIP + "] " + (commandArgs.getConfig ? "Getting" : "Setting") + " " + option.getItem());
			final AbstractJSONPOJO responseData = ipmiReceiver.sendIPMIRawCommand(handle, option, commandArgs, getCommandName(), commandID);
			// A NullJSONData marked as an error aborts the whole run. One without an error is only
			// a message: it is kept in the results and the loop goes on.
			if(responseData instanceof NullJSONData) {
				final NullJSONData temp = responseData.castConcreteJSON(NullJSONData.class);
				if(temp.isError()) {
					loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + option.getItem() + " fail.");
					commandResults.add(temp);
					ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
					return false;
				}
				else {
					loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "[" + commandArgs.bmcIP + "] " + temp.getMessages());
					commandResults.add(temp);
					continue;
				}
			}
			// The getters are BMCLanConfigData's own Method objects invoked on the response, so in
			// get mode each response must be a BMCLanConfigData. Only non-null values are copied,
			// so a later response that lacks a field does not clear it, and a later non-null value
			// replaces an earlier one.
			if(commandArgs.getConfig) {
				// Copy every non-null annotated property of the response into the collected configuration
				Method[] methods = bmcLanConfigData.getClass().getMethods();
				for(Method method : methods) {
					if(method.isAnnotationPresent(JsonProperty.class)) {
						try {
							final Object fieldValue = method.invoke(responseData);
							if(fieldValue != null) {
								final String jsonPropertyName = method.getAnnotation(JsonProperty.class).value();
								// Lowers the first letter, e.g. "IpAddress" becomes "ipAddress".
								// PropertyDescriptor then looks up getIpAddress and setIpAddress
								// and throws IntrospectionException if either is missing.
								final String fieldName = jsonPropertyName.substring(0x00, 0x01).toLowerCase() + jsonPropertyName.substring(0x01);
								final PropertyDescriptor propertyOrder = new PropertyDescriptor(fieldName, bmcLanConfigData.getClass());
								// The setter receives the getter's value unchanged, so its
								// parameter type must accept the getter's return type.
								propertyOrder.getWriteMethod().invoke(bmcLanConfigData, fieldValue);
							}
						} catch (IntrospectionException | InvocationTargetException | IllegalAccessException ies) {
							// A reflection failure ends the run with the connection closed, and
							// values already copied are not added to the results.
							loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] Error for parse the pojo field values", ies);
							ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
							return false;
						}
					}
				}
			}
		}
		if(commandArgs.getConfig) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, bmcLanConfigData.toString());
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] Get BMC LAN configuration success.");
			// The merged data is added last, after any message entries collected in the loop.
			commandResults.add(bmcLanConfigData);//Will have data to show.
		}
		else {
			// Set mode has no merged data, so the log shows only what the loop collected.
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, JacksonCommonUtil.getUtil().getPrettyPrintString(commandResults));
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] Set BMC LAN configuration success.");
		}
		ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
		loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
		return true;
	}

	@Override
	public void cancelHook(Object obj) {
		//Reserved hook for canceling execution.
	}

	@Override
	public void close() throws Exception {
		// Closing the command closes its builder, which clears its target and credentials.
		commandArgs.close();
	}
}
