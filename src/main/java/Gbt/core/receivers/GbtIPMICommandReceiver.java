package Gbt.core.receivers;

import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandCoder;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.FRU.record.FruRecord;
import Gbt.utility.RAW.CommonIPMIOptions;
import Gbt.utility.RAW.IPMIRawCommand;
import Gbt.utility.SDR.SetSensorThresholdResponseData;
import Gbt.utility.SDR.record.FullSensorRecord;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.bmcinfo.BMCPlatformInfoJSONData;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.bmcinfo.BmcDeviceIpmiOptions;
import Gbt.utility.bmcinfo.BmcPlatformIpmiOptions;
import Gbt.utility.bootoptions.BootOptions;
import Gbt.utility.firmwareBackup.CommandSupportStatus;
import Gbt.utility.maclist.GetLANMacIPMIOption;
import Gbt.utility.maclist.LANMacData;
import Gbt.utility.rmc.RMCRole;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.api.sync.IpmiConnector;
import org.sentrysoftware.ipmi.core.coding.commands.IpmiVersion;
import org.sentrysoftware.ipmi.core.coding.commands.PrivilegeLevel;
import org.sentrysoftware.ipmi.core.coding.commands.chassis.GetChassisStatus;
import org.sentrysoftware.ipmi.core.coding.commands.chassis.GetChassisStatusResponseData;
import org.sentrysoftware.ipmi.core.coding.commands.fru.GetFruInventoryAreaInfo;
import org.sentrysoftware.ipmi.core.coding.commands.fru.GetFruInventoryAreaInfoResponseData;
import org.sentrysoftware.ipmi.core.coding.commands.fru.ReadFruData;
import org.sentrysoftware.ipmi.core.coding.commands.fru.ReadFruDataResponseData;
import org.sentrysoftware.ipmi.core.coding.commands.sel.ReserveSel;
import org.sentrysoftware.ipmi.core.coding.commands.sel.ReserveSelResponseData;
import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IPMIException;
import org.sentrysoftware.ipmi.core.coding.protocol.AuthenticationType;
import org.sentrysoftware.ipmi.core.coding.security.CipherSuite;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that talks IPMI over LAN to BMCs through the shared connector of GbtIPMIConnector:
 * it opens and closes sessions, sends raw requests built by the commands' option enums, and
 * implements the standard and OEM requests the commands share. Failures are logged through
 * writeLogs and reported to the caller as null, false or an error NullJSONData.
 */
public final class GbtIPMICommandReceiver extends AbstractCommandReceiver {

    private static final String RECEIVER_NAME = "Gbt IPMI Receiver";
    private static volatile GbtIPMICommandReceiver ipmiReceiver = null;

    /* ---------------- standard IPMI requests ---------------- */
    private static final byte NETFN_CHASSIS = 0x00;
    private static final byte CMD_CHASSIS_CONTROL = 0x02;
    private static final byte CMD_CHASSIS_IDENTIFY = 0x04;
    private static final byte CMD_SET_SYSTEM_BOOT_OPTIONS = 0x08;
    /** Boot options parameter 5, boot flags: byte 1 bit 7 valid, bit 5 EFI boot. */
    private static final byte BOOT_FLAGS_PARAMETER = 0x05;
    private static final byte NETFN_SENSOR_EVENT = 0x04;
    private static final byte CMD_SET_PEF_CONFIG = 0x12;
    private static final byte CMD_GET_PEF_CONFIG = 0x13;
    /** PEF parameter 2, PEF action global control: bit 0 enables alert actions. */
    private static final byte PEF_ACTION_GLOBAL_CONTROL = 0x02;
    private static final byte CMD_SET_SENSOR_THRESHOLDS = 0x26;
    private static final byte NETFN_TRANSPORT = 0x0C;
    private static final byte CMD_SET_LAN_CONFIG = 0x01;
    /** LAN parameter 51, IPv6/IPv4 addressing enables: 0 IPv6 disabled, 2 IPv4 and IPv6. */
    private static final byte LAN_IPV6_ENABLES_PARAMETER = 51;
    private static final byte LAN_CHANNEL = 0x01;

    /* ---------------- OEM requests (NetFn 0x2E, manufacturer ID 0x003C0A first) ---------------- */
    private static final byte NETFN_OEM = 0x2E;
    private static final byte[] IANA = {0x0A, 0x3C, 0x00};
    /** The OEM "set" command, as sent for the BIOS unlock (0x84) and the RMC publish flag (0x43). */
    private static final byte CMD_OEM_SET = 0x50;
    /** The OEM "get" command, as sent for the load default status (0x81). */
    private static final byte CMD_OEM_GET = 0x51;
    /** The OEM configuration set command and its IPv6 item, as BMCLanConfigIPMIOptions sends them. */
    private static final byte CMD_OEM_SET_CONFIG = 0x20;
    private static final byte OEM_CONFIG_IPV6 = 0x04;
    /*
     * The parameters below are not given anywhere in this tree; they follow the set/get pattern of
     * CMD_OEM_SET and CMD_OEM_GET and must be checked against the BMC's OEM command table.
     */
    private static final byte OEM_PARAM_RMC_ROLE = 0x42;
    private static final byte OEM_PARAM_OR20_IPMB_IP = 0x44;
    private static final byte OEM_PARAM_LOAD_DEFAULT_CANCEL = (byte) 0x82;
    private static final byte OEM_PARAM_UPDATE_UNLOCK = (byte) 0x83;
    private static final byte OEM_PARAM_BMC_VENDOR = (byte) 0x85;
    private static final byte OEM_PARAM_GPU_FAN_POLICY = (byte) 0x86;
    private static final byte OEM_PARAM_GSM_AGENT_IP = (byte) 0x87;
    private static final byte OEM_PARAM_LOGO_CHANGE = (byte) 0x88;
    private static final byte OEM_PARAM_FILE_PUBLISH = (byte) 0x89;

    private IpmiConnector ipmiConnector;

    /**
     * A connector failure is only logged; every request then fails and is logged.
     */
    private GbtIPMICommandReceiver() {
        super();
        try {
            this.ipmiConnector = GbtIPMIConnector.getConnector();
        } catch (IOException ioe) {
            writeLogs(GbtLogLevel.ERROR, getReceiverName(), getReceiverName(), "Cannot get IPMI connector.", ioe);
        }
    }

    public static final GbtIPMICommandReceiver getInstance() {
        if (ipmiReceiver == null) {
            synchronized (GbtIPMICommandReceiver.class) {
                if (ipmiReceiver == null) {
                    ipmiReceiver = new GbtIPMICommandReceiver();
                }
            }
        }
        return ipmiReceiver;
    }

    @Override
    public String getReceiverName() {
        return RECEIVER_NAME;
    }

    /**
     * Closes the receiver and drops the singleton, so the next getInstance builds a new one on the
     * connector then current.
     */
    @Override
    public boolean closeReceivers() {
        if (ipmiReceiver != null) {
            synchronized (GbtIPMICommandReceiver.class) {
                if (ipmiReceiver != null) {
                    try {
                        ipmiReceiver.close();
                        ipmiReceiver = null;
                    } catch (Exception e) {
                        if (this.taskPool != null) {
                            this.taskPool.shutdownNow();
                            this.taskPool = null;
                        }
                        writeLogs(GbtLogLevel.ERROR, getReceiverName(), getReceiverName(), "Close " + getReceiverName() + " fail.", e);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /* ================================ session ================================ */

    /**
     * Opens an IPMI session as Administrator: connection, cipher suites, channel authentication
     * capabilities with the last suite offered, then the session itself.
     * @return the handle of the open session, or null (logged) when any step fails.
     */
    public ConnectionHandle createIPMIConnection(final String bmcIP, final String username, final String password,
                                                 final String commandName, final String commandID) {
        ConnectionHandle handle = null;
        try {
            handle = ipmiConnector.createConnection(InetAddress.getByName(bmcIP));
            writeLogs(GbtLogLevel.TRACE, commandName, commandID, "[" + bmcIP + "] Connection created.");
            final List<CipherSuite> css = ipmiConnector.getAvailableCipherSuites(handle);
            ipmiConnector.getChannelAuthenticationCapabilities(handle, css.get(css.size() - 1), PrivilegeLevel.Administrator);
            writeLogs(GbtLogLevel.TRACE, commandName, commandID, "[" + bmcIP + "] Channel authentication capabilities received.");
            ipmiConnector.openSession(handle, username, password, null);
            writeLogs(GbtLogLevel.TRACE, commandName, commandID, "[" + bmcIP + "] IPMI session open success.");
            return handle;
        } catch (Exception e) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + bmcIP + "] IPMI connection fail : " + e.getMessage(), e);
            if (handle != null && ipmiConnector != null) {
                ipmiConnector.closeConnection(handle);
            }
            return null;
        }
    }

    /**
     * Same as the five-argument form, logged under this receiver's name and the BMC address.
     */
    public ConnectionHandle createIPMIConnection(final String bmcIP, final String username, final String password) {
        return createIPMIConnection(bmcIP, username, password, getReceiverName(), bmcIP);
    }

    /**
     * Closes the session and the connection of the handle; a null handle is ignored.
     */
    public void closeIPMIConnection(final ConnectionHandle handle, final String commandName, final String commandID) {
        if (handle == null || ipmiConnector == null) {
            return;
        }
        try {
            ipmiConnector.closeSession(handle);
        } catch (Exception e) {
            writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + address(handle) + "] Close IPMI session fail : " + e.getMessage());
        }
        ipmiConnector.closeConnection(handle);
        writeLogs(GbtLogLevel.TRACE, commandName, commandID, "[" + address(handle) + "] IPMI connection closed.");
    }

    /**
     * Same as the three-argument form, logged under this receiver's name.
     */
    public void closeIPMIConnection(final ConnectionHandle handle, final String commandID) {
        closeIPMIConnection(handle, getReceiverName(), commandID);
    }

    /* ================================ raw requests ================================ */

    /**
     * Sends the option's request built from the builder and parses the answer with the option.
     * @return the parsed data, or an error NullJSONData when sending or parsing fails, also for a
     *         completion code other than Ok and DataNotPresent.
     */
    public <T extends AbstractCommandBuilder<T>> AbstractJSONPOJO sendIPMIRawCommand(final ConnectionHandle handle,
            final GbtIPMIOptions<T> option, final T builder, final String commandName, final String commandID) {
        try {
            return sendIPMIRawCommandWithIpmie(handle, option, builder, commandName, commandID);
        } catch (IPMIException ipmie) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] " + option.getItem() + " fail, completion code : " + ipmie.getCompletionCode());
            return new NullJSONData().setError(true).setMessages(option.getItem() + " fail, completion code : " + ipmie.getCompletionCode());
        }
    }

    /**
     * Like sendIPMIRawCommand, but a completion code other than Ok and DataNotPresent is thrown to
     * the caller instead of being turned into an error NullJSONData.
     */
    public <T extends AbstractCommandBuilder<T>> AbstractJSONPOJO sendIPMIRawCommandWithIpmie(final ConnectionHandle handle,
            final GbtIPMIOptions<T> option, final T builder, final String commandName, final String commandID) throws IPMIException {
        try {
            // The raw option has no NetFn and command of its own: they are the first two raw bytes of its builder.
            final boolean raw = option == CommonIPMIOptions.RawCommand;
            final GbtIpmiCommandResponseData response = send(handle, raw ? ((IPMIRawCommand.Builder) builder).getNetFn() : option.getNetFn(),
                    raw ? ((IPMIRawCommand.Builder) builder).getCmd() : option.getCommandCode(), option.rebuildRequestData(builder));
            return option.parserResponseData(response);
        } catch (IPMIException ipmie) {
            writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "[" + address(handle) + "] " + option.getItem() + " completion code : " + ipmie.getCompletionCode());
            throw ipmie;
        } catch (Exception e) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] " + option.getItem() + " fail : " + e.getMessage(), e);
            return new NullJSONData().setError(true).setMessages(option.getItem() + " fail : " + e.getMessage());
        }
    }

    /**
     * Sends one request with the given NetFn, command code and data.
     * @return the response, or null (logged) when no Ok or DataNotPresent answer arrives.
     */
    public GbtIpmiCommandResponseData sendRawRequest(final ConnectionHandle handle, final byte netFn, final byte cmd,
                                                     final byte[] requestData, final String commandName, final String commandID) {
        try {
            return send(handle, netFn, cmd, requestData);
        } catch (Exception e) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Send raw request (NetFn 0x"
                    + GbtCommonConverters.bytesToHex(new byte[] {netFn}) + ", Cmd 0x" + GbtCommonConverters.bytesToHex(new byte[] {cmd})
                    + ") fail : " + e.getMessage());
            return null;
        }
    }

    /**
     * Same as the six-argument form, logged under this receiver's name and the BMC address.
     */
    public GbtIpmiCommandResponseData sendRawRequest(final ConnectionHandle handle, final byte netFn, final byte cmd, final byte[] requestData) {
        return sendRawRequest(handle, netFn, cmd, requestData, getReceiverName(), address(handle));
    }

    /**
     * Sends an OEM option whose support depends on the BMC.
     * @return the parsed answer alone; a CommandSupportStatus that is not supported when the BMC
     *         answers Invalid command, or supported but not successful on any other failure.
     */
    public <T extends AbstractCommandBuilder<T>> List<AbstractJSONPOJO> sendGbtOEMCommand(final ConnectionHandle handle,
            final GbtIPMIOptions<T> option, final T builder, final String commandName, final String commandID) {
        final List<AbstractJSONPOJO> results = new ArrayList<>();
        try {
            final AbstractJSONPOJO resp = sendIPMIRawCommandWithIpmie(handle, option, builder, commandName, commandID);
            if (resp instanceof NullJSONData && resp.castConcreteJSON(NullJSONData.class).isError()) {
                results.add(new CommandSupportStatus().setSupport(true).setSuccess(false));
            } else {
                results.add(resp);
            }
        } catch (IPMIException ipmie) {
            final boolean supported = ipmie.getCompletionCode() != CompletionCode.InvalidCommand;
            writeLogs(supported ? GbtLogLevel.ERROR : GbtLogLevel.INFO, commandName, commandID,
                    "[" + address(handle) + "] " + option.getItem() + (supported ? " fail." : " not supported."));
            results.add(new CommandSupportStatus().setSupport(supported).setSuccess(false));
        }
        return results;
    }

    /* ================================ BMC information ================================ */

    /**
     * Asks the BMC which firmware vendor it runs (see BMCVendor.parse).
     * @return the vendor, UNKNOWN when the query fails.
     */
    public BMCVendor getBmcVendor(final ConnectionHandle handle, final String commandName, final String commandID) {
        final BMCVendor vendor = BMCVendor.parse(sendOem(handle, CMD_OEM_GET, new byte[] {OEM_PARAM_BMC_VENDOR}, commandName, commandID));
        writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "[" + address(handle) + "] BMC vendor : " + vendor);
        return vendor;
    }

    /**
     * Device ID, vendor and OEM platform info of the BMC, as GetBMCInfoCommand reads them; the
     * platform info stays null when its query fails.
     * @return the information, or null when the device ID cannot be read.
     */
    public BMCInfoJSONData getBmcInfo(final ConnectionHandle handle, final String bmcIP, final String commandName, final String commandID) {
        final AbstractJSONPOJO data = sendIPMIRawCommand(handle, BmcDeviceIpmiOptions.GETDEVICEID, null, commandName, commandID);
        if (!(data instanceof BMCInfoJSONData)) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + bmcIP + "] Get BMC device ID fail.");
            return null;
        }
        final BMCInfoJSONData bmcInfo = data.castConcreteJSON(BMCInfoJSONData.class);
        bmcInfo.setBmcVendor(getBmcVendor(handle, commandName, commandID));
        final AbstractJSONPOJO platform = sendIPMIRawCommand(handle, BmcPlatformIpmiOptions.GETBMCPLATFORM, null, commandName, commandID);
        bmcInfo.setBmcPlatformInfo(platform instanceof BMCPlatformInfoJSONData ? platform.castConcreteJSON(BMCPlatformInfoJSONData.class) : null);
        return bmcInfo;
    }

    /**
     * The four data LAN MACs, keyed "LAN1" to "LAN4", read with the request of the BMC's chip
     * (group 0 on AST2500 and later).
     * @return the MACs, or null when the BMC info or the MAC list cannot be read.
     */
    public Map<String, String> get3LANMACs(final ConnectionHandle handle, final String commandName, final String commandID) {
        final BMCInfoJSONData bmcInfo = getBmcInfo(handle, address(handle), commandName, commandID);
        if (bmcInfo == null) {
            return null;
        }
        final GetLANMacIPMIOption option = bmcInfo.isAST2400() ? GetLANMacIPMIOption.AST2400Series : GetLANMacIPMIOption.AST2500Series;
        final AbstractJSONPOJO data = sendIPMIRawCommand(handle, option, null, commandName, commandID);
        if (!(data instanceof LANMacData)) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Get LAN MAC fail.");
            return null;
        }
        final LANMacData lanMacData = data.castConcreteJSON(LANMacData.class);
        final Map<String, String> macs = new HashMap<>();
        macs.put("LAN1", lanMacData.getLan1());
        macs.put("LAN2", lanMacData.getLan2());
        macs.put("LAN3", lanMacData.getLan3());
        macs.put("LAN4", lanMacData.getLan4());
        return macs;
    }

    /* ================================ FRU ================================ */

    /**
     * Reads the whole FRU inventory of one FRU device, readSize units per request, and decodes its
     * chassis, board and product areas.
     * @return the areas found, or null when a read or the decoding fails.
     */
    public List<FruRecord> getFRU(final ConnectionHandle handle, final int fruID, final int readSize,
                                  final String commandName, final String commandID) {
        try {
            final GetFruInventoryAreaInfoResponseData info = (GetFruInventoryAreaInfoResponseData) ipmiConnector.sendMessage(handle,
                    new GetFruInventoryAreaInfo(IpmiVersion.V20, handle.getCipherSuite(), AuthenticationType.RMCPPlus, fruID));
            final int size = info.getFruInventoryAreaSize();
            final List<ReadFruDataResponseData> fruData = new ArrayList<>();
            for (int offset = 0; offset < size; offset += readSize) {
                fruData.add((ReadFruDataResponseData) ipmiConnector.sendMessage(handle, new ReadFruData(IpmiVersion.V20,
                        handle.getCipherSuite(), AuthenticationType.RMCPPlus, fruID, info.getFruUnit(), offset, Math.min(readSize, size - offset))));
            }
            return FruRecord.populateFruRecords(ReadFruData.decodeFruData(fruData));
        } catch (Exception e) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Get FRU " + fruID + " fail : " + e.getMessage());
            return null;
        }
    }

    /**
     * The first record of exactly the given class, or null when there is none or records is null.
     */
    public <T extends FruRecord> T parserFRURecords(final List<FruRecord> records, final Class<T> clazz) {
        if (records == null) {
            return null;
        }
        for (FruRecord record : records) {
            if (record.getClass() == clazz) {
                return clazz.cast(record);
            }
        }
        return null;
    }

    /* ================================ chassis ================================ */

    /**
     * Sends Chassis Control with the command's code.
     * @return true when the BMC accepted it.
     */
    public boolean chassisPowerCommand(final ConnectionHandle handle, final PowerCommand powerCommand,
                                       final String commandName, final String commandID) {
        final boolean ok = sendRawRequest(handle, NETFN_CHASSIS, CMD_CHASSIS_CONTROL, new byte[] {(byte) powerCommand.getCode()}, commandName, commandID) != null;
        writeLogs(ok ? GbtLogLevel.DEBUG : GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Chassis " + powerCommand + (ok ? " success." : " fail."));
        return ok;
    }

    /**
     * @return the Get Chassis Status answer, or null (logged) when it fails.
     */
    public GetChassisStatusResponseData getChassisPowerStates(final ConnectionHandle handle, final String commandName, final String commandID) {
        try {
            return (GetChassisStatusResponseData) ipmiConnector.sendMessage(handle,
                    new GetChassisStatus(IpmiVersion.V20, handle.getCipherSuite(), AuthenticationType.RMCPPlus));
        } catch (Exception e) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Get chassis status fail : " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends Chassis Identify with the interval in seconds as one unsigned byte (0 turns it off).
     * @return true when the BMC accepted it.
     */
    public boolean chassisIdentifyCommand(final ConnectionHandle handle, final byte interval, final String commandName, final String commandID) {
        return sendRawRequest(handle, NETFN_CHASSIS, CMD_CHASSIS_IDENTIFY, new byte[] {interval}, commandName, commandID) != null;
    }

    /**
     * Sets the boot device for the next boot only, in legacy or EFI mode.
     * @return true when the BMC accepted it.
     */
    public boolean setBootOption(final ConnectionHandle handle, final BootOptions bootOptions, final boolean uefiMode,
                                 final String commandName, final String commandID) {
        final byte flags = (byte) (0x80 | (uefiMode ? 0x20 : 0x00));
        final boolean ok = sendRawRequest(handle, NETFN_CHASSIS, CMD_SET_SYSTEM_BOOT_OPTIONS,
                new byte[] {BOOT_FLAGS_PARAMETER, flags, bootOptions.getOptionsCode(), 0x00, 0x00, 0x00}, commandName, commandID) != null;
        writeLogs(ok ? GbtLogLevel.DEBUG : GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Set boot option " + bootOptions
                + (uefiMode ? " (UEFI)" : " (Legacy)") + (ok ? " success." : " fail."));
        return ok;
    }

    /* ================================ SEL / SDR / PEF ================================ */

    /**
     * @return the Reserve SEL answer, or null (logged) when it fails.
     */
    public ReserveSelResponseData getSELReserveID(final ConnectionHandle handle, final String commandName, final String commandID) {
        try {
            return (ReserveSelResponseData) ipmiConnector.sendMessage(handle,
                    new ReserveSel(IpmiVersion.V20, handle.getCipherSuite(), AuthenticationType.RMCPPlus));
        } catch (Exception e) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Reserve SEL fail : " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends Set Sensor Thresholds for the record's sensor: its settable mask, then LNC, LC, LNR,
     * UNC, UC and UNR converted back to raw bytes with the record's formula.
     * @return the completion code the BMC answered, or null when no answer arrived.
     */
    public SetSensorThresholdResponseData setSensorThreshold(final ConnectionHandle handle, final FullSensorRecord record,
                                                             final String commandName, final String commandID) {
        final byte[] request = {record.getSensorNumber(), record.getSettableThresholdMask()[0],
                record.toRawValue(record.getLowerNonCriticalThreshold()), record.toRawValue(record.getLowerCriticalThreshold()),
                record.toRawValue(record.getLowerNonRecoverableThreshold()), record.toRawValue(record.getUpperNonCriticalThreshold()),
                record.toRawValue(record.getUpperCriticalThreshold()), record.toRawValue(record.getUpperNonRecoverableThreshold())};
        try {
            return new SetSensorThresholdResponseData(send(handle, NETFN_SENSOR_EVENT, CMD_SET_SENSOR_THRESHOLDS, request).getCompletionCode());
        } catch (IPMIException ipmie) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Set sensor threshold completion code : " + ipmie.getCompletionCode());
            return new SetSensorThresholdResponseData(ipmie.getCompletionCode());
        } catch (Exception e) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Set sensor threshold fail : " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads bit 0 (alert actions enabled) of the PEF action global control parameter.
     * @return the state, or null when it cannot be read.
     */
    public Boolean getGlobalAlertEnable(final ConnectionHandle handle, final String commandName, final String commandID) {
        final Byte control = getPefActionGlobalControl(handle, commandName, commandID);
        return control == null ? null : (control & 0x01) != 0;
    }

    /**
     * Writes bit 0 (alert actions enabled) of the PEF action global control parameter, keeping its
     * other action bits.
     * @return true when the BMC accepted it.
     */
    public boolean setGlobalAlertEnable(final ConnectionHandle handle, final boolean enable, final String commandName, final String commandID) {
        final Byte control = getPefActionGlobalControl(handle, commandName, commandID);
        if (control == null) {
            return false;
        }
        final byte value = (byte) (enable ? (control | 0x01) : (control & ~0x01));
        return sendRawRequest(handle, NETFN_SENSOR_EVENT, CMD_SET_PEF_CONFIG, new byte[] {PEF_ACTION_GLOBAL_CONTROL, value}, commandName, commandID) != null;
    }

    /** The data byte after the parameter revision, or null. */
    private Byte getPefActionGlobalControl(final ConnectionHandle handle, final String commandName, final String commandID) {
        final GbtIpmiCommandResponseData resp = sendRawRequest(handle, NETFN_SENSOR_EVENT, CMD_GET_PEF_CONFIG,
                new byte[] {PEF_ACTION_GLOBAL_CONTROL, 0x00, 0x00}, commandName, commandID);
        if (resp == null || !resp.isHasResponseData() || resp.getAllResponseData().length < 2) {
            return null;
        }
        return resp.getResponseData(1);
    }

    /* ================================ OEM ================================ */

    /**
     * The GPU fan policy ID is the first byte of the returned data.
     * @return the answer after the manufacturer ID, or null when it fails.
     */
    public byte[] getGPUFanPolicy(final ConnectionHandle handle, final String commandName, final String commandID) {
        return oemData(sendOem(handle, CMD_OEM_GET, new byte[] {OEM_PARAM_GPU_FAN_POLICY}, commandName, commandID));
    }

    /**
     * @return true when the BMC accepted the policy ID (sent as one byte).
     */
    public boolean setGPUFanPolicy(final ConnectionHandle handle, final int policyID, final String commandName, final String commandID) {
        return sendOem(handle, CMD_OEM_SET, new byte[] {OEM_PARAM_GPU_FAN_POLICY, (byte) policyID}, commandName, commandID) != null;
    }

    /**
     * Asks the BMC to unlock its firmware update status.
     * @return true when the BMC accepted it.
     */
    public boolean unlockUpdateMode(final ConnectionHandle handle, final String commandName, final String commandID) {
        return sendOem(handle, CMD_OEM_SET, new byte[] {OEM_PARAM_UPDATE_UNLOCK, 0x01}, commandName, commandID) != null;
    }

    /**
     * Cancels the load default process.
     * @return true when the BMC accepted it.
     */
    public boolean sendCancel(final ConnectionHandle handle, final String commandName, final String commandID) {
        return sendOem(handle, CMD_OEM_SET, new byte[] {OEM_PARAM_LOAD_DEFAULT_CANCEL}, commandName, commandID) != null;
    }

    /**
     * Tells the BMC to fetch the logo archive (gbt_ulogo_src.tar) from the TFTP server at tftpIP.
     * @return true when the BMC accepted it.
     */
    public boolean logoChangeCommand(final ConnectionHandle handle, final String commandName, final String commandID, final String tftpIP) {
        final byte[] ip = GbtCommonConverters.ipv4ToBytes(tftpIP);
        final byte[] request = new byte[1 + ip.length];
        request[0] = OEM_PARAM_LOGO_CHANGE;
        System.arraycopy(ip, 0, request, 1, ip.length);
        return sendOem(handle, CMD_OEM_SET, request, commandName, commandID) != null;
    }

    /**
     * Fetches a file the BMC keeps (the SMBIOS or hardware dump at remoteFile) into dumpFile: the
     * BMC is asked to publish the file of the given type, the file is downloaded from the BMC's TFTP
     * server, and the publishing is cleared again, as GetMultiNodeCommand does for the rack file.
     * @return true when the file was downloaded.
     */
    public boolean getSMBIOSAndHDDInfo(final ConnectionHandle handle, final String remoteFile, final File dumpFile, final int fileType,
                                       final String commandName, final String commandID) {
        if (sendOem(handle, CMD_OEM_SET, new byte[] {OEM_PARAM_FILE_PUBLISH, (byte) fileType}, commandName, commandID) == null) {
            return false;
        }
        if (dumpFile.getParentFile() != null) {
            dumpFile.getParentFile().mkdirs();
        }
        final boolean ok = CommonFunction.downloadFileFromTFTP(address(handle), dumpFile.getPath(), remoteFile);
        if (sendOem(handle, CMD_OEM_SET, new byte[] {OEM_PARAM_FILE_PUBLISH, 0x00}, commandName, commandID) == null) {
            writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + address(handle) + "] Clear file publish fail.");
        }
        writeLogs(ok ? GbtLogLevel.DEBUG : GbtLogLevel.ERROR, commandName, commandID, "[" + address(handle) + "] Download " + remoteFile + (ok ? " success." : " fail."));
        return ok;
    }

    /**
     * @return the role of the connected RMC, Unknown when the query fails.
     */
    public RMCRole getRMCRoleCommand(final ConnectionHandle handle, final String commandName, final String commandID) {
        final byte[] data = oemData(sendOem(handle, CMD_OEM_GET, new byte[] {OEM_PARAM_RMC_ROLE}, commandName, commandID));
        return (data == null || data.length == 0) ? RMCRole.Unknown : RMCRole.parse(data[0]);
    }

    /**
     * Writes the RMC publish flag; data is the whole request, manufacturer ID included.
     * @return true when the BMC accepted it.
     */
    public boolean rmcPublishWrite(final ConnectionHandle handle, final byte[] data, final String commandName, final String commandID) {
        return sendRawRequest(handle, NETFN_OEM, CMD_OEM_SET, data, commandName, commandID) != null;
    }

    /**
     * @return the whole answer (manufacturer ID, then the IPv4 address), or null when it fails.
     */
    public byte[] GSMAgentIPGetCommand(final ConnectionHandle handle, final String commandName, final String commandID) {
        final GbtIpmiCommandResponseData resp = sendOem(handle, CMD_OEM_GET, new byte[] {OEM_PARAM_GSM_AGENT_IP}, commandName, commandID);
        return (resp == null || !resp.isHasResponseData()) ? null : resp.getAllResponseData();
    }

    /**
     * Asks the connected RMC for the IP addresses of the other RMC of an Open Rack 2.0, which it
     * reads over IPMB channel ipmbChannel; the connected RMC's own role is sent along.
     * @return the whole answer (manufacturer ID, IPv4 at bytes 3 to 6, IPv6 at bytes 21 to 36), or
     *         an empty array when it fails.
     */
    public byte[] OR20IPMBIPGetCommand(final RMCRole rmcRole, final String rmcIP, final byte ipmbChannel, final ConnectionHandle handle,
                                       final String commandName, final String commandID) {
        final GbtIpmiCommandResponseData resp = sendOem(handle, CMD_OEM_GET,
                new byte[] {OEM_PARAM_OR20_IPMB_IP, rmcRole.getCode(), ipmbChannel}, commandName, commandID);
        if (resp == null || !resp.isHasResponseData()) {
            writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + rmcIP + "] Get Open Rack IPMB IP fail.");
            return new byte[0];
        }
        return resp.getAllResponseData();
    }

    /**
     * Enables (command 2) or disables (command 1) IPv6 on a Grantley BMC through the OEM IPv6
     * enable item.
     * @return true when the BMC accepted it.
     */
    public boolean setIPv6Grantley(final ConnectionHandle handle, final String commandName, final String commandID, final byte command) {
        return setOemIPv6(handle, commandName, commandID, command);
    }

    /**
     * Enables (command 2) or disables (command 1) IPv6 on an Open Rack Romley BMC through the OEM
     * IPv6 enable item.
     * @return true when the BMC accepted it.
     */
    public boolean setIPv6RomleyOR(final ConnectionHandle handle, final String commandName, final String commandID, final byte command) {
        return setOemIPv6(handle, commandName, commandID, command);
    }

    /**
     * Enables (command 2, IPv4 and IPv6) or disables (command 1) IPv6 on a Romley BMC through the
     * standard LAN parameter 51 of channel 1.
     * @return true when the BMC accepted it.
     */
    public boolean setIPv6RomleyNormal(final ConnectionHandle handle, final String commandName, final String commandID, final byte command) {
        return sendRawRequest(handle, NETFN_TRANSPORT, CMD_SET_LAN_CONFIG,
                new byte[] {LAN_CHANNEL, LAN_IPV6_ENABLES_PARAMETER, (byte) (command == 2 ? 0x02 : 0x00)}, commandName, commandID) != null;
    }

    private boolean setOemIPv6(final ConnectionHandle handle, final String commandName, final String commandID, final byte command) {
        return sendOem(handle, CMD_OEM_SET_CONFIG, new byte[] {OEM_CONFIG_IPV6, (byte) (command == 2 ? 0x01 : 0x00)}, commandName, commandID) != null;
    }

    /* ================================ helpers ================================ */

    /**
     * Sends one request and returns the answer; completion codes other than Ok and DataNotPresent
     * are thrown as IPMIException.
     */
    private GbtIpmiCommandResponseData send(final ConnectionHandle handle, final byte netFn, final byte cmd, final byte[] requestData)
            throws Exception {
        return (GbtIpmiCommandResponseData) ipmiConnector.sendMessage(handle,
                new GbtIpmiCommandCoder(handle.getCipherSuite(), netFn, cmd, requestData));
    }

    /**
     * Sends an OEM request: NetFn 0x2E, the manufacturer ID, then the data.
     * @return the response, or null (logged) when it fails.
     */
    private GbtIpmiCommandResponseData sendOem(final ConnectionHandle handle, final byte cmd, final byte[] data,
                                               final String commandName, final String commandID) {
        final byte[] request = new byte[IANA.length + data.length];
        System.arraycopy(IANA, 0, request, 0, IANA.length);
        System.arraycopy(data, 0, request, IANA.length, data.length);
        return sendRawRequest(handle, NETFN_OEM, cmd, request, commandName, commandID);
    }

    /** The OEM answer after its manufacturer ID, or null when there is no such data. */
    private static byte[] oemData(final GbtIpmiCommandResponseData resp) {
        if (resp == null || !resp.isHasResponseData() || resp.getAllResponseData().length <= IANA.length) {
            return null;
        }
        final byte[] all = resp.getAllResponseData();
        final byte[] data = new byte[all.length - IANA.length];
        System.arraycopy(all, IANA.length, data, 0, data.length);
        return data;
    }

    private static String address(final ConnectionHandle handle) {
        return (handle == null || handle.getRemoteAddress() == null) ? "unknown" : handle.getRemoteAddress().getHostAddress();
    }
}
