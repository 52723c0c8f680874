/*
 * Sends an IPMI set-sensor-threshold request for one full sensor record to a BMC and records
 * success or failure as a JSON result. The Builder collects the connection details and the record,
 * and its checkArgs is reused by checkAll. execute opens a connection and narrows the record's
 * threshold mask through processReqData. It then sends the record, logs the outcome and closes the
 * connection. close releases the builder's fields and its logger.
 */
package Gbt.utility.SDR;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.SDR.record.FullSensorRecord;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;

public class SetSensorThresholdsCommand extends AbstractCommand<SetSensorThresholdsCommand.Builder> {
	
	public static final class Builder extends AbstractCommandBuilder<Builder> {

	    private String bmcIP;
	    private String bmcUsername;
	    private String bmcPassword;
	    private FullSensorRecord sensorRecord;

	    {
	    	bmcUsername = "admin";
	    	bmcPassword = "password";
	    	sensorRecord = null;
	    }

	    @Override
	    public boolean checkArgs() {
	        if (bmcIP == null)
	        	return false;
	        
	        if (sensorRecord == null)
	        	return false;
	        
	        if (sensorRecord.getSensorNumber() == 0)
	        	return false;
	        
	        if (sensorRecord.getSettableThresholdMask() == null)
	        	return false;
	        	
	        return true;
	    }

	    @Override
		protected Builder getThis() {
			return this;
		}

	    @Override
	    public SetSensorThresholdsCommand build() {
	        return new SetSensorThresholdsCommand(this);
	    }
	    
	    @Override
	    public void close() throws Exception
		{
			// The builder cannot be reused after this: the command reads these fields directly, so
			// they must not be cleared before execute finishes.
			args              = null;
			bmcIP             = null;
			bmcUsername       = null;
			bmcPassword       = null;
			sensorRecord      = null;
			
			loggerWriter.close();
		}
	    
	    public Builder setBMCIP(String bmcIP) {
	        this.bmcIP = bmcIP;
	        
	        return getThis();
	    }
	    
		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			
			return getThis();
		}
		
		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
			
			return getThis();
		}
		
		public Builder setSensorRecord(FullSensorRecord sensorRecord) {
			this.sensorRecord = sensorRecord;
			
			return getThis();
		}

	}
	
	private final GbtIPMICommandReceiver ipmiReceiver;
	
	public static final String COMMAND_NAME = "setSensorThreshold";
    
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
		
		if (commandArgs.checkArgs() == false)
			return false;
		if (ipmiReceiver == null)
			return false;
		else
			return true;
	}
	
	protected SetSensorThresholdsCommand(Builder commandArgs) {
		super(commandArgs);
		
		// The ID joins the BMC address and the command name, e.g. "X_setSensorThreshold" for bmcIP
		// "X", and tags every log line and connection call.
		commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
		
		ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	@Override
	public void cancelHook(Object param) {
		
	}
	
	@Override
	public boolean execute() {
		
		// Connect to IPMI.
		
		ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername, commandArgs.bmcPassword, COMMAND_NAME, commandID);
		
		if (handle == null)
		{
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] IPMI connection fail.");
			return false;
		}
		
		// This must run before setSensorThreshold because it rewrites the record's mask, which is
		// sent with the request.
		processReqData(commandArgs.sensorRecord);
		
		loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "[" + commandArgs.bmcIP + "] Starting to set sensor threshold.");
		
		SetSensorThresholdResponseData respData = ipmiReceiver.setSensorThreshold(handle, commandArgs.sensorRecord, COMMAND_NAME, commandID);
		
		// A null response counts as failure, the same as any non-Ok completion code. Once
		// connected, both paths close the connection, but a failed connection returns earlier and
		// adds no result entry.
		if ((respData == null) || (respData.getCompletionCode() != CompletionCode.Ok))
		{
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "[" + commandArgs.bmcIP + "] Set sensor threshold fail.");
			
			commandResults.add(new NullJSONData().setError(true).setMessages("Set sensor threshold fail."));
			
			ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
			
			return false;
		}
		else
		{
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "[" + commandArgs.bmcIP + "] Set sensor threshold success.");
			
			commandResults.add(new NullJSONData().setError(false).setMessages("Set sensor threshold success."));
			
			ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
			
			return true;
		}
		
	}

	// Builds the threshold mask from the non-zero thresholds, limited to the settable ones.
	private void processReqData(FullSensorRecord userInstance) {
		
		// Example: lower critical 5.0 and upper critical 90.0 with the rest zero gives 0x02 + 0x10
		// = 0x12. With a settable mask of 0x1B the result stays 0x12; with 0x09 it becomes 0x00.
		// The sum never exceeds 0x3F, so the byte cannot overflow.
		byte mask = 0x00;

		if (userInstance.getLowerNonCriticalThreshold() != 0.0) {
			mask += 0x01;
		} else {
			userInstance.setLowerNonCriticalThreshold(0.0);
		}
		if (userInstance.getLowerCriticalThreshold() != 0.0) {
			mask += 0x02;
		} else {
			userInstance.setLowerCriticalThreshold(0.0);
		}
		if (userInstance.getLowerNonRecoverableThreshold() != 0.0) {
			mask += 0x04;
		} else {
			userInstance.setLowerNonRecoverableThreshold(0.0);
		}
		if (userInstance.getUpperNonCriticalThreshold() != 0.0) {
			mask += 0x08;
		} else {
			userInstance.setUpperNonCriticalThreshold(0.0);
		}
		if (userInstance.getUpperCriticalThreshold() != 0.0) {
			mask += 0x10;
		} else {
			userInstance.setUpperCriticalThreshold(0.0);
		}
		if (userInstance.getUpperNonRecoverableThreshold() != 0.0) {
			mask += 0x20;
		} else {
			userInstance.setUpperNonRecoverableThreshold(0.0);
		}

		// The bit layout matches the readable byte decoded in SdrSensorThresholdReadingData, with
		// 0x01 as LNC and 0x20 as UNR. Element 0 must exist.
		mask &= userInstance.getSettableThresholdMask()[0];

		// This overwrites the record's settable mask with the requested subset. Running the method
		// again on the same record gives the same mask.
		userInstance.setSettableThresholdMask(new byte[] { mask });
	}

	@Override
	public void close() throws Exception {
		commandArgs.close();
	}
	
}
