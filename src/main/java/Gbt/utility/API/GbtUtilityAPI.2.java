package Gbt.utility.API;
import Gbt.core.commands.CommandTask;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.utility.GPUFanPolicy.GetGPUFanPolicyCommand;
import Gbt.utility.IKVM.LaunchiKVMCommand;
import Gbt.utility.PEF.PEFCommand;
import Gbt.utility.PEF.PefActions;
import Gbt.utility.SMBIOS.GetSMBIOSCommand;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points that run BMC commands on one host, or on every address that scan(startIP,
 * endIP) returns. Each call reports a CommandTaskRecords marked Pass or Fail. Single-host calls
 * run in the calling thread. Range calls run through a TaskManager.
 */
public final class GbtUtilityAPI {
   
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

}
