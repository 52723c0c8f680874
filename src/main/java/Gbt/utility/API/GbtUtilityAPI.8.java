package Gbt.utility.API;
import Gbt.core.commands.CommandTask;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.utility.FRU.GetFRUCommand;
import Gbt.utility.SEL.SELCommand;
import Gbt.utility.SEL.SELIPMIOptions;
import Gbt.utility.bootoptions.BootOptions;
import Gbt.utility.bootoptions.SetBootOptionCommand;
import Gbt.utility.power.GetPowerReadingCommand;
import Gbt.utility.power.PowerLimitCommand;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @className: GbtUtilityAPI
 * @description: This class is provide the easy API for the Gbt Utility API.
 *
 * This class is only include the some static member.
 **/
public final class GbtUtilityAPI {

    // This is the power limit command API for the Gbt Core API.
    // If any command fails its check, no task is executed.
    public static final List<CommandTaskRecords> powerLimitCommand(String startIP, String endIP, PowerLimitCommand.Builder builder){
        // Get IP list for the start IP address and the end IP address.
        List<String> ipAddresses = scan(startIP, endIP);

        // Create engine thread pool factory.
        var factory = new EngineThreadPoolFactory.FactoryBuilder().
                setPoolName("limit").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).
                setPriority(5).build();
        // Create the task manager.
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        // Create the list.
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        // If flag is true, then this is command check failed.
        boolean checkAllFlag = false;

        PowerLimitCommand command;
        CommandTaskRecords record;
        // One command is built per address from the range. A command that fails its check is still
        // queued, so the loop visits every address and collects every failing record before
        // deciding.
        for (var ipAddress : ipAddresses){
            // The caller's builder is reused for every address. Only the BMC IP is set again
            // before each build, so every other setting is shared by all nodes.
            command = builder.setBMCIP(ipAddress).build();
            record = new CommandTaskRecords(command);
            // A failing check marks the record Fail at once. This record never reaches the task
            // manager's results, so it is added to the returned list here.
            if (!command.checkAll()){
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            // Tasks are queued even for commands that failed their check. Nothing runs until
            // executeTasks, so queuing alone does not reach any BMC.
            taskManager.addEngineTask(new CommandTask(command));
        }

        // This is all-or-nothing: the manager is closed without executeTasks, so no node is
        // contacted. The list holds only the failing records, and addresses that passed their
        // check get no record at all.
        if (checkAllFlag){ // At least one command failed its check.
            try {
                taskManager.close();
            }catch (Exception e){
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        // The task is executing.
        taskManager.executeTasks();

        // Counts only records whose state is a pass. Every other state is counted as a failure in
        // the summary below.
        int success = 0;
        // Records are added in the order of the results key set, not the order of the scanned
        // addresses. getAllResults is called again on each pass, so each read goes back to the
        // manager.
        for (String taskID : taskManager.getAllResults().keySet()){
            var records = (CommandTaskRecords) taskManager.getAllResults().get(taskID);
            records = records.castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()){
                success = success + 1;
            }
            commandTaskRecordsList.add(records);
        }

        // Failed nodes are the scanned total minus the passes, e.g. 10 addresses with 7 passes
        // prints 3 fail nodes. A task with no result entry is therefore also counted as failed.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " +
                (ipAddresses.size() - success));

        // The manager is closed on both return paths. A close error is only printed, so on this
        // path it never changes the returned records.
        try {
            taskManager.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    // This is the set boot option command API for the Gbt Core API.
    public static final CommandTaskRecords setBootOptionCommand(String bmcIP, String bmcUserName, String bmcUserPasswd,
                                                                String option){
        // Single-node form. It runs the command on the calling thread with no task manager, and
        // the boot option string is parsed before the build.
        var command = new SetBootOptionCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setBootOption(BootOptions.parserOptions(option))
                .build();
        var record = new CommandTaskRecords(command);

        // The check comes before execute, so a command with invalid settings never runs. The
        // command is closed on every return path below.
        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        // A false return from execute gives a Fail record. Exceptions from execute itself are not
        // caught here and reach the caller.
        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        // This close comes after a successful execute. If it throws, the record is still Fail even
        // though the command already ran.
        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        // Pass is returned only when check, execute and close have all succeeded.
        return record.setStates(EngineRecordStates.Pass);
    }

    // This is the set boot option command API for the Gbt Core API.
    // The BMC username and password are the default ones.
    public static final CommandTaskRecords setBootOptionCommand(String bmcIP, String option){
        // Fills in the built-in default BMC credentials and delegates to the full single-node
        // form.
        return setBootOptionCommand(bmcIP, "admin", "password", option);
    }

    /**
     * This is the set boot option command API for the Gbt Core API.
     **/
    public static final List<CommandTaskRecords> setBootOptionCommand(String startIP, String endIP,
                                                                      String bmcUserName, String bmcUserPasswd,
                                                                      String option){
        // One thread is requested per scanned address, so an empty range asks for zero threads.
        List<String> ipAddresses = scan(startIP, endIP);

        // Create engine thread pool factory.
        var factory = new EngineThreadPoolFactory.FactoryBuilder().
                setPoolName("boot").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).
                setPriority(5).build();
        // Create the task manager.
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        // Create the list.
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        // If flag is true, then this is command check failed.
        boolean checkAllFlag = false;

        SetBootOptionCommand command;
        CommandTaskRecords record;
        // A new builder is made for each address, so no state carries over between nodes. The
        // option string is parsed again for each one.
        for (var ipAddress : ipAddresses){
            command = new SetBootOptionCommand.Builder()
                            .setBMCIP(ipAddress)
                            .setBMCUsername(bmcUserName)
                            .setBMCPassword(bmcUserPasswd)
                            .setBootOption(BootOptions.parserOptions(option))
                            .build();

            record = new CommandTaskRecords(command);
            if (!command.checkAll()){
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(command));
        }

        // Same all-or-nothing rule as the power limit batch. One bad node stops the whole range,
        // and only the failing records are returned.
        if (checkAllFlag){ // At least one command failed its check.
            try {
                taskManager.close();
            }catch (Exception e){
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        // The task is executing.
        taskManager.executeTasks();

        int success = 0;
        for (String taskID : taskManager.getAllResults().keySet()){
            var records = (CommandTaskRecords) taskManager.getAllResults().get(taskID);
            records = records.castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()){
                success = success + 1;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " +
                (ipAddresses.size() - success));

        try {
            taskManager.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * Range form with the built-in default BMC credentials.
     */
    public static final List<CommandTaskRecords> setBootOptionCommand(String startIP, String endIP, String option){
        return setBootOptionCommand(startIP, endIP, "admin", "password", option);
    }

    // This is the set boot option command API for the Gbt Core API.
    public static final CommandTaskRecords setBootOptionCommand(SetBootOptionCommand.Builder builder){
        // Builder form for a single node. The builder's settings are used as given, and the same
        // check, execute, close sequence decides Pass or Fail.
        var command = builder.build();
        var record = new CommandTaskRecords(command);

        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * This is the set boot option command API for the Gbt Core API.
     **/
    public static final List<CommandTaskRecords> setBootOptionCommand(String startIP, String endIP,
                                                                      SetBootOptionCommand.Builder builder){
        // The pool name is the same as in the credential-based range form.
        List<String> ipAddresses = scan(startIP, endIP);

        // Create engine thread pool factory.
        var factory = new EngineThreadPoolFactory.FactoryBuilder().
                setPoolName("boot").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).
                setPriority(5).build();
        // Create the task manager.
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        // Create the list.
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        // If flag is true, then this is command check failed.
        boolean checkAllFlag = false;

        SetBootOptionCommand command;
        CommandTaskRecords record;
        for (var ipAddress : ipAddresses){
            // The shared builder only has its BMC IP changed per address, so all other boot
            // settings come from the caller and are the same for every node.
            command = builder.setBMCIP(ipAddress).build();
            record = new CommandTaskRecords(command);
            if (!command.checkAll()){
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(command));
        }

        // No task runs if any address failed its check. The returned list contains only those
        // failures.
        if (checkAllFlag){ // At least one command failed its check.
            try {
                taskManager.close();
            }catch (Exception e){
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        // The task is executing.
        taskManager.executeTasks();

        // The success tally and the records follow the same rules as the other range forms.
        int success = 0;
        for (String taskID : taskManager.getAllResults().keySet()){
            var records = (CommandTaskRecords) taskManager.getAllResults().get(taskID);
            records = records.castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()){
                success = success + 1;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " +
                (ipAddresses.size() - success));

        try {
            taskManager.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * This is the Get power reading command API for the Gbt Core API.
     **/
    public static final CommandTaskRecords getPowerReadingCommand(String bmcIP, String bmcUserName,
                                                                  String bmcUserPasswd){
        // The power reading is fetched through the command. The returned record is built from the
        // command, and this method sets only its state.
        var command = new GetPowerReadingCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .build();
        var record = new CommandTaskRecords(command);

        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * This is the Get power reading command API for the Gbt Core API.
     * The BMC username and password are the default ones.
     **/
    public static final CommandTaskRecords getPowerReadingCommand(String bmcIP){
        // Delegates with the built-in default BMC credentials.
        return getPowerReadingCommand(bmcIP, "admin", "password");
    }

    /**
     * This is the Get power reading command API for the Gbt Core API.
     **/
    public static final List<CommandTaskRecords> getPowerReadingCommand(String startIP, String endIP,
                                                                        String bmcUserName, String bmcUserPasswd){
        // Get IP list for the start IP address and the end IP address.
        List<String> ipAddresses = scan(startIP, endIP);

        // Create engine thread pool factory.
        var factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("power")
                .setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5).build();

        // Create the task manager.
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

        // Create the list.
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        // If flag is true, then this is command check failed.
        boolean checkAllFlag = false;

        GetPowerReadingCommand command;
        CommandTaskRecords record;
        // A fresh builder is used for each address, so each node gets its own command with the
        // same credentials.
        for (var ipAddress : ipAddresses){
            command = new GetPowerReadingCommand.Builder()
                            .setBMCIP(ipAddress)
                            .setBMCUsername(bmcUserName)
                            .setBMCPassword(bmcUserPasswd)
                            .build();

            record = new CommandTaskRecords(command);
            if (!command.checkAll()){
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(command));
        }

        if (checkAllFlag){ // At least one command failed its check.
            try {
                taskManager.close();
            }catch (Exception e){
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        // The task is executing.
        taskManager.executeTasks();

        // A node counts as a success only if its result state is a pass.
        int success = 0;
        for (String taskID : taskManager.getAllResults().keySet()){
            var records = (CommandTaskRecords) taskManager.getAllResults().get(taskID);
            records = records.castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()){
                success = success + 1;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " +
                (ipAddresses.size() - success));

        try {
            taskManager.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * Range form with the built-in default BMC credentials.
     */
    public static final List<CommandTaskRecords> getPowerReadingCommand(String startIP, String endIP){
        return getPowerReadingCommand(startIP, endIP, "admin", "password");
    }

    /**
     * This is the Get power reading command API for the Gbt Core API.
     **/
    public static final CommandTaskRecords getPowerReadingCommand(GetPowerReadingCommand.Builder builder){
        // Single-node builder form. Any failure in check, execute or close makes the record Fail.
        var command = builder.build();
        var record = new CommandTaskRecords(command);

        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * This is the Get power reading command API for the Gbt Core API.
     **/
    public static final List<CommandTaskRecords> getPowerReadingCommand(String startIP, String endIP,
                                                                        GetPowerReadingCommand.Builder builder){
        // Get IP list for the start IP address and the end IP address.
        List<String> ipAddresses = scan(startIP, endIP);

        // Create engine thread pool factory.
        var factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("power")
                .setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5).build();

        // Create the task manager.
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

        // Create the list.
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        // If flag is true, then this is command check failed.
        boolean checkAllFlag = false;

        GetPowerReadingCommand command;
        CommandTaskRecords record;
        for (var ipAddress : ipAddresses){
            // Reusing the builder means each build sees the previous IP overwritten. Everything
            // else set on the builder applies to every node.
            command = builder.setBMCIP(ipAddress).build();
            record = new CommandTaskRecords(command);
            if (!command.checkAll()){
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(command));
        }

        // One failing check cancels execution for the entire range.
        if (checkAllFlag){ // At least one command failed its check.
            try {
                taskManager.close();
            }catch (Exception e){
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        // The task is executing.
        taskManager.executeTasks();

        int success = 0;
        for (String taskID : taskManager.getAllResults().keySet()){
            var records = (CommandTaskRecords) taskManager.getAllResults().get(taskID);
            records = records.castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()){
                success = success + 1;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " +
                (ipAddresses.size() - success));

        try {
            taskManager.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * This is the SEL general command API for the Gbt Core API.
     **/
    public static final CommandTaskRecords selCommand(String bmcIP, String bmcUserName,
                                                      String bmcUserPasswd, SELIPMIOptions option){
        // The caller chooses which SEL operation runs. Any option-specific data, such as a date
        // for a time set, is not supplied by this form.
        var command = new SELCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setSELOption(option)
                .build();
        var record = new CommandTaskRecords(command);

        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * This is the SEL general command API for the Gbt Core API.
     * The BMC username and password are the default ones.
     **/
    public static final CommandTaskRecords selCommand(String bmcIP, SELIPMIOptions option){
        // Delegates with the built-in default BMC credentials.
        return selCommand(bmcIP, "admin", "password", option);
    }

    /**
     * This is the SEL time set command API for the Gbt Core API.
     **/
    public static final CommandTaskRecords selCommandTimeSet(String bmcIP, String bmcUserName,
                                                             String bmcUserPasswd, Date date){
        // The SEL option is fixed to TimeSet, and the given date is passed on to the command.
        // Whether a null date is rejected depends on checkAll.
        var command = new SELCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setSELOption(SELIPMIOptions.TimeSet)
                .setSELDate(date)
                .build();
        var record = new CommandTaskRecords(command);

        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * This is the SEL time set command API for the Gbt Core API.
     * The BMC username and password are the default ones.
     **/
    public static final CommandTaskRecords selCommandTimeSet(String bmcIP, Date date){
        return selCommandTimeSet(bmcIP, "admin", "password", date);
    }

    /**
     * This is the SEL time get command API for the Gbt Core API.
     **/
    public static final CommandTaskRecords selCommandTimeGet(String bmcIP, String bmcUserName,
                                                             String bmcUserPasswd){
        // The SEL option is fixed to TimeGet, so no date is set.
        var command = new SELCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setSELOption(SELIPMIOptions.TimeGet)
                .build();
        var record = new CommandTaskRecords(command);

        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * This is the SEL time get command API for the Gbt Core API.
     * The BMC username and password are the default ones.
     **/
    public static final CommandTaskRecords selCommandTimeGet(String bmcIP){
        return selCommandTimeGet(bmcIP, "admin", "password");
    }

    /**
     * This is the SEL general command API for the Gbt Core API.
     **/
    public static final CommandTaskRecords selCommand(SELCommand.Builder builder){
        // Builder form for a single node. The option and any data it needs must already be on the
        // builder.
        var command = builder.build();
        var record = new CommandTaskRecords(command);

        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * This is the SEL general command API for the Gbt Core API.
     **/
    public static final List<CommandTaskRecords> selCommand(String startIP, String endIP, SELCommand.Builder builder){
        // Get IP list for the start IP address and the end IP address.
        List<String> ipAddresses = scan(startIP, endIP);

        // Create engine thread pool factory.
        var factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("sel")
                .setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5).build();

        // Create the task manager.
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

        // Create the list.
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        // If flag is true, then this is command check failed.
        boolean checkAllFlag = false;

        SELCommand command;
        CommandTaskRecords record;
        for (var ipAddress : ipAddresses){
            // Only the BMC IP changes per node, so the same SEL option and its data are sent to
            // every address.
            command = builder.setBMCIP(ipAddress).build();
            record = new CommandTaskRecords(command);
            if (!command.checkAll()){
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(command));
        }

        // Any failing check stops the whole batch before execution, and only failing records are
        // returned.
        if (checkAllFlag){ // At least one command failed its check.
            try {
                taskManager.close();
            }catch (Exception e){
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        // The task is executing.
        taskManager.executeTasks();

        int success = 0;
        for (String taskID : taskManager.getAllResults().keySet()){
            var records = (CommandTaskRecords) taskManager.getAllResults().get(taskID);
            records = records.castSubRecords(CommandTaskRecords.class);

            if (records.getStates().isPass()){
                success = success + 1;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " +
                (ipAddresses.size() - success));

        try {
            taskManager.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * This is the Get FRU command API for the Gbt Core API.
     **/
    public static final CommandTaskRecords fruCommand(String bmcIP, String bmcUserName, String bmcUserPasswd){
        // FRU data is read through the command. This method reports only Pass or Fail on the
        // record built from it.
        var command = new GetFRUCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .build();
        var record = new CommandTaskRecords(command);

        // As in the other single-node forms, the command is closed before every return.
        if (!command.checkAll()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            record.setStates(EngineRecordStates.Fail);
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()){
            try {
                command.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        }catch (Exception e){
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * This is the Get FRU command API for the Gbt Core API.
     * The BMC username and password are the default ones.
     **/
    public static final CommandTaskRecords fruCommand(String bmcIP){
        // Delegates with the built-in default BMC credentials.
        return fruCommand(bmcIP, "admin", "password");
    }
}
