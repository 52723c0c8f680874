package Gbt.utility.API;

import Gbt.core.commands.CommandTask;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.utility.FRU.GetFRUCommand;
import Gbt.utility.Identify.IdentifyCommand;
import Gbt.utility.useraccounts.UserAccountCommand;
import Gbt.utility.useraccounts.UserAccountCommandActions;

import org.sentrysoftware.ipmi.core.coding.commands.PrivilegeLevel;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for FRU reads, identify and user-account commands, either on one BMC or on
 * every address that scan yields between a start and an end IP. Single-node calls return one
 * record. Range calls return a list of records.
 */
public final class GbtUtilityAPI {
    /**
     * Reads FRU data from each address in the range with the given BMC credentials.
     */
    public final static List<CommandTaskRecords> fruCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {
        List<String> ipAddresses = scan(startIP, endIP);
        // The fixed pool gets one thread per scanned address, so its size grows with the width of
        // the range.
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("fru")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            GetFRUCommand command = new GetFRUCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .build();
            CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
            // A command that fails checkAll is still queued below. The flag is what keeps that
            // queue from being run.
            if (!command.checkAll()) {
                commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(commandTaskRecordsRegister);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }
        // One failed precheck aborts the whole range. No task is executed, and the list returned
        // holds only the records that failed checkAll, not one record per address.
        if (checkAllFlag) {
            try {
                // Closing here releases the pool even though no task ran.
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        taskManager.executeTasks();
        int successNodes = 0;
        // Results are read back from the task manager, not from the records built in the loop
        // above. List order follows the key order of the result map, not the scan order.
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords commandTaskRecords = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (commandTaskRecords.getStates().isPass())
                successNodes += 1;
            commandTaskRecordsList.add(commandTaskRecords);
        }
        // The fail count is derived, not counted. Every scanned address without a passing record
        // counts as failed, so 10 addresses with 7 passes prints 3 fails.
        System.out.println("Total success nodes : " + successNodes + "\t fail nodes : " + (ipAddresses.size() - successNodes));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Same range read with the built-in default BMC credentials.
     */
    public final static List<CommandTaskRecords> fruCommand(String startIP, String endIP) {
        return fruCommand(startIP, endIP, "admin", "password");
    }

    /**
     * Runs one prebuilt FRU command on the calling thread in three steps: precheck, execute,
     * close. Every path closes the command, and Pass is returned only when all three steps
     * succeed.
     */
    public final static CommandTaskRecords fruCommand(GetFRUCommand.Builder fruBuilder) {
        GetFRUCommand command = fruBuilder.build();
        CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
        if (!command.checkAll()) {
            // A close error on this path is only printed, and the result is Fail either way.
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        // If close throws after a successful execute, the result is still Fail.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        return commandTaskRecordsRegister.setStates(EngineRecordStates.Pass);
    }

    /**
     * Range FRU read driven by a caller-supplied builder.
     */
    public final static List<CommandTaskRecords> fruCommand(String startIP, String endIP, GetFRUCommand.Builder fruBuilder) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("fru")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            // Every address reuses the caller's builder, and only the BMC IP is set here.
            // Credentials and every other setting are therefore shared by all nodes in the range.
            GetFRUCommand command = fruBuilder
                    .setBMCIP(ipAddress)
                    .build();
            CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
            // Same precheck rule as the other range calls: one failure here stops the whole range.
            if (!command.checkAll()) {
                commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(commandTaskRecordsRegister);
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
        int successNodes = 0;
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords commandTaskRecords = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (commandTaskRecords.getStates().isPass())
                successNodes += 1;
            commandTaskRecordsList.add(commandTaskRecords);
        }
        System.out.println("Total success nodes : " + successNodes + "\t fail nodes : " + (ipAddresses.size() - successNodes));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }


    /**
     * Lights the identify indicator on one BMC. lightTime is passed to the builder unchanged.
     */
    public final static CommandTaskRecords identifyCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, int lightTime) {
        IdentifyCommand command = new IdentifyCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setLightTime(lightTime)
                .build();
        CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
        // Order matters: precheck, then execute, then close. The command is closed on every exit.
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        // A failed close after a successful execute turns the result into Fail.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        return commandTaskRecordsRegister.setStates(EngineRecordStates.Pass);
    }

    /**
     * Single-node identify with the default BMC credentials.
     */
    public final static CommandTaskRecords identifyCommand(String bmcIP, int lightTime) {
        return identifyCommand(bmcIP, "admin", "password", lightTime);
    }

    /**
     * Range identify. Every node gets the same credentials and lightTime.
     */
    public final static List<CommandTaskRecords> identifyCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd, int lightTime) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("identify")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            IdentifyCommand command = new IdentifyCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setLightTime(lightTime)
                    .build();
            CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
            // Any node failing its precheck means no node is identified.
            if (!command.checkAll()) {
                commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(commandTaskRecordsRegister);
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
        int successNodes = 0;
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords commandTaskRecords = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (commandTaskRecords.getStates().isPass())
                successNodes += 1;
            commandTaskRecordsList.add(commandTaskRecords);
        }
        // Fails are scanned addresses minus passes, so a missing result also counts as a fail.
        System.out.println("Total success nodes : " + successNodes + "\t fail nodes : " + (ipAddresses.size() - successNodes));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Range identify with the default BMC credentials.
     */
    public final static List<CommandTaskRecords> identifyCommand(String startIP, String endIP,int lightTime) {
        return identifyCommand(startIP, endIP, "admin", "password", lightTime);
    }

    /**
     * Runs one identify command built from the caller's builder, with the same precheck, execute
     * and close sequence as the other single-node calls.
     */
    public final static CommandTaskRecords identifyCommand(IdentifyCommand.Builder identifyBuilder) {
        IdentifyCommand command = identifyBuilder.build();
        CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        return commandTaskRecordsRegister.setStates(EngineRecordStates.Pass);
    }

    /**
     * Range identify driven by a caller-supplied builder.
     */
    public final static List<CommandTaskRecords> identifyCommand(String startIP, String endIP, IdentifyCommand.Builder identifyBuilder) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("identify")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            // The caller's builder is reused per address. Only the BMC IP changes, so all other
            // builder settings apply to every node.
            IdentifyCommand command = identifyBuilder
                    .setBMCIP(ipAddress)
                    .build();
            CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
            // One failed precheck returns only the failed records, and nothing is executed.
            if (!command.checkAll()) {
                commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(commandTaskRecordsRegister);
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
        int successNodes = 0;
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords commandTaskRecords = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (commandTaskRecords.getStates().isPass())
                successNodes += 1;
            commandTaskRecordsList.add(commandTaskRecords);
        }
        System.out.println("Total success nodes : " + successNodes + "\t fail nodes : " + (ipAddresses.size() - successNodes));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Lists the user accounts on one BMC with the LIST action.
     */
    public final static CommandTaskRecords userAccountCommandList(String bmcIP, String bmcUserName, String bmcUserPasswd) {
        UserAccountCommand command = new UserAccountCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setAction(UserAccountCommandActions.LIST)
                .build();
        CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
        // The command is closed on each path. A close error after a successful execute still
        // yields Fail.
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        return commandTaskRecordsRegister.setStates(EngineRecordStates.Pass);
    }

    /**
     * Account listing with the default BMC credentials.
     */
    public final static CommandTaskRecords userAccountCommandList(String bmcIP) {
        return userAccountCommandList(bmcIP, "admin", "password");
    }

    /**
     * Lists accounts on each address in the range, one pooled task per address.
     */
    public final static List<CommandTaskRecords> userAccountCommandList(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("userapp")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            UserAccountCommand command = new UserAccountCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setAction(UserAccountCommandActions.LIST)
                    .build();
            CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
            // If any node fails its precheck, no listing runs on any node.
            if (!command.checkAll()) {
                commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(commandTaskRecordsRegister);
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
        int successNodes = 0;
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords commandTaskRecords = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (commandTaskRecords.getStates().isPass())
                successNodes += 1;
            commandTaskRecordsList.add(commandTaskRecords);
        }
        // The fail count includes every scanned address that did not return a passing record.
        System.out.println("Total success nodes : " + successNodes + "\t fail nodes : " + (ipAddresses.size() - successNodes));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Range listing with the default BMC credentials.
     */
    public final static List<CommandTaskRecords> userAccountCommandList(String startIP, String endIP) {
        return userAccountCommandList(startIP, endIP, "admin", "password");
    }

    /**
     * Writes one account (name, password, ID and privilege level) to a single BMC with the SET
     * action.
     */
    public final static CommandTaskRecords userAccountCommandSet(String bmcIP, String bmcUserName, String bmcUserPasswd,
                                          String accountName, String accountPassword, int accountIDNumber, PrivilegeLevel privilegeLevel) {
        UserAccountCommand command = new UserAccountCommand.Builder()
                .setAction(UserAccountCommandActions.SET)
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setAccountName(accountName)
                .setAccountPassword(accountPassword)
                .setAccountIDNumber((byte) accountIDNumber)
                .setPrivilegeLevel(privilegeLevel)
                .build();
        CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
        // Nothing is sent if the precheck fails. The command is still closed and Fail is returned.
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        // The record is Pass only if close also succeeds after execute.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        return commandTaskRecordsRegister.setStates(EngineRecordStates.Pass);
    }

    /**
     * Single-node account set with the default BMC credentials.
     */
    public final static CommandTaskRecords userAccountCommandSet(String bmcIP,
                                                                 String accountName, String accountPassword, int accountIDNumber, PrivilegeLevel privilegeLevel) {
        return userAccountCommandSet(bmcIP, "admin", "password", accountName, accountPassword, accountIDNumber, privilegeLevel);
    }

    /**
     * Writes the same account settings to every address in the range.
     */
    public final static List<CommandTaskRecords> userAccountCommandSet(String startIP, String endIP, String bmcUserName, String bmcUserPasswd,
                                                               String accountName, String accountPassword, int accountIDNumber, PrivilegeLevel privilegeLevel) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("userapp")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            UserAccountCommand command = new UserAccountCommand.Builder()
                    .setAction(UserAccountCommandActions.SET)
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setAccountName(accountName)
                    .setAccountPassword(accountPassword)
                    .setAccountIDNumber((byte) accountIDNumber)
                    .setPrivilegeLevel(privilegeLevel)
                    .build();
            CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
            // A single failed precheck means no node is written. The result then lists only the
            // failing nodes.
            if (!command.checkAll()) {
                commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(commandTaskRecordsRegister);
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
        int successNodes = 0;
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords commandTaskRecords = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (commandTaskRecords.getStates().isPass())
                successNodes += 1;
            commandTaskRecordsList.add(commandTaskRecords);
        }
        // The printed fail count is the number of scanned addresses minus the passes.
        System.out.println("Total success nodes : " + successNodes + "\t fail nodes : " + (ipAddresses.size() - successNodes));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Range account set with the default BMC credentials.
     */
    public final static List<CommandTaskRecords> userAccountCommandSet(String startIP, String endIP,
                                                               String accountName, String accountPassword, int accountIDNumber, PrivilegeLevel privilegeLevel) {
        return userAccountCommandSet(startIP, endIP, "admin",
                "password", accountName, accountPassword, accountIDNumber, privilegeLevel);
    }

    /**
     * Runs any user-account action configured on the caller's builder, on the calling thread.
     */
    public final static CommandTaskRecords userAccountCommand(UserAccountCommand.Builder builder) {
        UserAccountCommand command = builder.build();
        CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
        // Precheck, execute and close run in that order. Each failure returns Fail, and the
        // command is closed on every path.
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
        }
        return commandTaskRecordsRegister.setStates(EngineRecordStates.Pass);
    }

    /**
     * Range user-account action driven by a caller-supplied builder.
     */
    public final static List<CommandTaskRecords> userAccountCommand(String startIP, String endIP, UserAccountCommand.Builder builder) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("userapp")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            // Only the BMC IP is set per address. The action, credentials and account fields come
            // from the shared builder for all nodes.
            UserAccountCommand command = builder
                    .setBMCIP(ipAddress)
                    .build();
            CommandTaskRecords commandTaskRecordsRegister = new CommandTaskRecords(command);
            // Any precheck failure returns only the failed records, and nothing is executed.
            if (!command.checkAll()) {
                commandTaskRecordsRegister.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(commandTaskRecordsRegister);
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
        // This point is reached only when every command passed checkAll.
        taskManager.executeTasks();
        int successNodes = 0;
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords commandTaskRecords = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (commandTaskRecords.getStates().isPass())
                successNodes += 1;
            commandTaskRecordsList.add(commandTaskRecords);
        }
        // Fails are derived as scanned addresses minus passes.
        System.out.println("Total success nodes : " + successNodes + "\t fail nodes : " + (ipAddresses.size() - successNodes));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

}
