package Gbt.utility.API;
import Gbt.core.commands.CommandTask;
import Gbt.core.engines.AbstractEngineThreadFactory;
import Gbt.core.engines.DefaultTaskManager;
import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.engines.TaskManager;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.utility.Local.LocalSubCommand;
import Gbt.utility.bmcinfo.GetBMCInfoCommand;
import Gbt.utility.maclist.GetMACListCommand;
import Gbt.utility.power.PowerIpmiOptions;
import Gbt.utility.power.PowerLimitCommand;
import java.util.ArrayList;
import java.util.List;

/*
 * Static helpers that build, run and collect commands for local operations, BMC information,
 * MAC lists and power limits, both for a single target and for a range of addresses.
 */
public final class GbtUtilityAPI {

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

}
