/*
 * Command-line entry point that reads BMC addresses, credentials and a command name, then runs
 * either a two-stage firmware update or a master write/read command on every BMC in parallel. main
 * parses options with ParserArgument and dispatches to updateExecutes or masterWriteReadExecutes.
 * Each of these builds one command per BMC and validates all of them before queuing any. It then
 * runs them through a DefaultTaskManager on a fixed thread pool sized to the node count and
 * tallies the passing records. The update path feeds the pre-update results of passing nodes into
 * a second pool of MainUpdateCommand tasks.
 */
package Gbt.utility.Update.SKU;

import Gbt.core.commands.CommandTask;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Update.MainUpdateCommand;
import Gbt.utility.Update.PreUpdateCommand;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.menu.ParserArgument;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * This main class is for the command-line tool : SKU Utility.
 *
 *
 */
public final class SKU {
    public static final String DEFAULT_USERNAME = "admin";
    public static final String DEFAULT_PASSWORD = "password";


    private SKU() {}




    /**
     * Main Function of SKU Utility.
     *
     * @param args - the command-line arguments.
     */
    public static void main(final String[] args) {
        // The banner is printed before argument parsing, so it appears even when the arguments are
        // rejected.
        System.out.println("******************************");
        System.out.println("*   GIGABYTE(TM) SKU v0.13   *");
        System.out.println("******************************");

        final ParserArgument parserArg = new ParserArgument(args);

        // A failed checkArgs means the command line cannot be used at all, so the menu is shown
        // and the process exits with status 1.
        if (!parserArg.checkArgs()) {
            printMenu();
            System.exit(1);
        }

        // parser the command options
        final String commandName = parserArg.getCommandName();
        // Option parsing depends on the command name, so the name is read first; the help text
        // printed on failure shows the update form.
        if (!parserArg.parserOptions(commandName)) {
            parserArg.printOptionHelp("java -jar SKU.jar <options> update sku <FW package>");
            printMenu();
            System.exit(1);
        }

        // Command names are matched case-insensitively; a false result from either runner gets the
        // same teardown as success but exit status 1.
        if (commandName.equalsIgnoreCase("update")) {
            if (!updateExecutes(parserArg.getBMCIPaddresses(), parserArg.getBMCUsername(),
                    parserArg.getBMCPassword(), parserArg.getRestArgument())) {
                // System.exit does not return, so the IPMI connector and the shared receivers must
                // be closed before it is called.
                GbtIPMIConnector.disconnect();
                GbtIPMICommandReceiver.getInstance().closeReceivers();
                System.exit(1);
            }
        }
        else if (commandName.equalsIgnoreCase("master")) {
            if (!masterWriteReadExecutes(parserArg.getBMCIPaddresses(), parserArg.getBMCUsername(),
                    parserArg.getBMCPassword(), parserArg.getRestArgument())) {
                GbtIPMIConnector.disconnect();
                GbtIPMICommandReceiver.getInstance().closeReceivers();
                System.exit(1);
            }
        }
        else {
            // Any other command name is rejected with the usage hints.
            printMenu();
            System.exit(1);
        }

        // Reached only after a runner returned true, so the exit status here is 0.
        GbtIPMIConnector.disconnect();
        GbtIPMICommandReceiver.getInstance().closeReceivers();
        System.exit(0);
    }




    /**
     * Runs the firmware update in two stages and returns false when validation, execution or
     * teardown fails, or when no node passes pre-update. Stage one runs a PreUpdateCommand per
     * BMC, and each passing node yields the firmware and BMC info that configure its
     * MainUpdateCommand for stage two. Returns true once stage two has run, however many nodes
     * pass it, and also when the user declines to continue.
     */
    private static final boolean updateExecutes(final String[] bmcIPAddresses,
            final String bmcUsername, final String bmcpPassword, final String[] restArgs) {
        // One fixed-pool thread per BMC address lets every pre-update run at the same time; with 4
        // addresses the pool has 4 threads.
        AbstractEngineThreadFactory factory =
                new EngineThreadPoolFactory.FactoryBuilder().setPoolName("preupdate")
                        .setThreadNumber(bmcIPAddresses.length)
                        .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(Thread.NORM_PRIORITY)
                        .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager =
                new DefaultTaskManager<>(factory);

        // Every command is validated before any is queued, so one bad node stops the whole run
        // with no task started.
        for (final String bmcIPAddress : bmcIPAddresses) {
            final PreUpdateCommand command = new PreUpdateCommand.Builder().setBMCIP(bmcIPAddress)
                    .setBMCUsername(bmcUsername).setBMCPassword(bmcpPassword)
                    .setCommandLineArgs(restArgs).build();

            // On validation failure the manager is closed so its pool does not outlive the method;
            // a close error is only printed, and false is still returned.
            if (!command.checkAll()) {
                printMenu();
                try {
                    taskManager.close();
                    taskManager = null;
                    factory = null;
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            taskManager.addEngineTask(new CommandTask(command));
        }

        // A false result from executeTasks ends the update before any record is read; per-node
        // outcomes are read from the records only after it returns true.
        if (!taskManager.executeTasks()) {
            try {
                taskManager.close();
                taskManager = null;
                factory = null;
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        final List<MainUpdateCommand> updateCommands = new ArrayList<>();
        AbstractJSONPOJO fwInfo;
        BMCInfoJSONData bmcInfo;

        // waitAns records whether any passing node asked for confirmation, and success counts the
        // passing nodes across the loop.
        boolean waitAns = false;
        int success = 0;

        // Only nodes whose records pass contribute a MainUpdateCommand; failed nodes drop out of
        // stage two but still count in the fail total.
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records =
                    taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()) {
                success++;

                fwInfo = null;
                bmcInfo = null;
                // Results are split by type: a BMCInfoJSONData result becomes bmcInfo and any
                // other result is taken as the firmware info. If there are several of one kind,
                // the last one wins.
                for (final AbstractJSONPOJO result : records.getCommand(PreUpdateCommand.class)
                        .getCommandResults()) {
                    if (result instanceof BMCInfoJSONData) {
                        bmcInfo = result.castConcreteJSON(BMCInfoJSONData.class);
                    }
                    else {
                        fwInfo = result;
                    }
                }

                // A passing node missing either piece ends the process at once with status 1,
                // without returning to the teardown in main.
                if (fwInfo == null) {
                    System.out.println("SKU FW info is null!");
                    System.exit(1);
                }

                if (bmcInfo == null) {
                    System.out.println("BMC info is null!");
                    System.exit(1);
                }


                // A single node whose pre-update says not to continue is enough to make the prompt
                // below appear for all nodes.
                if (!records.getCommand(PreUpdateCommand.class).isContinue()) {
                    waitAns = true;
                }

                // The stage-two command carries the node's pre-update firmware and BMC info plus
                // the shared credentials and arguments; no IP is set on it here.
                updateCommands.add(new MainUpdateCommand.Builder().setCommandLineArgs(restArgs)
                        .setPreUpdateFWInfo(fwInfo).setBmcInfoJSONData(bmcInfo)
                        .setBMCUsername(bmcUsername).setBMCPassword(bmcpPassword).build());
            }
        }

        // The fail count is the total address count minus passes; for example, 5 addresses with 3
        // passing prints 3 and 2.
        System.out.println("SKU check total success nodes : " + success + "\t fail nodes : "
                + (bmcIPAddresses.length - success));

        // The stage-one pool is closed before the prompt and before stage two builds its own pool;
        // a close error returns false without printing a stack trace.
        try {
            taskManager.close();
            taskManager = null;
            factory = null;
        }
        catch (final Exception e) {
            return false;
        }
        // With no passing node there is nothing to update, so stage two is skipped.
        if (success == 0) {
            return false;
        }

        // Only an answer of N, in either case, stops here, and it counts as success. Any other
        // input, including an empty line, goes on to stage two. Closing the Scanner also closes
        // System.in.
        if (waitAns) {
            final Scanner scanner = new Scanner(System.in);
            System.out.println(
                    "\n** Do you want to continue update the success nodes of preupdate (Y/N) ? **");
            String ans = scanner.nextLine();

            if (ans.toUpperCase().equals("N")) {
                scanner.close();
                return true;
            }

            scanner.close();
        }

        // main update stage
        factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("update")
                .setThreadNumber(updateCommands.size()).setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY).build();
        taskManager = new DefaultTaskManager<>(factory);

        // Stage-two commands are validated in the same all-or-nothing way as stage one.
        for (final MainUpdateCommand command : updateCommands) {

            if (!command.checkAll()) {
                printMenu();
                try {
                    taskManager.close();
                    taskManager = null;
                    factory = null;
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            taskManager.addEngineTask(new CommandTask(command));
        }

        if (!taskManager.executeTasks()) {
            try {
                taskManager.close();
                taskManager = null;
                factory = null;
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
            return false;
        }


        // success is reused to count stage-two passes, and the fail total is relative to the
        // commands run here, not the original address count.
        success = 0;
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records =
                    taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()) {
                success++;
            }
        }

        System.out.println("SKU update total success nodes : " + success + "\t fail nodes : "
                + (updateCommands.size() - success));

        // The result does not depend on the stage-two pass count: once stage two has run and the
        // pool has closed, true is returned even if every node failed.
        try {
            taskManager.close();
            taskManager = null;
            factory = null;
        }
        catch (final Exception e) {
            return false;
        }


        return true;
    }




    /**
     * Runs one SKUMasterWriteReadCommand per BMC on a fixed pool named sku. It follows the
     * validate-all, execute, tally and close pattern of the first update stage. Returns true when
     * at least one node passed and teardown succeeded.
     */
    private static final boolean masterWriteReadExecutes(final String[] bmcIPAddresses,
            final String bmcUsername, final String bmcpPassword, final String[] restArgs) {
        AbstractEngineThreadFactory factory =
                new EngineThreadPoolFactory.FactoryBuilder().setPoolName("sku")
                        .setThreadNumber(bmcIPAddresses.length)
                        .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(Thread.NORM_PRIORITY)
                        .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager =
                new DefaultTaskManager<>(factory);

        for (final String bmcIPAddress : bmcIPAddresses) {
            final SKUMasterWriteReadCommand command =
                    new SKUMasterWriteReadCommand.Builder().setBMCIP(bmcIPAddress)
                            .setBMCUsername(bmcUsername).setBMCPassword(bmcpPassword)
                            .setCommandLineArgs(restArgs).build();

            // Any invalid command aborts before execution, after the manager is closed.
            if (!command.checkAll()) {
                printMenu();
                try {
                    taskManager.close();
                    taskManager = null;
                    factory = null;
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            taskManager.addEngineTask(new CommandTask(command));
        }

        if (!taskManager.executeTasks()) {
            try {
                taskManager.close();
                taskManager = null;
                factory = null;
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
            return false;
        }


        int success = 0;

        // Records are only counted here; nothing else is read from them.
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records =
                    taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()) {
                success++;
            }

        }

        System.out.println("SKU check total success nodes : " + success + "\t fail nodes : "
                + (bmcIPAddresses.length - success));

        try {
            taskManager.close();
            taskManager = null;
            factory = null;
        }
        catch (final Exception e) {
            return false;
        }
        // Partial success still returns true; only zero passing nodes makes main exit with status
        // 1.
        if (success == 0) {
            return false;
        }

        return true;
    }




    /**
     * Print the command utility menu to console interface.
     */
    private static final void printMenu() {
        // The hints show the -H host list and the -S form for update, and the master form with its
        // key=value arguments.
        System.out.println("SKU Utility\tUsage hints:");
        System.out.println(
                "\tjava -jar SKU.jar -H 10.1,27.101 -U admin -P password update sku /home/SKU.BIN");
        System.out.println(
                "\tjava -jar SKU.jar -S rmcp,10.1,27.1,10.1.27.100 -U admin -P password update sku /home/SKU.BIN");
        System.out.println("\t");
        System.out.println(
                "\tjava -jar SKU.jar -H 10.1,27.101 -U admin -P password master sku.xml CSN=1234567 BSN=1234567 PSN=1234567 PN=AABBAABB");
    }

}
