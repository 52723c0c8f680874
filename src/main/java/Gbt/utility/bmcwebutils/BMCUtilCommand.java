/*
 * Runs a local web-utility tool against a BMC for one of twelve operations, chosen by an int
 * option from 0 to 11, after confirming over IPMI that the BMC firmware comes from a supported
 * vendor. The nested Builder holds the target address, credentials, file path, fan profile name
 * and tool directory. Its checkArgs turns a token list such as "backup <path>" into that option,
 * and the command's checkAll calls it. execute opens an IPMI connection, reads the vendor and
 * device ID, makes sure the tool directory exists and records the OS architecture on the builder.
 * It then runs the matching local command, which counts as passed only when it succeeds and prints
 * a fixed marker string. Every exit that holds a live handle closes the connection, and BIOS
 * export and import also send a raw IPMI request before and after the tool run.
 */
package Gbt.utility.bmcwebutils;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.LocalCmdRecords;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.bmcinfo.BMCPlatform;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.bmcinfo.BmcDeviceIpmiOptions;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;

public final class BMCUtilCommand extends AbstractCommand<BMCUtilCommand.Builder> {
  /**
   * Serves as the command name, the documents name and the log path segment, and is the suffix of
   * commandID.
   */
  public static final String COMMAND_NAME = "bmcutil";
  /**
   * Both receivers are fetched as shared instances in the constructor, and checkAll refuses to
   * proceed if either came back null.
   */
  private final GbtLocalCommandReceiver localReceiver;
  private final GbtIPMICommandReceiver ipmiReceiver;

  /**
   * The builder becomes commandArgs, and execute reads and writes its fields directly, including
   * isX64.
   */
  protected BMCUtilCommand(Builder commandArgs) {
    super(commandArgs);
    // The ID is the BMC address followed by "_bmcutil". It tags every log line, so two commands
    // against the same address share an ID.
    this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
    this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    this.localReceiver = GbtLocalCommandReceiver.getInstance();
  }

  @Override
  public String getCommandName() {
    return COMMAND_NAME;
  }

  @Override
  public String getDocumentsName() {
    return COMMAND_NAME;
  }

  @Override
  public boolean checkAll() {
    if (this.localReceiver == null) {
      this.loggerWriter
          .appendPath(COMMAND_NAME)
          .writeLogs(
              GbtLogLevel.ERROR,
              this.commandID,
              "[" + this.commandArgs.bmcIP + "] Local command receiver is null.");
      return false;
    } else if (this.ipmiReceiver == null) {
      this.loggerWriter
          .appendPath(COMMAND_NAME)
          .writeLogs(
              GbtLogLevel.ERROR,
              this.commandID,
              "[" + this.commandArgs.bmcIP + "] IPMI command receiver is null.");
      return false;
    } else if (this.commandArgs.checkArgs() == false) {
      this.loggerWriter
          .appendPath(COMMAND_NAME)
          .writeLogs(
              GbtLogLevel.ERROR,
              this.commandID,
              "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
      return false;
    } else {
      return true;
    }
  }

  @Override
  public boolean execute() {

    // To get connection handle
    ConnectionHandle handle =
        this.ipmiReceiver.createIPMIConnection(
            this.commandArgs.bmcIP,
            this.commandArgs.bmcUsername,
            this.commandArgs.bmcPassword,
            COMMAND_NAME,
            this.commandID);
    // No handle means nothing to close, so this exit returns without calling closeIPMIConnection.
    if (handle == null) {
      this.loggerWriter
          .appendPath(COMMAND_NAME)
          .writeLogs(
              GbtLogLevel.ERROR,
              this.commandID,
              "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
      return false;
    }

    // To judge if support this BMC FW
    BMCVendor bmcVendor =
        this.ipmiReceiver.getBmcVendor(handle, COMMAND_NAME, this.commandID);
    // Only VERTIV firmware goes on to run the tool. AMI and OPENBMC get an explicit log line,
    // while any other vendor is rejected with no log.
    switch (bmcVendor) {
      case VERTIV:
        // to check platform
        AbstractJSONPOJO mcinfo =
            this.ipmiReceiver.sendIPMIRawCommand(
                handle,
                BmcDeviceIpmiOptions.GETDEVICEID,
                null,
                COMMAND_NAME,
                this.commandID);
        // A reply of any other type, including null, falls to the else branch near the end, which
        // closes the connection and returns false without logging.
        if (mcinfo instanceof BMCInfoJSONData) {
          BMCPlatform platform =
              mcinfo.castConcreteJSON(BMCInfoJSONData.class).getProductName();
          this.loggerWriter
              .appendPath(COMMAND_NAME)
              .writeLogs(
                  GbtLogLevel.INFO,
                  this.commandID,
                  "["
                      + this.commandArgs.bmcIP
                      + "] platform : "
                      + platform.toString()
                      + " .");

          // Initial local BMC Web Utils
          File bmcWebUtil = new File(this.commandArgs.bmcUtilsPath);
          if (!bmcWebUtil.exists()) {
            if (!this.localReceiver.checkBMCUtilPkg(COMMAND_NAME, this.commandID)) {
              this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
              return false;
            }
          }

          // check OS architecture
          if (this.localReceiver.detectOSArchitecture(COMMAND_NAME, this.commandID)) {
            this.commandArgs.isX64 = true;
          } else {
            this.commandArgs.isX64 = false;
          }

          // To execute bmcutil
          LocalCmdRecords records = null;
          // The empty result is added before the option runs, so a failed run still leaves an
          // entry in commandResults. Only the success path marks it as not in error and fills its
          // messages.
          NullJSONData respD = new NullJSONData();
          this.commandResults.add(respD);
          // Each case runs one local command. A failed state logs the tool's errors, closes and
          // returns false. A passing state without the expected marker in its output closes and
          // returns false with no log of its own.
          switch (this.commandArgs.option) {
            case 0: // Reboot
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.Reboot,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              // For example, a run whose state passes but whose output lacks "is rebooting..." is
              // still treated as a failure.
              if (records.getStates().isPass()) {
                if (records.getResults().contains("is rebooting...")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            case 1: // Prt. Sc.
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.Dump,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              if (records.getStates().isPass()) {
                if (records.getResults().contains("Download Crash Image Complete!!")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            case 2: // Backup
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.Backup,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              if (records.getStates().isPass()) {
                if (records.getResults().contains("Download Backup File Complete!!")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            case 3: // Restore
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.Restore,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              if (records.getStates().isPass()) {
                if (records.getResults().contains("Restore Configuration Finish")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            case 4: // PHYInfo
              // The platform is read again from the same device ID reply. Only the three CMC
              // variants allow the PHY information download, and every other platform is rejected
              // here even though the tool exists.
              BMCPlatform platformType =
                  mcinfo.castConcreteJSON(BMCInfoJSONData.class).getProductName();
              switch (platformType) {
                case CMC:
                case GreenPickCMC:
                case G450CMC:
                  // PHY information
                  records =
                      this.localReceiver.executeLocalCommand(
                          PhantomJSOptions.PHYInfo,
                          this.commandArgs,
                          GbtLogLevel.INFO,
                          COMMAND_NAME,
                          this.commandID);
                  if (records.getStates().isPass()) {
                    if (records
                        .getResults()
                        .contains("Download PHY information JSON file Complete!!")) {
                      // This break leaves only the inner platform switch. The break after that
                      // switch is what leaves the option switch.
                      break;
                    } else {
                      this.ipmiReceiver.closeIPMIConnection(
                          handle, COMMAND_NAME, this.commandID);
                      return false;
                    }
                  } else {
                    this.loggerWriter
                        .appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                    this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                    return false;
                  }
                // Reached for any platform other than the three listed, after the arguments have
                // already been accepted.
                default:
                  this.loggerWriter
                      .appendPath(COMMAND_NAME)
                      .writeLogs(
                          GbtLogLevel.ERROR,
                          this.commandID,
                          "[" + this.commandArgs.bmcIP + "] Not support BMC.");
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
              }
              break;
            // The BIOS export and import paths close the IPMI connection before running the local
            // tool and open a new one afterwards. The two raw requests differ only in the last
            // data byte: 0x01 before the tool runs and 0x00 after it. The second request therefore
            // goes out on a new handle once the tool has run, whether or not it passed and printed
            // its marker. An exit before the tool runs returns without sending it.
            case 5: // BIOSexport
              // To disable AC Power off mode
              GbtIpmiCommandResponseData respd =
                  this.ipmiReceiver.sendRawRequest(
                      handle,
                      (byte) 0x2e,
                      (byte) 0x50,
                      new byte[] {0x0a, 0x3c, 0x00, (byte) 0x84, 0x01},
                      COMMAND_NAME,
                      this.commandID);
              // A null reply means the first raw request failed, so the tool is not run and only
              // the original handle is closed.
              if (respd == null) {
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              } else {
                // Disconnect
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);

                // BIOS export
                records =
                    this.localReceiver.executeLocalCommand(
                        PhantomJSOptions.BIOSexport,
                        this.commandArgs,
                        GbtLogLevel.INFO,
                        COMMAND_NAME,
                        this.commandID);
                if (records.getStates().isPass()) {
                  if (records.getResults().contains("Download File Complete!!")) {
                    // To connect again
                    handle =
                        this.ipmiReceiver.createIPMIConnection(
                            this.commandArgs.bmcIP,
                            this.commandArgs.bmcUsername,
                            this.commandArgs.bmcPassword,
                            COMMAND_NAME,
                            this.commandID);
                    if (handle == null) {
                      this.loggerWriter
                          .appendPath(COMMAND_NAME)
                          .writeLogs(
                              GbtLogLevel.ERROR,
                              this.commandID,
                              "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
                      // The new connection failed, so the second raw request is not sent and
                      // nothing is left open.
                      return false;
                    }

                    // To enable AC Power off mode
                    respd =
                        this.ipmiReceiver.sendRawRequest(
                            handle,
                            (byte) 0x2e,
                            (byte) 0x50,
                            new byte[] {0x0a, 0x3c, 0x00, (byte) 0x84, 0x00},
                            COMMAND_NAME,
                            this.commandID);
                    // A null reply here still returns false, even though the export itself
                    // completed.
                    if (respd == null) {
                      this.ipmiReceiver.closeIPMIConnection(
                          handle, COMMAND_NAME, this.commandID);
                      return false;
                    } else {
                      // This break leaves the option switch, so success reaches the shared result
                      // update and closes the reopened handle.
                      break;
                    }
                  } else {
                    // The tool ran but did not print its marker. The helper sends the second raw
                    // request on its own connection before returning false.
                    this.restoreAcPowerOffMode();
                    return false;
                  }
                } else {
                  this.loggerWriter
                      .appendPath(COMMAND_NAME)
                      .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                  this.restoreAcPowerOffMode();
                  return false;
                }
              }
            // respd was declared in the BIOS export case, and a switch body is one scope, so it is
            // assigned here rather than declared again.
            case 6: // BIOSimport
              // To disable AC Power off mode
              respd =
                  this.ipmiReceiver.sendRawRequest(
                      handle,
                      (byte) 0x2e,
                      (byte) 0x50,
                      new byte[] {0x0a, 0x3c, 0x00, (byte) 0x84, 0x01},
                      COMMAND_NAME,
                      this.commandID);
              if (respd == null) {
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              } else {
                // Disconnect
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);

                // BIOS import
                records =
                    this.localReceiver.executeLocalCommand(
                        PhantomJSOptions.BIOSimport,
                        this.commandArgs,
                        GbtLogLevel.INFO,
                        COMMAND_NAME,
                        this.commandID);
                if (records.getStates().isPass()) {
                  // The flow matches BIOS export; only the local option and the expected marker
                  // differ.
                  if (records.getResults().contains("Upload Complete!!")) {
                    // To connect again
                    handle =
                        this.ipmiReceiver.createIPMIConnection(
                            this.commandArgs.bmcIP,
                            this.commandArgs.bmcUsername,
                            this.commandArgs.bmcPassword,
                            COMMAND_NAME,
                            this.commandID);
                    if (handle == null) {
                      this.loggerWriter
                          .appendPath(COMMAND_NAME)
                          .writeLogs(
                              GbtLogLevel.ERROR,
                              this.commandID,
                              "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
                      return false;
                    }

                    // To enable AC Power off mode
                    respd =
                        this.ipmiReceiver.sendRawRequest(
                            handle,
                            (byte) 0x2e,
                            (byte) 0x50,
                            new byte[] {0x0a, 0x3c, 0x00, (byte) 0x84, 0x00},
                            COMMAND_NAME,
                            this.commandID);
                    if (respd == null) {
                      this.ipmiReceiver.closeIPMIConnection(
                          handle, COMMAND_NAME, this.commandID);
                      return false;
                    } else {
                      break;
                    }
                  } else {
                    this.restoreAcPowerOffMode();
                    return false;
                  }
                } else {
                  this.loggerWriter
                      .appendPath(COMMAND_NAME)
                      .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                  this.restoreAcPowerOffMode();
                  return false;
                }
              }
            case 7: // GetSmartHDD
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.GetSmartHDD,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              if (records.getStates().isPass()) {
                // This marker is the same string that BIOS export checks.
                if (records.getResults().contains("Download File Complete!!")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            // The option is named CA Upload Configuration, and success needs the tool to print the
            // upload success line.
            case 8: // CA Upload Configuration
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.UploadCAFile,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              if (records.getStates().isPass()) {
                if (records.getResults().contains("CA upload Configuration success!!")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            case 9: // Upload Fan Profile
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.UploadFanProfile,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              if (records.getStates().isPass()) {
                if (records.getResults().contains("Fan profile upload Configuration success!!")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            case 10: // Show up Fan Profile
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.ShowFanProfile,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              if (records.getStates().isPass()) {
                if (records.getResults().contains("Show up Fan profile success!!")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            case 11: // Run Fan Profile
              records =
                  this.localReceiver.executeLocalCommand(
                      PhantomJSOptions.RunFanProfile,
                      this.commandArgs,
                      GbtLogLevel.INFO,
                      COMMAND_NAME,
                      this.commandID);
              if (records.getStates().isPass()) {
                if (records
                    .getResults()
                    .contains("Run Fan profile " + this.commandArgs.fanProfileName + " success!!")) {
                  break;
                } else {
                  this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                  return false;
                }
              } else {
                this.loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
              }
            // An option outside 0 to 11, for example from a setOption code with no matching case,
            // lands here.
            default:
              this.loggerWriter
                  .appendPath(COMMAND_NAME)
                  .writeLogs(
                      GbtLogLevel.ERROR, this.commandID, "Unknown phantom JS option.");
              this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
              return false;
          }
          // Only successful runs get here. The tool's full output becomes the result's messages.
          respD.setError(false).setMessages(records.getResults());
          // This closes whichever handle is current, which for BIOS export and import is the
          // reopened one.
          this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
          return true;
        } else {
          this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
          return false;
        }
      // These two vendors are rejected after the connection is closed, with the vendor name in the
      // log.
      case AMI:
      case OPENBMC:
        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
        this.loggerWriter
            .appendPath(COMMAND_NAME)
            .writeLogs(
                GbtLogLevel.ERROR,
                this.commandID,
                "[" + this.commandArgs.bmcIP + "] Not support on " + bmcVendor.toString() + " FW.");
        return false;
      // Other vendor values are rejected with the connection closed but no log line.
      default:
        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
        return false;
    }
  }

  /**
   * Opens a separate connection, sends the raw request that ends in 0x00 and closes it. If the
   * connection cannot be opened, nothing is sent and nothing is logged, and the request's reply is
   * not checked.
   */
  private void restoreAcPowerOffMode() {
    ConnectionHandle newHandle =
        this.ipmiReceiver.createIPMIConnection(
            this.commandArgs.bmcIP,
            this.commandArgs.bmcUsername,
            this.commandArgs.bmcPassword,
            COMMAND_NAME,
            this.commandID);
    if (newHandle != null) {
      // To enable AC Power off mode
      this.ipmiReceiver.sendRawRequest(
          newHandle,
          (byte) 0x2e,
          (byte) 0x50,
          new byte[] {0x0a, 0x3c, 0x00, (byte) 0x84, 0x00},
          COMMAND_NAME,
          this.commandID);
      this.ipmiReceiver.closeIPMIConnection(newHandle, COMMAND_NAME, this.commandID);
    }
  }

  @Override
  public void cancelHook(Object object) {}

  @Override
  public void close() throws Exception {
    // Closing the command closes its builder, which clears the builder's fields and closes its
    // logger.
    this.commandArgs.close();
  }

  /**
   * Each setter returns the same builder so calls can be chained. build does not validate;
   * validation happens when the command's checkAll calls checkArgs.
   */
  public static final class Builder extends AbstractCommandBuilder<Builder> {
    /**
     * Holds the code that selects a case in execute, 0 to 11. setOption fills it from the enum's
     * code, and checkArgs fills it from the first token.
     */
    private int option;
    /**
     * Starts true, but execute overwrites it with the detected architecture before any tool runs.
     */
    protected boolean isX64 = true;
    protected String bmcIP;
    protected String bmcUsername;
    protected String bmcPassword;
    /**
     * Set either by a setter or from the second token in checkArgs. Only the args route checks
     * that it exists.
     */
    protected File path;
    protected String fanProfileName;
    /**
     * Directory execute checks before running the tool. If it is missing, the package check runs.
     */
    protected String bmcUtilsPath;

    /**
     * The option starts as reboot, and the credentials have defaults that the setters can replace.
     */
    public Builder() {
      // Default BMC user name and password
      this.option = 0;
      this.bmcUsername = "admin";
      this.bmcPassword = "password";

      if (CommonFunction.isWindows()) {
        this.bmcUtilsPath = "bmcWebUtils";
      } else {
        this.bmcUtilsPath = "bmcWebUtils";
      }
    }

    @Override
    public boolean checkArgs() {
      // An address is required on both routes.
      if (this.bmcIP == null) {
        return false;
      } else if (this.args != null) {
        // A present but empty token list is rejected rather than treated as "no args".
        if (this.args.length < 1) {
          return false;
        } else {
          // Tokens match exactly and are case-sensitive. For example, "Reboot" falls to the
          // default case and fails.
          switch (this.args[0]) {
            // Reboot takes no second token, so "reboot x" is rejected.
            case "reboot":
              if (this.args.length == 1) {
                this.option = 0;
                break;
              } else {
                return false;
              }
            case "prtsc":
              if (this.args.length == 2) {
                this.option = 1;
                // The second token is wrapped as a File and must exist on disk, as a file or a
                // directory, for the check to pass.
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            case "backup":
              if (this.args.length == 2) {
                this.option = 2;
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            case "restore":
              if (this.args.length == 2) {
                this.option = 3;
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            case "phyinfo":
              if (this.args.length == 2) {
                this.option = 4;
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            case "bsexport":
              if (this.args.length == 2) {
                this.option = 5;
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            case "bsimport":
              if (this.args.length == 2) {
                this.option = 6;
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            case "getsmarthdd":
              if (this.args.length == 2) {
                this.option = 7;
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            case "caupload":
              if (this.args.length == 2) {
                this.option = 8;
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            case "fanprofile":
              if (this.args.length == 2) {
                this.option = 9;
                this.setFilePath(new File(this.args[1]));
                if ((this.path == null) || (!this.path.exists())) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            // Like reboot, this option takes no extra token.
            case "showfanprofile":
              if (this.args.length == 1) {
                this.option = 10;
                break;
              } else {
                return false;
              }
            case "runfanprofile":
              if (this.args.length == 2) {
                this.option = 11;
                this.setFanProfileName(this.args[1]);
                // The profile name must be non-empty. For example, "runfanprofile" followed by an
                // empty string is rejected.
                if ((this.fanProfileName == null) || (getThis().fanProfileName.equals(""))) {
                  return false;
                } else {
                  break;
                }
              } else {
                return false;
              }
            // Any other first token is rejected.
            default:
              return false;
          }
        }
      } else {
        // Without args, the option comes from setOption. Reboot and show fan profile need nothing
        // more, run fan profile needs a profile name, and every other option needs a file path set
        // beforehand. The path is not checked for existence on this branch.
        switch (this.option) {
          case 0: // reboot
          case 10: // show fan profile
            break;
          case 11: // run fan profile
            if ((this.fanProfileName == null) || this.fanProfileName.equals("")) {
              return false;
            } else {
              break;
            }
          // Covers options 1 to 9 and any other code set through setOption.
          default:
            if (this.path == null) {
              return false;
            } else {
              break;
            }
        }
      }
      // Reached only after a branch has accepted the arguments.
      return true;
    }

    @Override
    protected Builder getThis() {
      return this;
    }

    @Override
    public BMCUtilCommand build() {
      // Hands this builder itself to the command, so values that checkArgs and execute set later
      // land on this object.
      return new BMCUtilCommand(this);
    }

    @Override
    public void close() throws Exception {
      // Resets the fields shown to their start-up values and closes the builder's logger.
      this.args = null;
      this.option = 0;
      this.isX64 = true;
      this.bmcIP = null;
      this.bmcUsername = null;
      this.bmcPassword = null;
      this.path = null;
      this.loggerWriter.close();
    }

    /**
     * Stores the enum's numeric code. That code must match one of the cases in execute's option
     * switch, or execute logs an unknown option.
     */
    public Builder setOption(PhantomJSOptions option) {
      this.option = option.getOptionCode();
      return this.getThis();
    }

    public Builder setBMCIP(String bmcIP) {
      this.bmcIP = bmcIP;
      return this.getThis();
    }

    public Builder setBMCUsername(String username) {
      this.bmcUsername = username;
      return this.getThis();
    }

    public Builder setBMCPassword(String password) {
      this.bmcPassword = password;
      return this.getThis();
    }

    /**
     * Stores the path without checking that it exists. checkArgs checks existence only when args
     * are present.
     */
    public Builder setFilePath(File path) {
      this.path = path;
      return this.getThis();
    }

    /**
     * Replaces the default tool directory that execute checks before any run.
     */
    public Builder setBmcUtilsDirPath(String path) {
      this.bmcUtilsPath = path;
      return this.getThis();
    }

    /**
     * Needed when the option is set through setOption; checkArgs then requires it to be non-null
     * and non-empty.
     */
    public Builder setFanProfileName(String fanProfileName) {
      this.fanProfileName = fanProfileName;
      return this.getThis();
    }
  }
}
