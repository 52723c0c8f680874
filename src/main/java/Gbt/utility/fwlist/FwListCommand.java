/*
 * Collects firmware versions from one management controller and logs them. The controller's
 * firmware revision and the CPLD list come over a single IPMI connection. The BIOS version is read
 * from an SMBIOS dump fetched over an HTTPS REST session. The nested Builder holds the target
 * address and credentials, checkAll validates them and the IPMI receiver, and execute then runs
 * the three lookups in order. Each lookup returns null on failure instead of throwing, so execute
 * succeeds when at least one of them produced data.
 */
package Gbt.utility.fwlist;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.commands.GbtCommandBuilders;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.RESTClientReceiver;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.utility.CPLD.CPLDJsonData;
import Gbt.utility.CPLD.CPLDListJsonData;
import Gbt.utility.CPLD.CpldIpmiOptions;
import Gbt.utility.CPLD.GetCPLDCommand;
import Gbt.utility.SMBIOS.SmbiosType0;
import Gbt.utility.SMBIOS.SmbiosTypeBase;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.bmcinfo.BmcDeviceIpmiOptions;
import Gbt.utility.bmcinfo.GetBMCInfoCommand;
import Gbt.utility.menu.GbtUtility;
import Gbt.utility.rest.models.AMIRestSessionData;
import Gbt.utility.rest.requests.SMBIOSRequest;
import Gbt.utility.rest.requests.SessionRequest;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class FwListCommand
    extends AbstractCommand<FwListCommand.Builder> {

    public final static String COMMAND_NAME = "fwlist";

    /**
     * Shared receiver taken in the constructor; execute, getBMCVersion and getCPLDVersion send all
     * IPMI traffic through it, and checkAll refuses to run if it is null.
     */
    private GbtIPMICommandReceiver ipmiReceiver;

    /**
     * Used only by getSMBIOS to build the HTTPS client and send the session and SMBIOS requests;
     * checkAll does not check it for null.
     */
    private RESTClientReceiver restReceiver;

    protected FwListCommand(Builder commandArgs) {
        super(commandArgs);
        // The ID has the form "<bmcIP>_fwlist" and tags every log line this command writes, so
        // runs against different controllers can be told apart.
        commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        restReceiver = RESTClientReceiver.getInstance();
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
        // The argument check runs first, so a missing address or leftover positional arguments
        // stop the command before the receiver is examined.
        if (commandArgs.checkArgs() == false) {
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP
                        + "] Command arguments check fail.");
            return false;
        }

        if (ipmiReceiver == null) {
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    /**
     * Username and password start with built-in defaults, so only the address must be set for
     * checkArgs to pass.
     */
    public final static class Builder
        extends AbstractCommandBuilder<Builder> {

        private String bmcIP;
        private String bmcUsername;
        private String bmcPassword;

        public Builder() {
            bmcUsername = "admin";
            bmcPassword = "password";
        }

        @Override
        public boolean checkArgs() {
            if (bmcIP == null) {
                return false;
            }

            // The command takes no positional arguments, so any extra one fails the check; with
            // none and an address set, it passes.
            if (args.length > 0) {
                return false;
            }
            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public FwListCommand build() {
            return new FwListCommand(this);
        }

        /**
         * Clears the stored settings and closes the builder's logger; after this, checkArgs
         * returns false because the address is null.
         */
        @Override
        public void close() throws Exception {
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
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
    }

    @Override
    public boolean execute() {
        // Open IPMI connection
        ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP,
            commandArgs.bmcUsername, commandArgs.bmcPassword, COMMAND_NAME, commandID);
        // A failed connection ends the run before any lookup, so neither IPMI nor REST queries are
        // attempted; elapsed time is still logged.
        if (handle == null) {
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP
                        + "] IPMI connection fail.");
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP
                    + "] Execution elapsed time : "
                    + getElapsedTimes());
            return false;
        }
        loggerWriter.appendPath(COMMAND_NAME)
            .writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Start to get FW info.");
        // Both IPMI lookups share this one handle, so they must run before the close below;
        // getSMBIOS, between them, uses its own REST client and never touches the handle.
        BMCInfoJSONData bmcInfo = getBMCVersion(handle);
        SmbiosType0 type0 = getSMBIOS();
        CPLDListJsonData cpldInfo = getCPLDVersion(handle);
        // Close IPMI connection
        ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);

        // The command fails only when all three lookups are null; for example, if only the BIOS
        // lookup succeeds, execute still returns true and the BMC and CPLD lines log NA.
        if (bmcInfo == null && type0 == null && cpldInfo == null) {
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] Get FW command fail.");
            return false;
        } else {
            // Nulls are added as they are, so this run adds three entries in fixed order:
            // controller info, SMBIOS type 0, CPLD list.
            commandResults.add(bmcInfo);
            commandResults.add(type0);
            commandResults.add(cpldInfo);

            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.INFO, commandID,
                    "[" + commandArgs.bmcIP + "] BMC Version    : " +
                        (bmcInfo == null ? "NA" : bmcInfo.getFirmwareRevision()));
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.INFO, commandID,
                    "[" + commandArgs.bmcIP + "] BIOS Version   : " +
                    (type0 == null ? "NA" : type0.getBIOSVersion()));
            // Numbers CPLD entries from 1 in list order; for example, a two-entry list logs "CPLD
            // 1" and "CPLD 2".
            int i = 1;
            if (cpldInfo != null) {
                for (CPLDJsonData cpld : cpldInfo.getCpldVersionList()) {
                    loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.INFO, commandID,
                            "[" + commandArgs.bmcIP + "] CPLD " + i + " Version : " +
                                cpld.getUserCode());
                    i++;
                }
                // EC version data is optional inside the CPLD result and is logged only when
                // present.
                if (cpldInfo.getEcVersionData() != null) {
                    loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.INFO, commandID,
                            "[" + commandArgs.bmcIP + "] EC Version : " +
                                    cpldInfo.getEcVersionData().getEcVersion());
                }
            } else {
                loggerWriter.appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.INFO, commandID,
                        "[" + commandArgs.bmcIP + "] CPLD Version   : NA");
            }
            return true;
        }
    }

    @Override
    public void cancelHook(Object obj) {}

    /**
     * Nothing to release here, because execute closes the IPMI connection and getSMBIOS closes its
     * REST client before returning.
     */
    @Override
    public void close() throws Exception {}

    /**
     * Sends the Get Device ID raw request through the open handle, using an mcinfo builder with
     * the same address and credentials. The receiver reports failure as a NullJSONData; its
     * messages are logged and execute receives null.
     */
    private BMCInfoJSONData getBMCVersion(ConnectionHandle handle) {
        GetBMCInfoCommand.Builder mcBuilder =
            GbtCommandBuilders.mcinfo(commandArgs.bmcIP, commandArgs.bmcUsername, commandArgs.bmcPassword);
        AbstractJSONPOJO data = ipmiReceiver.sendIPMIRawCommand(handle,
            BmcDeviceIpmiOptions.GETDEVICEID, mcBuilder, COMMAND_NAME, commandID);
        if (data instanceof NullJSONData) {
            NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] " + temp.getMessages());
            return null;
        }
        BMCInfoJSONData bmcInfo = data.castConcreteJSON(BMCInfoJSONData.class);
        return bmcInfo;
    }

    private SmbiosType0 getSMBIOS() {
        SmbiosType0 result = null;
        // The dump goes under the results root, then the command-name folder, as
        // "<bmcIP>_SMBIOS.bin". The SMBIOS request downloads into this file and downloadSmbios
        // parses the records from it.
        File dumpFile = new File(GbtUtility.getResultsRootPath() + "/"
                + COMMAND_NAME + "/" + commandArgs.bmcIP + "_" + "SMBIOS.bin");

        // Initialize SSL context
        Client client = this.restReceiver.createHttpsClient(commandArgs.bmcUsername,
            commandArgs.bmcPassword, COMMAND_NAME, commandID, false);
        // Without a client no REST step can run, so a failed SSL setup makes the BIOS lookup null
        // while execute carries on with the other two results.
        if (client == null) {
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] " +
                    "SSL context initialize fail.");
            return null;
        }

        // Open REST session
        AMIRestSessionData sessionData;
        try {
            // Login posts the credentials as form data; the deserialized session data supplies the
            // cookies for both the SMBIOS download and the logout, so it must succeed before
            // either runs.
            RESTRequest request = new SessionRequest.Builder()
                .setHttpMethods(RESTHttpMethods.POST)
                .setHostname(commandArgs.bmcIP)
                .setContentType(MediaType.APPLICATION_FORM_URLENCODED)
                .setFormData("username", commandArgs.bmcUsername)
                .setFormData("password", commandArgs.bmcPassword)
                .build();
            Response response = this.restReceiver.syncInvoke(client, request, COMMAND_NAME, commandID);
            sessionData = this.restReceiver.deserialize(response,
                new GenericType<AMIRestSessionData>() {});
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.DEBUG, commandID,
                    "[" + commandArgs.bmcIP + "] Open session success.");
        } catch (RESTException re) {
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] " +
                    "Open session fail.", re);
            // The client is closed here because this early return comes before the try that holds
            // the closing finally block.
            client.close();
            return null;
        }

        // Get SMBIOS
        try {
            RESTRequest request = new SMBIOSRequest.Builder()
                .setHostname(commandArgs.bmcIP)
                .setHttpMethods(RESTHttpMethods.GET)
                .setContentType(MediaType.APPLICATION_JSON)
                .setCookies(sessionData)
                .setDownloadFileNmae(dumpFile)
                .build();
            Response response = this.restReceiver.syncInvoke(client, request, COMMAND_NAME, commandID);
            List<SmbiosTypeBase> smbiosList = this.restReceiver.downloadSmbios(response, dumpFile);
            // If the list holds more than one type 0 record, the last one wins; if it holds none,
            // result stays null.
            for (SmbiosTypeBase smbiosData : smbiosList) {
                if (smbiosData instanceof SmbiosType0) {
                    result = (SmbiosType0) smbiosData;
                }
            }
        } catch (RESTException re) {
            // This path returns without sending the logout request; it closes the client and
            // returns result, which may still be null.
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] " +
                    "Get SMBIOS info fail, " + re.getMessage());
            client.close();
            return result;
        }

        // Logout sends DELETE with the session cookies, and its failure is only logged, since the
        // SMBIOS result is already in hand.
        try {
            // Close REST session
            RESTRequest request = new SessionRequest.Builder()
                .setHttpMethods(RESTHttpMethods.DELETE)
                .setHostname(commandArgs.bmcIP)
                .setContentType(MediaType.APPLICATION_FORM_URLENCODED)
                .setCookies(sessionData)
                .build();
            Response response = restReceiver.syncInvoke(client, request, COMMAND_NAME, commandID);
            sessionData = restReceiver.deserialize(response,
                new GenericType<AMIRestSessionData>() {});
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.DEBUG, commandID,
                    "[" + commandArgs.bmcIP + "] Close session success.");
        } catch (RESTException re) {
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] " +
                    "Close session fail.", re);
        } finally {
            // The finally block closes the client and returns result whether or not logout
            // succeeded, so a logout error does not drop the BIOS data.
            if (client != null) {
                sessionData = null;
                client.close();
            }
            return result;
        }
    }

    /**
     * Follows the same pattern as getBMCVersion, but sends the OEM raw request with a getCPLD
     * builder and casts the reply to the CPLD list that execute iterates.
     */
    private CPLDListJsonData getCPLDVersion(ConnectionHandle handle) {
        GetCPLDCommand.Builder cpldBuilder =
            GbtCommandBuilders.getCPLD(commandArgs.bmcIP, commandArgs.bmcUsername, commandArgs.bmcPassword);
        AbstractJSONPOJO data = ipmiReceiver.sendIPMIRawCommand(handle,
            CpldIpmiOptions.OEM, cpldBuilder, COMMAND_NAME, commandID);
        if (data instanceof NullJSONData) {
            NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
            loggerWriter.appendPath(COMMAND_NAME)
                .writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] " + temp.getMessages());
            return null;
        }
        CPLDListJsonData cpldInfo = data.castConcreteJSON(CPLDListJsonData.class);
        return cpldInfo;
    }
}
