/*
 * Parses the utility's command line with Apache Commons CLI and turns it into a command name, BMC
 * credentials and the list of BMC addresses the command will run against. checkArgs must run
 * first: it registers the options and stores the parsed CommandLine in line, which getCommandName,
 * parserOptions and getRestArgument all read. parserOptions applies per-command rules and, for
 * most commands, calls parseActions. parseActions fills IPAddress from a single -H host, a live -S
 * scan, a -L node list file or the default node list, in that order of precedence. The getters
 * expose these results afterwards.
 */
package Gbt.utility.menu;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.scan.ScanCommand;
import Gbt.utility.scan.ScanResultsData;

import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public final class ParserArgument
{
        private final String[] args;
        private final Options options;
        private final CommandLineParser parser;
        /**
         * Parsed result; it stays null until checkArgs parses successfully, so calling
         * getCommandName, parserOptions or getRestArgument earlier dereferences null.
         */
        private CommandLine line;
        /**
         * Target addresses chosen by parseActions; the scan and local commands never call it, so
         * for them this stays null.
         */
        private String[] IPAddress;
        private String username;
        private String password;
        private String redfishUsername;
        private String redfishPassword;
        /**
         * Becomes true only when -d is present and parseActions runs.
         */
        private boolean logSaveTag;

        public ParserArgument( String[] args )
        {
                this.args = args;
                this.options = new Options();
                this.parser = new DefaultParser();
                logSaveTag = false;
                // Redfish credentials start as empty strings so their getters return non-null
                // values for commands other than redfish; only the redfish command overwrites
                // them.
                redfishUsername = "";
                redfishPassword = "";
        }

        public boolean checkArgs()
        {
                // Options must be registered before parsing, otherwise DefaultParser rejects every
                // flag as unrecognized.
                setAllOptions();
                try
                {
                        line = parser.parse( options, args );
                        
                        // Leftover non-option tokens carry the command name first, so with none
                        // there is nothing to dispatch. E.g. "-H x sensor" leaves ["sensor"].
                        if( line.getArgs().length == 0 )
                        {
                                System.out.println("Input command name is empty.");
                                return false;
                        }
                }
                catch( ParseException pe )
                {
                        System.out.println( "Invalid option value : " + pe.getMessage() );
                        return false;
                }
                
                return true;
        }

        public String getCommandName()
        {
                // Index 0 exists only after checkArgs returned true, because it rejects an empty
                // argument list.
                return line.getArgs()[0];
        }

        /**
         * Returns false to stop the run in these cases: -v or -h (after printing a notice), -H
         * together with -S, a null name, or a failed mode check for the chosen command; otherwise
         * the result depends on the command.
         */
        public boolean parserOptions( String commandName )
        {
                if( line.hasOption("v") )
                {
                        System.out.println( "Get version option, show version messages." );
                        return false;
                }
                else if( line.hasOption("h") )
                {
                        System.out.println( "Get help option, show help messages." );
                        return false;
                }
                else if( isInvalidMode() )
                {
                        return false;
                }
                else if( commandName == null )
                {
                        return false;
                }
                
                // local mode takes no options, scan mode only sets username & password.
                // redfish mode set username & password as well as redfish one, 
                // and others set username & password.
                switch( commandName )
                {
                        // The scan command refuses -H and -S here and takes only credentials,
                        // falling back to built-in defaults when -U or -P is absent.
                        case "scan":
                                if( isScanMode() == false )
                                {
                                        System.out.println( "Invalid options in \"" + commandName + "\" command.");
                                        return false;
                                }
                                username = line.getOptionValue("U", "admin");
                                password = line.getOptionValue("P", "password");
                                break;
                        
                        // Rejects -H, -S, -U and -P; -L, -RU, -RP and -d are not checked for this
                        // command.
                        case "local":
                                if( isNoOptionMode()  == false )
                                {
                                        System.out.println( "Invalid options in \"" + commandName + "\" command.");
                                        return false;
                                }
                                break;

                        // Also reads the Redfish credentials, each defaulting to "N/A", then
                        // resolves target addresses like other commands do; that result is
                        // returned.
                        case "redfish":
                                username = line.getOptionValue("U", "admin");
                                password = line.getOptionValue("P", "password");
                                redfishUsername = line.getOptionValue("RU", "N/A");
                                redfishPassword = line.getOptionValue("RP", "N/A");
                                return parseActions();
                        
                        // Any other command name takes BMC credentials and resolves target
                        // addresses; the outcome of parseActions becomes the return value.
                        default:
                                username = line.getOptionValue("U", "admin");
                                password = line.getOptionValue("P", "password");
                                return parseActions();
                }
                
                // Reached only by scan and local, which leave IPAddress unset.
                return true;
        }
        
        public String[] getRestArgument()
        {
                // Copies every token after the command name. E.g. parsed args ["sensor","a","b"]
                // give ["a","b"], and a lone command name gives an empty array.
                String[] restArgs = new String[line.getArgs().length - 1];
                
                for( int i = 0 ; i < restArgs.length ; i++ )
                {
                        restArgs[i] = line.getArgs()[i+1];
                }
                
                return restArgs;
        }
        
        public String[] getBMCIPaddresses()
        {
                return IPAddress;
        }

        public String getBMCUsername()
        {
                return username;
        }

        public String getBMCPassword()
        {
                return password;
        }
        
        public String getRedfishUsername()
        {
                return redfishUsername;
        }

        public String getRedfishPassword()
        {
                return redfishPassword;
        }
        
        public void printOptionHelp( String usage )
        {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp( usage, options );
        }

        public boolean getLogSaveTag()
        {
                return logSaveTag;
        }

        private void setAllOptions()
        {
                // Options whose third argument is true consume the next token as their value,
                // while h, v and d are plain flags.
                options.addOption( "H", "hostname"        , true  , "Execute command by this BMC IP address." );
                options.addOption( "S", "scan"            , true  , "Scan IP range for detect valid BMC IP addresses\n" +
                                                                    "then execute the commands for all valid BMC " + 
                                                                    "IP addresses.\n" +
                                                                    "e.g. -S rmcp,10.1.27.1,10.1.27.15\n" +
                                                                    "e.g. -S ssdp" );
                options.addOption( "L", "nodelist"        , true  , "Set node list." );
                options.addOption( "U", "username"        , true  , "Set BMC user name." );
                options.addOption( "P", "password"        , true  , "Set BMC password." );
                options.addOption( "RU", "redfishusername", true  , "Set redfish user name." );
                options.addOption( "RP", "redfishpassword", true  , "Set redfish password." );
                options.addOption( "h", "help"            , false , "Print help messages." );
                options.addOption( "v", "version"         , false , "Print utility version." );
                options.addOption( "d", "debuglog"        , false , "Save log with no file coverage." );
        }

        private boolean isInvalidMode()
        {
                // -H and -S both choose the target hosts, so giving both is ambiguous and is
                // rejected with a message.
                if( line.hasOption("H") && line.hasOption("S") )
                {
                        System.out.println("Cannot execute command with both -H and -S are exist.");
                        return true;
                }
                
                return false;
        }
        
        private boolean isScanMode()
        {
                // True when neither host-selecting option is present, which the scan command
                // requires.
                return !line.hasOption("H") && 
                       !line.hasOption("S");
        }
        
        private boolean isNoOptionMode()
        {
                return !line.hasOption("H") && 
                       !line.hasOption("S") &&
                       !line.hasOption("U") && 
                       !line.hasOption("P");
        }
        
        private boolean readNodelist()
        {
                // Reads the file whose path ScanCommand.getNodeList returns, and each returned
                // line becomes one address; an empty read is treated as "no list exists yet".
                final List<String> srclist = CommonFunction.readFile( ScanCommand.getNodeList() );
                
                if( srclist.isEmpty() )
                {
                        System.out.println("* Node list is not exist, please use -S option first.\n");
                        return false;
                }
                
                this.IPAddress = (String[]) srclist.toArray(new String[0]);
                
                return true;
        }
        
        private boolean readNodelist( String nodeListPath )
        {
                // Same as the no-argument form, but it reads the file named by -L.
                final List<String> srclist = CommonFunction.readFile( nodeListPath );
                
                if( srclist.isEmpty() )
                {
                        System.out.println("* Node list is not exist, please use -S option first.\n");
                        return false;
                }
                
                this.IPAddress = (String[]) srclist.toArray(new String[0]);
                
                return true;
        }
        
        private boolean parseActions()
        {
                // -d is recorded before any branch can return, so it takes effect whichever target
                // source is used.
                if( line.hasOption("d") )
                {
                        logSaveTag = true;
                }
                
                // Targets are resolved with the precedence -H, then -S, then -L, then the default
                // node list, and only the first one present is used.
                if( line.hasOption("H") )
                {
                        final String hostIP = line.getOptionValue("H");
                        
                        // An address that fails validation returns false without setting
                        // IPAddress.
                        if( CommonFunction.isValidateIP(hostIP) )
                        {
                                this.IPAddress = new String[]{hostIP};
                        }
                        else
                        {
                                return false;
                        }
                 }
                else if( line.hasOption("S") )
                {
                        // The -S value is split on commas into the scan command's own arguments.
                        // E.g. "ssdp" gives one element and "a,b,c" gives three.
                        ScanCommand command = new ScanCommand.Builder()
                                                             .setCommandLineArgs( 
                                                              line.getOptionValue("S").split(",") 
                                                             ).build();
                        
                        // The scanner is closed before each failing return.
                        if( !command.checkAll() )
                        {
                                try 
                                {
                                        command.close();
                                } 
                                catch (Exception e) 
                                {
                                        e.printStackTrace();
                                }
                                
                                return false;
                        }
                        
                        if( !command.execute() )
                        {
                                try 
                                {
                                        command.close();
                                } 
                                catch (Exception e) 
                                {
                                        command = null;
                                }
                                
                                return false;
                        }
                        
                        // There is one slot per scan result; a result that does not cast to
                        // ScanResultsData leaves its slot null, so the array can hold null
                        // entries.
                        IPAddress = new String[command.getCommandResults().size()];
                        
                        for( int i = 0 ; i < command.getCommandResults().size() ; i++ )
                        {
                                final ScanResultsData scResult = 
                                command.getCommandResults().get(i)
                                                           .castConcreteJSON( ScanResultsData.class );
                                
                                if( scResult != null )
                                {
                                        IPAddress[i] = scResult.getBmcIpAddress();
                                }
                        }
                        
                        // A failure to close returns false even though IPAddress has already been
                        // filled.
                        try
                        {
                                command.close();
                        }
                        catch (Exception e)
                        {
                                command = null;

                                return false;
                        }
                }
                else if( line.hasOption("L") )
                {
                        return readNodelist( line.getOptionValue("L") );
                }
                else
                {
                        return readNodelist();
                }
                
                return true;
        }
}
