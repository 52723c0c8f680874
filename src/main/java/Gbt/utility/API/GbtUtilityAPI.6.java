package Gbt.utility.API;
import Gbt.core.commands.CommandTask;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.utility.IPSrc.IPSrcCommand;
import Gbt.utility.LoadDefault.LoadDefaultCommand;
import Gbt.utility.Local.LocalSubCommand;
import Gbt.utility.LogoChange.LogoChangeCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigIPSource;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for the utility commands. Each command has a single-host form that checks,
 * executes and closes one command. It also has a range form that scans an address range and runs
 * one command per address in a pool. Overloads without credentials fill in the built-in defaults.
 */
public final class GbtUtilityAPI {

    public static final CommandTaskRecords ipSrcCommandSet(final String bmcIP, final int value) {
        return GbtUtilityAPI.ipSrcCommandSet(bmcIP, "admin", "password", (byte) value);
    }

    /**
     * Range form that reads the IP source of every address between startIP and endIP with the
     * given credentials. Returns one record per address, or only the failed-check records when any
     * check fails.
     */
    public static final List<CommandTaskRecords> ipSrcCommandGet(final String startIP, final String endIP, final String bmcUserName, final String bmcUserPasswd) {
        final List<String> ipAddresses = scan(startIP, endIP);

        // The thread count equals the number of scanned addresses, so every address gets its own
        // thread in the fixed pool.
        final AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("ipsrc").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        final TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        final ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<CommandTaskRecords>();
        boolean checkAllFlag = false;

        for (final String ipAddress : ipAddresses) {
            final IPSrcCommand ipSrCommand = new IPSrcCommand.Builder().setBMCIP(ipAddress).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd).build();
            final CommandTaskRecords record = new CommandTaskRecords(ipSrCommand);
            // A failed check marks this record Fail and sets the flag, but the task is still
            // queued. The flag later stops the whole batch from running.
            if (!ipSrCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);

                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(ipSrCommand));
        }
        // If any address failed its checks, no command runs for any address. The pool is closed
        // and only the records that failed checking are returned, each marked Fail.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        // Reached only when every command passed its checks.
        taskManager.executeTasks();
        int success = 0;
        // Records are appended in the order of the result map's key set, which need not match the
        // scan order.
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records = ((CommandTaskRecords) taskManager
                    .getAllResults()
                    .get(taskID))
                    .castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        // Failures are counted as addresses minus passes. For example, 10 addresses with 7 passing
        // records print 7 successes and 3 failures.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
        try {
            // A failure to close the pool is only printed; the collected records are still
            // returned.
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Same as the range read, using the built-in default credentials.
     */
    public static final List<CommandTaskRecords> ipSrcCommandGet(final String startIP, final String endIP) {
        return GbtUtilityAPI.ipSrcCommandGet(startIP, endIP, "admin", "password");
    }

    /**
     * Range form that sets the IP source on every address to the value given. It follows the same
     * all-or-nothing check rule as the read.
     */
    public static final List<CommandTaskRecords> ipSrcCommandSet(final String startIP, final String endIP, final String bmcUserName, final String bmcUserPasswd, final int value) {
        final List<String> ipAddresses = scan(startIP, endIP);

        final AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("ipsrc").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        final TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        final ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<CommandTaskRecords>();
        boolean checkAllFlag = false;

        for (final String ipAddress : ipAddresses) {
            // The int value is narrowed to its low eight bits before parsing, so 1 and 257 both
            // become 1, and 255 becomes -1.
            final IPSrcCommand ipSrCommand = new IPSrcCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setIpSource(BMCLanConfigIPSource.parseByByte((byte) value))
                    .build();
            final CommandTaskRecords record = new CommandTaskRecords(ipSrCommand);

            if (!ipSrCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);

                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(ipSrCommand));
        }
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        taskManager.executeTasks();
        int success = 0;
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records = ((CommandTaskRecords) taskManager
                    .getAllResults()
                    .get(taskID))
                    .castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Same as the range set, using the built-in default credentials.
     */
    public static final List<CommandTaskRecords> ipSrcCommandSet(final String startIP, final String endIP, final int value) {
        return GbtUtilityAPI.ipSrcCommandSet(startIP, endIP, "admin", "password", value);
    }

    /**
     * Runs one command built from the caller's builder. Checks come first, so nothing executes
     * when they fail, and every exit closes the command.
     */
    public static final CommandTaskRecords ipSrcCommand(final IPSrcCommand.Builder builder) {
        final IPSrcCommand ipSrcCommand = builder.build();

        final CommandTaskRecords record = new CommandTaskRecords(ipSrcCommand);

        if (!ipSrcCommand.checkAll()) {
            try {
                ipSrcCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        if (!ipSrcCommand.execute()) {
            try {
                ipSrcCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setStates(EngineRecordStates.Fail);
            return record;
        }
        // A failed close after a successful run still turns the result into Fail.
        try {
            ipSrcCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            record.setStates(EngineRecordStates.Fail);
            return record;
        }
        return record;
    }

    /**
     * Range form driven by a caller-supplied builder. Only the BMC IP differs between the commands
     * it builds.
     */
    public static final List<CommandTaskRecords> ipSrcCommand(final String startIP, final String endIP, final IPSrcCommand.Builder builder) {
        final List<String> ipAddresses = scan(startIP, endIP);

        final AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("ipsrc").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        final TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        final ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<CommandTaskRecords>();
        boolean checkAllFlag = false;

        for (final String ipAddress : ipAddresses) {
            // The caller's builder is reused for every address with only its BMC IP replaced, so
            // all other settings carry over. When this returns, the builder still holds the last
            // address.
            final IPSrcCommand ipSrCommand = builder.setBMCIP(ipAddress).build();
            final CommandTaskRecords record = new CommandTaskRecords(ipSrCommand);
            if (!ipSrCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);

                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(ipSrCommand));
        }
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        taskManager.executeTasks();
        int success = 0;
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records = ((CommandTaskRecords) taskManager
                    .getAllResults()
                    .get(taskID))
                    .castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Single-host logo change. Checks run before execution and every exit closes the command.
     */
    public static final CommandTaskRecords logoChangeCommand(final String bmcIP, final String bmcUsername, final String bmcPassword, final String logo_background, final String logo_left) {
        final LogoChangeCommand logoChangeCommand = new LogoChangeCommand.Builder()
                .setBMCIP(bmcIP)
                .setLOGOImages(logo_background, logo_left)
                .build();
        final CommandTaskRecords record = new CommandTaskRecords(logoChangeCommand);

        if (!logoChangeCommand.checkAll()) {
            try {
                logoChangeCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!logoChangeCommand.execute()) {
            try {
                logoChangeCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        try {
            logoChangeCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            // A close failure after a good run still reports Fail.
            return record.setStates(EngineRecordStates.Fail);
        }
        // Pass is set only when checks, execution and closing all succeed.
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Same as the single-host logo change, using the built-in default credentials.
     */
    public static final CommandTaskRecords logoChangeCommand(final String bmcIP, final String logo_background, final String logo_left) {
        return GbtUtilityAPI.logoChangeCommand(bmcIP, "admin", "password", logo_background, logo_left);
    }

    /**
     * Range logo change. The same two images are sent to every scanned address, and the batch runs
     * only if every command passes its checks.
     */
    public static final List<CommandTaskRecords> logoChangeCommand(final String startIP, final String endIP, final String bmcUsername, final String bmcPassword, final String logo_background, final String logo_left) {
        final List<String> ipAddresses = scan(startIP, endIP);

        final AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("logochange").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        final TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        final ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<CommandTaskRecords>();
        boolean checkAllFlag = false;

        for (final String ipAddress : ipAddresses) {
            final LogoChangeCommand command = new LogoChangeCommand.Builder().setBMCIP(ipAddress).setLOGOImages(logo_background, logo_left).build();
            final CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);

                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        taskManager.executeTasks();
        int success = 0;
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records = ((CommandTaskRecords) taskManager
                    .getAllResults()
                    .get(taskID))
                    .castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Same as the range logo change, using the built-in default credentials.
     */
    public static final List<CommandTaskRecords> logoChangeCommand(final String startIP, final String endIP, final String logo_background, final String logo_left) {
        return GbtUtilityAPI.logoChangeCommand(startIP, endIP, "admin", "password", logo_background, logo_left);
    }

    /**
     * Single-host logo change from a caller's builder. It returns Fail on a failed check, a failed
     * execution or a failed close, and Pass otherwise.
     */
    public static final CommandTaskRecords logoChangeCommand(final LogoChangeCommand.Builder builder) {
        final LogoChangeCommand command = builder.build();
        final CommandTaskRecords record = new CommandTaskRecords(command);

        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Range logo change from a caller's builder. Each address gets a command differing only in its
     * BMC IP.
     */
    public static final List<CommandTaskRecords> logoChangeCommand(final String startIP, final String endIP, final LogoChangeCommand.Builder builder) {
        final List<String> ipAddresses = scan(startIP, endIP);

        final AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("logochange").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        final TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        final ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<CommandTaskRecords>();
        boolean checkAllFlag = false;

        for (final String ipAddress : ipAddresses) {
            // The same builder is reused per address, so everything but the BMC IP is shared by
            // all commands and the builder keeps the last address afterwards.
            final LogoChangeCommand command = builder.setBMCIP(ipAddress).build();
            final CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);

                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        taskManager.executeTasks();
        int success = 0;
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records = ((CommandTaskRecords) taskManager
                    .getAllResults()
                    .get(taskID))
                    .castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Single-host load-default with the given credentials and command type. Checks run before
     * execution and every exit closes the command.
     */
    public static final CommandTaskRecords loadDefaultCommand(final String bmcIP, final String bmcUserName, final String bmcUserPasswd, final String cmdType) {
        final LoadDefaultCommand command = new LoadDefaultCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setCommandType(cmdType)
                .build();
        final CommandTaskRecords record = new CommandTaskRecords(command);

        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        // Pass only after checks, execution and close all succeed.
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Same as the single-host load-default, using the built-in default credentials.
     */
    public static final CommandTaskRecords loadDefaultCommand(final String bmcIP, final String cmdType) {
        return GbtUtilityAPI.loadDefaultCommand(bmcIP, "admin", "password", cmdType);
    }

    /**
     * Range load-default. One command per address with the same credentials and type; nothing runs
     * if any command fails its checks.
     */
    public static final List<CommandTaskRecords> loadDefaultCommand(final String startIP, final String endIP, final String bmcUserName, final String bmcUserPasswd, final String cmdType) {
        final List<String> ipAddresses = scan(startIP, endIP);

        final AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("loaddf").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        final TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        final ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<CommandTaskRecords>();
        boolean checkAllFlag = false;

        for (final String ipAddress : ipAddresses) {
            final LoadDefaultCommand command = new LoadDefaultCommand.Builder().setBMCIP(ipAddress).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd).setCommandType(cmdType).build();
            final CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);

                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        taskManager.executeTasks();
        int success = 0;
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records = ((CommandTaskRecords) taskManager
                    .getAllResults()
                    .get(taskID))
                    .castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Same as the range load-default, using the built-in default credentials.
     */
    public static final List<CommandTaskRecords> loadDefaultCommand(final String startIP, final String endIP, final String cmdType) {
        return GbtUtilityAPI.loadDefaultCommand(startIP, endIP, "admin", "password", cmdType);
    }

    /**
     * Single-host load-default from a caller's builder. It returns Fail on a failed check, a
     * failed execution or a failed close, and Pass otherwise.
     */
    public static final CommandTaskRecords loadDefaultCommand(final LoadDefaultCommand.Builder builder) {
        final LoadDefaultCommand command = builder.build();
        final CommandTaskRecords record = new CommandTaskRecords(command);

        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Range load-default from a caller's builder. Each address gets a command differing only in
     * its BMC IP.
     */
    public static final List<CommandTaskRecords> loadDefaultCommand(final String startIP, final String endIP, final LoadDefaultCommand.Builder builder) {
        final List<String> ipAddresses = scan(startIP, endIP);

        final AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("loaddf").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        final TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        final ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<CommandTaskRecords>();
        boolean checkAllFlag = false;

        for (final String ipAddress : ipAddresses) {
            // The same builder is reused per address, so everything but the BMC IP is shared by
            // all commands and the builder keeps the last address afterwards.
            final LoadDefaultCommand command = builder.setBMCIP(ipAddress).build();
            final CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);

                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        taskManager.executeTasks();
        int success = 0;
        for (final String taskID : taskManager.getAllResults().keySet()) {
            final CommandTaskRecords records = ((CommandTaskRecords) taskManager
                    .getAllResults()
                    .get(taskID))
                    .castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Builds and runs one local online-update command. It returns Fail on a failed check, a failed
     * execution or a failed close, and Pass otherwise.
     */
    public static final CommandTaskRecords localCommandOnlineUpdate(final String updateType) {
        // The command type is fixed, so the caller only chooses the update type.
        final String comType = "onlineupdate";
        final LocalSubCommand command = new LocalSubCommand.Builder().setComType(comType).setUpdtaeType(updateType).build();
        final CommandTaskRecords record = new CommandTaskRecords(command);

        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }

        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

}
