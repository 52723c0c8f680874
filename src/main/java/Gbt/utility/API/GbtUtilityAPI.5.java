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
import Gbt.utility.IPv6Config.IPv6ConfigCommand;
import Gbt.utility.MSR.MSRCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigIPSource;
import Gbt.utility.bmcwebutils.BMCUtilCommand;
import Gbt.utility.bmcwebutils.PhantomJSOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for the utility commands. Single-target methods run checkAll, execute and
 * close in that order and return one record. Range methods scan startIP to endIP, queue one task
 * per address on a fixed pool and return the collected records.
 */
public final class GbtUtilityAPI {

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
    return bmcUtilRestoreCommand(startIP, endIP, "admin", "password", path);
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

}
