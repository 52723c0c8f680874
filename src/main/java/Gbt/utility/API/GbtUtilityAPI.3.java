package Gbt.utility.API;

import Gbt.core.commands.CommandTask;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.utility.FRU.FRUType;
import Gbt.utility.FRU.GetFRUCommand;
import Gbt.utility.NTP.NtpCommand;
import Gbt.utility.NTP.NtpJsonData;
import Gbt.utility.NTP.NtpOperationMode;
import Gbt.utility.PEF.PEFCommand;
import java.util.ArrayList;
import java.util.List;

// Static helpers that run single-node and multi-node commands (PEF, NTP, and FRU board info)
// and collect their results.
public final class GbtUtilityAPI {

    // <editor-fold desc="BMC PEF Configuration"  defaultstate="collapsed">

    /**
     * Execute pef command.
     *
     * @param builder the builder
     * @return the command task records
     */
    public static final CommandTaskRecords pefCommand(PEFCommand.Builder builder) {
        // Single-node flow: validate, execute, then close. The record is Pass only if all three
        // succeed, and the command is closed on every path.
        PEFCommand command = builder.build();
        CommandTaskRecords record = new CommandTaskRecords(command);

        // A command that fails checkAll is never executed.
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
        // A close failure after a successful run turns the result into Fail. On the earlier
        // failure paths a close error is only printed, because the record is already Fail.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Execute pef command.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @param builder the builder
     * @return the list
     */
    public static final List<CommandTaskRecords> pefCommand(String startIP, String endIP, PEFCommand.Builder builder) {
        // The pool is sized to the number of addresses from scan, so the fixed pool has one thread
        // per node. The pool is created per call and closed before every return.
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("pef")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;

        for (String ipAddress : ipAddresses) {
            // The caller's builder is reused for every node and only the BMC IP is set per
            // address. Every other setting on that builder is shared by all nodes.
            PEFCommand command = builder.setBMCIP(ipAddress).build();
            CommandTaskRecords record = new CommandTaskRecords(command);

            // A node that fails validation does not end the loop. Its Fail record is kept and its
            // task is still queued, so every address is validated before the batch decision.
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }

        // If any node failed validation, no node is executed at all. The returned list then holds
        // only the failed nodes' records, and nodes that passed validation get no record.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        // Results are read from the task manager only after this call returns.
        taskManager.executeTasks();

        int success = 0;
        // The list follows the key set of getAllResults(), which is keyed by task ID, not by
        // address.
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        // The fail count is derived, not counted. For example, 10 addresses with 7 passing results
        // prints 7 success and 3 fail, so a node with no result is also counted as failed.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));

        // A close error here is only printed and changes no per-node result.
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    // </editor-fold>

    // <editor-fold desc="BMC NTP Configuration"  defaultstate="collapsed">

    /**
     * Disable ntp service.
     *
     * @param bmcIP the bmc ip
     * @param bmcUserName the bmc user name
     * @param bmcUserPasswd the bmc user passwd
     * @return the command task records
     */
    public static final CommandTaskRecords ntpSetReqModeDisableCommand(String bmcIP, String bmcUserName, String bmcUserPasswd) {
        // Disable is sent as a set request (action true) whose upload data carries only the
        // Disable operation mode.
        NtpCommand command = new NtpCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setAction(true)
                .setNtpUploadData(new NtpJsonData().setOperationMode(NtpOperationMode.Disable)).build();
        CommandTaskRecords record = new CommandTaskRecords(command);

        // This follows the same validate, execute, close flow as the single-node pefCommand. A
        // close failure after a successful run still yields Fail.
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
     * Disable ntp service.
     *
     * @param bmcIP the bmc ip
     * @return the command task records
     */
    public static final CommandTaskRecords ntpSetReqModeDisableCommand(String bmcIP) {
        // This overload fills in fixed default credentials.
        return ntpSetReqModeDisableCommand(bmcIP, "admin", "password");
    }

    /**
     * Disable ntp service.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @param bmcUserName the bmc user name
     * @param bmcUserPasswd the bmc user passwd
     * @return the list
     */
    public static final List<CommandTaskRecords> ntpSetReqModeDisableCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {
        // Same batch flow as the multi-node pefCommand: one thread per address, and no node runs
        // if any node fails validation.
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("ntp")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;

        for (String ipAddress : ipAddresses) {
            // A new builder and a new NtpJsonData are made per node, so no upload data object is
            // shared between commands.
            NtpCommand command = new NtpCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setAction(true)
                    .setNtpUploadData(new NtpJsonData().setOperationMode(NtpOperationMode.Disable)).build();
            CommandTaskRecords record = new CommandTaskRecords(command);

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
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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
     * Disable ntp service.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @return the list
     */
    public static final List<CommandTaskRecords> ntpSetReqModeDisableCommand(String startIP, String endIP) {
        // This overload fills in fixed default credentials for every node in the range.
        return ntpSetReqModeDisableCommand(startIP, endIP, "admin", "password");
    }

    /**
     * Gets the ntp server information.
     *
     * @param bmcIP the bmc ip
     * @param bmcUserName the bmc user name
     * @param bmcUserPasswd the bmc user passwd
     * @param serverID the server ID
     * @return the ntp server information
     */
    public static final CommandTaskRecords ntpGetCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, int serverID) {
        // Read request: action false and no upload data. serverID is not passed to the command.
        NtpCommand command = new NtpCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setAction(false).build();
        CommandTaskRecords record = new CommandTaskRecords(command);

        // Same validate, execute, close flow as the single-node pefCommand.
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
     * Gets the ntp server information.
     *
     * @param bmcIP the bmc ip
     * @param serverID the server ID
     * @return the ntp server information
     */
    public static final CommandTaskRecords ntpGetCommand(String bmcIP, int serverID) {
        // This overload fills in fixed default credentials.
        return ntpGetCommand(bmcIP, "admin", "password", serverID);
    }

    /**
     * Gets the ntp server information.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @param bmcUserName the bmc user name
     * @param bmcUserPasswd the bmc user passwd
     * @param serverID the server ID
     * @return the list
     */
    public static final List<CommandTaskRecords> ntpGetCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd, int serverID) {
        // Same batch flow as the multi-node pefCommand: one thread per address, and no node runs
        // if any node fails validation.
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("ntp")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;

        for (String ipAddress : ipAddresses) {
            NtpCommand command = new NtpCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setAction(false).build();
            CommandTaskRecords record = new CommandTaskRecords(command);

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
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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
     * Gets the ntp server information.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @param serverID the server ID
     * @return the list
     */
    public static final List<CommandTaskRecords> ntpGetCommand(String startIP, String endIP, int serverID) {
        // This overload fills in fixed default credentials for every node in the range.
        return ntpGetCommand(startIP, endIP, "admin", "password", serverID);
    }

    /**
     * Set ntp server from uploadData.
     *
     * @param bmcIP the bmc ip
     * @param bmcUserName the bmc user name
     * @param bmcUserPasswd the bmc user passwd
     * @param uploadData the upload data
     * @return the command task records
     */
    public static final CommandTaskRecords ntpSetCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, NtpJsonData uploadData) {
        // The caller's uploadData is passed to the builder as given.
        NtpCommand command = new NtpCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setAction(true)
                .setNtpUploadData(uploadData).build();
        CommandTaskRecords record = new CommandTaskRecords(command);

        // Same validate, execute, close flow as the single-node pefCommand.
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
     * Set ntp server from uploadData.
     *
     * @param bmcIP the bmc ip
     * @param uploadData the upload data
     * @return the command task records
     */
    public static final CommandTaskRecords ntpSetCommand(String bmcIP, NtpJsonData uploadData) {
        // This overload fills in fixed default credentials.
        return ntpSetCommand(bmcIP, "admin", "password", uploadData);
    }

    /**
     * Set ntp server from uploadData.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @param bmcUserName the bmc user name
     * @param bmcUserPasswd the bmc user passwd
     * @param uploadData the upload data
     * @return the list
     */
    public static final List<CommandTaskRecords> ntpSetCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd, NtpJsonData uploadData) {
        // Same batch flow as the multi-node pefCommand: one thread per address, and no node runs
        // if any node fails validation.
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("ntp")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;

        for (String ipAddress : ipAddresses) {
            // The same uploadData instance is given to every node's command.
            NtpCommand command = new NtpCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setAction(true)
                    .setNtpUploadData(uploadData).build();
            CommandTaskRecords record = new CommandTaskRecords(command);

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
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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
     * Set ntp server from uploadData.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @param uploadData the upload data
     * @return the list
     */
    public static final List<CommandTaskRecords> ntpSetCommand(String startIP, String endIP, NtpJsonData uploadData) {
        // This overload fills in fixed default credentials for every node in the range.
        return ntpSetCommand(startIP, endIP, "admin", "password", uploadData);
    }

    /**
     * Execute ntp command.
     *
     * @param builder the builder
     * @return the command task records
     */
    public static final CommandTaskRecords ntpCommand(NtpCommand.Builder builder) {
        // The command is built from the caller's builder as given. The same flow as the
        // single-node pefCommand follows.
        NtpCommand command = builder.build();
        CommandTaskRecords record = new CommandTaskRecords(command);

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
     * Execute ntp command.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @param builder the builder
     * @return the list
     */
    public static final List<CommandTaskRecords> ntpCommand(String startIP, String endIP, NtpCommand.Builder builder) {
        // Same batch flow as the multi-node pefCommand: one thread per address, and no node runs
        // if any node fails validation.
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("ntp")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;

        for (String ipAddress : ipAddresses) {
            // The caller's builder is reused for every node and only the BMC IP is set per
            // address. All other settings, including upload data, are shared by all nodes.
            NtpCommand command = builder.setBMCIP(ipAddress).build();
            CommandTaskRecords record = new CommandTaskRecords(command);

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
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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

    // </editor-fold>

    // <editor-fold desc="BMC FRU Configuration"  defaultstate="collapsed">

    /**
     * Gets the bp board maintenance information.
     *
     * @param bmcIP the bmc ip
     * @param bmcUserName the bmc user name
     * @param bmcUserPasswd the bmc user passwd
     * @return the bp board maintenance information
     */
    public static final CommandTaskRecords bpInfoCommand(String bmcIP, String bmcUserName, String bmcUserPasswd) {
        // Reads the FRU record of type BPB.
        GetFRUCommand command = new GetFRUCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setFRUType(FRUType.BPB).build();
        CommandTaskRecords record = new CommandTaskRecords(command);

        // Same validate, execute, close flow as the single-node pefCommand.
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
     * Gets the bp board maintenance information.
     *
     * @param bmcIP the bmc ip
     * @return the bp board maintenance information
     */
    public static final CommandTaskRecords bpInfoCommand(String bmcIP) {
        // This overload fills in fixed default credentials.
        return bpInfoCommand(bmcIP, "admin", "password");
    }

    /**
     * Execute BPINFO command.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @param bmcUserName the bmc user name
     * @param bmcUserPasswd the bmc user passwd
     * @return the list
     */
    public static final List<CommandTaskRecords> bpInfoCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {
        // Same batch flow as the multi-node pefCommand, with pool name "fru". There is one thread
        // per address, and no node runs if any node fails validation.
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("fru")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;

        for (String ipAddress : ipAddresses) {
            // A new builder is made per node, and FRU type BPB is set for each one.
            GetFRUCommand command = new GetFRUCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setFRUType(FRUType.BPB).build();
            CommandTaskRecords record = new CommandTaskRecords(command);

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
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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
     * Execute BPINFO command.
     *
     * @param startIP the start ip
     * @param endIP the end ip
     * @return the list
     */
    public static final List<CommandTaskRecords> bpInfoCommand(String startIP, String endIP) {
        // This overload fills in fixed default credentials for every node in the range.
        return bpInfoCommand(startIP, endIP, "admin", "password");
    }

    /**
     * Execute BPINFO command.
     *
     * @param builder the builder
     * @return the command task records
     */
    public static final CommandTaskRecords bpInfoCommand(GetFRUCommand.Builder builder) {
        // The FRU type comes from the caller's builder and is not forced to BPB here.
        GetFRUCommand command = builder.build();
        CommandTaskRecords record = new CommandTaskRecords(command);

        // Same validate, execute, close flow as the single-node pefCommand.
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

    // </editor-fold>
}
