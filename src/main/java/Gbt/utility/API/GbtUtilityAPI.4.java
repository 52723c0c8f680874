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
import Gbt.utility.bmcwebutils.BMCUtilCommand;
import Gbt.utility.bmcwebutils.PhantomJSOptions;
import Gbt.utility.vmclitool.VmcliCommand;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * BMC 相关的公共接口<p>
 * 静态接口，支持单机/集群操作 <p>
 */

public final class GbtUtilityAPI {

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



}
