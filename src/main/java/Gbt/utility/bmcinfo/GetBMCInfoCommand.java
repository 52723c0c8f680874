/*
 * A caller builds the command from the nested Builder, which only needs a BMC address and accepts
 * optional credentials and no extra args. checkAll then confirms those arguments and the shared
 * IPMI receiver before execute runs the reads described below. Every path through execute that
 * obtained a handle closes it before returning. The merged result is the only entry execute puts
 * in commandResults, and getBMCInfo reads it back from there. close clears the builder, whose
 * fields execute reads directly.
 */
package Gbt.utility.bmcinfo;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

/**
 * Opens one IPMI connection and reads the device ID, the BMC vendor and the platform info over the
 * same handle. It merges them into a single BMCInfoJSONData result and logs its fields. The
 * command fails only on a failed connection or a null-data reply to the device ID read.
 */
public final class GetBMCInfoCommand extends AbstractCommand<GetBMCInfoCommand.Builder>{

    public static final String COMMAND_NAME = "mcinfo";
    /**
     * Taken from the receiver singleton in the constructor; checkAll refuses to proceed if it came
     * back null.
     */
    private GbtIPMICommandReceiver ipmiReceiver;

    protected GetBMCInfoCommand(final Builder commandArgs) {
        super(commandArgs);
        // Built from the address even when it is null, which then yields "null_mcinfo".
        commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    /**
     * Unlike the reset command's builder, this one carries no IPMI option, because execute always
     * sends the same fixed requests.
     */
    public final static class Builder extends AbstractCommandBuilder<Builder> {
        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password"; 
        
        @Override
        public boolean checkArgs(){
            // No log line is written here; checkAll writes the failure message.
            if(bmcIP == null){
                return false;
            }
            // The read takes no extra arguments, so a null or empty args passes and any element at
            // all makes the check fail.
            if(args == null || args.length == 0){
                return true;
            }
            return false;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public GetBMCInfoCommand build() {
            return new GetBMCInfoCommand(this);
        }

        /**
         * After this, bmcIP is null and execute would send null credentials, so close must come
         * after execute.
         */
        @Override
        public void close() throws Exception {
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            loggerWriter.close();
        }

        public Builder setBMCIP(final String bmcIP) {
            this.bmcIP = bmcIP;
            return getThis();
        }

        public Builder setBMCUsername(final String username) {
            bmcUsername = username;
            return getThis();
        }

        public Builder setBMCPassword(final String password) {
            bmcPassword = password;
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

    /**
     * Runs the argument check before the receiver check and logs each failure under commandID.
     */
    @Override
    public boolean checkAll() {
        //check commandArgs
        if(!commandArgs.checkArgs()){
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, 
            commandID, 
            "[" + commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }
        //check ipmiReceiver
        if(ipmiReceiver == null){
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, 
            commandID, 
            "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        //start to construct the IPMI connection to the BMC
        final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
            commandArgs.bmcIP, 
            commandArgs.bmcUsername, 
            commandArgs.bmcPassword,
            COMMAND_NAME,
            commandID);
        // Without a handle there is nothing to close, so this path only logs and returns false.
        if(handle == null){
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, 
                commandID, 
                "[" + commandArgs.bmcIP + "] IPMI connection fail.");
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, 
                commandID, 
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " +
                getElapsedTimes());
            return false;
        }

        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, 
            commandID, 
            "[" + commandArgs.bmcIP + "] Start to get BMC info.");

        /**
         * step1 : use IPMI command to get the bmc general information
         */
        final AbstractJSONPOJO data = ipmiReceiver.sendIPMIRawCommand(handle, BmcDeviceIpmiOptions.GETDEVICEID, commandArgs, COMMAND_NAME, commandID);
        // The builder itself is passed to the receiver with each request here, while the reset
        // command passes null.
        if(data instanceof NullJSONData){
            final NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, 
                commandID, 
                "[" + commandArgs.bmcIP + "] " +
                temp.getMessages());
            // An error reply, or any reply without device info, ends the command at this point,
            // and the connection is closed first.
            if(temp.isError() || !(data instanceof BMCInfoJSONData)){
                ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, 
                    commandID, 
                    "[" + commandArgs.bmcIP + "] Execution elapsed time : " +
                    getElapsedTimes());
                return false;
            }
        }
        // The vendor is read over the same handle once the device ID step has not returned, and is
        // stored on the device ID result before the platform step.
        final BMCVendor bmcVendor = ipmiReceiver.getBmcVendor(handle, COMMAND_NAME, commandID);
        final BMCInfoJSONData bmcInfo = data.castConcreteJSON(BMCInfoJSONData.class);
        bmcInfo.setBmcVendor(bmcVendor);
        /**
         * step2 : use IPMI command to get the bmc platform information
         */
        final AbstractJSONPOJO bmcInfodata = ipmiReceiver.sendIPMIRawCommand(handle, BmcPlatformIpmiOptions.GETBMCPLATFORM, commandArgs, COMMAND_NAME, commandID);
        // A platform read failure is logged but does not fail the command; the platform info is
        // simply left null.
        if(bmcInfodata instanceof NullJSONData){
            final NullJSONData temp = bmcInfodata.castConcreteJSON(NullJSONData.class);
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, 
                commandID, 
                "[" + commandArgs.bmcIP + "] " +
                temp.getMessages());
            bmcInfo.setBmcPlatformInfo(null);
        } else if(bmcInfodata instanceof BMCPlatformInfoJSONData){
            bmcInfo.setBmcPlatformInfo(bmcInfodata.castConcreteJSON(BMCPlatformInfoJSONData.class));
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, 
                commandID, 
                "Get BMC platform information :");
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, 
                commandID, 
                JacksonCommonUtil.getUtil().getPrettyPrintString(bmcInfo.getBmcPlatformInfo()));
        } else {
            // A reply of any other type is ignored in the same way, with no log line.
            bmcInfo.setBmcPlatformInfo(null);
        }
        // The only place a result is added, just before the field dump and the success return,
        // which getBMCInfo depends on.
        commandResults.add(bmcInfo);
        
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Device ID                 : " + bmcInfo.getDeviceID());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Device Revision           : " + bmcInfo.getDeviceRevision());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Firmware Revision         : " + bmcInfo.getFirmwareRevision());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "IPMI Version              : " + bmcInfo.getIpmiVersion());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Manufacturer ID           : " + bmcInfo.getManufacturerID());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Manufacturer Name         : " + bmcInfo.getManufacturerName());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Product ID                : " + bmcInfo.getProductID());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Platform Name             : " + bmcInfo.getPlatformName());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Device Available          : " + bmcInfo.isDeviceAvailable());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Provides Device SDRs      : " + bmcInfo.isProvidesDeviceSDRs());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Additional Device Support : ");
        // Each supported-device entry and each auxiliary firmware entry is written on its own
        // tab-indented line under its heading.
        for (final AdditionalDeviceSupport temp : bmcInfo.getAdditionalDeviceSupport()) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "\t" + temp);
        }
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "Aux Firmware Rev Info     : ");
        for (String temp : bmcInfo.getAuxFWRevInfo()) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "\t" + temp);
        }
        // The connection stays open through the platform read and is closed only after all fields
        // have been logged.
        ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, 
            commandID, 
            "[" + commandArgs.bmcIP + "] Execution elapsed time : " +
            getElapsedTimes());
        return true;
    }

    /**
     * Empty, so a cancel request does not stop the reads in progress.
     */
    @Override
    public void cancelHook(Object obj) {
    }

    @Override
    public void close() throws Exception {
        commandArgs.close();
    }

    /**
     * Reads the first entry of commandResults, which execute fills only on success; on any failed
     * run the list gets nothing from this command.
     */
    public BMCInfoJSONData getBMCInfo(){
        return commandResults.get(0).castConcreteJSON(BMCInfoJSONData.class);
    }
    
}
