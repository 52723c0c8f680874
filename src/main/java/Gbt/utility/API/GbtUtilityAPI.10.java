package Gbt.utility.API;

import Gbt.core.commands.CommandTask;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.utility.RAW.IPMIRawCommand;
import Gbt.utility.SDR.SDRCommand;
import Gbt.utility.SDR.SDRIpmiOptions;
import Gbt.utility.meversion.MeVersionCommand;
import Gbt.utility.postcode.PostCodeCommand;
import java.util.ArrayList;
import java.util.List;

// Static entry points that run SDR, ME version, post code and raw IPMI commands against a single BMC
// or a range of addresses.
public final class GbtUtilityAPI {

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

}
