/*
 * Reads the ME version from one BMC over IPMI and stores the reply as the command's result. The
 * nested Builder collects the BMC address and credentials. build creates the command, checkAll
 * validates the builder and the shared IPMI receiver, and execute then opens a connection and runs
 * a fixed chain of checks (BMC info, a vendor check, chassis power, node management support)
 * before it sends the version request. Each failure return after the connection opens, and the
 * success path, closes the connection first. close hands off to the builder, which clears its
 * state and closes its log writer.
 */
package Gbt.utility.meversion;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.MSR.MsrIpmiOptions;
import Gbt.utility.MSR.NodeManagementData;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.commands.chassis.GetChassisStatusResponseData;

public final class MeVersionCommand extends AbstractCommand<MeVersionCommand.Builder>
{
        /**
         * Serves as the command name, the documents name, the log path segment and the suffix of
         * commandID.
         */
        public static final String COMMAND_NAME = "meversion";

        /**
         * Shared receiver taken from getInstance; checkAll refuses to run when it is null.
         */
        private final GbtIPMICommandReceiver ipmiReceiver;

        protected MeVersionCommand(MeVersionCommand.Builder commandArgs)
        {
                super(commandArgs);
                // Unique per target: a bmcIP of "bmc1" gives "bmc1_meversion", which tags the log
                // entries and IPMI calls for that BMC.
                commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
                ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        }

        public static final class Builder extends AbstractCommandBuilder<Builder>
        {
                private String bmcIP;
                /**
                 * These credential defaults apply when the setters are not called.
                 */
                private String bmcUsername = "admin";
                private String bmcPassword = "password";

                /**
                 * Accepts two configurations. The first is a raw args array, which must be empty
                 * because this command takes no extra arguments. The second applies when args is
                 * null and uses the setters, in which case bmcIP is required. E.g. args of length
                 * 1 fails, and null args with bmcIP set passes; credentials are never checked.
                 */
                @Override
                public boolean checkArgs() 
                {
                        if( this.args != null )
                        {
                                if( this.args.length == 0 )
                                {
                                        return true;
                                }
                                else
                                {
                                        return false;
                                }
                        }
                        else if( bmcIP == null )
                        {
                                return false;
                        }
                        
                        return true;
                }

                @Override
                protected Builder getThis() 
                {
                        return this;
                }

                @Override
                public MeVersionCommand build() 
                {
                        return new MeVersionCommand(this);
                }

                /**
                 * Nulls the address and credentials and closes the log writer inherited from the
                 * base builder.
                 */
                @Override
                public void close() throws Exception
                {
                        this.args = null;
                        this.bmcIP = null;
                        this.bmcUsername = null;
                        this.bmcPassword = null;
                        this.loggerWriter.close();
                }
                
                public Builder setBMCIP( String bmcIP )
                {
                        this.bmcIP = bmcIP;
                        return this.getThis();
                }
                
                public Builder setBMCUsername( String username )
                {
                        this.bmcUsername = username;
                        return this.getThis();
                }
                
                public Builder setBMCPassword( String password )
                {
                        this.bmcPassword = password;
                        return this.getThis();
                }
        }

        @Override
        public void close() throws Exception 
        {
                // Delegates to the builder, which holds the credentials and the log writer.
                this.commandArgs.close();
        }
        
        @Override
        public String getCommandName() 
        {
                return COMMAND_NAME;
        }
        
        @Override
        public String getDocumentsName() 
        {
                return COMMAND_NAME;
        }

        /**
         * Must pass before execute, which uses ipmiReceiver without its own null check.
         */
        @Override
        public boolean checkAll() 
        {
                // Check input arguments.
                if( !this.commandArgs.checkArgs() )
                {
                        return false;
                }
                // check global arguments
                else if( ipmiReceiver == null )
                {
                        return false;
                }
                
                return true;
        }

        @Override
        public boolean execute() 
        {
                // Opens one IPMI session that every request below reuses.
                final ConnectionHandle handle = ipmiReceiver.createIPMIConnection( commandArgs.bmcIP, 
                                                                                   commandArgs.bmcUsername, 
                                                                                   commandArgs.bmcPassword, 
                                                                                   COMMAND_NAME, 
                                                                                   commandID );
                
                // No session exists yet, so nothing needs closing; only a log entry is written and
                // no result is added.
                if( handle == null )
                {
                        loggerWriter.appendPath(COMMAND_NAME)
                                    .writeLogs( GbtLogLevel.ERROR, 
                                                commandID, 
                                                "[" + commandArgs.bmcIP + "]" + " IPMI connection fail." );
                        return false;
                }
                
                final BMCInfoJSONData bmcInfo = ipmiReceiver.getBmcInfo( handle, 
                                                                         commandArgs.bmcIP,
                                                                         COMMAND_NAME, 
                                                                         commandID );
                
                // Only this failure adds an error result to commandResults; the later failures
                // only log and close.
                if( bmcInfo == null )
                {
                        this.commandResults.add( new NullJSONData()
                                                 .setError(true)
                                                 .setMessages("Get BMC info fail.") );
                        
                        loggerWriter.appendPath(getCommandName())
                                    .writeLogs( GbtLogLevel.ERROR, 
                                                commandID, 
                                                "[" + commandArgs.bmcIP + "]" + " Get BMC info fail." );

                        ipmiReceiver.closeIPMIConnection( handle, 
                                                          getCommandName(),
                                                          commandID );
                        return false;
                }
                else
                {
                        // BMCs that fail the bmcInfo vendor check are rejected before any raw
                        // command is sent.
                        if( !bmcInfo.isIntel() )
                        {
                                loggerWriter.appendPath(COMMAND_NAME)
                                            .writeLogs( GbtLogLevel.ERROR, 
                                                        commandID, 
                                                        "[" + commandArgs.bmcIP + "]" + " Only support on Intel" );
                                ipmiReceiver.closeIPMIConnection( handle, 
                                                                  COMMAND_NAME,
                                                                  commandID );
                                return false;
                        }
                }
                
                final GetChassisStatusResponseData status = ipmiReceiver.getChassisPowerStates( handle, 
                                                                                                COMMAND_NAME, 
                                                                                                commandID );
                
                // ME queries are sent only while the node is powered on, so a powered-off node
                // ends the run.
                if( !status.isPowerOn()  )
                {
                        loggerWriter.appendPath(COMMAND_NAME)
                                    .writeLogs( GbtLogLevel.ERROR, 
                                                commandID, 
                                                "[" + commandArgs.bmcIP + "]" + " Node power is off." );
                        ipmiReceiver.closeIPMIConnection( handle, 
                                                          COMMAND_NAME,
                                                          commandID );
                        return false;
                }
                else
                {
                        loggerWriter.appendPath(COMMAND_NAME)
                                    .writeLogs( GbtLogLevel.DEBUG, 
                                                commandID, 
                                                "[" + commandArgs.bmcIP + "]" + " Check power status ok." );
                }
                
                // The first raw request asks for node management data, which decides whether the
                // version request is attempted.
                AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand( handle, 
                                                                         MsrIpmiOptions.GET_NODE_MANAGEMENT_DATA, 
                                                                         null, 
                                                                         COMMAND_NAME, 
                                                                         commandID );
                
                // A NullJSONData reply stops the run only when its error flag is set; a non-error
                // one falls through to the next steps.
                if( resp instanceof NullJSONData )
                {
                        final NullJSONData temp = resp.castConcreteJSON( NullJSONData.class );
                        
                        if( temp.isError() )
                        {
                                GbtIPMICommandReceiver.getInstance().closeIPMIConnection( handle, 
                                                                                          COMMAND_NAME, 
                                                                                          commandID );
                                return false;
                        }
                }
                
                loggerWriter.appendPath(COMMAND_NAME)
                            .writeLogs( GbtLogLevel.DEBUG, 
                                        commandID, 
                                        "[" + commandArgs.bmcIP + "]" + " Get node management data success." );
                
                final NodeManagementData nmData = resp.castConcreteJSON( NodeManagementData.class );
                
                // A reply reporting no node management support ends the run before the version
                // request.
                if( !nmData.getNMSupport() )
                {
                        loggerWriter.appendPath(COMMAND_NAME)
                                    .writeLogs( GbtLogLevel.ERROR, 
                                                commandID, 
                                                "[" + commandArgs.bmcIP + "]" + " Not supported msr command." );
                        ipmiReceiver.closeIPMIConnection( handle, 
                                                          COMMAND_NAME, 
                                                          commandID );
                        return false;
                }
                
                // resp is reused for the ME version reply.
                resp = ipmiReceiver.sendIPMIRawCommand( handle, 
                                                        MsrIpmiOptions.GET_ME_VERSION, 
                                                        null,
                                                        COMMAND_NAME,
                                                        commandID );
                
                if( resp instanceof NullJSONData )
                {
                        final NullJSONData temp = resp.castConcreteJSON( NullJSONData.class );
                        
                        if( temp.isError() )
                        {
                                GbtIPMICommandReceiver.getInstance().closeIPMIConnection( handle, 
                                                                                          COMMAND_NAME, 
                                                                                          commandID );
                                return false;
                        }
                }
                
                // The raw reply is stored as the result, and the log line reads it again as
                // MeVersionData to print the full version string.
                this.commandResults.add( resp );
                
                loggerWriter.appendPath(COMMAND_NAME)
                            .writeLogs( GbtLogLevel.INFO, 
                                        commandID, 
                                        "[" + commandArgs.bmcIP + "]" + " ME Version : " + 
                                        resp.castConcreteJSON(MeVersionData.class).getFullVersion() );
                
                // The session is closed only after the result is stored and logged.
                ipmiReceiver.closeIPMIConnection( handle, 
                                                  COMMAND_NAME, 
                                                  commandID );
                
                return true;
        }

        @Override
        public void cancelHook(Object obj) 
        {
                
        }        
        
        /**
         * Classifies a reply. An erroring NullJSONData is logged as an error, stored, and returns
         * true. A non-error NullJSONData is logged at debug level, also stored, and returns false.
         * Any other reply returns false and stores nothing.
         */
        private final boolean isIPMISendMessagesFail( AbstractJSONPOJO resp )
        {
                if( resp instanceof NullJSONData )
                {
                        final NullJSONData temp = resp.castConcreteJSON( NullJSONData.class );
                        
                        if( temp.isError() )
                        {
                                loggerWriter.appendPath(COMMAND_NAME)
                                            .writeLogs( GbtLogLevel.ERROR, 
                                                        commandID, 
                                                        "[" + commandArgs.bmcIP + "]" + " " + temp.getMessages() );
                                this.commandResults.add(temp);
                                return true;
                        }
                        else
                        {
                                loggerWriter.appendPath(COMMAND_NAME)
                                            .writeLogs( GbtLogLevel.DEBUG, 
                                                        commandID, 
                                                        "[" + commandArgs.bmcIP + "]" + " " + temp.getMessages() );
                                this.commandResults.add(temp);
                                return false;
                        }
                }
                
                return false;
        }

}
