package Gbt.utility.API;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.commands.BatchedInvoker;
import Gbt.core.commands.CommandInvoker;
import Gbt.core.commands.CommandTask;
import Gbt.core.commands.ConcurrentInvoker;
import Gbt.core.commands.GbtCommandBuilders;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.ipmi.PrivilegeLevel;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Chassis.ChassisPowerCommand;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.FRU.FRUType;
import Gbt.utility.FRU.GetFRUCommand;
import Gbt.utility.GPUFanPolicy.GetGPUFanPolicyCommand;
import Gbt.utility.HDDInfo.HwInfoCommand;
import Gbt.utility.IKVM.LaunchiKVMCommand;
import Gbt.utility.IPSrc.IPSrcCommand;
import Gbt.utility.IPv6Config.IPv6ConfigCommand;
import Gbt.utility.Identify.IdentifyCommand;
import Gbt.utility.LoadDefault.LoadDefaultCommand;
import Gbt.utility.Local.LocalSubCommand;
import Gbt.utility.LogoChange.LogoChangeCommand;
import Gbt.utility.MSR.MSRCommand;
import Gbt.utility.NTP.NtpCommand;
import Gbt.utility.NTP.NtpJsonData;
import Gbt.utility.NTP.NtpOperationMode;
import Gbt.utility.PEF.PEFCommand;
import Gbt.utility.PEF.PefActions;
import Gbt.utility.RAW.IPMIRawCommand;
import Gbt.utility.SDR.SDRCommand;
import Gbt.utility.SDR.SDRIpmiOptions;
import Gbt.utility.SEL.SELCommand;
import Gbt.utility.SEL.SELIPMIOptions;
import Gbt.utility.SMBIOS.GetSMBIOSCommand;
import Gbt.utility.SMTP.SMTPCommand;
import Gbt.utility.Trap.TrapCommand;
import Gbt.utility.bmcinfo.GetBMCInfoCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigIPSource;
import Gbt.utility.bmcwebutils.BMCUtilCommand;
import Gbt.utility.bmcwebutils.PhantomJSOptions;
import Gbt.utility.bootoptions.BootOptions;
import Gbt.utility.bootoptions.SetBootOptionCommand;
import Gbt.utility.maclist.GetMACListCommand;
import Gbt.utility.meversion.MeVersionCommand;
import Gbt.utility.postcode.PostCodeCommand;
import Gbt.utility.power.GetPowerReadingCommand;
import Gbt.utility.power.PowerIpmiOptions;
import Gbt.utility.power.PowerLimitCommand;
import Gbt.utility.scan.ScanCommand;
import Gbt.utility.scan.ScanResultsData;
import Gbt.utility.useraccounts.UserAccountCommand;
import Gbt.utility.useraccounts.UserAccountCommandActions;
import Gbt.utility.vmclitool.VmcliCommand;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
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
        // holding them at that point. A scan that found nothing holds only a NullJSONData message.
        List<String> ipList = new ArrayList<>();
        for (AbstractJSONPOJO result : command.getCommandResults()) {
            ScanResultsData data = result.castConcreteJSON(ScanResultsData.class);
            if (data != null) ipList.add(data.getBmcIpAddress());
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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

   
    /**
     * 
     * @param startIP : start IP address
     * @param endIP : end IP address
     * @param builder : builder parameter
     * @return : list task records
     */
    public static final List<CommandTaskRecords> smbiosCommand(String startIP,
            String endIP, GetSMBIOSCommand.Builder builder) {
        // The caller's builder is reused for every address. Only the BMC IP is changed before each
        // build, so every other setting on it applies to all hosts.
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
        List<CommandTaskRecords> records = new ArrayList<CommandTaskRecords>();      
        // This flag is set when any host fails checkAll. It decides whether the batch runs at all.
        boolean checkAllFlag = false;

        /**
         * 1. Initialize the thread factory.
         */
        AbstractEngineThreadFactory factory
                = new EngineThreadPoolFactory.FactoryBuilder()
                        .setPoolName("smbios")
                        .setThreadNumber(ipAddresses.size())
                        .setPoolType(EngineThreadPoolTypes.FIXED)
                        .setPriority(5).build();
        
        // The FIXED pool above has one thread per scanned address, so every host's task can run at
        // the same time instead of waiting in a queue.
        TaskManager<CommandTaskRecords, CommandTask> taskManager 
            =  new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        
        for (String ipAddress : ipAddresses) {
            // setBMCIP must come before build(). Otherwise the command is built with the IP from
            // the previous iteration.
            GetSMBIOSCommand command  = builder.setBMCIP(ipAddress).build();
            
            CommandTaskRecords record = new CommandTaskRecords(command);
            
            // Every host is prechecked before any task runs. A failing host gets a Fail record
            // right away.
            if(!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                records.add(record);
                checkAllFlag = true;   
            }        
            // The task is queued even when its precheck failed. It only runs if no host failed.
            taskManager.addEngineTask(new CommandTask(command));
        }
        
        // failure one bmc host cause close and exit command
        if(checkAllFlag){
            // This is all-or-nothing: one failed precheck means no host runs. The returned list
            // then holds only the failed records, not one per address. A close error here is only
            // printed.
            try {
                taskManager.close();
            }catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return records;
        }
        
        // run the tasks on all BMC hosts concurrently
        taskManager.executeTasks();
        // The fail count printed below is the address count minus the passes. For example, 10
        // addresses and 7 Pass results print "fail nodes : 3". An address with no result entry is
        // therefore counted as failed.
        int success = 0;
        for (String taskID : taskManager.getAllResults().keySet()) {
            // The returned list follows the key order of getAllResults, not the order of the
            // scanned addresses. Precheck records are never in it on this path, because reaching
            // here means none failed.
            records.add(taskManager.getAllResults().get(taskID)
                    .castSubRecords(CommandTaskRecords.class));
            
            if(taskManager.getAllResults().get(taskID)
            .castSubRecords(CommandTaskRecords.class).getStates().isPass()){
                success++;
            }
        }
        
        //summarize result.
        System.out.println("Total success nodes : " + success 
                + "\t fail nodes : " + (ipAddresses.size() - success));

        // The manager is closed only after all results are copied out. A close error is printed
        // and does not change any record's state.
        try {
            taskManager.close();
        }catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return records;
    }

    /**
     * launch iKVM support as customized credentials.
     * @param bmcIP
     * @param bmcUserName
     * @param bmcUserPasswd
     * @return
     */
    public static final CommandTaskRecords iKVMCommand(String bmcIP,
            String bmcUserName, String bmcUserPasswd) {
        // Single-host flow: checkAll, then execute. The command is closed on every path, and any
        // failing step returns Fail.
        LaunchiKVMCommand command = new LaunchiKVMCommand
                .Builder().setBMCIP(bmcIP).setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .build();
        
        CommandTaskRecords record = new CommandTaskRecords(command);
        
        // A failed precheck skips execute completely. Close is still attempted, and its error is
        // only printed.
        if(!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        // If execute returns false, the command is closed and Fail is returned.
        if(!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        // A close error after a successful execute still turns the result into Fail. In the range
        // methods, close errors never change a record.
        try {
            command.close();
        }catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        
        return record.setStates(EngineRecordStates.Pass);
    }
    
    /**
     * launch iKVM support on a single host using default credentials.
     * @param bmcIP
     * @return
     */
    public static final CommandTaskRecords iKVMCommand(String bmcIP) {
        // Delegates with the fixed credentials "admin" and "password".
        return iKVMCommand(bmcIP, "admin", "password");
    }
    
    /**
     * launch iKVM on a list of IP addresses.
     * @param startIP
     * @param endIP
     * @param bmcUserName
     * @param bmcUserPasswd
     * @return
     */
    public static final List<CommandTaskRecords> iKVMCommand(String startIP, 
            String endIP, String bmcUserName, String bmcUserPasswd) {
        // This follows the same flow as smbiosCommand. The pool has one thread per address, a
        // single failed precheck stops the whole range, and a pass/fail summary is printed.
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
        
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory
                .FactoryBuilder().setPoolName("ikvm")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5).build();
        
        TaskManager<CommandTaskRecords, CommandTask> taskManager
            = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        
        ArrayList<CommandTaskRecords> commandTaskRecordsList
            = new ArrayList<CommandTaskRecords>();
        
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            // A new builder is created for each address, so no setting carries over between hosts.
            LaunchiKVMCommand command = new LaunchiKVMCommand.Builder()
                    .setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
                    .build();
            
            CommandTaskRecords record = new CommandTaskRecords(command);
            
            // A failed precheck is recorded, and the task is still queued. The flag below then
            // keeps the whole range from running.
            if(!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                
                checkAllFlag = true;
            }
            
            taskManager.addEngineTask(new CommandTask(command));
        }
        
        // In this case the returned list holds only the hosts that failed checkAll.
        if(checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        
        // Tasks run on the pool. Results are read only after executeTasks returns.
        taskManager.executeTasks();
        
        int success = 0;
        
        // The list gets one entry per result, in key order. The fail count below is taken from the
        // address count, not from this list.
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID)
                    .castSubRecords(CommandTaskRecords.class);
                            
            if(records.getStates().isPass()) {
                success++;
            }
            
            commandTaskRecordsList.add(records);
        }
        
        System.out.println("Total success nodes : " + success
                    + "\t fail nodes : " + (ipAddresses.size() - success));
            
        // Closing happens after the results are collected. A close error is only printed.
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        
        return commandTaskRecordsList;        
    }
    
    /**
     * launch iKVM on a list of IP addresses.
     * @param startIP
     * @param endIP
     * @return
     */
    public static final List<CommandTaskRecords> iKVMCommand(String startIP, 
            String endIP) {
        // Delegates with the fixed credentials "admin" and "password".
        return iKVMCommand(startIP, endIP, "admin", "password");
    }
    
    /**
     * Launch iKVM on BMC using customized LaunchiKVMCommand.Builder parameters.
     * @param builder
     * @return
     */
    public static final CommandTaskRecords iKVMCommand(LaunchiKVMCommand.Builder builder) {
        // Every setting, including the BMC IP, comes from the caller's builder as given. The flow
        // and the Fail cases are the same as in the single-host iKVMCommand.
        LaunchiKVMCommand command = builder.build();
        
        CommandTaskRecords record = new CommandTaskRecords(command);
        
        if(!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        if(!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        try {
            command.close();
        }catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        
        return record.setStates(EngineRecordStates.Pass);
    }
    
    /**
     * Launch iKVM on a list of IP addresses using 
     * customized LaunchiKVMCommand.Builder parameters.
     * @param startIP
     * @param endIP
     * @param builder
     * @return
     */
    public static final List<CommandTaskRecords> iKVMCommand(String startIP, 
            String endIP, LaunchiKVMCommand.Builder builder) {
        // This is the builder-based range variant. It has the same all-or-nothing precheck and
        // summary as the other range methods.
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
        
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory
                .FactoryBuilder().setPoolName("ikvm")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        
        TaskManager<CommandTaskRecords, CommandTask> taskManager
            = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        
        ArrayList<CommandTaskRecords> commandTaskRecordsList
            = new ArrayList<CommandTaskRecords>();
        
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            // The shared builder's IP is overwritten on each pass. Every other setting the caller
            // put on it is shared by all hosts.
            LaunchiKVMCommand command = builder.setBMCIP(ipAddress).build();
            
            CommandTaskRecords record = new CommandTaskRecords(command);
            
            // Any host failing here stops the whole range from running.
            if(!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                
                checkAllFlag = true;
            }
            
            taskManager.addEngineTask(new CommandTask(command));
        }
        
        if(checkAllFlag) {
            try {
                taskManager.close();
                } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        
        // This is reached only if every host passed checkAll.
        taskManager.executeTasks();
        
        int success = 0;
        
        // The returned list follows the key order of getAllResults.
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID)
                    .castSubRecords(CommandTaskRecords.class);
                     
            if(records.getStates().isPass()) {
                success++;
            }
            
            commandTaskRecordsList.add(records);
        }
        
        System.out.println("Total success nodes : " + success
                + "\t fail nodes : " + (ipAddresses.size() - success));
                    
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        
        return commandTaskRecordsList;
    }
    
    /**
     * Current host status about GPU fan policy information.
     * @param bmcIP
     * @param bmcUserName
     * @param bmcUserPasswd
     * @return
     */
    public static final CommandTaskRecords gpuFanPolicyGetCommand
        (String bmcIP, String bmcUserName, String bmcUserPasswd) {
        // GetGPUFanPolicyCommand serves both reading and writing, and the action string selects
        // which. "get" sets no policy ID.
        String actionString = "get";
        GetGPUFanPolicyCommand command = 
                new GetGPUFanPolicyCommand.Builder()
                    .setBMCIP(bmcIP)
                    .setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
                    .setAction(actionString).build();
        CommandTaskRecords record = new CommandTaskRecords(command);
        // A failed precheck returns Fail without executing. The command is still closed.
        if(!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        if(!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        // A close error after a successful execute turns the result into Fail.
        try {
            command.close();
        }catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        
        return record.setStates(EngineRecordStates.Pass);
    }
    
    /**
     * return current GPU fan policy setting on target host.
     * @param bmcIP
     * @return
     */
    public static final CommandTaskRecords gpuFanPolicyGetCommand(String bmcIP) {
        // Delegates with the fixed credentials "admin" and "password".
        return gpuFanPolicyGetCommand(bmcIP, "admin", "password");
    }
    
    /**
     * 
     * @param bmcIP
     * @param bmcUserName : use BMC as authority
     * @param bmcUserPasswd
     * @param policyID : policy ID.
     * @return : command results
     */
    public static final CommandTaskRecords gpuFanPolicySetCommand
        (String bmcIP, String bmcUserName, String bmcUserPasswd, int policyID) {
        // "set" is paired with setPolicyID. policyID is passed through unchanged, with no range
        // check here.
        String actionString = "set";        
        GetGPUFanPolicyCommand command = new GetGPUFanPolicyCommand
                .Builder().setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
                .setAction(actionString).setPolicyID(policyID).build();
    
        
        CommandTaskRecords record = new CommandTaskRecords(command);
        // The steps are the same as for "get": a failed precheck or a false execute both return
        // Fail after closing.
        if(!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }       
        
        if(!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        // A close error here also makes the result Fail.
        try {
            command.close();
        }catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        
        return record.setStates(EngineRecordStates.Pass);
    }
    
    /**
     * 
     * @param bmcIP
     * @param policyID : policy ID
     * @return : command results
     */
    public static final CommandTaskRecords gpuFanPolicySetCommand
        (String bmcIP, int policyID) {
        // Delegates with the fixed credentials "admin" and "password".
        return gpuFanPolicySetCommand(bmcIP, "admin", "password", policyID);
    }
    
    /**
     * 
     * @param startIP
     * @param endIP
     * @param bmcUserName : used on BMC host implementation.
     * @param bmcUserPasswd
     * @return : <code>List<CommandTaskRecords></code>
     */
    public static final List<CommandTaskRecords> gpuFanPolicyGetCommand
        (String startIP, String endIP, String bmcUserName, 
         String bmcUserPasswd) {
        // The same "get" action is used for every host in the range.
        String actionString = "get";
        
        // The pool size below is the number of addresses scan returns.
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
        
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory
                .FactoryBuilder().setPoolName("gpufan")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        
        TaskManager<CommandTaskRecords, CommandTask> taskManager
            = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        
        ArrayList<CommandTaskRecords> commandTaskRecordsList
            = new ArrayList<CommandTaskRecords>();
        
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            GetGPUFanPolicyCommand command = 
                    new GetGPUFanPolicyCommand.Builder().setBMCIP(ipAddress)
                        .setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
                        .setAction(actionString).build();
            
            CommandTaskRecords record = new CommandTaskRecords(command);
            
            // One failed precheck anywhere prevents every host in the range from running.
            if(!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                
                checkAllFlag = true;
            }
            
            taskManager.addEngineTask(new CommandTask(command));
        }
        
        // The returned list then contains only the hosts that failed checkAll.
        if(checkAllFlag) {
            try {
                taskManager.close();
                } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        
        taskManager.executeTasks();
        
        int success = 0;
        
        // Fail nodes in the summary are the address count minus the Pass results.
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID)
                    .castSubRecords(CommandTaskRecords.class);
            
            if(records.getStates().isPass()) {
                success++;
            }
            
            commandTaskRecordsList.add(records);
        }
        
        System.out.println("Total success nodes : " + success
                + "\t fail nodes : " + (ipAddresses.size() - success));
                    
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        
        return commandTaskRecordsList;
    }
    
    /**
     * 
     * @param startIP
     * @param endIP
     * @return : all ip address results or only failure ip address GPU Fan Policy Get
     */
    public static final List<CommandTaskRecords> gpuFanPolicyGetCommand
        (String startIP, String endIP) {
        // Delegates with the fixed credentials "admin" and "password".
        return gpuFanPolicyGetCommand(startIP, endIP, "admin", "password");
    }
    
    /**
     * 
     * @param startIP
     * @param endIP
     * @param bmcUserName
     * @param bmcUserPasswd
     * @param policyID
     * @return : all ip address results or only failure ip address GPU Fan Policy Set
     */
    public static final List<CommandTaskRecords> gpuFanPolicySetCommand
        (String startIP, String endIP, String bmcUserName, 
         String bmcUserPasswd, int policyID) {
        // The same "set" action and policyID are sent to every host.
        String actionString = "set";
        
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
        
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory
                .FactoryBuilder().setPoolName("gpufan")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        
        TaskManager<CommandTaskRecords, CommandTask> taskManager
            = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        
        ArrayList<CommandTaskRecords> commandTaskRecordsList
            = new ArrayList<CommandTaskRecords>();
        
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            GetGPUFanPolicyCommand command =
                    new GetGPUFanPolicyCommand.Builder().setBMCIP(ipAddress)
                        .setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
                        .setAction(actionString).setPolicyID(policyID).build();
            
            CommandTaskRecords record = new CommandTaskRecords(command);
            
            // A failed precheck on any host cancels the set on all hosts, so none is changed.
            if(!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                
                checkAllFlag = true;
            }
            
            taskManager.addEngineTask(new CommandTask(command));
        }
        
        if(checkAllFlag) {
            try {
                taskManager.close();
                } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        
        // This is reached only when every host passed checkAll.
        taskManager.executeTasks();
        
        int success = 0;

        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID)
                    .castSubRecords(CommandTaskRecords.class);
            
            if(records.getStates().isPass()) {
                success++;
            }
            
            commandTaskRecordsList.add(records);
        }
        
        System.out.println("Total success nodes : " + success
                + "\t fail nodes : " + (ipAddresses.size() - success));
                    
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        
        return commandTaskRecordsList;
    }
    
    /**
     * 
     * @param startIP
     * @param endIP
     * @param policy
     * @return : all ip address results or only failure ip address GPU Fan Policy Set
     */
    public static final List<CommandTaskRecords> gpuFanPolicySetCommand
        (String startIP, String endIP, int policy) {
        // Delegates with the fixed credentials "admin" and "password". The policy value is passed
        // through unchanged.
        return gpuFanPolicySetCommand(startIP, endIP, "admin", "password", policy);
    }
    
    /**
     * 
     * @param builder
     * @return : calls with users DIY GetGPUFanPolicyCommand.Builder object.
     */
    public static final CommandTaskRecords gpuFanPolicyCommand
        (GetGPUFanPolicyCommand.Builder builder) {
        // The action, policy ID, IP and credentials all come from the caller's builder. This
        // method sets none of them.
        GetGPUFanPolicyCommand command = builder.build();
        
        CommandTaskRecords record = new CommandTaskRecords(command);
        
        if(!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        if(!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        // A close error after a successful execute turns the result into Fail.
        try {
            command.close();
        }catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        
        return record.setStates(EngineRecordStates.Pass);
    }
    
    /**
     * 
     * @param startIP
     * @param endIP
     * @param builder
     * @return <code>List<CommandTaskRecords></code>
     */
    public static final List<CommandTaskRecords> gpuFanPolicyCommand
        (String startIP, String endIP, 
         GetGPUFanPolicyCommand.Builder builder) {
        
        // The builder-based range variant follows the same flow as gpuFanPolicySetCommand over a
        // range.
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
        
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory
                .FactoryBuilder().setPoolName("gpufan").setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        
        TaskManager<CommandTaskRecords, CommandTask> taskManager
            = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        
        ArrayList<CommandTaskRecords> commandTaskRecordsList
            = new ArrayList<CommandTaskRecords>();
        
        // failure one bmc host cause close and exit command
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            // setBMCIP overwrites the shared builder's IP for each host. The action and policy on
            // it are shared by all hosts.
            GetGPUFanPolicyCommand command = builder.setBMCIP(ipAddress).build();
            
            CommandTaskRecords record = new CommandTaskRecords(command);
            
            if(!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                
                checkAllFlag = true;
            }
            
            taskManager.addEngineTask(new CommandTask(command));
        }
        
        // In this case only the failed precheck records are returned, and no host runs.
        if(checkAllFlag){
            try {
                taskManager.close();
            }catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        
        // run the tasks on all BMC hosts concurrently
        taskManager.executeTasks();
        
        int success = 0;
        // The list order follows the key order of getAllResults.
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID)
                    .castSubRecords(CommandTaskRecords.class);
            if(records.getStates().isPass()) {
                success++;
            }
            
            commandTaskRecordsList.add(records);
        }
        
        //summarize result.
        System.out.println("Total success nodes : " + success
                + "\t fail nodes : " + (ipAddresses.size() - success));
        
        try {
            taskManager.close();
        }catch (Exception e) {
            System.out.println("Resources close error.");
        }
        
        return commandTaskRecordsList;
    }

    /**
     * 
     * @param bmcIP
     * @param bmcUserName
     * @param bmcUserPasswd
     * @param item
     * @param doPET
     * @return
     */
    public static final CommandTaskRecords pefCommand
        (String bmcIP, String bmcUserName, String bmcUserPasswd, 
         PefActions item, boolean doPET) {
        // item is passed to setPefActions and doPET to setEnable, both unchanged.
        PEFCommand command = new PEFCommand.Builder().setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
                .setPefActions(item).setEnable(doPET).build();
        
        CommandTaskRecords record = new CommandTaskRecords(command);
        
        // A failed precheck returns Fail without executing. The command is still closed.
        if(!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        if(!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return record.setStates(EngineRecordStates.Fail);
        }
        
        // A close error after a successful execute turns the result into Fail.
        try {
            command.close();
        }catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * 
     * @param bmcIP
     * @param item
     * @param doPET
     * @return
     */
    public static final CommandTaskRecords pefCommand
        (String bmcIP, PefActions item, boolean doPET) {
        // Delegates with the fixed credentials "admin" and "password".
        return pefCommand(bmcIP, "admin", "password", item, doPET);
    }

    /**
     * 
     * @param startIP
     * @param endIP
     * @param bmcUserName
     * @param bmcUserPasswd
     * @param item
     * @param doPET
     * @return
     */
    public static final List<CommandTaskRecords> pefCommand
        (String startIP, String endIP, String bmcUserName, 
         String bmcUserPasswd, PefActions item, boolean doPET) {
        
        // This follows the same range flow: one pool thread per address, an all-or-nothing
        // precheck and a printed summary.
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
        
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory
                .FactoryBuilder().setPoolName("pef")
                .setThreadNumber(ipAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        
        TaskManager<CommandTaskRecords, CommandTask> taskManager
            = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        
        ArrayList<CommandTaskRecords> commandTaskRecordsList
            = new ArrayList<CommandTaskRecords>();
        
        boolean checkAllFlag = false;
        for (String ipAddress : ipAddresses) {
            // A fresh builder is used per address, and the same item and doPET go to every host.
            PEFCommand command = new PEFCommand
                    .Builder().setBMCIP(ipAddress)
                    .setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
                    .setPefActions(item).setEnable(doPET)
                    .build();
            
            CommandTaskRecords record = new CommandTaskRecords(command);
            
            // Any failed precheck stops the whole range from running.
            if(!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                
                checkAllFlag = true;
            }
            
            taskManager.addEngineTask(new CommandTask(command));
        }
        
        // The returned list then holds only the failed precheck records.
        if(checkAllFlag) {
            try {
                taskManager.close();
                } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }
        
        taskManager.executeTasks();
        
        int success = 0;
        
        // Fail nodes in the summary are the address count minus the Pass results.
        for (String taskID : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(taskID)
                    .castSubRecords(CommandTaskRecords.class);
            
            if(records.getStates().isPass()) {
                success++;
            }
            
            commandTaskRecordsList.add(records);
        }
        
        System.out.println("Total success nodes : " + success
                + "\t fail nodes : " + (ipAddresses.size() - success));
                    
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        
        return commandTaskRecordsList;
    }

    /**
     * 
     * @param startIP
     * @param endIP
     * @param item
     * @param doPET
     * @return
     */
    public static final List<CommandTaskRecords> pefCommand
        (String startIP, String endIP, PefActions item, boolean doPET) {
        // Delegates with the fixed credentials "admin" and "password".
        return pefCommand(startIP, endIP, "admin", "password", item, doPET);
    }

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  获取 FRU 信息 (集群操作，多线程) ，需要提供 IP 起始地址和结束地址, BPInterface 参数需要实现                   */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 获取板信息
     *
     * @param startIP     起始地址
     * @param endIP       结束地址
     * @param BPInterface BP 参数构造子，自定义使用,需要继承 GetFRUCommand.Builder
     * @return 结果
     */
    public static final List<CommandTaskRecords> bpInfoCommand(String startIP, String endIP, GetFRUCommand.Builder BPInterface) {
        // One-node-per-thread batch: the fixed pool gets exactly as many threads as scan returns
        // addresses, so a range of 50 addresses starts 50 threads. The FRU type and credentials
        // come from the caller's builder as given.
        List<String> ipaddrs = scan(startIP, endIP);
        if (ipaddrs == null || ipaddrs.isEmpty()) return new ArrayList<>();
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("fru")
                .setThreadNumber(ipaddrs.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;
        for (String ipaddr : ipaddrs) {
            // The caller's builder is used for every address, and only the BMC IP is set again
            // before each build. Any other setting it holds is shared by all nodes.
            GetFRUCommand command = BPInterface.setBMCIP(ipaddr).build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // Checks run before anything executes. A node that fails its check gets a Fail record
            // right away.
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            // Every command is queued, including one whose check failed. The flag below decides
            // whether anything runs at all.
            taskManager.addEngineTask(new CommandTask(command));
        }

        // A single failed check aborts the whole batch. No node is executed, and the returned list
        // holds only the nodes that failed their check, not the ones that passed.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        taskManager.executeTasks();

        String taskID;
        CommandTaskRecords records;
        int success = 0;

        // Results are collected in the key order of getAllResults, which is not tied to the order
        // of the scanned addresses.
        for (Iterator<String> iterator = taskManager.getAllResults().keySet().iterator(); iterator.hasNext(); ) {
            taskID = iterator.next();
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }

        // The fail count is derived as addresses minus passes, so it assumes one result per
        // address. For example, 10 addresses with 7 passes print 3 fail nodes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipaddrs.size() - success));

        // A close failure is only printed here. The collected records are still returned
        // unchanged.
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }


    /***************************************************************************************************/
    /*                                                                                                 */
    /*  获取 PSU 的 FRU 信息 (单机操作) ，需要 IP，默认用户名和密码为 admin/password                                 */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 获取 PSU 信息
     *
     * @param bmcip     BMC IP 地址
     * @param bmcuser   用户
     * @param bmcpasswd 密码
     * @return 结果
     */
    public static final CommandTaskRecords psuInfoCommand(String bmcip, String bmcuser, String bmcpasswd) {
        // Single-node PSU read. The record is Pass only if the check, execute and close steps all
        // succeed, and the command is closed on every path.
        GetFRUCommand command = new GetFRUCommand.Builder()
                .setBMCIP(bmcip)
                .setBMCUsername(bmcuser)
                .setBMCPassword(bmcpasswd)
                .setFRUType(FRUType.PSU)
                .build();
        CommandTaskRecords record = new CommandTaskRecords(command);

        // The check runs before execute, so bad parameters never reach the BMC.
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

        // Unlike the batch methods, a close failure here turns an executed command into Fail.
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * 获取 PSU 信息，默认用户名和密码为 admin/password
     *
     * @param bmcip BMC IP 地址
     * @return 结果
     */
    public static final CommandTaskRecords psuInfoCommand(String bmcip) {
        // Same as the three-argument form, using the admin/password credentials.
        return psuInfoCommand(bmcip, "admin", "password");
    }

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  获取 PSU FRU 信息 (集群操作，多线程) ，需要提供 IP 起始地址和结束地址，以及 BMC 用户和密码                 */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 获取 PSU 信息
     *
     * @param startIP   起始地址
     * @param endIP     结束地址
     * @param bmcuser   用户
     * @param bmcpasswd 密码
     * @return 结果
     */
    public static final List<CommandTaskRecords> psuInfoCommand(String startIP, String endIP, String bmcuser, String bmcpasswd) {
        // Batch PSU read, one fixed-pool thread per scanned address. Every node uses the same user
        // and password.
        List<String> ipaddrs = scan(startIP, endIP);
        if (ipaddrs == null || ipaddrs.isEmpty()) return new ArrayList<>();
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("fru")
                .setThreadNumber(ipaddrs.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;
        for (String ipaddr : ipaddrs) {
            // A fresh builder is made per address, so nothing carries over between nodes except
            // the given credentials.
            GetFRUCommand command = new GetFRUCommand.Builder()
                    .setBMCIP(ipaddr)
                    .setBMCUsername(bmcuser)
                    .setBMCPassword(bmcpasswd)
                    .setFRUType(FRUType.PSU)
                    .build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // A failed check marks the node Fail, but the command is still queued below.
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }

        // Any failed check stops the batch before execution. Only the check failures are returned.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        taskManager.executeTasks();

        String taskID;
        CommandTaskRecords records;
        int success = 0;

        // Records come back in the key order of getAllResults.
        for (Iterator<String> iterator = taskManager.getAllResults().keySet().iterator(); iterator.hasNext(); ) {
            taskID = iterator.next();
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }

        // Fail count is addresses minus passes, for example 4 addresses and 4 passes print 0 fail
        // nodes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipaddrs.size() - success));

        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * 获取 PSU FRU 信息，需要提供 IP 起始地址结束地址，默认用户名和密码为 admin/password
     *
     * @param startIP 起始地址
     * @param endIP   结束地址
     * @return 结果
     */
    public static final List<CommandTaskRecords> psuInfoCommand(String startIP, String endIP) {
        // Batch PSU read with the admin/password credentials.
        return psuInfoCommand(startIP, endIP, "admin", "password");
    }

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  获取 PSU FRU 信息 (单机操作) ，其中 IP 地址需要在 builder 当中提供                                       */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 获取 PSU 信息
     *
     * @param psuInterface psu 获取
     * @return 结果
     */
    public static final CommandTaskRecords psuInfoCommand(GetFRUCommand.Builder psuInterface) {
        // Single-node read from the caller's builder. The IP and FRU type are whatever the builder
        // holds, because this form does not force the PSU type. Close failure after a good execute
        // still yields Fail.
        GetFRUCommand command = psuInterface.build();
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
     * 获取 PSU 信息 (集群操作，多线程)
     *
     * @param startIP      起始地址
     * @param endIP        结束地址
     * @param psuInterface 获取 PSU 结构化参数类型
     * @return 结果
     */
    public static final List<CommandTaskRecords> psuInfoCommand(String startIP, String endIP, GetFRUCommand.Builder psuInterface) {
        // Batch read driven by the caller's builder. The pool size equals the number of scanned
        // addresses.
        List<String> ipaddrs = scan(startIP, endIP);
        if (ipaddrs == null || ipaddrs.isEmpty()) return new ArrayList<>();
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("fru")
                .setThreadNumber(ipaddrs.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;
        for (String ipaddr : ipaddrs) {
            // The same builder is reused per address, and only the IP is reset before each build.
            // The FRU type is not set here.
            GetFRUCommand command = psuInterface.setBMCIP(ipaddr).build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }

        // One failed check cancels execution for all nodes, and the list holds only the
        // failed-check records.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        taskManager.executeTasks();

        String taskID;
        CommandTaskRecords records;
        int success = 0;

        // Results are gathered in key-set order, and each one is counted as a pass or not.
        for (Iterator<String> iterator = taskManager.getAllResults().keySet().iterator(); iterator.hasNext(); ) {
            taskID = iterator.next();
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipaddrs.size() - success));

        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  取消 BMC 虚拟介质 (单机操作) ，需要 IP，默认用户名和密码为 admin/password                              */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 取消 BMC 虚拟介质
     *
     * @param bmcip     BMC IP 地址
     * @param bmcuser   用户
     * @param bmcpasswd 密码
     * @return 结果
     */
    public static final CommandTaskRecords vmcliUnmountCommand(String bmcip, String bmcuser, String bmcpasswd) {
        // Single-node unmount. Pass requires the check, execute and close steps all to succeed,
        // and close runs on every path.
        VmcliCommand command = new VmcliCommand.Builder()
                .setBMCIP(bmcip)
                .setBMCUsername(bmcuser)
                .setBMCPassword(bmcpasswd)
                .unmount()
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

        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * 取消 BMC 虚拟介质，默认用户名和密码为 admin/password
     *
     * @param bmcip BMC IP 地址
     * @return 结果
     */
    public static final CommandTaskRecords vmcliUnmountCommand(String bmcip) {
        // Unmount with the admin/password credentials.
        return vmcliUnmountCommand(bmcip, "admin", "password");
    }

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  取消 BMC 虚拟介质 (集群操作，多线程) ，需要提供 IP 起始地址和结束地址，以及 BMC 用户和密码                */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 取消 BMC 的虚拟介质挂载
     *
     * @param startIP   起始地址
     * @param endIP     结束地址
     * @param bmcuser   用户
     * @param bmcpasswd 密码
     * @return 结果
     */
    public static final List<CommandTaskRecords> vmcliUnmountCommand(String startIP, String endIP, String bmcuser, String bmcpasswd) {
        // Batch unmount, one fixed-pool thread per scanned address, all with the same credentials.
        List<String> ipaddrs = scan(startIP, endIP);
        if (ipaddrs == null || ipaddrs.isEmpty()) return new ArrayList<>();
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("vmcli")
                .setThreadNumber(ipaddrs.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;
        for (String ipaddr : ipaddrs) {
            // Each address gets its own builder set to unmount.
            VmcliCommand command = new VmcliCommand.Builder()
                    .setBMCIP(ipaddr)
                    .setBMCUsername(bmcuser)
                    .setBMCPassword(bmcpasswd)
                    .unmount()
                    .build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }

        // Any node failing its check means no node is unmounted. The list then holds only those
        // failures.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        taskManager.executeTasks();

        String taskID;
        CommandTaskRecords records;
        int success = 0;

        for (Iterator<String> iterator = taskManager.getAllResults().keySet().iterator(); iterator.hasNext(); ) {
            taskID = iterator.next();
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipaddrs.size() - success));

        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * 取消 BMC 的虚拟介质挂载，需要提供 IP 起始地址结束地址，默认用户名和密码为 admin/password
     *
     * @param startIP 起始地址
     * @param endIP   结束地址
     * @return 结果
     */
    public static final List<CommandTaskRecords> vmcliUnmountCommand(String startIP, String endIP) {
        // Batch unmount with the admin/password credentials.
        return vmcliUnmountCommand(startIP, endIP, "admin", "password");
    }


    /***************************************************************************************************/
    /*                                                                                                 */
    /*  挂载 BMC 虚拟介质 (单机操作) ，需要 IP，默认用户名和密码为 admin/password                              */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 挂载 BMC 虚拟介质
     *
     * @param bmcip     BMC IP 地址
     * @param bmcuser   用户
     * @param bmcpasswd 密码
     * @param port      端口号
     * @param iso       ISO 文件位置
     * @param floppy    Floppy 文件位置
     * @param removable 可移除设备
     * @return 结果
     */
    public static final CommandTaskRecords vmcliMountCommand(String bmcip, String bmcuser, String bmcpasswd, int port, String iso, String floppy, String removable) {
        // Single-node mount. The port and the ISO, floppy and removable sources are passed to the
        // builder as given. Pass requires the check, execute and close steps all to succeed.
        VmcliCommand command = new VmcliCommand.Builder()
                .setBMCIP(bmcip)
                .setBMCUsername(bmcuser)
                .setBMCPassword(bmcpasswd)
                .mount()
                .setFreePort(port)
                .setISOImages(iso)
                .setFloppyImages(floppy)
                .setRemovableDev(removable)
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

        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * 挂载 BMC 虚拟介质，默认用户名和密码为 admin/password
     *
     * @param bmcip     BMC IP 地址
     * @param port      端口号
     * @param iso       ISO 文件位置
     * @param floppy    Floppy 文件位置
     * @param removable 可移除设备
     * @return 结果
     */
    public static final CommandTaskRecords vmcliMountCommand(String bmcip, int port, String iso, String floppy, String removable) {
        // Mount with the admin/password credentials.
        return vmcliMountCommand(bmcip, "admin", "password", port, iso, floppy, removable);
    }

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  挂载 BMC 虚拟介质 (集群操作，多线程) ，需要提供 IP 起始地址和结束地址，以及 BMC 用户和密码                */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 挂载 BMC 的虚拟介质
     *
     * @param startIP   起始地址
     * @param endIP     结束地址
     * @param bmcuser   用户
     * @param bmcpasswd 密码
     * @param port      端口号
     * @param iso       ISO 文件位置
     * @param floppy    Floppy 文件位置
     * @param removable 可移除设备
     * @return 结果
     */
    public static final List<CommandTaskRecords> vmcliMountCommand(String startIP, String endIP, String bmcuser, String bmcpasswd, int port, String iso, String floppy, String removable) {
        // Batch mount. Every node receives the same port and the same ISO, floppy and removable
        // sources.
        List<String> ipaddrs = scan(startIP, endIP);
        if (ipaddrs == null || ipaddrs.isEmpty()) return new ArrayList<>();
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("vmcli")
                .setThreadNumber(ipaddrs.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;
        for (String ipaddr : ipaddrs) {
            // A new builder per address, differing only in the BMC IP.
            VmcliCommand command = new VmcliCommand.Builder()
                    .setBMCIP(ipaddr)
                    .setBMCUsername(bmcuser)
                    .setBMCPassword(bmcpasswd)
                    .mount()
                    .setFreePort(port)
                    .setISOImages(iso)
                    .setFloppyImages(floppy)
                    .setRemovableDev(removable)
                    .build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }

        // Any failed check prevents every mount, and only the failed-check records are returned.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        taskManager.executeTasks();

        String taskID;
        CommandTaskRecords records;
        int success = 0;

        for (Iterator<String> iterator = taskManager.getAllResults().keySet().iterator(); iterator.hasNext(); ) {
            taskID = iterator.next();
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipaddrs.size() - success));

        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * 挂载 BMC 的虚拟介质，需要提供 IP 起始地址结束地址，默认用户名和密码为 admin/password
     *
     * @param startIP   起始地址
     * @param endIP     结束地址
     * @param port      端口号
     * @param iso       ISO 文件位置
     * @param floppy    Floppy 文件位置
     * @param removable 可移除设备
     * @return 结果
     */
    public static final List<CommandTaskRecords> vmcliMountCommand(String startIP, String endIP, int port, String iso, String floppy, String removable) {
        // Batch mount with the admin/password credentials.
        return vmcliMountCommand(startIP, endIP, "admin", "password", port, iso, floppy, removable);
    }


    /***************************************************************************************************/
    /*                                                                                                 */
    /*  虚拟介质操作 , 单机操作，其中 IP 地址需要在 builder 当中提供                                            */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 虚拟介质相关操作
     *
     * @param vmcliInterface 构造子
     * @return 返回结果
     */
    public static final CommandTaskRecords vmcliCommand(VmcliCommand.Builder vmcliInterface) {
        // Single-node operation taken entirely from the caller's builder, including whether it
        // mounts or unmounts. A close failure after a good execute still gives Fail.
        VmcliCommand command = vmcliInterface.build();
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

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  虚拟介质操作 (集群操作，多线程) ，需要提供 IP 起始地址和结束地址, vmcliInterface 参数需要实现                 */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 虚拟介质相关操作
     *
     * @param startIP        起始 IP 地址
     * @param endIP          结束 IP 地址
     * @param vmcliInterface 虚拟介质参数结构化参数类
     * @return 结果
     */
    public static final List<CommandTaskRecords> vmcliCommand(String startIP, String endIP, VmcliCommand.Builder vmcliInterface) {
        // Batch operation from the caller's builder, with one thread per scanned address.
        List<String> ipaddrs = scan(startIP, endIP);
        if (ipaddrs == null || ipaddrs.isEmpty()) return new ArrayList<>();
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("vmcli")
                .setThreadNumber(ipaddrs.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;
        for (String ipaddr : ipaddrs) {
            // The builder is shared across addresses, and only the IP changes between builds.
            // Mount or unmount, port and images are the same for all nodes.
            VmcliCommand command = vmcliInterface.setBMCIP(ipaddr).build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }

        // A single failed check means nothing executes. Only failed-check records are returned.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        taskManager.executeTasks();

        String taskID;
        CommandTaskRecords records;
        int success = 0;

        for (Iterator<String> iterator = taskManager.getAllResults().keySet().iterator(); iterator.hasNext(); ) {
            taskID = iterator.next();
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipaddrs.size() - success));

        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  重启 BMC (单机操作) ，需要 IP，默认用户名和密码为 admin/password                                        */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 重启BMC
     *
     * @param bmcip     BMC IP 地址
     * @param bmcuser   用户
     * @param bmcpasswd 密码
     * @return 结果
     */
    public static final CommandTaskRecords bmcUtilRobootCommand(String bmcip, String bmcuser, String bmcpasswd) {
        // The option is fixed to Reboot, so this overload only reboots the BMC. Pass requires the
        // check, execute and close steps all to succeed.
        PhantomJSOptions option = PhantomJSOptions.Reboot;
        BMCUtilCommand command = new BMCUtilCommand.Builder()
                .setBMCIP(bmcip)
                .setBMCUsername(bmcuser)
                .setBMCPassword(bmcpasswd)
                .setOption(option)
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

        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * 重启BMC，默认用户名和密码为 admin/password
     *
     * @param bmcip BMC IP 地址
     * @return 结果
     */
    public static final CommandTaskRecords bmcUtilRobootCommand(String bmcip) {
        // Reboot with the admin/password credentials.
        return bmcUtilRobootCommand(bmcip, "admin", "password");
    }

    /***************************************************************************************************/
    /*                                                                                                 */
    /*  重启 BMC (集群操作，多线程) ，需要提供 IP 起始地址和结束地址，以及 BMC 用户和密码                          */
    /*                                                                                                 */
    /***************************************************************************************************/

    /**
     * 重启BMC
     *
     * @param startIP   起始地址
     * @param endIP     结束地址
     * @param bmcuser   用户
     * @param bmcpasswd 密码
     * @return 结果
     */
    public static final List<CommandTaskRecords> bmcUtilRobootCommand(String startIP, String endIP, String bmcuser, String bmcpasswd) {
        // The Reboot option is chosen once and shared by every node in the range.
        PhantomJSOptions option = PhantomJSOptions.Reboot;
        List<String> ipaddrs = scan(startIP, endIP);
        if (ipaddrs == null || ipaddrs.isEmpty()) return new ArrayList<>();
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("bmcutil")
                .setThreadNumber(ipaddrs.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;
        for (String ipaddr : ipaddrs) {
            BMCUtilCommand command = new BMCUtilCommand.Builder()
                    .setBMCIP(ipaddr)
                    .setBMCUsername(bmcuser)
                    .setBMCPassword(bmcpasswd)
                    .setOption(option)
                    .build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }

        // Any failed check means no BMC in the range is rebooted.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return commandTaskRecordsList;
        }

        taskManager.executeTasks();

        String taskID;
        CommandTaskRecords records;
        int success = 0;

        for (Iterator<String> iterator = taskManager.getAllResults().keySet().iterator(); iterator.hasNext(); ) {
            taskID = iterator.next();
            records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            commandTaskRecordsList.add(records);
        }

        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipaddrs.size() - success));

        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * 重启BMC,默认用户名和密码为 admin/password
     *
     * @param startIP 起始地址
     * @param endIP   结束地址
     * @return 结果
     */
    public static final List<CommandTaskRecords> bmcUtilRobootCommand(String startIP, String endIP) {
        // Batch reboot with the admin/password credentials.
        return bmcUtilRobootCommand(startIP, endIP, "admin", "password");
    }

  /**
   * bmc util restore command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @descriptions: restore the BMC configuration
   * @Design: API
   * @Input: startIP, endIP, path
   */
  public static final List<CommandTaskRecords> bmcUtilRestoreCommand(
          String startIP, String endIP, String path) {
    // Delegates with the built-in default BMC credentials.
    return BMCUtilCommand(startIP, endIP, new BMCUtilCommand.Builder().setBMCUsername("admin").setBMCPassword("password").setOption(PhantomJSOptions.Restore).setFilePath(new File(path)));
  }

  /**
   * bmc util bios import command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: bmcIP, bmcUserName, bmcUserPasswd, path
   */
  public static final CommandTaskRecords bmcUtilBIOSImportCommand(
          String bmcIP, String bmcUserName, String bmcUserPasswd, String path) {
    PhantomJSOptions option = PhantomJSOptions.BIOSimport;

    BMCUtilCommand command = new BMCUtilCommand.Builder()
            .setBMCIP(bmcIP)
            .setBMCUsername(bmcUserName)
            .setBMCPassword(bmcUserPasswd)
            .setOption(option)
            .setFilePath(new File(path))
            .build();
    // The record is created before any check, so every return path, including early failures,
    // yields a record tied to this command.
    CommandTaskRecords record = new CommandTaskRecords(command);

    //check workspace
    if (!command.checkAll()) {
      // Close is attempted even though the check failed, so anything the command opened is
      // released. The record is Fail whatever close does.
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //do creating command
    if (!command.execute()) {
      // Close is attempted after a failed execute as well. A close error here is only printed and
      // does not change the Fail result.
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //release resources
    try {
      // A close failure after a successful execute still turns the record into Fail. On the
      // earlier paths, close failures are only printed, since the record is already Fail there.
      command.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      return record.setStates(EngineRecordStates.Fail);
    }

    //set right statics and result data
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * bmc util bios import command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: bmcIP, path
   */
  public static final CommandTaskRecords bmcUtilBIOSImportCommand(
          String bmcIP, String path) {
    // Delegates with the built-in default BMC credentials.
    return bmcUtilBIOSImportCommand(bmcIP, "admin", "password", path);
  }

  /**
   * bmc util bios import command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP, bmcUserName, bmcUserPasswd, path
   */
  public static final List<CommandTaskRecords> bmcUtilBIOSImportCommand(
          String startIP, String endIP, String bmcUserName,
          String bmcUserPasswd, String path) {
    PhantomJSOptions option = PhantomJSOptions.BIOSimport;

    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
    // The fixed pool gets one thread per scanned address, so every node's task can run at the same
    // time. A range of 254 addresses asks for 254 threads.
    AbstractEngineThreadFactory factory =
            new EngineThreadPoolFactory.FactoryBuilder()
                    .setPoolName("bmcutil")
                    .setThreadNumber(ipAddresses.size())
                    .setPoolType(EngineThreadPoolTypes.FIXED)
                    .setPriority(5)
                    .build();
    TaskManager<CommandTaskRecords, CommandTask> taskManager =
            new DefaultTaskManager<>(factory);
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    // Becomes true once any address fails checkAll and decides whether the batch is executed at
    // all.
    boolean flag = false;

    //add engine task
    for (String ipAddress : ipAddresses) {
      // Every address gets the same credentials, option and file path. Only the BMC IP differs
      // between nodes.
      BMCUtilCommand command = new BMCUtilCommand.Builder()
              .setBMCIP(ipAddress)
              .setBMCUsername(bmcUserName)
              .setBMCPassword(bmcUserPasswd)
              .setOption(option)
              .setFilePath(new File(path))
              .build();
      CommandTaskRecords record = new CommandTaskRecords(command);

      //check workspace
      if (!command.checkAll()) {
        // The failed record is listed now, but its task is still queued on the next line. The flag
        // below then stops the whole batch.
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        flag = true;
      }

      taskManager.addEngineTask(new CommandTask(command));

    }

    //check all flag
    if (flag) {
      // If any address failed checkAll, no task runs, not even for addresses that passed. The
      // returned list then holds only the failed records, and the queued tasks are dropped when
      // the manager closes.
      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    //do creating command
    taskManager.executeTasks();

    //statics and store data
    int successNum = 0;
    // Results are read only after executeTasks returns. The fail figure printed below is the
    // scanned address count minus the passes, so 10 addresses with 7 passing prints 3 fail nodes.
    for (String taskID : taskManager.getAllResults().keySet()) {
      CommandTaskRecords records = taskManager.getAllResults().get(taskID)
              .castSubRecords(CommandTaskRecords.class);
      if (records.getStates().isPass()) {
        successNum++;
      }
      commandTaskRecordsList.add(records);
    }
    // The printed fail count also covers any scanned address whose result is not Pass, whatever
    // its state.
    System.out.println("Total success nodes : " + successNum
            + "\t fail nodes : " + (ipAddresses.size() - successNum));

    //release resources
    try {
      // Close errors here are only printed. The collected records are returned as they are.
      taskManager.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
    }

    //set right statics and result data
    return commandTaskRecordsList;
  }

  /**
   * bmc util bios import command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP, path
   */
  public static final List<CommandTaskRecords> bmcUtilBIOSImportCommand(
          String startIP, String endIP, String path) {
    // Delegates to the range form with the built-in default BMC credentials.
    return bmcUtilBIOSImportCommand(startIP, endIP, "admin",
            "password", path);
  }

  /**
   * bmc util command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: builder
   */
  public static final CommandTaskRecords BMCUtilCommand(
          BMCUtilCommand.Builder builder) {
    // The builder is built exactly as supplied, so address, credentials and option all come from
    // the caller.
    BMCUtilCommand command = builder
            .build();
    CommandTaskRecords record = new CommandTaskRecords(
            command);

    //check workspace
    if (!command.checkAll()) {
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //do creating command
    if (!command.execute()) {
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //release resources
    try {
      command.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      return record.setStates(EngineRecordStates.Fail);
    }

    //set right statics and result data
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * bmc util command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP, builder
   */
  public static final List<CommandTaskRecords> BMCUtilCommand(
          String startIP, String endIP, BMCUtilCommand.Builder builder) {
    // Same flow as the BIOS import range form, but each node's command comes from the shared
    // caller builder.
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
    AbstractEngineThreadFactory factory =
            new EngineThreadPoolFactory.FactoryBuilder()
                    .setPoolName("bmcutil")
                    .setThreadNumber(ipAddresses.size())
                    .setPoolType(EngineThreadPoolTypes.FIXED)
                    .setPriority(5)
                    .build();
    TaskManager<CommandTaskRecords, CommandTask> taskManager =
            new DefaultTaskManager<>(factory);
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean flag = false;

    //add engine task
    for (String ipAddress : ipAddresses) {
      // The caller's builder is reused for every address and only the BMC IP changes here. Every
      // other setting applies to all nodes, and afterwards the builder keeps the last address of
      // the range.
      BMCUtilCommand command = builder
              .setBMCIP(ipAddress)
              .build();
      CommandTaskRecords record = new CommandTaskRecords(command);

      //check workspace
      if (!command.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        flag = true;
      }

      taskManager.addEngineTask(new CommandTask(command));

    }

    //check all flag
    if (flag) {
      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    //do creating command
    taskManager.executeTasks();

    //statics and store data
    int successNum = 0;
    // Same tally as the BIOS import range form. Records from the batch are added after any earlier
    // entries in the list.
    for (String taskID : taskManager.getAllResults().keySet()) {
      CommandTaskRecords records = taskManager.getAllResults().get(taskID)
              .castSubRecords(CommandTaskRecords.class);
      if (records.getStates().isPass()) {
        successNum++;
      }
      commandTaskRecordsList.add(records);
    }
    System.out.println("Total success nodes : " + successNum
            + "\t fail nodes : " + (ipAddresses.size() - successNum));

    //release resources
    try {
      taskManager.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
    }

    //set right statics and result data
    return commandTaskRecordsList;
  }

  /**
   * ipv 6 command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: bmcIP, bmcUserName, bmcUserPasswd, command
   */
  public static final CommandTaskRecords ipv6Command(
          String bmcIP, String bmcUserName, String bmcUserPasswd,
          int command) {
    IPv6ConfigCommand configCommand = new IPv6ConfigCommand.Builder()
            .setBMCIP(bmcIP)
            .setBMCUsername(bmcUserName)
            .setBMCPassword(bmcUserPasswd)
            .setCommand(command)
            .build();
    CommandTaskRecords record = new CommandTaskRecords(
            configCommand);

    //check workspace
    if (!configCommand.checkAll()) {
      try {
        configCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //do creating command
    if (!configCommand.execute()) {
      try {
        configCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //release resources
    try {
      configCommand.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      return record.setStates(EngineRecordStates.Fail);
    }

    //set right statics and result data
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * ipv 6 command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: bmcIP, command
   */
  public static final CommandTaskRecords ipv6Command(
          String bmcIP, int command) {
    // Delegates with the built-in default BMC credentials.
    return ipv6Command(bmcIP, "admin", "password", command);
  }

  /**
   * ipv 6 command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP, bmcUserName, bmcUserPasswd, command
   */
  public static final List<CommandTaskRecords> ipv6Command(
          String startIP, String endIP,
          String bmcUserName, String bmcUserPasswd,
          int command) {
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
    // Same flow as the BMC util range form, with the pool named "ipv6" and one thread per address.
    AbstractEngineThreadFactory factory =
            new EngineThreadPoolFactory.FactoryBuilder()
                    .setPoolName("ipv6")
                    .setThreadNumber(ipAddresses.size())
                    .setPoolType(EngineThreadPoolTypes.FIXED)
                    .setPriority(5)
                    .build();
    TaskManager<CommandTaskRecords, CommandTask> taskManager =
            new DefaultTaskManager<>(factory);
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean flag = false;

    //add engine task
    for (String ipAddress : ipAddresses) {
      // Every address gets the same credentials and the same command value. Only the BMC IP
      // differs.
      IPv6ConfigCommand configCommand = new IPv6ConfigCommand.Builder()
              .setBMCIP(ipAddress)
              .setBMCUsername(bmcUserName)
              .setBMCPassword(bmcUserPasswd)
              .setCommand(command)
              .build();
      CommandTaskRecords record = new CommandTaskRecords(configCommand);

      //check workspace
      if (!configCommand.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        flag = true;
      }

      taskManager.addEngineTask(new CommandTask(configCommand));

    }

    //check all flag
    if (flag) {
      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    //do creating command
    taskManager.executeTasks();

    //statics and store data
    int successNum = 0;
    for (String taskID : taskManager.getAllResults().keySet()) {
      CommandTaskRecords records = taskManager.getAllResults().get(taskID)
              .castSubRecords(CommandTaskRecords.class);
      if (records.getStates().isPass()) {
        successNum++;
      }
      commandTaskRecordsList.add(records);
    }
    System.out.println("Total success nodes : " + successNum
            + "\t fail nodes : " + (ipAddresses.size() - successNum));

    //release resources
    try {
      taskManager.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
    }

    //set right statics and result data
    return commandTaskRecordsList;
  }

  /**
   * ipv 6 command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP, command
   */
  public static final List<CommandTaskRecords> ipv6Command(
          String startIP, String endIP, int command) {
    // Delegates to the range form with the built-in default BMC credentials.
    return ipv6Command(startIP, endIP, "admin", "password", command);
  }

  /**
   * ipv 6 command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: builder
   */
  public static final CommandTaskRecords ipv6Command(
          IPv6ConfigCommand.Builder builder) {
    // The builder is built exactly as supplied, with no defaults added here.
    IPv6ConfigCommand configCommand = builder
            .build();
    CommandTaskRecords record = new CommandTaskRecords(
            configCommand);

    //check workspace
    if (!configCommand.checkAll()) {
      try {
        configCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //do creating command
    if (!configCommand.execute()) {
      try {
        configCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //release resources
    try {
      configCommand.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      return record.setStates(EngineRecordStates.Fail);
    }

    //set right statics and result data
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * ipv 6 command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP, builder
   */
  public static final List<CommandTaskRecords> ipv6Command(
          String startIP, String endIP, IPv6ConfigCommand.Builder builder) {

    //scan
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
    AbstractEngineThreadFactory factory =
            new EngineThreadPoolFactory.FactoryBuilder()
                    .setPoolName("ipv6")
                    .setThreadNumber(ipAddresses.size())
                    .setPoolType(EngineThreadPoolTypes.FIXED)
                    .setPriority(5)
                    .build();
    TaskManager<CommandTaskRecords, CommandTask> taskManager =
            new DefaultTaskManager<>(factory);
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean flag = false;

    //add engine task
    for (String ipAddress : ipAddresses) {
      // The caller's builder is shared across the loop, so each node keeps every setting except
      // its own BMC IP. The builder ends holding the last address.
      IPv6ConfigCommand configCommand = builder
              .setBMCIP(ipAddress)
              .build();
      CommandTaskRecords record = new CommandTaskRecords(configCommand);

      //check workspace
      if (!configCommand.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        flag = true;
      }

      taskManager.addEngineTask(new CommandTask(configCommand));

    }

    //check all flag
    if (flag) {
      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    //do creating command
    taskManager.executeTasks();

    //statics and store data
    int successNum = 0;
    for (String taskID : taskManager.getAllResults().keySet()) {
      CommandTaskRecords records = taskManager.getAllResults().get(taskID)
              .castSubRecords(CommandTaskRecords.class);
      if (records.getStates().isPass()) {
        successNum++;
      }
      commandTaskRecordsList.add(records);
    }
    System.out.println("Total success nodes : " + successNum
            + "\t fail nodes : " + (ipAddresses.size() - successNum));

    //release resources
    try {
      taskManager.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
    }

    //set right statics and result data
    return commandTaskRecordsList;
  }

  /**
   * msr command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: bmcIP, bmcUserName, bmcUserPasswd
   */
  public static final CommandTaskRecords msrCommand(
          String bmcIP, String bmcUserName, String bmcUserPasswd) {
    MSRCommand msrCommand = new MSRCommand.Builder()
            .setBMCIP(bmcIP)
            .setBMCUsername(bmcUserName)
            .setBMCPassword(bmcUserPasswd)
            .build();

    CommandTaskRecords record = new CommandTaskRecords(msrCommand);

    //check workspace
    if (!msrCommand.checkAll()) {
      try {
        msrCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Unlike the other single-target methods, the state is set first and the same record is then
      // returned on its own line. The result is the same Fail record.
      record.setStates(EngineRecordStates.Fail);
      return record;
    }

    //do creating command
    if (!msrCommand.execute()) {
      try {
        msrCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      record.setStates(EngineRecordStates.Fail);
      return record;
    }

    //release resources
    try {
      msrCommand.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      record.setStates(EngineRecordStates.Fail);
      return record;
    }

    //set right statics and result data
    return record.setStates(EngineRecordStates.Pass);

  }

  /**
   * msr command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: bmcIP
   */
  public static final CommandTaskRecords msrCommand(
          String bmcIP) {
    // Delegates with the built-in default BMC credentials.
    return msrCommand(bmcIP, "admin", "password");
  }

  /**
   * msr command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP, bmcUserName, bmcUserPasswd
   */
  public static final List<CommandTaskRecords> msrCommand(
          String startIP, String endIP, String bmcUserName,
          String bmcUserPasswd) {
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
    // Same flow as the other range forms, with the pool named "msr" and one thread per address.
    AbstractEngineThreadFactory factory =
            new EngineThreadPoolFactory.FactoryBuilder()
                    .setPoolName("msr")
                    .setThreadNumber(ipAddresses.size())
                    .setPoolType(EngineThreadPoolTypes.FIXED)
                    .setPriority(5)
                    .build();
    TaskManager<CommandTaskRecords, CommandTask> taskManager =
            new DefaultTaskManager<>(factory);
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean flag = false;

    //add engine task
    for (String ipAddress : ipAddresses) {
      // Every address gets the same credentials. Only the BMC IP differs.
      MSRCommand msrCommand = new MSRCommand.Builder()
              .setBMCIP(ipAddress)
              .setBMCUsername(bmcUserName)
              .setBMCPassword(bmcUserPasswd)
              .build();

      CommandTaskRecords record = new CommandTaskRecords(msrCommand);

      //check workspace
      if (!msrCommand.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        flag = true;
      }

      taskManager.addEngineTask(new CommandTask(msrCommand));

    }

    //check all flag
    if (flag) {
      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    //do creating command
    taskManager.executeTasks();

    //statics and store data
    int successNum = 0;
    for (String taskID : taskManager.getAllResults().keySet()) {
      CommandTaskRecords records = taskManager.getAllResults().get(taskID)
              .castSubRecords(CommandTaskRecords.class);
      if (records.getStates().isPass()) {
        successNum++;
      }
      commandTaskRecordsList.add(records);
    }
    System.out.println("Total success nodes : " + successNum
            + "\t fail nodes : " + (ipAddresses.size() - successNum));

    //release resources
    try {
      taskManager.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
    }

    //set right statics and result data
    return commandTaskRecordsList;
  }

  /**
   * msr command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP
   */
  public static final List<CommandTaskRecords> msrCommand(
          String startIP, String endIP) {
    // Delegates to the range form with the built-in default BMC credentials.
    return msrCommand(startIP, endIP, "admin", "password");
  }

  /**
   * msr command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: builder
   */
  public static final CommandTaskRecords msrCommand(
          MSRCommand.Builder builder) {

    // The builder is built exactly as supplied, with no defaults added here.
    MSRCommand msrCommand = builder
            .build();

    CommandTaskRecords record = new CommandTaskRecords(msrCommand);

    //check workspace
    if (!msrCommand.checkAll()) {
      try {
        msrCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      record.setStates(EngineRecordStates.Fail);
      return record.setStates(EngineRecordStates.Fail);
    }

    //do creating command
    if (!msrCommand.execute()) {
      try {
        msrCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      record.setStates(EngineRecordStates.Fail);
      return record.setStates(EngineRecordStates.Fail);
    }

    //release resources
    try {
      msrCommand.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      record.setStates(EngineRecordStates.Fail);
      return record.setStates(EngineRecordStates.Fail);
    }

    //set right statics and result data
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * msr command.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: startIP, endIP, builder
   */
  public static final List<CommandTaskRecords> msrCommand(
          String startIP, String endIP, MSRCommand.Builder builder) {

    //scan
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
    AbstractEngineThreadFactory factory =
            new EngineThreadPoolFactory.FactoryBuilder()
                    .setPoolName("msr")
                    .setThreadNumber(ipAddresses.size())
                    .setPoolType(EngineThreadPoolTypes.FIXED)
                    .setPriority(5)
                    .build();
    TaskManager<CommandTaskRecords, CommandTask> taskManager =
            new DefaultTaskManager<>(factory);
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean flag = false;

    //add engine task
    for (String ipAddress : ipAddresses) {
      // The caller's builder is shared across the loop, so only the BMC IP changes per node. The
      // builder ends holding the last address.
      MSRCommand msrCommand = builder
              .setBMCIP(ipAddress)
              .build();
      CommandTaskRecords record = new CommandTaskRecords(msrCommand);

      //check workspace
      if (!msrCommand.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        flag = true;
      }

      taskManager.addEngineTask(new CommandTask(msrCommand));

    }

    //check all flag
    if (flag) {
      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    //do creating command
    taskManager.executeTasks();

    //statics and store data
    int successNum = 0;
    for (String taskID : taskManager.getAllResults().keySet()) {
      CommandTaskRecords records = taskManager.getAllResults().get(taskID)
              .castSubRecords(CommandTaskRecords.class);
      if (records.getStates().isPass()) {
        successNum++;
      }
      commandTaskRecordsList.add(records);
    }
    System.out.println("Total success nodes : " + successNum
            + "\t fail nodes : " + (ipAddresses.size() - successNum));

    //release resources
    try {
      taskManager.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
    }

    //set right statics and result data
    return commandTaskRecordsList;

  }

  /**
   * ip src command get.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: bmcIP, bmcUserName, bmcUserPasswd
   */
  public static final CommandTaskRecords ipSrcCommandGet(
          String bmcIP, String bmcUserName, String bmcUserPasswd) {
    // No IP source is set here, unlike ipSrcCommandSet, so this command only carries the address
    // and credentials.
    IPSrcCommand ipSrcCommand = new IPSrcCommand.Builder()
            .setBMCIP(bmcIP)
            .setBMCUsername(bmcUserName)
            .setBMCPassword(bmcUserPasswd)
            .build();
    CommandTaskRecords record = new CommandTaskRecords(ipSrcCommand);

    //check workspace
    if (!ipSrcCommand.checkAll()) {
      try {
        ipSrcCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      record.setStates(EngineRecordStates.Fail);
      return record;
    }

    //do creating command
    if (!ipSrcCommand.execute()) {
      try {
        ipSrcCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      record.setStates(EngineRecordStates.Fail);
      return record;
    }

    //release resources
    try {
      ipSrcCommand.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      record.setStates(EngineRecordStates.Fail);
      return record;
    }

    //set right statics and result data
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * ip src command get.
   * @comments: This API is part of the GbtUtilityAPI.
   * @Design: API
   * @Input: bmcIP
   */
  public static final CommandTaskRecords ipSrcCommandGet(
          String bmcIP) {
    // Delegates with the built-in default BMC credentials.
    return ipSrcCommandGet(bmcIP, "admin", "password");
  }

  /**
   * ip src command set.
   * @comments: This API is part of the GbtUtilityAPI.
   * @descriptions: parse ip source value into byte
   * @Design: API
   * @Input: bmcIP, bmcUserName, bmcUserPasswd, value
   */
  public static final CommandTaskRecords ipSrcCommandSet(
          String bmcIP, String bmcUserName, String bmcUserPasswd, int value) {
    // The int is narrowed with a plain (byte) cast, so only its low 8 bits reach parseByByte. For
    // example, 2 stays 2, 258 also becomes 2, and 255 becomes -1.
    IPSrcCommand ipSrcCommand = new IPSrcCommand.Builder()
            .setBMCIP(bmcIP)
            .setBMCUsername(bmcUserName)
            .setBMCPassword(bmcUserPasswd)
            .setIpSource(BMCLanConfigIPSource.parseByByte((byte) value))
            .build();
    // The record wraps the command built with the parsed IP source, so a failure can still be
    // traced to the requested value.
    CommandTaskRecords record
            = new CommandTaskRecords(ipSrcCommand);

    //check workspace
    if (!ipSrcCommand.checkAll()) {
      try {
        ipSrcCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //do creating command
    if (!ipSrcCommand.execute()) {
      try {
        ipSrcCommand.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    //release resources
    try {
      ipSrcCommand.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      return record.setStates(EngineRecordStates.Fail);
    }

    //set right statics and result data
    return record.setStates(EngineRecordStates.Pass);
  }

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        record.setStates(EngineRecordStates.Pass);
        return record;
    }

    /**
     * Range form driven by a caller-supplied builder. Only the BMC IP differs between the commands
     * it builds.
     */
    public static final List<CommandTaskRecords> ipSrcCommand(final String startIP, final String endIP, final IPSrcCommand.Builder builder) {
        final List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
                .setBMCUsername(bmcUsername)
                .setBMCPassword(bmcPassword)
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

        final AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("logochange").setThreadNumber(ipAddresses.size()).setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();
        final TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<CommandTaskRecords, CommandTask>(factory);
        final ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<CommandTaskRecords>();
        boolean checkAllFlag = false;

        for (final String ipAddress : ipAddresses) {
            final LogoChangeCommand command = new LogoChangeCommand.Builder().setBMCIP(ipAddress).setBMCUsername(bmcUsername).setBMCPassword(bmcPassword).setLOGOImages(logo_background, logo_left).build();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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

  //
  // *** Local commands to Gbt.utility.Local ***
  //

  /**
   * Local command of type "savedf"
   * 
   * @return
   */
  public static final CommandTaskRecords localCommandSavedf() {

    String comType = "savedf";

    // The command type is fixed here; other types go through localCommand with a caller-built
    // builder.
    LocalSubCommand command = new LocalSubCommand.Builder().setComType(comType).build();
    CommandTaskRecords record = new CommandTaskRecords(command);

    // The check runs before execute; a failed check closes the command and returns Fail without
    // executing it.
    if (!command.checkAll()) {
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }

    // A failed execute still closes the command; close errors on this path are only printed, since
    // the result is Fail either way.
    if (!command.execute()) {
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return record.setStates(EngineRecordStates.Fail);
    }
    // Close also runs on the success path, and a close error here turns an otherwise successful
    // run into Fail.
    try {
      command.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      return record.setStates(EngineRecordStates.Fail);
    }
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * create a local command to execute
   * 
   * @param builder
   * @return
   */
  public static final CommandTaskRecords localCommand(LocalSubCommand.Builder builder) {
    // Everything the command needs comes from the caller's builder; checkAll decides whether that
    // is enough to execute.
    LocalSubCommand command = builder.build();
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
      // A close error after a successful execute still makes the result Fail.
      command.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      return record.setStates(EngineRecordStates.Fail);
    }
    return record.setStates(EngineRecordStates.Pass);
  }


  //
  // *** Get BMC info to Gbt.utility.bmcinfo ***
  //

  /**
   * get bmc info command
   * 
   * @param bmcIP
   * @param bmcUserName
   * @param bmcUserPasswd
   * @return
   */
  public static final CommandTaskRecords getBMCInfoCommand(String bmcIP, String bmcUserName, String bmcUserPasswd) {

    // Same check, execute and close sequence as the local commands; the record reflects all three
    // steps.
    GetBMCInfoCommand command = new GetBMCInfoCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd).build();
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
      // A close error after a successful execute makes the result Fail.
      System.out.println("Resources close error.");
      return record.setStates(EngineRecordStates.Fail);
    }
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * default use admin/password for login
   * 
   * @param bmcIP
   * @return
   */
  public static final CommandTaskRecords getBMCInfoCommand(String bmcIP) {
    // Fixed default credentials are passed on; targets with other credentials need the full
    // overload.
    return getBMCInfoCommand(bmcIP, "admin", "password");
  }

  /**
   * get bmc info from an adress zone, and once detected one of the node's fail for command, method
   * direct return can avoid others node.
   * 
   * @param startIP
   * @param endIP
   * @param bmcUserName
   * @param bmcUserPasswd
   * @return
   */
  public static final List<CommandTaskRecords> getBMCInfoCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {

    // create bmcIp address list
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

    // get the factory
    AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("mcinfo").setThreadNumber(ipAddresses.size())
        .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();

    // get the task manager
    TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

    // Holds either the failed check records or, after execution, one record per result, never a
    // mix of both.
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    // Set by any address whose check fails; the loop still visits every address so that all
    // failing ones are reported, not just the first.
    boolean checkAllFlag = false;
    for (String ipAddress : ipAddresses) {

      // get bmc info command build
      GetBMCInfoCommand command =
          new GetBMCInfoCommand.Builder().setBMCIP(ipAddress).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd).build();

      // create the task record, kept only when the check fails
      CommandTaskRecords record = new CommandTaskRecords(command);

      // The task for a failing command is still queued below; it is dropped with the manager when
      // this flag ends the method early.
      if (!command.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        checkAllFlag = true;
      }
      // add task to the manager
      taskManager.addEngineTask(new CommandTask(command));
    }

    // When any address fails its check, no task runs at all, not even for addresses that passed,
    // and the returned list holds only the failed check records, so it can be shorter than the
    // range.
    if (checkAllFlag) {

      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    // execute command
    taskManager.executeTasks();

    // Results come from the manager, so the records built in the loop for passing commands are
    // never returned.
    int success = 0;
    // read the results
    for (String taskID : taskManager.getAllResults().keySet()) {

      // The map is read again for each key, and the list follows the key order of the result map
      // rather than the order of the addresses.
      CommandTaskRecords records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
      if (records.getStates().isPass()) {
        success++;
      }
      commandTaskRecordsList.add(records);
    }
    // The fail count comes from the address count, so it assumes one result per address; for
    // example 10 addresses with 7 passes print 3 fail nodes, and a missing result also counts as a
    // failure.
    System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
    // A close error here is only printed and leaves every record as it is, unlike the
    // single-target methods, where it turns Pass into Fail.
    try {
      taskManager.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
    }
    return commandTaskRecordsList;
  }

  /**
   * default use admin/password for login
   * 
   * @param startIP
   * @param endIP
   * @return
   */
  public static final List<CommandTaskRecords> getBMCInfoCommand(String startIP, String endIP) {
    // Fixed default credentials are used for every address in the range.
    return getBMCInfoCommand(startIP, endIP, "admin", "password");
  }

  /**
   * get bmc info command, need to create a GetBMCInfoCommand.Builder
   * 
   * @param builder
   * @return
   */
  public static final CommandTaskRecords getBMCInfoCommand(GetBMCInfoCommand.Builder builder) {

    // Only the caller's builder defines the command; this method adds no settings.
    GetBMCInfoCommand command = builder.build();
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
   * get bmc info command from an adress zone, need to create a GetBMCInfoCommand.Builder, and once
   * detected one of the node's fail for command, method direct return can avoid others node.
   * 
   * @param startIP
   * @param endIP
   * @param builder
   * @return
   */
  public static final List<CommandTaskRecords> getBMCInfoCommand(String startIP, String endIP, GetBMCInfoCommand.Builder builder) {
    // create bmcIp address list
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

    // get the factory
    AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("mcinfo").setThreadNumber(ipAddresses.size())
        .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();

    // get the task manager
    TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

    // Same flow as the credential-based range method, but the caller's builder supplies everything
    // except the address.
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean checkAllFlag = false;
    // Each pass sets the address on the caller's builder and builds from it, so all other settings
    // on that builder are shared by every target.
    for (String ipAddress : ipAddresses) {

      // get bmc info command build
      GetBMCInfoCommand command = builder.setBMCIP(ipAddress).build();

      // create the task record, kept only when the check fails
      CommandTaskRecords record = new CommandTaskRecords(command);

      if (!command.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        checkAllFlag = true;
      }
      // add task to the manager
      taskManager.addEngineTask(new CommandTask(command));
    }

    // As in the credential-based range method, one failed check stops all execution and only the
    // failed records are returned.
    if (checkAllFlag) {

      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    // execute command
    taskManager.executeTasks();

    int success = 0;
    // read the results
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


  //
  // *** Get MAC list to Gbt.utility.maclist ***
  //

  /**
   * get mac address list
   * 
   * @param bmcIP
   * @param bmcUserName
   * @param bmcUserPasswd
   * @param groupID
   * @return
   */
  public static final CommandTaskRecords GetMACListCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, int groupID) {

    // The group ID is passed through unchanged to the command.
    GetMACListCommand command = new GetMACListCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
        .setGroupID(groupID).build();
    CommandTaskRecords record = new CommandTaskRecords(command);
    if (!command.checkAll()) {
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Here setStates is called first and the record is returned afterward, which gives the same
      // result as returning the call directly.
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
    try {
      command.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
      // A close error after a successful execute makes the result Fail.
      record.setStates(EngineRecordStates.Fail);
      return record;
    }
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * get mac address list, default use admin/password for login
   * 
   * @param bmcIP
   * @param groupID
   * @return
   */
  public static final CommandTaskRecords GetMACListCommand(String bmcIP, int groupID) {
    // Fixed default credentials are passed on together with the group ID.
    return GetMACListCommand(bmcIP, "admin", "password", groupID);
  }

  /**
   * get mac address list from an address zone
   * 
   * @param startIP
   * @param endIP
   * @param bmcUserName
   * @param bmcUserPasswd
   * @param groupID
   * @return
   */
  public static final List<CommandTaskRecords> GetMACListCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd, int groupID) {
    // create bmcIp address list
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

    // get the factory
    AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("mac").setThreadNumber(ipAddresses.size())
        .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();

    // get the task manager
    TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

    // Every command in the range uses the same group ID and credentials; only the address changes.
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean checkAllFlag = false;
    for (String ipAddress : ipAddresses) {

      // get mac list command build
      GetMACListCommand command =
          new GetMACListCommand.Builder().setBMCIP(ipAddress).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd).setGroupID(groupID).build();

      // create the task record, kept only when the check fails
      CommandTaskRecords record = new CommandTaskRecords(command);

      if (!command.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        checkAllFlag = true;
      }
      // add task to the manager
      taskManager.addEngineTask(new CommandTask(command));
    }

    // One failed check stops execution for the whole range, including addresses that passed.
    if (checkAllFlag) {

      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    // execute command
    taskManager.executeTasks();

    int success = 0;
    // read the results
    for (String taskID : taskManager.getAllResults().keySet()) {

      CommandTaskRecords records = taskManager.getAllResults().get(taskID).castSubRecords(CommandTaskRecords.class);
      if (records.getStates().isPass()) {
        success++;
      }
      commandTaskRecordsList.add(records);
    }
    // The failure count assumes one result per scanned address.
    System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ipAddresses.size() - success));
    try {
      taskManager.close();
    } catch (Exception e) {
      System.out.println("Resources close error.");
    }
    return commandTaskRecordsList;
  }

  /**
   * get mac address list from an address zone, default use admin/password for login
   * 
   * @param startIP
   * @param endIP
   * @param groupID
   * @return
   */
  public static final List<CommandTaskRecords> GetMACListCommand(String startIP, String endIP, int groupID) {
    // Fixed default credentials are used for every address in the range.
    return GetMACListCommand(startIP, endIP, "admin", "password", groupID);
  }

  /**
   * get mac address list, need to create builder with GetMACListCommand.Builder
   * 
   * @param builder
   * @return
   */
  public static final CommandTaskRecords GetMACListCommand(GetMACListCommand.Builder builder) {

    // Only the caller's builder defines the command; this method adds no settings.
    GetMACListCommand command = builder.build();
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
   * get mac address list, need to create builder with GetMACListCommand.Builder, and once detected
   * one of the node's fail for command, method direct return can avoid others node.
   * 
   * @param startIP
   * @param endIP
   * @param builder
   * @return
   */
  public static final List<CommandTaskRecords> GetMACListCommand(String startIP, String endIP, GetMACListCommand.Builder builder) {
    // create bmcIp address list
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

    // get the factory
    AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("mac").setThreadNumber(ipAddresses.size())
        .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();

    // get the task manager
    TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

    // Same flow as the credential-based MAC range method, but every field except the address comes
    // from the caller's builder.
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean checkAllFlag = false;
    // Each pass sets the address on the caller's builder, so group ID, credentials and any other
    // settings are shared by every target.
    for (String ipAddress : ipAddresses) {

      // get mac list command build
      GetMACListCommand command = builder.setBMCIP(ipAddress).build();

      // create the task record, kept only when the check fails
      CommandTaskRecords record = new CommandTaskRecords(command);

      if (!command.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        checkAllFlag = true;
      }
      // add task to the manager
      taskManager.addEngineTask(new CommandTask(command));
    }

    // One failed check stops all execution; only the failed check records are returned.
    if (checkAllFlag) {

      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    // execute command
    taskManager.executeTasks();

    int success = 0;
    // read the results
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


  //
  // *** Set the power limit value to Gbt.utility.power ***
  //

  /**
   * set limit value
   * 
   * @param bmcIP
   * @param bmcUserName
   * @param bmcUserPasswd
   * @param limitNum
   * @return
   */
  public static final CommandTaskRecords powerLimitSetCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, int limitNum) {

    // The SET option is paired with the limit value; the value is passed on as given.
    PowerLimitCommand command = new PowerLimitCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
        .setPowerOption(PowerIpmiOptions.SET).setPowerLimit(limitNum).build();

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
      // A close error after a successful set makes the result Fail, even if the limit was applied.
      return record.setStates(EngineRecordStates.Fail);
    }
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * close limit value
   * 
   * @param bmcIP
   * @param bmcUserName
   * @param bmcUserPasswd
   * @return
   */
  public static final CommandTaskRecords powerLimitCloseCommand(String bmcIP, String bmcUserName, String bmcUserPasswd) {

    // DEACTIVATE needs no limit value, so none is set.
    PowerLimitCommand command = new PowerLimitCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
        .setPowerOption(PowerIpmiOptions.DEACTIVATE).build();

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
      // A close error after a successful deactivate makes the result Fail.
      return record.setStates(EngineRecordStates.Fail);
    }
    return record.setStates(EngineRecordStates.Pass);
  }

  /**
   * set limit value, default use "admin/password" for login
   * 
   * @param bmcIP
   * @param limitNum
   * @return
   */
  public static final CommandTaskRecords powerLimitSetCommand(String bmcIP, int limitNum) {
    // Fixed default credentials are passed on with the limit value.
    return powerLimitSetCommand(bmcIP, "admin", "password", limitNum);
  }

  /**
   * close limit value, default use "admin/password" for login
   * 
   * @param bmcIP
   * @return
   */
  public static final CommandTaskRecords powerLimitCloseCommand(String bmcIP) {
    // Fixed default credentials are passed on.
    return powerLimitCloseCommand(bmcIP, "admin", "password");
  }

  /**
   * set power limit value in a zone
   * 
   * @param startIP
   * @param endIP
   * @param bmcUserName
   * @param bmcUserPasswd
   * @param limitNum
   * @return
   */
  public static final List<CommandTaskRecords> powerLimitSetCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd, int limitNum) {
    // create bmcIp address list
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

    // get the factory
    AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("limit").setThreadNumber(ipAddresses.size())
        .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();

    // get the task manager
    TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

    // Every target gets the same limit value through the SET option.
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean checkAllFlag = false;
    for (String ipAddress : ipAddresses) {

      // get power limit command build
      PowerLimitCommand command = new PowerLimitCommand.Builder().setBMCIP(ipAddress).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
          .setPowerOption(PowerIpmiOptions.SET).setPowerLimit(limitNum).build();

      // create the task record, kept only when the check fails
      CommandTaskRecords record = new CommandTaskRecords(command);

      if (!command.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        checkAllFlag = true;
      }
      // add task to the manager
      taskManager.addEngineTask(new CommandTask(command));
    }

    // One failed check stops execution for the whole range, so no limit is set on any node.
    if (checkAllFlag) {

      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    // execute command
    taskManager.executeTasks();

    int success = 0;
    // read the results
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
   * close power limit value in a zone
   * 
   * @param startIP
   * @param endIP
   * @param bmcUserName
   * @param bmcUserPasswd
   * @return
   */
  public static final List<CommandTaskRecords> powerLimitCloseCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {
    // create bmcIp address list
    List<String> ipAddresses = scan(startIP, endIP);
    if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

    // get the factory
    AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder().setPoolName("limit").setThreadNumber(ipAddresses.size())
        .setPoolType(EngineThreadPoolTypes.FIXED).setPriority(5).build();

    // get the task manager
    TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);

    // Every target gets the DEACTIVATE option, with no limit value set.
    ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();
    boolean checkAllFlag = false;
    for (String ipAddress : ipAddresses) {

      // get power limit command build
      PowerLimitCommand command = new PowerLimitCommand.Builder().setBMCIP(ipAddress).setBMCUsername(bmcUserName).setBMCPassword(bmcUserPasswd)
          .setPowerOption(PowerIpmiOptions.DEACTIVATE).build();

      // create the task record, kept only when the check fails
      CommandTaskRecords record = new CommandTaskRecords(command);

      if (!command.checkAll()) {
        record.setStates(EngineRecordStates.Fail);
        commandTaskRecordsList.add(record);
        checkAllFlag = true;
      }
      // add task to the manager
      taskManager.addEngineTask(new CommandTask(command));
    }

    // One failed check stops execution for the whole range, so no node is deactivated.
    if (checkAllFlag) {

      try {
        taskManager.close();
      } catch (Exception e) {
        System.out.println("Resources close error.");
      }
      return commandTaskRecordsList;
    }

    // execute command
    taskManager.executeTasks();

    int success = 0;
    // read the results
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
   * set power limit value in a zone, default use "admin/password" for login
   * 
   * @param startIP
   * @param endIP
   * @param limitNum
   * @return
   */
  public static final List<CommandTaskRecords> powerLimitSetCommand(String startIP, String endIP, int limitNum) {
    // Fixed default credentials are used for every address in the range.
    return powerLimitSetCommand(startIP, endIP, "admin", "password", limitNum);
  }

  /**
   * close power limit value in a zone, default use "admin/password" for login
   * 
   * @param startIP
   * @param endIP
   * @return
   */
  public static final List<CommandTaskRecords> powerLimitCloseCommand(String startIP, String endIP) {
    // Fixed default credentials are used for every address in the range.
    return powerLimitCloseCommand(startIP, endIP, "admin", "password");
  }

  /**
   * create power limit task with builder
   * 
   * @param builder
   * @return
   */
  public static final CommandTaskRecords powerLimitCommand(PowerLimitCommand.Builder builder) {
    // This method sets no power option, so the builder must already carry SET or DEACTIVATE and
    // whatever those need.
    PowerLimitCommand command = builder.build();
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
      // A close error after a successful execute makes the result Fail.
      return record.setStates(EngineRecordStates.Fail);
    }
    return record.setStates(EngineRecordStates.Pass);
  }

    // This is the power limit command API for the Gbt Core API.
    // If any command fails its check, no task is executed.
    public static final List<CommandTaskRecords> powerLimitCommand(String startIP, String endIP, PowerLimitCommand.Builder builder){
        // Get IP list for the start IP address and the end IP address.
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();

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

    /**
     * Reads FRU data from each address in the range with the given BMC credentials.
     */
    public final static List<CommandTaskRecords> fruCommand(String startIP, String endIP, String bmcUserName, String bmcUserPasswd) {
        List<String> ipAddresses = scan(startIP, endIP);
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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
        if (ipAddresses == null || ipAddresses.isEmpty()) return new ArrayList<>();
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

    /**
     * Method sdrCommand.
     * @param bmcIP String
     * @param bmcUserName String
     * @param bmcUserPasswd String
     * @param listModeString boolean
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords sdrCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, boolean listModeString) {

        SDRCommand sdrCommand = new SDRCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setOption(SDRIpmiOptions.GET_SDR_SENSOR_RECORDS)
                .build();

        // The record is created before the check so that every return path, including the early
        // failures, hands back a record tied to this command.
        CommandTaskRecords record = new CommandTaskRecords(sdrCommand);

        // The check runs before execute; a failing check skips execute entirely, but the command
        // is still closed.
        if (!sdrCommand.checkAll()) {

            try {
                sdrCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return record.setStates(EngineRecordStates.Fail);
        }

        // Execute is reached only after a passing check; a false result fails the record after
        // closing the command.
        if (!sdrCommand.execute()) {

            try {
                sdrCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return record.setStates(EngineRecordStates.Fail);
        }

        // A close error after a successful run still turns the result into Fail. On the earlier
        // paths the record is already failing, so close errors there are only printed.
        try {
            sdrCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        // Pass is set only when check, execute and close all succeed.
        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Method sdrCommand.
     * @param bmcIP String
     * @param listModeString boolean
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords sdrCommand(String bmcIP, boolean listModeString) {
        // Delegates with the built-in default user name and password; listModeString is passed
        // through unchanged.
        return sdrCommand(bmcIP, "admin", "password", listModeString);
    }

    /**
     * Method sdrCommand.
     * @param startIP String
     * @param endIP String
     * @param bmcUserName String
     * @param bmcUserPasswd String
     * @param listModeString boolean
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> sdrCommand(String startIP,
                                                            String endIP,
                                                            String bmcUserName,
                                                            String bmcUserPasswd,
                                                            boolean listModeString) {

        // One command and one task is built for each entry that scan returns.
        List<String> bmcAddresses = scan(startIP, endIP);
        if (bmcAddresses == null || bmcAddresses.isEmpty()) return new ArrayList<>();

        // One thread per address in a fixed pool, so every BMC in the range is queried at the same
        // time; a range that scans to 50 addresses gets 50 threads.
        AbstractEngineThreadFactory threadFactory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("sdr")
                .setThreadNumber(bmcAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager(threadFactory);

        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;

        for (String ip : bmcAddresses) {

            SDRCommand sdrCommand = new SDRCommand.Builder()
                    .setBMCIP(ip)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setOption(SDRIpmiOptions.GET_SDR_SENSOR_RECORDS)
                    .build();

            CommandTaskRecords record = new CommandTaskRecords(sdrCommand);

            // A failed check marks this address Fail, but the command is queued anyway; the flag
            // decides after the loop whether anything runs.
            if (!sdrCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            // Queued even when its check failed; see the flag test after the loop.
            taskManager.addEngineTask(new CommandTask(sdrCommand));
        }

        // A single failed check cancels the whole batch: no task executes, and the returned list
        // holds only the addresses that failed their check, so addresses that passed get no record
        // at all. The manager is still closed because tasks were already added to it.
        if(checkAllFlag) {

            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }

            return commandTaskRecordsList;
        }

        // Reached only when every address passed its check.
        taskManager.executeTasks();

        // The list is still empty here, since any failed check returned earlier; from this point
        // it fills only from task results.
        int success = 0;

        // Results come from the task manager, not from the records built in the loop, which only
        // served to report failed checks.
        for(String id: taskManager.getAllResults().keySet()) {

            CommandTaskRecords records = taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class);

            if(records.getStates().isPass()) {
                success++;
            }

            commandTaskRecordsList.add(records);
        }

        // Anything that did not pass counts as failed, so the two numbers always add up to the
        // address count: 10 addresses with 7 passes print 7 and 3.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (bmcAddresses.size()-success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * Method sdrCommand.
     * @param startIP String
     * @param endIP String
     * @param listModeString boolean
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> sdrCommand(String startIP,
                                                            String endIP,
                                                            boolean listModeString) {

        // Delegates with the built-in default credentials.
        return sdrCommand(startIP, endIP, "admin", "password", listModeString);
    }

    /**
     * Method sdrCommand.
     * @param builder SDRCommand.Builder
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords sdrCommand(SDRCommand.Builder builder) {

        // Everything except the state handling comes from the caller's builder, including
        // credentials and the SDR option.
        SDRCommand sdrCommand = builder.build();

        CommandTaskRecords record = new CommandTaskRecords(sdrCommand);

        if (!sdrCommand.checkAll()) {

            try {
                sdrCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return record.setStates(EngineRecordStates.Fail);
        }

        // Same check, execute, close order as the credential-based overload.
        if (!sdrCommand.execute()) {

            try {
                sdrCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return record.setStates(EngineRecordStates.Fail);
        }

        // A close error here turns an otherwise passing run into Fail.
        try {
            sdrCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Method sdrCommand.
     * @param startIP String
     * @param endIP String
     * @param builder SDRCommand.Builder
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> sdrCommand(String startIP, String endIP, SDRCommand.Builder builder) {

        List<String> bmcAddresses = scan(startIP, endIP);
        if (bmcAddresses == null || bmcAddresses.isEmpty()) return new ArrayList<>();

        AbstractEngineThreadFactory threadFactory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("sdr")
                .setThreadNumber(bmcAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager(threadFactory);

        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;

        for (String ip : bmcAddresses) {

            // The same builder is reused for every address and only the address changes, so every
            // other setting the caller put on the builder applies to each command.
            SDRCommand sdrCommand = builder.setBMCIP(ip).build();

            CommandTaskRecords record = new CommandTaskRecords(sdrCommand);

            // One failed check here cancels every address in the range, as in the credential-based
            // overload.
            if (!sdrCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(sdrCommand));
        }

        // No task runs; the list holds only the records of addresses that failed their check.
        if(checkAllFlag) {

            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }

            return commandTaskRecordsList;
        }

        taskManager.executeTasks();

        // The list is still empty here because any failed check returned earlier.
        int success = 0;

        for(String id: taskManager.getAllResults().keySet()) {

            CommandTaskRecords records = taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class);

            if(records.getStates().isPass()) {
                success++;
            }

            commandTaskRecordsList.add(records);
        }

        // Fail count is the address count minus the passes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (bmcAddresses.size()-success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * Method meVersionCommand.
     * @param bmcIP String
     * @param bmcUserName String
     * @param bmcUserPasswd String
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords meVersionCommand(String bmcIP, String bmcUserName, String bmcUserPasswd) {

        MeVersionCommand meVersionCommand = new MeVersionCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .build();

        // Built before the check so the early failure paths can return it.
        CommandTaskRecords record = new CommandTaskRecords(meVersionCommand);

        // Validation comes first; execute is skipped when it fails, but the command is still
        // closed.
        if (!meVersionCommand.checkAll()) {

            try {
                meVersionCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        if (!meVersionCommand.execute()) {

            try {
                meVersionCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        // A close error on the success path still yields Fail.
        try {
            meVersionCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        return record.setStates(EngineRecordStates.Pass);

    }

    /**
     * Method meVersionCommand.
     * @param bmcIP String
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords meVersionCommand(String bmcIP) {
        // Delegates with the built-in default credentials.
        return meVersionCommand(bmcIP, "admin", "password");
    }

    /**
     * Method meVersionCommand.
     * @param startIP String
     * @param endIP String
     * @param bmcUserName String
     * @param bmcUserPasswd String
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> meVersionCommand(String startIP,
                                                                  String endIP,
                                                                  String bmcUserName,
                                                                  String bmcUserPasswd) {

        List<String> bmcAddresses = scan(startIP, endIP);
        if (bmcAddresses == null || bmcAddresses.isEmpty()) return new ArrayList<>();

        // One thread per address, so the whole range runs at the same time.
        AbstractEngineThreadFactory threadFactory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("meversion")
                .setThreadNumber(bmcAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();

        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(threadFactory);

        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;

        for (String ip: bmcAddresses) {

            MeVersionCommand meVersionCommand = new MeVersionCommand.Builder()
                    .setBMCIP(ip)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .build();

            CommandTaskRecords record = new CommandTaskRecords(meVersionCommand);

            // The command is still queued after a failed check; the flag below stops the whole
            // batch.
            if (!meVersionCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(meVersionCommand));
        }

        // Any failed check means nothing executes and only the failed records are returned.
        if(checkAllFlag) {

            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }

            return commandTaskRecordsList;
        }

        // Reached only when every address passed its check.
        taskManager.executeTasks();

        int success = 0;

        for(String id : taskManager.getAllResults().keySet()) {
            CommandTaskRecords records = taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class);

            if(records.getStates().isPass()) {
                success++;
            }

            commandTaskRecordsList.add(records);
        }

        // Every address without a Pass is counted as failed.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (bmcAddresses.size()-success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * Method meVersionCommand.
     * @param startIP String
     * @param endIP String
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> meVersionCommand(String startIP, String endIP) {
        // Delegates with the built-in default credentials.
        return meVersionCommand(startIP, endIP, "admin", "password");
    }

    /**
     * Method meVersionCommand.
     * @param builder MeVersionCommand.Builder
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords meVersionCommand(MeVersionCommand.Builder builder) {

        // Credentials and address come from the caller's builder.
        MeVersionCommand meVersionCommand = builder.build();

        CommandTaskRecords record = new CommandTaskRecords(meVersionCommand);

        if (!meVersionCommand.checkAll()) {

            try {
                meVersionCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return record.setStates(EngineRecordStates.Fail);
        }

        if (!meVersionCommand.execute()) {

            try {
                meVersionCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return record.setStates(EngineRecordStates.Fail);
        }

        // A close error here turns a successful run into Fail.
        try {
            meVersionCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Method meVersionCommand.
     * @param startIP String
     * @param endIP String
     * @param builder MeVersionCommand.Builder
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> meVersionCommand(String startIP,
                                                                  String endIP,
                                                                  MeVersionCommand.Builder builder) {
        List<String> bmcAddresses = scan(startIP, endIP);
        if (bmcAddresses == null || bmcAddresses.isEmpty()) return new ArrayList<>();
        List<CommandTaskRecords> records = new ArrayList<>();

        boolean checkAllFlag = false;

        // One thread per address in a fixed pool.
        AbstractEngineThreadFactory threadFactory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("meversion")
                .setThreadNumber(bmcAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();

        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(threadFactory);

        for(String ip: bmcAddresses) {

            // The builder is shared across iterations; only the address is replaced, so every
            // other setting carries over to each command.
            MeVersionCommand meVersionCommand = builder.setBMCIP(ip).build();

            CommandTaskRecords record = new CommandTaskRecords(meVersionCommand);

            // The failed record goes into the same list that would later receive task results; the
            // two never mix because a failure returns before execution.
            if (!meVersionCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                records.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(meVersionCommand));
        }

        // One failed check cancels every address in the range.
        if(checkAllFlag) {

            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }

            return records;
        }

        taskManager.executeTasks();

        int success = 0;

        for(String id : taskManager.getAllResults().keySet()) {
            // Task results are appended only on this path, so the list contains nothing else.
            records.add(taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class));

            if(taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class).getStates().isPass()) {
                success++;
            }
        }

        // Failures are the address count minus the passes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (bmcAddresses.size()-success));

        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return records;
    }

    /**
     * Method postCodeCommand.
     * @param bmcIP String
     * @param bmcUserName String
     * @param bmcUserPasswd String
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords postCodeCommand(String bmcIP, String bmcUserName, String bmcUserPasswd) {

        PostCodeCommand postCodeCommand = new PostCodeCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .build();

        // Built before the check so both failure paths can return it.
        CommandTaskRecords record = new CommandTaskRecords(postCodeCommand);

        // A failed check skips execute, but the command is still closed.
        if (!postCodeCommand.checkAll()) {

            try {
                postCodeCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        if (!postCodeCommand.execute()) {

            try {
                postCodeCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        // A close error after a successful run still yields Fail.
        try {
            postCodeCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Method postCodeCommand.
     * @param bmcIP String
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords postCodeCommand(String bmcIP) {
        // Delegates with the built-in default credentials.
        return postCodeCommand(bmcIP, "admin", "password");
    }

    /**
     * Method postCodeCommand.
     * @param startIP String
     * @param endIP String
     * @param bmcUserName String
     * @param bmcUserPasswd String
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> postCodeCommand(String startIP,
                                                                 String endIP,
                                                                 String bmcUserName,
                                                                 String bmcUserPasswd) {

        List<String> bmcAddresses = scan(startIP, endIP);
        if (bmcAddresses == null || bmcAddresses.isEmpty()) return new ArrayList<>();

        // One thread per address, so the whole range runs concurrently.
        AbstractEngineThreadFactory threadFactory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("postcode")
                .setThreadNumber(bmcAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();

        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(threadFactory);

        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;

        for (String ip : bmcAddresses) {

            PostCodeCommand postCodeCommand = new PostCodeCommand.Builder()
                    .setBMCIP(ip)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .build();

            CommandTaskRecords record = new CommandTaskRecords(postCodeCommand);

            // The command is queued even after a failed check; the flag after the loop decides
            // whether anything runs.
            if (!postCodeCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(postCodeCommand));
        }

        // One failed check means no task executes and only the failed records come back.
        if(checkAllFlag) {

            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }

            return commandTaskRecordsList;
        }

        // Reached only when every address passed its check.
        taskManager.executeTasks();

        int success = 0;

        for(String id: taskManager.getAllResults().keySet()) {

            CommandTaskRecords records = taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class);

            if(records.getStates().isPass()) {
                success++;
            }

            commandTaskRecordsList.add(records);
        }

        // Failures are the address count minus the passes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (bmcAddresses.size()-success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * Method postCodeCommand.
     * @param startIP String
     * @param endIP String
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> postCodeCommand(String startIP,
                                                                 String endIP) {
        // Delegates with the built-in default credentials.
        return postCodeCommand(startIP, endIP, "admin", "password");
    }

    /**
     * Method postCodeCommand.
     * @param builder PostCodeCommand.Builder
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords postCodeCommand(PostCodeCommand.Builder builder) {
        // Credentials and address come from the caller's builder.
        PostCodeCommand postCodeCommand = builder.build();

        CommandTaskRecords record = new CommandTaskRecords(postCodeCommand);

        if (!postCodeCommand.checkAll()) {

            try {
                postCodeCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return record.setStates(EngineRecordStates.Fail);
        }

        if (!postCodeCommand.execute()) {

            try {
                postCodeCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return record.setStates(EngineRecordStates.Fail);
        }

        // A close error here turns a successful run into Fail.
        try {
            postCodeCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return record.setStates(EngineRecordStates.Fail);
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Method postCodeCommand.
     * @param startIP String
     * @param endIP String
     * @param builder PostCodeCommand.Builder
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> postCodeCommand(String startIP,
                                                                 String endIP,
                                                                 PostCodeCommand.Builder builder) {

        List<String> bmcAddresses = scan(startIP, endIP);
        if (bmcAddresses == null || bmcAddresses.isEmpty()) return new ArrayList<>();
        List<CommandTaskRecords> records = new ArrayList<>();

        boolean checkAllFlag = false;

        // One thread per address in a fixed pool.
        AbstractEngineThreadFactory threadFactory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("postcode")
                .setThreadNumber(bmcAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();

        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(threadFactory);

        for(String ip: bmcAddresses) {

            // The builder is shared across iterations; only the address is replaced each time.
            PostCodeCommand postCodeCommand = builder.setBMCIP(ip).build();

            CommandTaskRecords record = new CommandTaskRecords(postCodeCommand);

            if (!postCodeCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                records.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(postCodeCommand));
        }

        // One failed check cancels every address in the range.
        if(checkAllFlag) {

            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }

            return records;
        }

        taskManager.executeTasks();

        int success = 0;

        for(String id : taskManager.getAllResults().keySet()) {
            // This list is empty until now, since a failed check would already have returned.
            records.add(taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class));

            if(taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class).getStates().isPass()) {
                success++;
            }
        }

        // Failures are the address count minus the passes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (bmcAddresses.size()-success));

        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return records;
    }

    /**
     * Method rawCommand.
     * @param bmcIP String
     * @param bmcUserName String
     * @param bmcUserPasswd String
     * @param rawData byte[]
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords rawCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, byte[] rawData) {

        // Same check, execute and close sequence as the other single-address calls, with rawData
        // handed to the builder as given.
        IPMIRawCommand ipmiRawCommand = new IPMIRawCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setRawData(rawData)
                .build();

        CommandTaskRecords record = new CommandTaskRecords(ipmiRawCommand);

        // A failed check skips execute, but the command is still closed.
        if (!ipmiRawCommand.checkAll()) {

            try {
                ipmiRawCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        if (!ipmiRawCommand.execute()) {

            try {
                ipmiRawCommand.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        // A close error after a successful run still yields Fail.
        try {
            ipmiRawCommand.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            record.setStates(EngineRecordStates.Fail);
            return record;
        }

        return record.setStates(EngineRecordStates.Pass);
    }

    /**
     * Method rawCommand.
     * @param bmcIP String
     * @param rawData byte[]
     * @return CommandTaskRecords
     */
    public static final CommandTaskRecords rawCommand(String bmcIP, byte[] rawData) {
        // Delegates with the built-in default credentials.
        return rawCommand(bmcIP, "admin", "password", rawData);
    }

    /**
     * Method rawCommand.
     * @param startIP String
     * @param endIP String
     * @param bmcUserName String
     * @param bmcUserPasswd String
     * @param rawData byte[]
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> rawCommand(String startIP,
                                                            String endIP,
                                                            String bmcUserName,
                                                            String bmcUserPasswd,
                                                            byte[] rawData) {

        List<String> bmcAddresses = scan(startIP, endIP);
        if (bmcAddresses == null || bmcAddresses.isEmpty()) return new ArrayList<>();

        // One thread per address, so every BMC in the range gets the raw request at the same time.
        AbstractEngineThreadFactory threadFactory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("raw")
                .setThreadNumber(bmcAddresses.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(Thread.NORM_PRIORITY)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager(threadFactory);

        ArrayList<CommandTaskRecords> commandTaskRecordsList = new ArrayList<>();

        boolean checkAllFlag = false;

        for (String ip : bmcAddresses) {

            // Every address receives the same rawData array.
            IPMIRawCommand ipmiRawCommand = new IPMIRawCommand.Builder()
                    .setBMCIP(ip)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPasswd)
                    .setRawData(rawData)
                    .build();

            CommandTaskRecords record = new CommandTaskRecords(ipmiRawCommand);

            // The command is queued even after a failed check; the flag after the loop stops the
            // whole batch.
            if (!ipmiRawCommand.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                commandTaskRecordsList.add(record);
                checkAllFlag = true;
            }

            taskManager.addEngineTask(new CommandTask(ipmiRawCommand));
        }

        // No task runs; only the records of addresses that failed their check are returned.
        if(checkAllFlag) {

            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }

            return commandTaskRecordsList;
        }

        // Reached only when every address passed its check.
        taskManager.executeTasks();

        int success = 0;

        for(String id: taskManager.getAllResults().keySet()) {

            CommandTaskRecords records = taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class);

            if(records.getStates().isPass()) {
                success++;
            }

            commandTaskRecordsList.add(records);
        }

        // Failures are the address count minus the passes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (bmcAddresses.size()-success));
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }

        return commandTaskRecordsList;
    }

    /**
     * Method rawCommand.
     * @param startIP String
     * @param endIP String
     * @param rawData byte[]
     * @return List<CommandTaskRecords>
     */
    public static final List<CommandTaskRecords> rawCommand(String startIP,
                                                            String endIP,
                                                            byte[] rawData) {

        // Delegates with the built-in default credentials.
        return rawCommand(startIP, endIP, "admin", "password", rawData);
    }

    /**
     * 在指定BMC上执行一条IPMI Raw Command
     * <p>
     * 执行 IPMI Raw Command
     *
     * @param commandBuilder 一条IPMI Raw Command的构建器
     * @return 一条IPMI Raw Command的执行记录
     */
    public static final CommandTaskRecords rawCommand(IPMIRawCommand.Builder commandBuilder) {
        IPMIRawCommand command = commandBuilder.build();
        // The record is bound to the command before any check, so every return path yields a
        // record for this command.
        CommandTaskRecords records = new CommandTaskRecords(command);
        // IPMI Raw Command 前检查
        if (!command.checkAll()) {
            // Close runs before returning, so resources are released on this failure path too. An
            // exception here is printed and the result stays Fail.
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return records.setStates(EngineRecordStates.Fail);
        }
        // IPMI Raw Command 执行
        if (!command.execute()) {
            // Close runs before returning, so resources are released when execute fails. An
            // exception here is printed and the result stays Fail.
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return records.setStates(EngineRecordStates.Fail);
        }
        // IPMI Raw Command 资源释放
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return records.setStates(EngineRecordStates.Fail);
        }
        // 执行成功
        return records.setStates(EngineRecordStates.Pass);
    }

    /**
     * 在指定IP地址段的所有BMC上执行一条IPMI Raw Command
     * <p>
     * 批量执行 IPMI Raw Command
     *
     * @param startIP        起始IP
     * @param endIP          终止IP
     * @param commandBuilder 一条IPMI Raw Command的构建器
     * @return 所有BMC上IPMI Raw Command的执行记录
     */
    public static final List<CommandTaskRecords> rawCommand(String startIP, String endIP, IPMIRawCommand.Builder commandBuilder) {
        // 获取指定IP范围下的所有BMCIP地址
        List<String> ips = scan(startIP, endIP);
        if (ips == null || ips.isEmpty()) return new ArrayList<>();
        // 记录执行结果
        List<CommandTaskRecords> records = new ArrayList<>();
        // 若不满足IPMI Raw Command执行条件,该标志位为true
        boolean checkAllFlag = false;
        // 创建异步线程池
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("raw")
                .setThreadNumber(ips.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        // The pool has one thread per scanned address. The manager owns it and is closed on both
        // return paths.
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        for (String ip : ips) {
            // 利用自定义IP更新当前IPMB Commander的BMCIP
            IPMIRawCommand command = commandBuilder.setBMCIP(ip).build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // IPMI Raw Command 前检查
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                records.add(record);
                checkAllFlag = true;
            }
            // The task is queued even when its check failed. It only runs when every address
            // passed, because otherwise the manager is closed before executeTasks.
            taskManager.addEngineTask(new CommandTask(command));
        }
        // If any address failed its check, no task runs at all. The list returned then holds only
        // the Fail records of the addresses that failed, and addresses that passed get no record.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return records;
        }
        // IPMI RAW Command 执行
        taskManager.executeTasks();
        // Records are appended in the iteration order of getAllResults().keySet(), not in scan
        // order.
        int success = 0;
        for (String id : taskManager.getAllResults().keySet()) {
            records.add(taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class));
            if (taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class).getStates().isPass())
                success++;
        }
        // The fail count is the scanned total minus the passes, so it also covers addresses with
        // no result. With 10 addresses and 7 passes it prints 3 fail nodes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ips.size() - success));
        // IPMI RAW Command 资源释放
        try {
            // A close error is only printed, and the collected records are still returned.
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return records;
    }

    /**
     * 获取指定BMC的LAN配置信息
     * <p>
     * 用于获取指定BMC上的LAN配置信息,账号密码为默认值(admin/password)
     *
     * @param bmcIP   BMC地址
     * @param channel BMC LAN通道
     * @return BMC LAN配置信息获取记录
     */
    public static final CommandTaskRecords bmcLanConfigCommand(String bmcIP, byte channel) {
        // Delegates with the fixed default account and passes the channel through unchanged.
        return bmcLanConfigCommand(bmcIP, "admin", "password", channel);
    }

    /**
     * 获取指定BMC的LAN配置信息
     * <p>
     * 用于获取指定BMC上的LAN配置信息,账号密码为自定义值
     *
     * @param bmcIP         BMC地址
     * @param bmcUserName   BMC用户账号
     * @param bmcUserPasswd BMC用户密码
     * @param channel       BMC LAN通道
     * @return BMC LAN配置信息获取记录
     */
    public static final CommandTaskRecords bmcLanConfigCommand(String bmcIP, String bmcUserName, String bmcUserPasswd, byte channel) {
        // A fresh builder is used per call, so no settings carry over between calls.
        BMCLanConfigCommand command = new BMCLanConfigCommand.Builder()
                .setBMCIP(bmcIP)
                .setBMCUsername(bmcUserName)
                .setBMCPassword(bmcUserPasswd)
                .setChannel(channel)
                .build();
        CommandTaskRecords records = new CommandTaskRecords(command);
        // Same check, execute and close order as rawCommand. Any failure returns Fail, and so does
        // a failing close after a successful execute.
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            records.setStates(EngineRecordStates.Fail);
            return records;
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            records.setStates(EngineRecordStates.Fail);
            return records;
        }
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            records.setStates(EngineRecordStates.Fail);
            return records;
        }
        return records.setStates(EngineRecordStates.Pass);
    }

    /**
     * 获取指定IP地址段内所有BMC的LAN配置信息
     * <p>
     * 用于获取指定BMC上的LAN配置信息,账号密码为默认值(admin/password)
     *
     * @param startIP 起始IP
     * @param endIP   终止IP
     * @param channel BMC LAN通道
     * @return BMC LAN配置信息获取记录
     */
    public static final List<CommandTaskRecords> bmcLanConfigCommand(String startIP, String endIP, byte channel) {
        // Delegates with the fixed default account.
        return bmcLanConfigCommand(startIP, endIP, "admin", "password", channel);
    }

    /**
     * 获取指定IP地址段内所有BMC的LAN配置信息
     * <p>
     * 用于获取指定BMC上的LAN配置信息,账号密码为自定义值
     *
     * @param startIP     起始IP
     * @param endIP       终止IP
     * @param bmcUserName BMC用户账号
     * @param bmcUserPwd  BMC用户密码
     * @param channel     BMC LAN通道
     * @return 所有BMC LAN配置信息获取记录
     */
    public static final List<CommandTaskRecords> bmcLanConfigCommand(String startIP, String endIP, String bmcUserName, String bmcUserPwd, byte channel) {
        List<String> ips = scan(startIP, endIP);
        if (ips == null || ips.isEmpty()) return new ArrayList<>();
        // 创建异步线程池
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("lanprint")
                .setThreadNumber(ips.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        // One thread per scanned address, as in the raw range form.
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        ArrayList<CommandTaskRecords> recordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        for (String ip : ips) {
            BMCLanConfigCommand command = new BMCLanConfigCommand.Builder()
                    .setBMCIP(ip)
                    .setBMCUsername(bmcUserName)
                    .setBMCPassword(bmcUserPwd)
                    .setChannel(channel)
                    .build();
            CommandTaskRecords records = new CommandTaskRecords(command);
            // A failing check marks this address Fail and sets the flag that stops the range
            // before execution.
            if (!command.checkAll()) {
                records.setStates(EngineRecordStates.Fail);
                recordsList.add(records);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }
        // Any failed check stops the whole range before execution, and only the records of the
        // failed addresses are returned.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return recordsList;
        }
        taskManager.executeTasks();
        int success = 0;
        for (String id : taskManager.getAllResults().keySet()) {
            // Order follows the result map's key set, not scan order.
            CommandTaskRecords records = taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class);
            if (records.getStates().isPass()) {
                success++;
            }
            recordsList.add(records);
        }
        // The fail count is the scanned total minus the passes, so addresses with no result count
        // as failed.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ips.size() - success));
        try {
            // A close error is only printed, and the records are still returned.
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return recordsList;
    }

    /**
     * 获取指定BMC的LAN配置信息
     * <p>
     * 用于获取指定BMC上的LAN配置信息,账号密码以及LAN通道由自定义的LAN配置信息命令构建类指定
     *
     * @param builder BMC LAN配置信息命令构建类
     * @return BMC LAN配置信息获取记录
     */
    public static final CommandTaskRecords bmcLanConfigCommand(BMCLanConfigCommand.Builder builder) {
        BMCLanConfigCommand command = builder.build();
        CommandTaskRecords records = new CommandTaskRecords(command);
        // Same check, execute and close order as the other single-address forms. All settings,
        // including account and channel, come from the builder.
        if (!command.checkAll()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return records.setStates(EngineRecordStates.Fail);
        }
        if (!command.execute()) {
            try {
                command.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return records.setStates(EngineRecordStates.Fail);
        }
        try {
            command.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
            return records.setStates(EngineRecordStates.Fail);
        }
        return records.setStates(EngineRecordStates.Pass);
    }

    /**
     * 获取指定IP地址段内所有BMC的LAN配置信息
     * <p>
     * 用于获取指定BMC上的LAN配置信息,账号密码以及LAN通道由自定义的LAN配置信息命令构建类指定
     *
     * @param startIP  起始IP
     * @param endIP    终止IP
     * @param builders LAN配置信息获取命令构建类
     * @return BMC LAN配置信息获取记录
     */
    public static final List<CommandTaskRecords> bmcLanConfigCommand(String startIP, String endIP, BMCLanConfigCommand.Builder builders) {
        List<String> ips = scan(startIP, endIP);
        if (ips == null || ips.isEmpty()) return new ArrayList<>();
        List<CommandTaskRecords> recordsList = new ArrayList<>();
        boolean checkAllFlag = false;
        // 创建异步线程池
        AbstractEngineThreadFactory factory = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName("lanprint")
                .setThreadNumber(ips.size())
                .setPoolType(EngineThreadPoolTypes.FIXED)
                .setPriority(5)
                .build();
        TaskManager<CommandTaskRecords, CommandTask> taskManager = new DefaultTaskManager<>(factory);
        for (String ip : ips) {
            // 利用新的IP更新
            BMCLanConfigCommand command = builders.setBMCIP(ip).build();
            CommandTaskRecords record = new CommandTaskRecords(command);
            // LAN配置信息命令执行前检查
            if (!command.checkAll()) {
                record.setStates(EngineRecordStates.Fail);
                recordsList.add(record);
                checkAllFlag = true;
            }
            taskManager.addEngineTask(new CommandTask(command));
        }
        // Any failed check stops the whole range before execution, and only the records of the
        // failed addresses are returned.
        if (checkAllFlag) {
            try {
                taskManager.close();
            } catch (Exception e) {
                System.out.println("Resources close error.");
            }
            return recordsList;
        }
        // LAN配置信息命令执行
        taskManager.executeTasks();
        int success = 0;
        for (String id : taskManager.getAllResults().keySet()) {
            recordsList.add(taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class));
            if (taskManager.getAllResults().get(id).castSubRecords(CommandTaskRecords.class).getStates().isPass())
                success++;
        }
        // The fail count is the scanned total minus the passes.
        System.out.println("Total success nodes : " + success + "\t fail nodes : " + (ips.size() - success));
        // 资源释放
        try {
            taskManager.close();
        } catch (Exception e) {
            System.out.println("Resources close error.");
        }
        return recordsList;
    }

    /**
     * A single builder goes through a BatchedInvoker, and only the first record is returned.
     */
    public static final CommandTaskRecords setSMTPSenderInfo(String targetIP, String senderEmailName) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.setSMTPInfo(targetIP, "admin", "password", senderEmailName));
        return invoker.getCommandTaskRecords().get(0);
    }

    /**
     * Same as the default-account form, but with the given BMC account.
     */
    public static final CommandTaskRecords setSMTPSenderInfo(String targetIP, String username, String password, String senderEmailName) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.setSMTPInfo(targetIP, username, password, senderEmailName));
        return invoker.getCommandTaskRecords().get(0);
    }

    /**
     * One builder per scanned address, all run by a ConcurrentInvoker. Unlike the raw and LAN
     * range forms, no check pass can stop the range first, and the records come back in the order
     * the invoker holds them.
     */
    public static final List<CommandTaskRecords> setSMTPSenderInfo(String startIP, String endIP, String senderEmailName) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.setSMTPInfo(ip, "admin", "password", senderEmailName));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }

    /**
     * Same as the range form above, but with the given BMC account.
     */
    public static final List<CommandTaskRecords> setSMTPSenderInfo(String startIP, String endIP, String username, String password, String senderEmailName) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.setSMTPInfo(ip, username, password, senderEmailName));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }


    /**
     * A single builder goes through a BatchedInvoker, and only the first record is returned. The
     * recipient settings are passed through unchanged.
     */
    public static final CommandTaskRecords setSMTPEmailAddress(String targetIP, int recipientID, boolean isEnable, String recipientEmailName, String recipientDescription, boolean isIPv4) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.setSMTPEmail(targetIP, "admin", "password", recipientID, isEnable, recipientEmailName, recipientDescription, isIPv4));
        return invoker.getCommandTaskRecords().get(0);
    }

    public static final CommandTaskRecords setSMTPEmailAddress(String targetIP, String username, String password, int recipientID, boolean isEnable, String recipientEmailName, String recipientDescription, boolean isIPv4) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.setSMTPEmail(targetIP, username, password, recipientID, isEnable, recipientEmailName, recipientDescription, isIPv4));
        return invoker.getCommandTaskRecords().get(0);
    }

    /**
     * One builder per scanned address, all sharing the same recipient settings, run by a
     * ConcurrentInvoker.
     */
    public static final List<CommandTaskRecords> setSMTPEmailAddress(String startIP, String endIP, int recipientID, boolean isEnable, String recipientEmailName, String recipientDescription, boolean isIPv4) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.setSMTPEmail(ip, "admin", "password", recipientID, isEnable, recipientEmailName, recipientDescription, isIPv4));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }

    public static final List<CommandTaskRecords> setSMTPEmailAddress(String startIP, String endIP, String username, String password, int recipientID, boolean isEnable, String recipientEmailName, String recipientDescription, boolean isIPv4) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.setSMTPEmail(ip, username, password, recipientID, isEnable, recipientEmailName, recipientDescription, isIPv4));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }


    /**
     * A single builder goes through a BatchedInvoker, and only the first record is returned.
     */
    public static final CommandTaskRecords setSMTPServerAddress(String targetIP, int port, String serverAddr) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.setSMTPServer(targetIP, "admin", "password", port, serverAddr));
        return invoker.getCommandTaskRecords().get(0);
    }

    /**
     * The BMC account comes after the port here, but setSMTPServer receives them in
     * account-then-port order.
     */
    public static final CommandTaskRecords setSMTPServerAddress(String targetIP, int port, String username, String password, String serverAddr) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.setSMTPServer(targetIP, username, password, port, serverAddr));
        return invoker.getCommandTaskRecords().get(0);
    }

    /**
     * One builder per scanned address, all sharing the same port and server, run by a
     * ConcurrentInvoker.
     */
    public static final List<CommandTaskRecords> setSMTPServerAddress(String startIP, String endIP, int port, String serverAddr) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.setSMTPServer(ip, "admin", "password", port, serverAddr));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }

    public static final List<CommandTaskRecords> setSMTPServerAddress(String startIP, String endIP, String username, String password, int port, String serverAddr) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.setSMTPServer(ip, username, password, port, serverAddr));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }


    // set Autority
    public static final CommandTaskRecords setSMTPServerAuthority(String targetIP, boolean isEnable, String serverUsername, String serverPassword, SMTPCommand.Builder.TLSModeOptions TLSMode, SMTPCommand.Builder.SASLModeOptions SASLMode) {
        // A single builder goes through a BatchedInvoker, and only the first record is returned.
        // The mode options are passed through unchanged.
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.setSMTPAutority(targetIP, "admin", "password", isEnable, serverUsername, serverPassword, TLSMode, SASLMode));
        return invoker.getCommandTaskRecords().get(0);
    }

    public static final CommandTaskRecords setSMTPServerAuthority(String targetIP, String bmcUsername, String bmcPassword, boolean isEnable, String serverUsername, String serverPassword, SMTPCommand.Builder.TLSModeOptions TLSMode, SMTPCommand.Builder.SASLModeOptions SASLMode) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.setSMTPAutority(targetIP, bmcUsername, bmcPassword, isEnable, serverUsername, serverPassword, TLSMode, SASLMode));
        return invoker.getCommandTaskRecords().get(0);
    }

    /**
     * One builder per scanned address, all sharing the same server account and modes, run by a
     * ConcurrentInvoker.
     */
    public static final List<CommandTaskRecords> setSMTPServerAuthority(String startIP, String endIP, boolean isEnable, String serverUsername, String serverPassword, SMTPCommand.Builder.TLSModeOptions TLSMode, SMTPCommand.Builder.SASLModeOptions SASLMode) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.setSMTPAutority(ip, "admin", "password", isEnable, serverUsername, serverPassword, TLSMode, SASLMode));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }

    public static final List<CommandTaskRecords> setSMTPServerAuthority(String startIP, String endIP, String bmcUsername, String bmcPassword, boolean isEnable, String serverUsername, String serverPassword, SMTPCommand.Builder.TLSModeOptions TLSMode, SMTPCommand.Builder.SASLModeOptions SASLMode) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.setSMTPAutority(ip, bmcUsername, bmcPassword, isEnable, serverUsername, serverPassword, TLSMode, SASLMode));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }

    /**
     * A single read builder goes through a BatchedInvoker, and only the first record is returned.
     */
    public static final CommandTaskRecords getSMTPConfigurations(String targetIP) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.getSMTP(targetIP, "admin", "password"));
        return invoker.getCommandTaskRecords().get(0);
    }

    public static final CommandTaskRecords getSMTPConfigurations(String targetIP, String username, String password) {
        CommandInvoker invoker = new BatchedInvoker();
        invoker.invoke(GbtCommandBuilders.getSMTP(targetIP, username, password));
        return invoker.getCommandTaskRecords().get(0);
    }

    /**
     * One read builder per scanned address, run by a ConcurrentInvoker.
     */
    public static final List<CommandTaskRecords> getSMTPConfigurations(String startIP, String endIP) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.getSMTP(ip, "admin", "password"));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }

    public static final List<CommandTaskRecords> getSMTPConfigurations(String startIP, String endIP, String username, String password) {
        List<AbstractCommandBuilder> builders = new ArrayList<>();
        List<String> targetIPList = scan(startIP, endIP);
        if (targetIPList == null || targetIPList.isEmpty()) return new ArrayList<>();
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.getSMTP(ip, username, password));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }

    /**
     * Returns the first record, in list order, whose target address (its ID before the first "_")
     * is targetIP. Returns null on an empty list or when nothing matches. The size and every ID
     * checked before the match are printed.
     */
    public static final CommandTaskRecords parserCommandRecord(List<CommandTaskRecords> records, String targetIP) {
        System.out.println("size:" + records.size());
        for (CommandTaskRecords record : records) {
            System.out.println("ID:" + record.getRecordsID());
            if (record.getTargetIP().equals(targetIP)) {
                return record;
            }
        }
        return null;
    }

    /**
     * A single builder goes through a ConcurrentInvoker here, unlike the single-address SMTP
     * forms, which use a BatchedInvoker. Only the first record is returned.
     */
    public static final CommandTaskRecords commonCommand(AbstractCommandBuilder builder) {
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builder);
        return invoker.getCommandTaskRecords().get(0);
    }
}
