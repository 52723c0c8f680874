package Gbt.utility.API;
import Gbt.core.commands.CommandTask;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Chassis.ChassisPowerCommand;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.HDDInfo.HwInfoCommand;
import Gbt.utility.SMBIOS.GetSMBIOSCommand;
import Gbt.utility.Trap.TrapCommand;
import Gbt.utility.scan.ScanCommand;
import Gbt.utility.scan.ScanResultsData;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that scan an address range and run single or multi-host
 * chassis power, trap, hardware information and SMBIOS commands, returning
 * their records.
 */
public final class GbtUtilityAPI {

    private GbtUtilityAPI() {}

    /**
     * Returns the BMC address from each scan result. It returns null rather than an empty list
     * when the range fails its checks, the scan fails to run, or the close fails.
     */
    public final static List<String> scan(String startIP, String endIP) {
        ScanCommand command = new ScanCommand.Builder()
                .setStartIP(startIP)
                .setEndIP(endIP)
                .build();
        // The command is closed on every exit path. A close error on these early exits is only
        // printed, and the method still returns null.
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return null;
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return null;
        }
        // A close failure after a successful scan also returns null, so results are handed out
        // only from a command that closed without error.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return null;
        }
        // Results are read only after close, so this loop depends on getCommandResults still
        // holding them at that point.
        List<String> ipList = new ArrayList<>();
        for (AbstractJSONPOJO result : command.getCommandResults()) {
            ScanResultsData data = result.castConcreteJSON(ScanResultsData.class);
            ipList.add(data.getBmcIpAddress());
        }
        return ipList;
    }


    /**
     * Runs one power command against one BMC. The record is Pass only when check, execute and
     * close all succeed; each failure path still closes the command and returns Fail.
     */
    public final static CommandTaskRecords chassisPowerCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, PowerCommand chassisType) {
        ChassisPowerCommand command = new ChassisPowerCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setPowerCommand(chassisType)
                .build();
        // The record is built before the checks, so a Fail record still refers to the command that
        // failed.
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
        // Unlike the failure paths above, a close error here changes the outcome: a command that
        // executed is still reported as Fail.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Same as the full overload, using the default BMC credentials.
     */
    public final static CommandTaskRecords chassisPowerCommand(String bmcIP, PowerCommand chassisType) {
        return chassisPowerCommand(bmcIP, "admin", "password", chassisType);
    }

    /**
     * Scans the range, then runs one power command per found address in parallel. It returns one
     * record per task, or only the failed records when any host fails its checks.
     */
    public final static List<CommandTaskRecords> chassisPowerCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd, PowerCommand chassisType) {
        List<String> ipAddresses = scan(startIP, endIP);
        // The fixed pool gets one thread per scanned address, so every task can run at once. For
        // example, 12 addresses give 12 threads.
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("chassis")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            ChassisPowerCommand command = new ChassisPowerCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setPowerCommand(chassisType)
                    .build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // A failed check does not skip the host. Its task is still queued, and the flag only
            // takes effect after the loop.
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }
        // If any host failed its checks, nothing runs. The list holds only the failed records, and
        // hosts that passed get no record.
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
        CommandTaskRecords records;
        // Records are added in the key order of getAllResults, which need not match the scan
        // order.
        for (String taskID : taskManager.getAllResults().keySet()) {
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        // Fail nodes are counted as addresses minus passes. For example, 10 addresses with 7
        // passes print 3 fail nodes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Same as the multi-host overload, using the default BMC credentials.
     */
    public final static List<CommandTaskRecords> chassisPowerCommand(String startIP, String endIP, PowerCommand chassisType) {
        return chassisPowerCommand(startIP, endIP, "admin", "password", chassisType);
    }

    /**
     * Builds the command from a caller-supplied builder. Pass and Fail follow the same rules as
     * the field-based overload.
     */
    public final static CommandTaskRecords chassisPowerCommand(ChassisPowerCommand.Builder builder) {
        ChassisPowerCommand command = builder.build();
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
     * Reuses one builder for every host and changes only the BMC address before each build. All
     * other settings are shared by every command.
     */
    public final static List<CommandTaskRecords> chassisPowerCommand(String startIP, String endIP, ChassisPowerCommand.Builder builder) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("chassis")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            // The caller's builder is changed in place, so it holds the last scanned address after
            // this method returns.
            ChassisPowerCommand command = builder.setBMCIP(ipAddress).build();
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
        CommandTaskRecords records;
        for (String taskID : taskManager.getAllResults().keySet()) {
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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
     * Runs one trap command from a caller-supplied builder. It is Pass only when check, execute
     * and close all succeed.
     */
    public final static CommandTaskRecords trapCommand(TrapCommand.Builder builder) {
        TrapCommand command = builder.build();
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
        // A close error after a successful execute reports Fail.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Runs one trap command per builder in parallel, with no scan. The pool size equals the list
     * size.
     */
    public final static List<CommandTaskRecords> trapCommand(List<TrapCommand.Builder> builderList) {
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("trap")
                .setThreadNumber(builderList.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (TrapCommand.Builder builder : builderList) {
            TrapCommand command = builder.build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // A failed check still queues its task. The flag stops all execution after the loop,
            // and only failed records are returned.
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
        CommandTaskRecords records;
        for (String taskID : taskManager.getAllResults().keySet()) {
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }
        // Fail nodes here are counted as builders minus passes. For example, 5 builders with 4
        // passes print 1.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (builderList.size() - success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return commandTaskRecordsList;
    }

    /**
     * Reads hardware information from one BMC. It is Pass only when check, execute and close all
     * succeed.
     */
    public final static CommandTaskRecords hwinfoCommand(String bmcIP, String bmcUserName, String bmcUserPasswd) {
        HwInfoCommand command = new HwInfoCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .build();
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
        // A close error after a successful execute reports Fail.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Same as the full overload, using the default BMC credentials.
     */
    public final static CommandTaskRecords hwinfoCommand(String bmcIP) {
        return hwinfoCommand(bmcIP, "admin", "password");
    }

    /**
     * Scans the range and reads hardware information from each found address in parallel. It uses
     * one pool thread per address.
     */
    public final static List<CommandTaskRecords> hwinfoCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("hwinfo")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            HwInfoCommand command = new HwInfoCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // Any failed check cancels the whole run. Only failed records are returned in that
            // case.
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
        CommandTaskRecords records;
        for (String taskID : taskManager.getAllResults().keySet()) {
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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
     * Same as the multi-host overload, using the default BMC credentials.
     */
    public final static List<CommandTaskRecords> hwinfoCommand(String startIP, String endIP) {
        return hwinfoCommand(startIP, endIP, "admin", "password");
    }


    /**
     * Builds the hardware command from a caller-supplied builder. Pass and Fail follow the same
     * rules as the field-based overload.
     */
    public final static CommandTaskRecords hwinfoCommand(HwInfoCommand.Builder builder) {
        HwInfoCommand command = builder.build();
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
     * Shares one builder across all scanned hosts and resets only its BMC address before each
     * build. The builder keeps the last address afterward.
     */
    public final static List<CommandTaskRecords> hwinfoCommand(String startIP, String endIP, HwInfoCommand.Builder builder) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("hwinfo")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            HwInfoCommand command = builder.setBMCIP(ipAddress).build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // Any failed check cancels the whole run. Only failed records are returned in that
            // case.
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
        CommandTaskRecords records;
        for (String taskID : taskManager.getAllResults().keySet()) {
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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
     * Reads SMBIOS data from one BMC. It is Pass only when check, execute and close all succeed.
     */
    public final static CommandTaskRecords smbiosCommand(String bmcIP, String bmcUserName, String bmcUserPasswd) {
        GetSMBIOSCommand command = new GetSMBIOSCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .build();
        CommandTaskRecords record = new CommandTaskRecords(command);
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setStates(EngineRecordStates.Fail);
            return record;
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.setStates(EngineRecordStates.Fail);
            return record;
        }
        // A close error after a successful execute reports Fail.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            record.setStates(EngineRecordStates.Fail);
            return record;
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Same as the full overload, using the default BMC credentials.
     */
    public final static CommandTaskRecords smbiosCommand(String bmcIP) {
        return smbiosCommand(bmcIP, "admin", "password");
    }

    /**
     * Scans the range and reads SMBIOS data from each found address in parallel. It uses one pool
     * thread per address.
     */
    public final static List<CommandTaskRecords> smbiosCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {
        List<String> ipAddresses = scan(startIP, endIP);
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("smbios")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            GetSMBIOSCommand command = new GetSMBIOSCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // Any failed check cancels the whole run. Only failed records are returned in that
            // case.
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
        CommandTaskRecords records;
        for (String taskID : taskManager.getAllResults().keySet()) {
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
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
     * Same as the multi-host overload, using the default BMC credentials.
     */
    public final static List<CommandTaskRecords> smbiosCommand(String startIP, String endIP) {
        return smbiosCommand(startIP, endIP, "admin", "password");
    }

    /**
     * Builds the SMBIOS command from a caller-supplied builder. Pass and Fail follow the same
     * rules as the field-based overload.
     */
    public final static CommandTaskRecords smbiosCommand(GetSMBIOSCommand.Builder builder) {
        GetSMBIOSCommand command = builder.build();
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


}
