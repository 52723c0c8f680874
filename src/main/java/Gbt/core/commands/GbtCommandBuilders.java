package Gbt.core.commands;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.CPLD.GetCPLDCommand;
import Gbt.utility.CUPS.CUPSCommand;
import Gbt.utility.Chassis.ChassisPowerCommand;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.ConfigSave.ConfigSaveCommand;
import Gbt.utility.Configdeploy.ConfigDeployCommand;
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
import Gbt.utility.MultiNode.GetMultiNodeCommand;
import Gbt.utility.NTP.NtpCommand;
import Gbt.utility.NTP.NtpJsonData;
import Gbt.utility.OSdeploy.OSDeployCommand;
import Gbt.utility.PEF.PEFCommand;
import Gbt.utility.PEF.PEFEntry;
import Gbt.utility.PEF.PEFIpmiOptions;
import Gbt.utility.RAW.IPMIRawCommand;
import Gbt.utility.SDR.SDRCommand;
import Gbt.utility.SDR.SDRIpmiOptions;
import Gbt.utility.SDR.SetSensorThresholdsCommand;
import Gbt.utility.SDR.record.FullSensorRecord;
import Gbt.utility.SEL.SELCommand;
import Gbt.utility.SEL.SELIPMIOptions;
import Gbt.utility.SMBIOS.GetSMBIOSCommand;
import Gbt.utility.SMTP.SMTPCommand;
import Gbt.utility.Trap.TrapCommand;
import Gbt.utility.Trap.TrapData;
import Gbt.utility.Update.MainUpdateCommand;
import Gbt.utility.Update.PreUpdateCommand;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.bmcinfo.GetBMCInfoCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigData;
import Gbt.utility.bmclanconfig.BMCLanConfigIPSource;
import Gbt.utility.bmcwebutils.BMCUtilCommand;
import Gbt.utility.bmcwebutils.PhantomJSOptions;
import Gbt.utility.bootoptions.BootOptions;
import Gbt.utility.bootoptions.SetBootOptionCommand;
import Gbt.utility.imageChecksum.ImageChecksumCommand;
import Gbt.utility.maclist.GetMACListCommand;
import Gbt.utility.meversion.MeVersionCommand;
import Gbt.utility.networkconfig.BMCNetworkConfigCommand;
import Gbt.utility.postcode.PostCodeCommand;
import Gbt.utility.postcode.PostCodeOptions;
import Gbt.utility.power.GetPowerReadingCommand;
import Gbt.utility.power.PowerIpmiOptions;
import Gbt.utility.power.PowerLimitCommand;
import Gbt.utility.power.PowerLimitExceptionActions;
import Gbt.utility.redfish.RedfishCommand;
import Gbt.utility.rest.RestCommand;
import Gbt.utility.scan.ScanCommand;
import Gbt.utility.scan.ScanResultsData;
import Gbt.utility.useraccounts.UserAccountCommand;
import Gbt.utility.useraccounts.UserAccountCommandActions;
import Gbt.utility.vmclitool.VmcliCommand;
import Gbt.utility.vmclitool.VmcliMountInfo;

import Gbt.core.ipmi.PrivilegeLevel;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <h1>GbtCommandBuilders</h1>
 * <b>Description:</b> Static convenience methods that create preconfigured GBT command builders.
 */
public final class GbtCommandBuilders {
    /**
     * Not instantiable; all members are static.
     */
    private GbtCommandBuilders() {
        //Default Constructor for GbtCommandBuilders.
    }

    //BEGIN SINGULAR COMMAND CALL SECTION

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @param powerCommand
     * @return ChassisPowerCommand.Builder; Command builder object for invoking the command
     * <p><b>Description:</b> This command queries or manages the chassis power state.
     * <p><b>Use Case:</b> User could call command which leverages this builder when server needs to modify its power state i.e. reset
     */
    public static final ChassisPowerCommand.Builder chassis(String bmcIP, String username, String password, PowerCommand powerCommand) {
        return new ChassisPowerCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setPowerCommand(powerCommand);
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @param option
     * @param actions
     * @param powerLimit
     * @param correctionTime
     * @param samplingTime
     * @return PowerLimitCommand.Builder; Command builder object for invoking the command
     * <p><b>Description:</b> This command is used to get the power limit information and performance metrics.
     * The command also enables a datacenter user to set a CPU power limit/cap.
     * <p><b>Use Case:</b> User could call command which leverages this builder when a server needs modify its CPU power thresholds.
     */
    public static final PowerLimitCommand.Builder limit(String bmcIP, String username, String password, PowerIpmiOptions option, PowerLimitExceptionActions actions, BigDecimal powerLimit, BigDecimal correctionTime, BigDecimal samplingTime) {
        // All three BigDecimal values are forwarded whatever option is chosen; samplingTime goes
        // to setSamplingPeriod.
        return new PowerLimitCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setPowerOption(option)
                .setPowerLimitExceptionAction(actions).setPowerLimit(powerLimit).setCorrectionTime(correctionTime).setSamplingPeriod(samplingTime);
    }

    /*
     * Base Boot Option
     */

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @param bootOptions
     * @param isUEFI
     * @return Builder; Command builder object for invoking the command
     * <p><b>Description:</b> This command is used to set the boot option media.
     * <p><b>Use Case:</b> User could call command which leverages this builder when a server needs modify its boot option.
     */
    public static final SetBootOptionCommand.Builder boot(String bmcIP, String username, String password, BootOptions bootOptions, boolean isUEFI) {
        return new SetBootOptionCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setBootOption(bootOptions).setUEFIMode(isUEFI);
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @param trapList
     * @return TrapCommand.Builder; Command builder object for invoking the command
     * <p><b>Description:</b> This command is used to set the Platform Event Trap (PET) destination addresses.
     * <p><b>Use Case:</b> User could call command which leverages this builder when host needs to modify its monitoring destination
     */
    public static final TrapCommand.Builder setTrap(String bmcIP, String username, String password, List<TrapData> trapList) {
        // false here, together with the trap list, makes this the write; getTrap passes true and
        // no list.
        return new TrapCommand.Builder().setBMCIP(bmcIP).setBMCPassword(password).setBMCUsername(username).setTrapDataList(trapList).setGetTrap(false);
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @return TrapCommand.Builder; Command builder object for invoking the command
     * <p><b>Description:</b> This command is used to get the Platform Event Trap (PET) destination addresses.
     * <p><b>Use Case:</b> User could call command which leverages this builder when a host needs modify its monitoring destination.
     */
    public static final TrapCommand.Builder getTrap(String bmcIP, String username, String password) {
        return new TrapCommand.Builder().setBMCIP(bmcIP).setBMCPassword(password).setBMCUsername(username).setGetTrap(true);
    }


    /**
     * @param bmcIP
     * @param username
     * @param password
     * @return PEFCommand.Builder; Command builder object for invoking the command
     * <p><b>Description:</b> command is used for the Platform Event Filter configuration
     * <p><b>Use Case:</b> User could call command which leverages this builder when user wants to monitor a destination
     */
    public static final PEFCommand.Builder getPEF(String bmcIP, String username, String password) {
        return new PEFCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setCommandOption(PEFIpmiOptions.GET);
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @param PEFTable
     * @return PEFCommand.Builder; Command builder object for invoking the command
     */
    public static final PEFCommand.Builder setPEF(String bmcIP, String username, String password, List<PEFEntry> PEFTable) {
        // Only the SET option carries the PEF table; getPEF uses GET and passes no table.
        return new PEFCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setPEFTable(PEFTable).setCommandOption(PEFIpmiOptions.SET);
    }

    /**
     * @return PEFCommand.Builder; Command builder object for invoking the command
     * <p><b>Description:</b> command is used for the Platform Event Filter configuration
     */
    public static final PEFCommand.Builder pef() {
        // Bare builder with no address, credentials or option set; the caller must supply all of
        // them.
        return new PEFCommand.Builder();
    }

    /**
     *
     * @return IPv6ConfigCommand.Builder; Command builder object for invoking the command
     */
    @Deprecated
    public static final IPv6ConfigCommand.Builder ipv6() {
        // Bare builder with no address or credentials set.
        return new IPv6ConfigCommand.Builder();
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @return GetPowerReadingCommand.Builder; Command builder object for invoking the command
     * <p><b>Description:</b> command is used to read a system's power consumption.
     * <p><b>Use Case:</b> User could call command which leverages this builder when user wants to inquire about a server's power consumption.
     */
    public static final GetPowerReadingCommand.Builder power(String bmcIP, String username, String password) {
        return new GetPowerReadingCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @param options SEL operation to perform
     * @see SELCommand.Builder
     * <p><b>Description:</b> This command is used to retrieve and manage System Event Logs (SELs).
     */
    public static final SELCommand.Builder getSEL(String bmcIP, String username, String password, SELIPMIOptions options) {
        return new SELCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setSELOption(options);
    }

    /**
     * <p><b>Description:</b> This command is used to set the time in SEL.
     * <b>Caution:</b> DO NOT USE.
     */
    public static final SELCommand.Builder setSELTime(String bmcIP, String username, String password, SELIPMIOptions options, Date date) {
        return new SELCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setSELOption(options);
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @return GetFRUCommand.Builder; Command builder object for invoking the command
     * <p><b>Description:</b> This command is used to retrieve FRU information.
     * <p><b>Use Case:</b> User could call command which leverages this builder when user wants to inquire about a system's FRU record information.
     */
    public static final GetFRUCommand.Builder fru(String bmcIP, String username, String password) {
        return new GetFRUCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @param listMode Boolean; not used, sensor records are always requested
     * @see SDRCommand.Builder
     * <p><b>Description:</b> This command is used to list sensor and health monitoring information.
     */
    public static final SDRCommand.Builder sdr(String bmcIP, String username, String password, boolean listMode) {
        return new SDRCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setOption(SDRIpmiOptions.GET_SDR_SENSOR_RECORDS);
    }

    /**
     * @param bmcIP    - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @param sensor   - Must be a FullSensorRecord to set readings.
     * @return Builder
     * <p><b>Description:</b> This command enables a user manage a machine's Sensor Data Record.
     * In particular, the command is designed to modify a sensor's data record by setting the sensitivity threshold of its readings.
     */
    public static final SetSensorThresholdsCommand.Builder setSensorThreshold(String bmcIP, String username, String password, FullSensorRecord sensor) {
        return new SetSensorThresholdsCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setSensorRecord(sensor);
    }

    /**
     * @param bmcIP
     * @param username
     * @param password
     * @return MSRCommand.Builder
     * <p><b>Description:</b> This command can be used to retrieve Model Specific Registers (MSR) bit flags for platform settings.
     * <i>CAUTION: YOU MUST KNOW WHAT EACH MODEL SPECIFIC REGISTER DOES BEFORE USE.
     * RESEARCH KNOWN MSR CODES AND THEIR IMPLICATIONS FOR THE TARGET PLATFORM.</i>
     */
    public static final MSRCommand.Builder msr(String bmcIP, String username, String password) {
        return new MSRCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }

    /**
     * @param bmcIP     - IP address of target machine
     * @param username  - IPMI username
     * @param password  - IPMI password
     * @return Builder
     * <p><b>Description:</b> This command enables a user to retrieve a machine's BMC IP address source.
     */
    public static final IPSrcCommand.Builder getIPsrc(String bmcIP, String username, String password) {
        return new IPSrcCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }

    /**
     * @param bmcIP     - IP address of target machine
     * @param username  - IPMI username
     * @param password  - IPMI password
     * @param ipSource - IP address source to set.
     * @return Builder
     *  <p><b>Description:</b> This command enables a user to modify a machine's BMC IP address source.
     */
    public static final IPSrcCommand.Builder setIPsrc(String bmcIP, String username, String password, BMCLanConfigIPSource ipSource) {
        return new IPSrcCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setIpSource(ipSource);
    }

    /**
     * @param bmcIP    - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @param bgImg    - New default background image.
     * @param lfImg    - New default left logo.
     * @return Builder
     * <p><b>Description:</b> This command is used to edit the logo images in the GUI dashboard.
     */
    public static final LogoChangeCommand.Builder logochange(String bmcIP, String username, String password, String bgImg, String lfImg) {
        return new LogoChangeCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setBackgroundLOGO(bgImg).setLeftLOGO(lfImg);
    }

    /**
     *
     * @param bmcIP    - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @return
     * <p><b>Description:</b> Retrieves hardware information.
     */
    public static final HwInfoCommand.Builder hwinfo(String bmcIP, String username, String password) {
        return new HwInfoCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }

    public static final GetSMBIOSCommand.Builder smbios(String bmcIP, String username, String password) {
        return new GetSMBIOSCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }

    /**
     * @param bmcIP      - IP address of target machine
     * @param username   - IPMI username
     * @param password   - IPMI password
     * @param bmcPkgPath - BMC pkg path
     * @return LoadDefaultCommand.Builder
     * <p><b>Description:</b> Loads BMC defaults.
     */
    public static final LoadDefaultCommand.Builder loaddfBMC(String bmcIP, String username, String password, String bmcPkgPath) {
        // The type string "bmc" pairs with setBmcFilePath. loaddfBIOS pairs "bios" with
        // setBiosFilePath, so the type and the path setter must change together.
        return new LoadDefaultCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setCommandType("bmc").setBmcFilePath(bmcPkgPath);
    }

    /**
     * @param bmcIP      - IP address of target machine
     * @param username   - IPMI username
     * @param password   - IPMI password
     * @param biosFilePath - BIOS pkg path
     * @return LoadDefaultCommand.Builder
     * <p><b>Description:</b> Loads BIOS defaults.
     */
    public static final LoadDefaultCommand.Builder loaddfBIOS(String bmcIP, String username, String password, String biosFilePath) {
        return new LoadDefaultCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setCommandType("bios").setBiosFilePath(biosFilePath);
    }
    /**
     * <b>Description:</b> Retrieves multi-node information.
     * @param bmcIP - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @return
     *
     */
    public static final GetMultiNodeCommand.Builder multinode(String bmcIP, String username, String password) {
        return new GetMultiNodeCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }
    /**
     * <b>Description:</b> This command uses the local interface to save defaults.
     * <p>
     * <i>Caution: user is responsible for ensuring that they are executing commands from within the target machine's OS.</i>
     *
     * @return
     */
    public static final LocalSubCommand.Builder localSaveDf() {
        return new LocalSubCommand.Builder().setComType("savedf");
    }

    /**
     * <b>Description:</b> This command is used to perform an online update over the local interface.
     *
     * @param updateType is a string value to identify the components to be update during FW package upgrade
     * @return
     */
    public static final LocalSubCommand.Builder localUpdate(String updateType) {
        // Differs from localSaveDf only in the command type and the update type. Neither local
        // builder takes an address or credentials.
        return new LocalSubCommand.Builder().setComType("onlineupdate").setUpdtaeType(updateType);
    }

    /**
     * <b>Description:</b> This command is used to start an iKVM session.
     *
     * @param bmcIP - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @return
     */
    public static final LaunchiKVMCommand.Builder ikvm(String bmcIP, String username, String password) {
        return new LaunchiKVMCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }
    /**
     * @param bmcIP - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @param time - Time to illuminate the UID led.
     * @return
     * <p>
     * <p><b>Description:</b> Illuminates a target machine's front panel UID LED.
     *
     */
    public static final IdentifyCommand.Builder identify(String bmcIP, String username, String password, int time) {
        return new IdentifyCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setLightTime(time);
    }

    public static final GetBMCInfoCommand.Builder mcinfo(String bmcIP, String username, String password) {
        return new GetBMCInfoCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }

    /**
     * Sends raw IPMI data to the BMC.
     * User is responsible for all command inputs and outputs.
     * @param bmcIP
     * @param username
     * @param password
     * @param rawData
     * @return
     */
    public static final IPMIRawCommand.Builder raw(String bmcIP, String username, String password, byte[] rawData) {
        return new IPMIRawCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setRawData(rawData);
    }

    public static final UserAccountCommand.Builder userappList(String bmcIP, String username, String password) {
        return new UserAccountCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password)
                .setAction(UserAccountCommandActions.LIST);
    }

    public static final UserAccountCommand.Builder userappSET(String bmcIP, String username, String password, String accountName,
                                                              String accountPassword, byte userID, PrivilegeLevel accountLevel) {
        // Setting an account always enables both the user and SOL access; no parameter creates it
        // disabled.
        return new UserAccountCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password)
                .setAction(UserAccountCommandActions.SET).setAccountName(accountName).setAccountPassword(accountPassword)
                .setAccountIDNumber(userID).setPrivilegeLevel(accountLevel).setEnableUser(true).setEnableSol(true);
    }

    public static final UserAccountCommand.Builder userappEnable(String bmcIP, String username, String password, byte userID) {
        // Enable and disable always switch user and SOL access together.
        return new UserAccountCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setAction(UserAccountCommandActions.ENABLE)
                .setAccountIDNumber(userID).setEnableUser(true).setEnableSol(true);
    }

    public static final UserAccountCommand.Builder userappDisable(String bmcIP, String username, String password, byte userID) {
        return new UserAccountCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setAction(UserAccountCommandActions.DISABLE)
                .setAccountIDNumber(userID).setEnableUser(false).setEnableSol(false);
    }

    /**
     * @param bmcIP - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @param mountInfo
     * @return
     */
    public static final VmcliCommand.Builder vmcliMount(String bmcIP, String username, String password, VmcliMountInfo mountInfo) {
        return new VmcliCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setvmcliMountInfo(mountInfo);
    }

    /**
     * @param bmcIP - IP address of target machine
     * @param toolPath
     * @param username - IPMI username
     * @param password - IPMI password
     * @param mountInfo
     * @return
     */
    public static final VmcliCommand.Builder vmcliMount(String bmcIP, String toolPath, String username, String password, VmcliMountInfo mountInfo) {
        // toolPath is the second argument, between the address and the username. All four leading
        // parameters are Strings, so a swapped order still compiles. The four-argument overload
        // leaves the tool path unset.
        return new VmcliCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).
                setToolPath(toolPath).setvmcliMountInfo(mountInfo);
    }

    /**
     * @param bmcIP - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @return
     */
    public static final VmcliCommand.Builder vmcliUnmount(String bmcIP, String username, String password) {
        return new VmcliCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).unmount();
    }

    /**
     * Same argument layout as the five-argument vmcliMount: toolPath comes second. The
     * three-argument overload leaves the tool path unset.
     */
    public static final VmcliCommand.Builder vmcliUnmount(String bmcIP, String toolPath, String username, String password) {
        return new VmcliCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).
                setToolPath(toolPath).unmount();
    }

    public static final NtpCommand.Builder ntpSet(String bmcIP, String username, String password, NtpJsonData uploadData) {
        // true selects the write, and only this variant carries upload data; ntpGet passes false.
        // BMCLanConfigCommand uses the opposite mapping.
        return new NtpCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setAction(true).setNtpUploadData(uploadData);
    }

    public static final NtpCommand.Builder ntpGet(String bmcIP, String username, String password) {
        return new NtpCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setAction(false);
    }

    public static final BMCUtilCommand.Builder bmcutil(String bmcIP, String username, String password, PhantomJSOptions option, File path) {
        return new BMCUtilCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setOption(option).setFilePath(path);
    }

    public static final GetMACListCommand.Builder getMACList(String bmcIP, String username, String password) {
        // Requests all MAC groups, not a single one.
        return new GetMACListCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).retrieveAllGroups();
    }

    public static final GetGPUFanPolicyCommand.Builder getGPUFanPolicy(String bmcIP, String username, String password) {
        // Both directions use GetGPUFanPolicyCommand. The action string "get" or "set" picks the
        // direction, and only "set" carries a policy ID.
        return new GetGPUFanPolicyCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setAction("get");
    }

    public static final GetGPUFanPolicyCommand.Builder setGPUFanPolicy(String bmcIP, String username, String password, int policyID) {
        return new GetGPUFanPolicyCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setAction("set").setPolicyID(policyID);
    }

    public static final OSDeployCommand.Builder osdeploy(String bmcIP, String username, String password, String osISOName, String serverIP, String osType) {
        // All three deployment arguments are Strings, so a wrong argument order still compiles.
        return new OSDeployCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setOSImage(osISOName).setServerIP(serverIP).setOSType(osType);
    }

    public static final SMTPCommand.Builder setSMTPInfo(String bmcIP, String username, String password, String info) {
        return new SMTPCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setSenderInfo(info);
    }

    public static final SMTPCommand.Builder setSMTPEmail(String bmcIP, String username, String password, int emailID, boolean enabled, String emailAddr, String info, boolean enableIpMi) {
        return new SMTPCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setEmailAddress(emailID, enabled, emailAddr, info, enableIpMi);
    }


    public static final SMTPCommand.Builder setSMTPServer(String bmcIP, String username, String password, int port, String addr) {
        return new SMTPCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setServerAddress(port, addr);
    }

    public static final SMTPCommand.Builder setSMTPAutority(String bmcIP, String username, String password, boolean enable, String smtpUser, String smtpPass,
                                                            SMTPCommand.Builder.TLSModeOptions tlsOption, SMTPCommand.Builder.SASLModeOptions saslOption) {
        return new SMTPCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setServerAuthority(enable, smtpUser, smtpPass, tlsOption, saslOption);
    }

    public static final SMTPCommand.Builder getSMTP(String bmcIP, String username, String password) {
        // Reads the whole SMTP configuration. Each set* factory above configures only one part
        // (sender info, one email entry, server, or authority) per builder.
        return new SMTPCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).getFullConfig();
    }

    public static final GetFRUCommand.Builder bpinfo(String bmcIP, String username, String password) {
        // Differs from fru() only in FRU type: BPB here, PSU in psuinfo.
        return new GetFRUCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setFRUType(FRUType.BPB);
    }

    public static final GetFRUCommand.Builder psuinfo(String bmcIP, String username, String password) {
        return new GetFRUCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setFRUType(FRUType.PSU);
    }

    /**
     * @param bmcIP - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @param miniISOName - Name of mini ISO you want to mount
     * @param serverIP - IP address of server housing mini ISO you want to mount
     * @param configPkgName - Name of config package you want to deploy
     * @return
     */
    public static final ConfigDeployCommand.Builder configdeploy(String bmcIP, String username, String password, String miniISOName, String serverIP, String configPkgName) {
        // Parameters come in the order miniISOName, serverIP, configPkgName, but the setters are
        // called in a different order. Since all are Strings, swapping serverIP and configPkgName
        // compiles silently.
        return new ConfigDeployCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setMiniOSImage(miniISOName).setConfigPkg(configPkgName).setServerIP(serverIP);
    }

    /**
     * Same parameter layout and String-order risk as configdeploy.
     */
    public static final ConfigSaveCommand.Builder configsave(String bmcIP, String username, String password, String miniISOName, String serverIP, String configPkgName) {
        return new ConfigSaveCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setMiniOSImage(miniISOName).setConfigPkg(configPkgName).setServerIP(serverIP);
    }

    /**
     * @param bmcIP - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @param poptions - Post code options user wants to use
     * @return
     */
    public static final PostCodeCommand.Builder postcode(String bmcIP, String username, String password, PostCodeOptions poptions) {
        return new PostCodeCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setPostCodeOptions(poptions);
    }

    /**
     * @param bmcIP - IP address of target machine
     * @param username - IPMI username
     * @param password - IPMI password
     * @return
     */
    public static final MeVersionCommand.Builder meversion(String bmcIP, String username, String password) {
        return new MeVersionCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password);
    }

    public static final BMCLanConfigCommand.Builder getLanConfig(String bmcIP, String bmcUsername, String bmcPassword) {
        // For BMCLanConfigCommand, true selects the read and false the write (see setLanConfig).
        // This is the reverse of NtpCommand, where true selects the write.
        return new BMCLanConfigCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUsername).setBMCPassword(bmcPassword).setAction(true);
    }

    public static final BMCLanConfigCommand.Builder setLanConfig(String bmcIP, String bmcUsername, String bmcPassword, BMCLanConfigData data) {
        return new BMCLanConfigCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUsername).setBMCPassword(bmcPassword).setBmcLanConfigData(data).setAction(false);
    }

    public static final BMCNetworkConfigCommand.Builder getHostname(String bmcIP, String bmcUsername, String bmcPassword) {
        // false is the value this factory passes for the hostname read. Do not take the mapping
        // from the LAN config or NTP builders.
        return new BMCNetworkConfigCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUsername).setBMCPassword(bmcPassword).setAction(false);
    }

    public static final PreUpdateCommand.Builder preUpdate(String bmcIP, String username, String password, String firmwarePath, UpdateType updateType) {
        // Takes a single firmware path string. update() below sets a File list through
        // setFWPackages instead.
        return new PreUpdateCommand.Builder().setBMCIP(bmcIP).setBMCUsername(username).setBMCPassword(password).setFWPackage(firmwarePath).setUpdateType(updateType);
    }

    public static final MainUpdateCommand.Builder mainUpdate(String bmcIP, String bmcUsername, String bmcPassword, AbstractJSONPOJO preCheckInfo, UpdateType updateType) {
        return new MainUpdateCommand.Builder().setBMCIP(bmcIP).setBMCPassword(bmcPassword).setBMCUsername(bmcUsername).setPreUpdateFWInfo(preCheckInfo).setUpdateType(updateType);
    }

    public static final CUPSCommand.Builder getCUPS(String bmcIP, String bmcUsername, String bmcPassword) {
        return new CUPSCommand.Builder().setBMCIP(bmcIP).setBMCPassword(bmcPassword).setBMCUsername(bmcUsername);
    }

    public static final GetCPLDCommand.Builder getCPLD(String bmcIP, String bmcUsername, String bmcPassword) {
        return new GetCPLDCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUsername).setBMCPassword(bmcPassword);
    }

    public static final ImageChecksumCommand.Builder compareImageChecksum(String bmcIP, String bmcUsername, String bmcPassword, String imagePath) {
        return new ImageChecksumCommand.Builder().setBMCIP(bmcIP).setBMCUsername(bmcUsername).setBMCPassword(bmcPassword).setImagePath(imagePath);
    }

    // END SINGULAR COMMAND CALL SECTION

    //BEGIN SUPERCLUSTER CALL SECTION

    /**
     * @param bmcUsername - BMC TCP username
     * @param bmcPassword - BMC TCP password
     * @param updateType  - type of update to perform
     * @param startIP     - Cluster scan start IP address
     * @param endIP       - Cluster scan end IP address
     * @param fwPkgs      - firmware packages.
     * @return list of builders that will perform the update on each scanned host.
     */
    public static final List<PreUpdateCommand.Builder> update(String startIP, String endIP, String bmcUsername, String bmcPassword,
                                                              UpdateType updateType, List<File> fwPkgs) {
        // Created up front so that every early exit returns an empty, non-null list.
        List<PreUpdateCommand.Builder> listOfCommands = new ArrayList<>();

        //BEGIN SCANNING SERVER CLUSTER FOR COMMAND
        ScanCommand scanBoi = new ScanCommand.Builder()
                                        .setStartIP(startIP)
                                        .setEndIP(endIP)
                                        .setScanType(ScanCommand.ScanType.RMCP)
                                        .build();

        // The scan runs in three gated steps: check, execute, close. Any failing step returns the
        // still-empty list, so a caller cannot tell a failed scan from a range where no host
        // answered.
        if(!scanBoi.checkAll()) {
            try {
                // Close is still attempted after a failed check. Any exception it throws is
                // swallowed, and the empty list is returned either way.
                scanBoi.close();
            } catch (Exception scanBoiError) {
                scanBoi = null;
            }
            return listOfCommands;
        }

        if(!scanBoi.execute()) {
            try {
                scanBoi.close();
            } catch (Exception scanBoiError) {
                scanBoi = null;
            }
            return listOfCommands;
        }

        // Results are read only after close succeeds, so they have to stay readable once the scan
        // is closed. If close throws here, the finished scan is dropped and the empty list is
        // returned.
        try {
            scanBoi.close();
        } catch(Exception scanBoiError) {
            scanBoi = null;
            return listOfCommands;
        }
        //END SCANNING SERVER CLUSTER FOR COMMAND

        //BEGIN CONSTRUCTING LIST OF IPMI BUILDERS FROM LIST OF SCANNED HOSTS
        for(AbstractJSONPOJO results : scanBoi.getCommandResults()) {
            // One builder per scan result, in result order, each addressed to the BMC IP from that
            // result. Every builder gets the same credentials, the same update type and the same
            // fwPkgs list instance.
            listOfCommands.add(
                    new PreUpdateCommand.Builder()
                            .setBMCIP(results.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                            .setBMCUsername(bmcUsername)
                            .setBMCPassword(bmcPassword)
                            .setUpdateType(updateType)
                            .setFWPackages(fwPkgs));
        }
        //END CONSTRUCTING LIST OF IPMI BUILDERS FROM LIST OF SCANNED HOSTS
        return listOfCommands;
    }

    /**
     * @param bmcUsername - BMC TCP username
     * @param bmcPassword - BMC TCP password
     * @param startIP     - Cluster scan start IP address
     * @param endIP       - Cluster scan end IP address
     * @param commandName - i.e. "chassis", "redfish", "fru", "ipsrc", etc.
     * @return list of builders for the named command, one per scanned host.
     */
    public static final List<AbstractCommandBuilder> createBuilders(String startIP, String endIP, String bmcUsername, String bmcPassword, String commandName) {
        // Created up front so that every early exit, including an unknown command name, returns an
        // empty, non-null list.
        List<AbstractCommandBuilder> listOfCommands = new ArrayList<>();

        //BEGIN SCANNING SERVER CLUSTER FOR COMMAND
        ScanCommand scanBoi = new ScanCommand.Builder()
                .setStartIP(startIP)
                .setEndIP(endIP)
                .setScanType(ScanCommand.ScanType.RMCP)
                .build();

        // Same three-step gate as in update(). The scan runs before commandName is looked at, so
        // an unknown name still costs a full scan of the range and then returns an empty list.
        if(!scanBoi.checkAll()) {
            try {
                scanBoi.close();
            } catch (Exception scanBoiError) {
                scanBoi = null;
            }
            return listOfCommands;
        }

        if(!scanBoi.execute()) {
            try {
                scanBoi.close();
            } catch (Exception scanBoiError) {
                scanBoi = null;
            }
            return listOfCommands;
        }

        try {
            scanBoi.close();
        } catch(Exception scanBoiError) {
            scanBoi = null;
            return listOfCommands;
        }
        //END SCANNING SERVER CLUSTER FOR COMMAND

        //BEGIN CONSTRUCTING LIST OF IPMI BUILDERS FROM LIST OF SCANNED HOSTS
        // Unknown command names yield an empty list.
        switch(commandName) {
            // Matching uses String.equals, so names are case-sensitive: "Chassis" falls to default
            // and yields an empty list. A null commandName throws NullPointerException here, after
            // the scan has already run.
            case "chassis":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    // Builders from this method carry only the address and credentials.
                    // Command-specific settings, such as the power command set by chassis(), are
                    // not set here and are left to the caller.
                    listOfCommands.add(
                            new ChassisPowerCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "limit":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new PowerLimitCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "boot":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new SetBootOptionCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "trap":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new TrapCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "pef":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new PEFCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "ipv6":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new IPv6ConfigCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "power":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new GetPowerReadingCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "sel":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new SELCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "fru":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    // Unlike fru(), which leaves the FRU type unset, this case sets FRUType.FRU.
                    // The bpinfo and psuinfo cases below reuse the same builder class with BPB and
                    // PSU.
                    listOfCommands.add(
                            new GetFRUCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword)
                                    .setFRUType(FRUType.FRU));
                }
                break;
            case "sdr":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new SDRCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "msr":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new MSRCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "ipsrc":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new IPSrcCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "hwinfo":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new HwInfoCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "logochange":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new LogoChangeCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "smbios":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new GetSMBIOSCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "loaddf":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new LoadDefaultCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "multinode":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new GetMultiNodeCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "local":
                // Local commands target this machine only, so a single builder is added.
                {
                    // Added even when the scan found no hosts, but only after the scan itself
                    // succeeded; a failed scan still returns an empty list for "local". This
                    // builder gets no address or credentials.
                    listOfCommands.add(
                            new LocalSubCommand.Builder());
                }
                break;
            case "ikvm":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new LaunchiKVMCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "identify":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new IdentifyCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "mcinfo":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new GetBMCInfoCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "raw":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new IPMIRawCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "userapp":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    // No account action is set here, unlike the userapp* factories, which each fix
                    // LIST, SET, ENABLE or DISABLE.
                    listOfCommands.add(
                            new UserAccountCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "vmcli":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new VmcliCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "ntp":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new NtpCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "bmcutil":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new BMCUtilCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "mac":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    // The "mac" case does not call retrieveAllGroups(), unlike getMACList().
                    listOfCommands.add(
                            new GetMACListCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "redfish":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new RedfishCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "gpufan":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    // No "get" or "set" action string is set here, unlike getGPUFanPolicy() and
                    // setGPUFanPolicy().
                    listOfCommands.add(
                            new GetGPUFanPolicyCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "osdeploy":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new OSDeployCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "smtp":
                for(AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new SMTPCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "bpinfo":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new GetFRUCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setFRUType(FRUType.BPB)
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "psuinfo":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new GetFRUCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setFRUType(FRUType.PSU)
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "rest":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new RestCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "configdeploy":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new ConfigDeployCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "configsave":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new ConfigSaveCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "postcode":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new PostCodeCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "meversion":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    listOfCommands.add(
                            new MeVersionCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "lanprint":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    // "lanprint" builds BMCLanConfigCommand without calling setAction, unlike
                    // getLanConfig() and setLanConfig().
                    listOfCommands.add(
                            new BMCLanConfigCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            case "fwlist":
                for (AbstractJSONPOJO result : scanBoi.getCommandResults()) {
                    // The name "fwlist" yields GetCPLDCommand builders.
                    listOfCommands.add(
                            new GetCPLDCommand.Builder()
                                    .setBMCIP(result.castConcreteJSON(ScanResultsData.class).getBmcIpAddress())
                                    .setBMCUsername(bmcUsername)
                                    .setBMCPassword(bmcPassword));
                }
                break;
            default:
                break;
        }
        //END CONSTRUCTING LIST OF IPMI BUILDERS FROM LIST OF SCANNED HOSTS
        return listOfCommands;
    }

    //END SUPERCLUSTER CALL SECTION
}
