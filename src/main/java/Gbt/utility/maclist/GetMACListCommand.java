/*
 * Runs the "mac" command against one BMC. It validates its arguments, opens an IPMI session and
 * reads the BMC generation. It then sends the matching GetLANMacIPMIOption request, once or, on
 * the non-AST2400 path with all groups chosen, once per group 0 to 7. Each decoded LANMacData is
 * added to commandResults, which is logged as pretty-printed JSON at the end. The Builder holds
 * the arguments and is also the request input: rebuildRequestData reads groupID from it.
 * Positional arguments take effect only through checkArgs, which checkAll calls, so checkAll must
 * run before execute for them to apply.
 */
package Gbt.utility.maclist;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public final class GetMACListCommand extends AbstractCommand<GetMACListCommand.Builder> {

    public static final String COMMAND_NAME = "mac";
    /**
     * Exclusive bound of the group loop, so "all groups" means groups 0 through 7.
     */
    private static final int MAXIMUM_GROUP = 8;
    private final GbtIPMICommandReceiver ipmiReceiver;

    protected GetMACListCommand(Builder commandArgs) {
        super(commandArgs);
        // The ID is bmcIP joined to the command name with an underscore. It tags every log line of
        // this run.
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {
        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public GetMACListCommand build() {
            return new GetMACListCommand(this);
        }

        @Override
        public void close() throws Exception {
            // After this, checkArgs fails because bmcIP is null, so a closed builder cannot drive
            // another command.
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.groupID = 0;
            this.allgroup = false;
            this.loggerWriter.close();
        }

        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        /**
         * Protected, not private, so GetLANMacIPMIOption in this package can read it when building
         * the request, and ast2500Actions can overwrite it per group.
         */
        protected int groupID = 0;
        private boolean allgroup = false;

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

        public Builder setGroupID(int groupID) {
            this.groupID = groupID;
            return this.getThis();
        }

        public Builder retrieveAllGroups() {
            this.allgroup = true;
            return this.getThis();
        }

        @Override
        public boolean checkArgs() {
            if (this.bmcIP == null) return false;
            if (this.args != null) {
                if (this.args.length != 1) return false;
                switch (this.args[0]) {
                    case "all": {
                        this.allgroup = true;
                        break;
                    }
                    default:
                        try {
                            this.groupID = Integer.parseInt(this.args[0]);
                        } catch (NumberFormatException nfe) {
                            return false;
                        }
                }
            }
            return true;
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
        if (this.ipmiReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "IPMI command receiver is null.");
            return false;
        }

        // This call also applies the positional argument to the builder.
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "Command arguments check fail.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        // After a successful connect, every return path closes this handle, either in this method
        // or inside ast2500Actions.
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword,
                COMMAND_NAME,
                this.commandID);
        if (handle == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                    GbtLogLevel.ERROR,
                    this.commandID,
                    "["+this.commandArgs.bmcIP+"] IPMI connection fail."
            );
            return false;
        }

        BMCInfoJSONData bmcInfo = this.ipmiReceiver.getBmcInfo(handle,
                this.commandArgs.bmcIP,
                COMMAND_NAME,
                this.commandID);

        // Without BMC info the generation is unknown, so an error entry is recorded in the results
        // and the session is closed before returning.
        if (bmcInfo == null) {
            this.commandResults.add((new NullJSONData()).setError(true).setMessages("Get BMC info fail."));
            this.loggerWriter.appendPath(this.getCommandName()).writeLogs(
                    GbtLogLevel.ERROR,
                    this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Get BMC info fail."
            );
            this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
            return false;
        }

        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG,
                this.commandID,
                "[" + this.commandArgs.bmcIP + "] Start to get BMC info."
        );

        // Only AST2400 has its own branch; every other generation takes the AST2500Series path.
        switch (bmcInfo.getBmcGen()) {
            case AST2400: {
                AbstractJSONPOJO data = this.ipmiReceiver.sendIPMIRawCommand(handle,
                        GetLANMacIPMIOption.AST2400Series,
                        this.commandArgs,
                        COMMAND_NAME,
                        this.commandID);

                // A NullJSONData reply is always logged, but it ends the command only when its
                // error flag is set; otherwise control goes on to the result add.
                if (data instanceof NullJSONData) {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + data.castConcreteJSON(NullJSONData.class).getMessages());
                    if(data.castConcreteJSON(NullJSONData.class).isError()) {
                        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                        return false;
                    }
                }

                this.commandResults.add(data.castConcreteJSON(LANMacData.class));
                break;
            }
            default: {
                // ast2500Actions has already closed the handle when it returns false, so it is not
                // closed again here.
                if (!this.ast2500Actions(handle)) return false;
            }
        }

        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                GbtLogLevel.INFO,
                this.commandID,
                JacksonCommonUtil.getUtil().getPrettyPrintString(this.commandResults)
        );
        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
        return true;
    }

    @Override
    public void close() throws Exception {
        // Closing the command closes its builder, which clears the credentials and arguments and
        // closes the builder's logger.
        this.commandArgs.close();
    }

    @Override
    public void cancelHook(Object obj) {

    }

    /**
     * Sends the AST2500Series request either for the builder's single groupID or, when allgroup is
     * set, for each group 0 to 7. It adds one LANMacData per reply. On an error reply it closes
     * the handle and returns false, leaving the results of earlier groups in commandResults.
     */
    private boolean ast2500Actions(final ConnectionHandle handle) {
        if (this.commandArgs.allgroup) {
            for (int i = 0; i < MAXIMUM_GROUP; i++) {
                // Set before the send because rebuildRequestData reads groupID from this same
                // builder. After the loop groupID is left at 7.
                this.commandArgs.groupID = i;
                AbstractJSONPOJO data = this.ipmiReceiver.sendIPMIRawCommand(handle,
                        GetLANMacIPMIOption.AST2500Series,
                        this.commandArgs,
                        COMMAND_NAME,
                        this.commandID);

                if (data instanceof NullJSONData) {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + data.castConcreteJSON(NullJSONData.class).getMessages());
                    if (data.castConcreteJSON(NullJSONData.class).isError()) {
                        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                        return false;
                    }
                }

                this.commandResults.add(data.castConcreteJSON(LANMacData.class));
            }
        } else {
            AbstractJSONPOJO data = this.ipmiReceiver.sendIPMIRawCommand(handle,
                    GetLANMacIPMIOption.AST2500Series,
                    this.commandArgs,
                    COMMAND_NAME,
                    this.commandID);

            if (data instanceof NullJSONData) {
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + data.castConcreteJSON(NullJSONData.class).getMessages());
                if (data.castConcreteJSON(NullJSONData.class).isError()) {
                    this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                    return false;
                }
            }

            this.commandResults.add(data.castConcreteJSON(LANMacData.class));
        }
        return true;
    }
}
