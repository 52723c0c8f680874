/*
 * Runs one named REST service against a BMC as a command. The builder collects the target,
 * credentials and arguments. checkArgs resolves the service and its options through
 * AMIRestServiceFactory and hands payload and upload files to the service. The expected order is
 * build, then checkAll (which runs checkArgs), then execute, then close or, for vmedia,
 * cancelHook, since execute uses the service and options that checkArgs stored on the builder.
 * execute opens an IPMI connection only to learn the BMC vendor, closes it, and continues over
 * REST only for AMI firmware.
 */
package Gbt.utility.rest;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.RESTClientReceiver;
import Gbt.core.rest.RESTServiceFactory;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.rest.options.NoServiceOptions;
import Gbt.utility.rest.services.VmediaService;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * REST Client command class.
 *
 */
public final class RestCommand extends AbstractCommand<RestCommand.Builder> {
    
    /**
     * The command name.
     */
    public static final String COMMAND_NAME = "rest";
    
    /**
     * The GBT IPMI command receiver reference.
     */
    private final GbtIPMICommandReceiver ipmiReceiver;
    
    /**
     * The client receiver reference.
     */
    private final RESTClientReceiver clientReceiver;
    
    /**
     * Class constructor.
     * 
     * @param commandArgs The AbstractCommandBuilder instance.
     */
    protected RestCommand(Builder commandArgs) {
        super(commandArgs);
        
        // commandID joins host, command name and service name with underscores: bmcIP "host" and
        // service "ntp" give "host_rest_ntp". build() copies args[0] into serviceName before this
        // runs, so the name is present whenever args were supplied.
        this.commandID = new StringBuilder().append(this.commandArgs.bmcIP)
                .append('_')
                .append(COMMAND_NAME)
                .append('_')
                .append(this.commandArgs.serviceName)
                .toString();
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        this.clientReceiver = RESTClientReceiver.getInstance();
    }
    
    /**
     *
     * Builder class to create RestCommand instance.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {
        
        /**
         * The BMC IP address.
         */
        private String bmcIP;
        
        /**
         *  The REST port of BMC.
         */
        private int bmcPort = 0;
        
        /**
         * BMC user name.
         */
        private String username = "admin";
        
        /**
         * BMC user password.
         */
        private String password = "password";
        
        /**
         * The REST service name.
         */
        private String serviceName;
        
        /**
         * The REST service option name.
         */
        private String serviceOption;
        
        /**
         * The REST service interface.
         */
        private RESTServices restServices;
        
        /**
         * The REST service options interface.
         */
        private RESTServicesOptions restServicesOptions;
        
        /**
         * The JSON files for request payload.
         */
        private List<File> jsonPayloads = new ArrayList<>();
        
        /**
         * The files to be uploaded.
         */
        private List<File> uploadFiles = new ArrayList<>();
        
        /**
         *  Whether the REST session is opened in debug mode.
         */
        private boolean debugTag = false;
        
        /**
         * Default Builder constructor.
         */
        public Builder() {
            // Defaults serviceOption to the no-option name, so a command given only a service name
            // still passes option text to getServiceOptions. build() and checkArgs overwrite it
            // when a second, non-debug arg is present.
            this.serviceOption = NoServiceOptions.NoOptions.getOptionName();
        }
        
        @Override
        public boolean checkArgs() {
            // Without a host the check fails at once, before any log line is written.
            if (this.bmcIP == null) {
                return false;
            }
            
            // logId uses serviceName as it stands before the args are parsed, either the value
            // build() copied from args[0] or one set through setServiceName; it may read "null".
            final String logId = new StringBuilder().append(this.bmcIP).append('_')
                    .append(COMMAND_NAME).append('_').append(this.serviceName)
                    .toString();
            // With args null, serviceName and serviceOption come only from the setters or the
            // defaults, and no files are read from args.
            if (this.args != null) {
                switch (this.args.length) {
                    case 0: {
                        // An empty args array fails the check even if setServiceName was called
                        // earlier.
                        this.loggerWriter.appendPath(COMMAND_NAME)
                                .writeLogs(GbtLogLevel.ERROR,
                                        logId,
                                        "[" + this.bmcIP + "] rest service name is empty.");
                        return false;
                    }
                    
                    case 1: {
                        this.serviceName = this.args[0];
                        break;
                    }
                    
                    // With exactly two args, a literal "debug" turns on debug mode and keeps the
                    // default option; any other second arg is taken as the option name.
                    case 2: {
                        this.serviceName = this.args[0];
                        if (this.args[1].equals("debug")) {
                            this.setDebugTag(true);
                        } else {
                            this.serviceOption = this.args[1];
                        }
                        
                        break;
                    }
                    
                    // With three or more args, args[1] is always the option, even when it is
                    // "debug". Each later arg is sorted by form: a name ending in ".json" becomes
                    // a payload, "debug" sets debug mode, and anything else becomes an upload
                    // file.
                    default: {
                        this.serviceName = this.args[0];
                        this.serviceOption = this.args[1];
                        
                        // For example, ["ntp", opt, "a.json", "debug", "img.bin"] gives one
                        // payload, debug on and one upload. The loop runs only while both lists
                        // are empty, so a repeated checkArgs call does not add the files twice,
                        // and files added through the setters stop args-based files from being
                        // read.
                        if (this.jsonPayloads.isEmpty() && this.uploadFiles.isEmpty()) {
                            for (int i = 2; i < this.args.length; ++i) {
                                if (this.args[i].endsWith(".json")) {
                                    this.setJsonPayloads(GbtCommonConverters.stringToJavaIoFile(this.args[i]));
                                } else if (this.args[i].equals("debug")) {
                                    this.setDebugTag(true);
                                } else {
                                    this.setUploadFiles(GbtCommonConverters.stringToJavaIoFile(this.args[i]));
                                }
                            }
                        }
                    }
                }
            }
            
            // Reached when args were null and no service name was set through setServiceName.
            if (this.serviceName == null) {
                this.loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR,
                                logId,
                                "[" + this.bmcIP + "] REST service name is empty.");
                return false;
            }
            
            // The service must exist before options are resolved, because getServiceOptions
            // chooses the parser by the service's name.
            final RESTServiceFactory serviceFactory = AMIRestServiceFactory.getFactory();
            this.restServices = serviceFactory.createService(this.serviceName, this.loggerWriter);
            
            if (this.restServices == null) {
                this.loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR,
                                logId,
                                "[" + this.bmcIP + "] Unknown REST service name \""
                                        + this.serviceName
                                        + "\".");
                
                return false;
            }
            
            this.restServicesOptions = serviceFactory.getServiceOptions(this.restServices,
                    this.serviceOption);
            // NullOption means the option text was not accepted for this service, or the service's
            // name is missing from the factory's option switch.
            if (NoServiceOptions.isNullOption(this.restServicesOptions)) {
                this.loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR,
                                logId,
                                "[" + this.bmcIP + "] No such rest service option.");
                
                return false;
            }
            
            // Payload and upload lists are passed to the service together with the resolved
            // options, even when they are empty; either call returning false fails the check.
            if (!this.restServices.readJsonFiles(this.jsonPayloads, this.restServicesOptions)) {
                this.loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR,
                                logId,
                                "[" + this.bmcIP + "] Cannot read the json request payload file.");
                return false;
            }
            
            if (!this.restServices.uploadFiles(this.uploadFiles, this.restServicesOptions)) {
                this.loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR,
                                logId,
                                "[" + this.bmcIP + "] Cannot read the upload file.");
                
                return false;
            }
            
            return true;
        }
        
        @Override
        protected Builder getThis() {
            return this;
        }
        
        /**
         * Copies the first two args into serviceName and serviceOption before construction, except
         * a second arg of "debug", so the constructor's commandID includes the service name.
         * checkArgs parses args again later.
         */
        @Override
        public RestCommand build() {
            if (this.args != null) {
                if (this.args.length > 0) {
                    this.serviceName = this.args[0];
                }
                
                if (this.args.length > 1 && !this.args[1].equals("debug")) {
                    this.serviceOption = this.args[1];
                }
            }
            
            return new RestCommand(this);
        }
        
        /**
         * Set BMC IP address, optionally followed by a colon (:) and the REST port.
         * 
         * @param bmcIP BMC IP address.
         * @return Builder instance.
         */
        public Builder setBMCIP(final String bmcIP) {
            // The host is the text before the first colon, and the text after it, up to any second
            // colon, is parsed as a decimal port. For example, "host:8443" sets bmcIP "host" and
            // bmcPort 8443. A non-numeric port makes parseInt throw NumberFormatException, and a
            // null argument throws NullPointerException at contains.
            if (bmcIP.contains(":")) {
                this.bmcIP = bmcIP.split(":")[0];
                this.setBmcPort(Integer.parseInt(bmcIP.split(":")[1], 10));
            } else {
                this.bmcIP = bmcIP;
            }
            
            return this.getThis();
        }
        
        /**
         * Set BMC port.
         * 
         * @param bmcPort BMC port.
         * @return Builder instance.
         */
        public Builder setBmcPort(final int bmcPort) {
            this.bmcPort = bmcPort;
            return this.getThis();
        }
        
        /**
         * Set BMC user name.
         * 
         * @param userName The BMC user name.
         * @return Builder instance.
         */
        public Builder setBMCUsername(final String userName) {
            this.username = userName;
            return this.getThis();
        }
        
        /**
         * Set BMC user password.
         * 
         * @param password The BMC user password.
         * @return Builder instance.
         */
        public Builder setBMCPassword(final String password) {
            this.password = password;
            return this.getThis();
        }
        
        /**
         * Set REST service name.
         * 
         * @param serviceName The REST service name.
         * @return Builder instance.
         */
        public Builder setServiceName(final String serviceName) {
            this.serviceName = serviceName;
            return this.getThis();
        }
        
        /**
         * Set REST service option name.
         * 
         * @param serviceOption The REST service option name.
         * @return Builder instance.
         */
        public Builder setServiceOption(final String serviceOption) {
            this.serviceOption = serviceOption;
            return this.getThis();
        }
        
        /**
         * Add a JSON file for request payload.
         * 
         * @param jsonPayloads The JSON file for request payload.
         * @return Builder instance.
         */
        public Builder setJsonPayloads(final File jsonPayloads) {
            // Appends rather than replaces, so repeated calls collect several payloads; a
            // non-empty list also makes checkArgs skip files named in args.
            this.jsonPayloads.add(jsonPayloads);
            return this.getThis();
        }
        
        /**
         * Add a file to be uploaded.
         * 
         * @param uploadFiles The file to be uploaded.
         * @return Builder instance.
         */
        public Builder setUploadFiles(final File uploadFiles) {
            // Appends to the upload list; like payloads, any entry here makes checkArgs skip files
            // named in args.
            this.uploadFiles.add(uploadFiles);
            return this.getThis();
        }
        
        /**
         *  Set debug tag.
         *  
         * @param debugTag Whether the REST session is opened in debug mode.
         * @return Builder instance.
         */
        public Builder setDebugTag(final boolean debugTag) {
            this.debugTag = debugTag;
            return this.getThis();
        }

        @Override
        public void close() throws Exception {
            // Both file lists are set to null, so the builder cannot be used again after close.
            // serviceName and restServices are not cleared, and the logger writer is closed last.
            this.args = null;
            this.bmcIP = null;
            this.username = null;
            this.password = null;
            this.serviceOption = null;
            this.jsonPayloads.clear();
            this.jsonPayloads = null;
            this.uploadFiles.clear();
            this.uploadFiles = null;
            this.debugTag = false;
            
            this.loggerWriter.close();
        }
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }
    
    @Override
    public String getDocumentsName() {
        // Gives, for example, "rest/ntp" for the ntp service.
        return new StringBuilder().append(this.getCommandName())
                .append('/')
                .append(this.commandArgs.serviceName)
                .toString();
    }
    
    @Override
    public boolean checkAll() {
        // checkArgs creates the service, resolves its options and loads its files into the
        // builder, so execute depends on checkAll having returned true first.
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(this.getCommandName())
                    .writeLogs(GbtLogLevel.ERROR,
                            this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
            
            return false;
        }
        
        // The client receiver is checked here only for being non-null.
        if (this.clientReceiver == null) {
            this.loggerWriter.appendPath(this.getCommandName())
                    .writeLogs(GbtLogLevel.ERROR,
                            this.commandID,
                            "[" + this.commandArgs.bmcIP + "] REST client receiver is null.");
            
            return false;
        }
        
        return true;
    }

    @Override
    public boolean execute() {
        // The IPMI connection serves only to read the BMC vendor, and each vendor branch closes it
        // before doing anything else.
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.username,
                this.commandArgs.password,
                this.getCommandName(),
                this.commandID);
        
        // Without an IPMI connection no vendor check is possible, so a single error entry is
        // recorded and no REST call is made.
        if (handle == null) {
            this.commandResults.add(new NullJSONData().setError(true)
                    .setMessages("IPMI's connection fail."));
            
            this.loggerWriter.appendPath(this.getCommandName())
                    .writeLogs(GbtLogLevel.ERROR,
                            this.commandID,
                            "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            
            return false;
        }
        
        final BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle,
                this.getCommandName(),
                this.commandID);
        
        switch (bmcVendor) {
            case AMI: {
                // The IPMI connection is closed before the REST session opens, so the two are
                // never held at once.
                this.ipmiReceiver.closeIPMIConnection(handle, 
                        this.getCommandName(), 
                        this.commandID);
                
                // The port must reach the service before openSession. bmcPort stays 0 unless
                // setBMCIP or setBmcPort supplied one.
                this.commandArgs.restServices.setBmcPort(this.commandArgs.bmcPort);
                // If the session cannot be opened, closeSession is not called and no service
                // results are collected; only one error entry is added.
                if (!this.commandArgs.restServices.openSession(this.commandArgs.bmcIP,
                        this.commandArgs.username,
                        this.commandArgs.password,
                        this.commandArgs.debugTag)) {
                    this.commandResults.add(new NullJSONData().setError(true)
                            .setMessages("Open rest session fail."));
                    
                    this.loggerWriter.appendPath(this.getCommandName())
                            .writeLogs(GbtLogLevel.ERROR, 
                                    this.commandID, 
                                    "[" + this.commandArgs.bmcIP + "] Open rest session fail.");
                    
                    this.loggerWriter.appendPath(this.getCommandName())
                            .writeLogs(GbtLogLevel.DEBUG,
                                    this.commandID,
                                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " 
                                            + this.getElapsedTimes());
                    
                    return false;
                }
                
                // If execution fails, the session is still closed and the service's JSON results
                // are still copied into commandResults before false is returned.
                if (!this.commandArgs.restServices.execute(this.commandArgs.bmcIP,
                        this.commandArgs.restServicesOptions)) {
                    this.commandArgs.restServices.closeSession(this.commandArgs.bmcIP);
                    this.commandResults.addAll(this.commandArgs.restServices.getJsonResults());
                    
                    this.loggerWriter.appendPath(this.getCommandName())
                            .writeLogs(GbtLogLevel.DEBUG, 
                                    this.commandID,
                                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " 
                                            + this.getElapsedTimes());
                    
                    return false;
                }
                
                // The success path uses the same order as the failure path: close the session,
                // then collect the results.
                this.commandArgs.restServices.closeSession(this.commandArgs.bmcIP);
                this.commandResults.addAll(this.commandArgs.restServices.getJsonResults());
                
                this.loggerWriter.appendPath(this.getCommandName())
                        .writeLogs(GbtLogLevel.DEBUG, 
                                this.commandID, 
                                "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " 
                                        + this.getElapsedTimes());
                
                return true;
            }
            
            // VERTIV and OPENBMC firmware are recognised but not supported for this command; the
            // error message names the detected vendor.
            case VERTIV: 
            case OPENBMC: {
                this.ipmiReceiver.closeIPMIConnection(handle, 
                        this.getCommandName(), 
                        this.commandID);
                
                this.commandResults.add(new NullJSONData().setError(true)
                        .setMessages("[" + 
                                this.commandArgs.bmcIP + 
                                "] Not support on " + 
                                bmcVendor.toString() + " FW."));
                
                this.loggerWriter.appendPath(this.getCommandName())
                        .writeLogs(GbtLogLevel.ERROR, 
                                this.commandID, 
                                "[" + 
                                        this.commandArgs.bmcIP + 
                                        "] Not support on " + 
                                        bmcVendor.toString() + 
                                        " FW.");
                return false;
            }
            
            // Any other vendor value is reported as a failed vendor lookup.
            default: {
                this.ipmiReceiver.closeIPMIConnection(handle, 
                        this.getCommandName(), 
                        this.commandID);
                
                this.commandResults.add(new NullJSONData().setError(true)
                        .setMessages("[" + 
                                this.commandArgs.bmcIP + 
                                "] Fail to get BMC vendor."));
                
                this.loggerWriter.appendPath(this.getCommandName())
                        .writeLogs(GbtLogLevel.ERROR, 
                                this.commandID, 
                                "[" + 
                                        this.commandArgs.bmcIP + 
                                        "] Fail to get BMC vendor.");
                return false;
            }
        }
    }

    @Override
    public void close() throws Exception {
        // restServices is null when checkArgs never ran or failed before creating a service, so
        // the builder is simply closed.
        if (this.commandArgs.restServices == null) {
            this.commandArgs.close();
            return;
        }
        
        // The virtual media service keeps its builder open until cancelHook releases it.
        if (!this.commandArgs.restServices.getServiceName().equals("vmedia")) {
            this.commandArgs.close();
        }
    }
    
    @Override
    public void cancelHook(final Object obj) {
        // When no service was created there is nothing to unmount or release.
        if (this.commandArgs.restServices == null) {
            return;
        }
        
        // The cast relies on the service that reports "vmedia" being the VmediaService built by
        // the factory. Unmounting comes before closing the builder because it takes bmcIP, which
        // the builder's close sets to null.
        if (this.commandArgs.restServices.getServiceName().equals("vmedia")) {
            ((VmediaService) this.commandArgs.restServices).unmountIsoImages(this.commandArgs.bmcIP);
            
            // An exception from closing the builder is logged at DEBUG level and not rethrown, so
            // cancelHook itself does not throw.
            try {
                this.commandArgs.close();
            } catch (Exception e) {
                this.loggerWriter.appendPath(this.getCommandName())
                        .writeLogs(GbtLogLevel.DEBUG,
                                this.commandID,
                                "[" + this.commandArgs.bmcIP + "] " + e.getMessage());
            }
        }
    }
}
