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
import Gbt.utility.RAW.IPMIRawCommand;
import Gbt.utility.SMTP.SMTPCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigCommand;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points that run BMC commands on one address or on every address that scan returns
 * for a range. Single-address forms run check, execute and close in turn. Range forms use a task
 * pool or a ConcurrentInvoker. Overloads without a BMC account pass the fixed default account.
 */
public final class GbtUtilityAPI {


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
        for (String ip : targetIPList) {
            builders.add(GbtCommandBuilders.getSMTP(ip, username, password));
        }
        CommandInvoker invoker = new ConcurrentInvoker();
        invoker.invoke(builders);
        return invoker.getCommandTaskRecords();
    }

    /**
     * Returns the first record, in list order, whose ID contains targetIP as a substring. A target
     * ending in ".1" therefore also matches an ID holding the same prefix ending in ".12". Returns
     * null on an empty list or when nothing matches. The size and every ID checked before the
     * match are printed.
     */
    public static final CommandTaskRecords parserCommandRecord(List<CommandTaskRecords> records, String targetIP) {
        System.out.println("size:" + records.size());
        for (CommandTaskRecords record : records) {
            System.out.println("ID:" + record.getRecordsID());
            if (record.getRecordsID().contains(targetIP)) {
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
