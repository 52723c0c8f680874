/*
 * Builds and decodes the IPMI Get and Set PEF Configuration Parameters requests (NetFn 0x04,
 * commands 0x13 and 0x12) for one entry of the event filter table. GET asks for a single filter by
 * number and turns the reply into a PEFEntry, keeping the raw reply bytes. SET starts from such an
 * entry, lets the builder's action and alert flag override what was read, and writes the stored
 * filter bytes back with a new action byte. SET relies on the entry's raw bytes being laid out
 * like a GET reply.
 */
package Gbt.utility.PEF;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import org.sentrysoftware.ipmi.core.coding.commands.sdr.record.SensorType;

import org.sentrysoftware.ipmi.core.common.TypeConverter;

public enum PEFIpmiOptions implements GbtIPMIOptions<PEFCommand.Builder> {
    GET(0, "get", (byte)0x13), SET(1, "set", (byte)0x12);

    private static final String GET_ITEM = "get";
    private static final String SET_ITEM = "set";
    /**
     * 在IPMI命令中的option code 
     */
    private final int optionCode;
    /**
     * 对应命令的标识
     */
    private final String item;
    private static final byte NET_FN = 0x4;
    /**
     * Length of the Set request: the selector byte plus the filter bytes copied from the read
     * reply.
     */
    private static final int FilterReqSize = 22;
    /**
     * Parameter 6 selects the event filter table among the PEF configuration parameters.
     */
    private static final byte PARAMETER_SELECTOR = 6;
    private final byte commandCode;

    private PEFIpmiOptions(int optionCode, String item, byte commandCode) {
        this.optionCode = optionCode;
        this.item = item;
        this.commandCode = commandCode;
    }

    @Override
    public int getOptionCode() {
        return optionCode;
    }

    @Override
    public String getItem() {
        return item;
    }

    @Override
    public byte getNetFn() {
        return NET_FN;
    }

    @Override
    public byte getCommandCode() {
        return commandCode;
    }

    @Override
    public byte[] rebuildRequestData(PEFCommand.Builder commandArgs) {
        switch (this) {
            case GET: {
                // The request is the parameter selector, then the set selector (the filter number,
                // cut to one byte), then block selector 0.
                byte[] getPEFReqData = new byte[3];
                getPEFReqData[0] = PARAMETER_SELECTOR;
                getPEFReqData[1] = (byte)commandArgs.getFilterNumber();
                getPEFReqData[2] = 0x00;
                return getPEFReqData;
            }
            case SET: {
                final PEFEntry entry = commandArgs.getPEFEntry();
                final PefActions action = commandArgs.getPefActions();
                final Boolean enable = commandArgs.getEnable();
                // Unset choices are filled from the values GET read back, so a field the caller
                // leaves alone keeps its current state; the builder's values below then take
                // priority.
                if (entry.getActionSetting() == null) {
                    entry.setActionSetting(entry.getPower_action());
                }
                if (entry.getAlertSetting() == null) {
                    entry.setAlertSetting(entry.getAlert());
                }
                if (action != null) {
                    entry.setActionSetting(action);
                }
                if (enable != null) {
                    entry.setAlertSetting(enable);
                }
                // 创建新的请求空间
                byte[] setPEFReqData = new byte[FilterReqSize];
                // The reply bytes sit at the same offsets as the Set request, so everything after
                // byte 0 is copied in place; raw data must hold 1 to 22 bytes, or arraycopy
                // throws.
                byte[] pefFilterData = entry.getRaw_data();
                setPEFReqData[0] = PARAMETER_SELECTOR;
                // 在加载PEF数据时，已经向setPEFReqData加载对应的设置号
                System.arraycopy(pefFilterData, 1, setPEFReqData, 1, pefFilterData.length -1);
                // Byte 3 is the filter action and replaces the one read: for example, REBOOT with
                // alert on gives 4 + 1 = 5.
                setPEFReqData[3] = entry.getActionSetting().getFilterActionCode(entry.getAlertSetting());
                return setPEFReqData;
            }
            default:
                return null;
        }
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        // The offsets below index the full reply returned by getAllResponseData.
        byte[] raw = gbtResponseData.getAllResponseData();
        switch (this) {
            case GET: {
                PEFEntry info = new PEFEntry();
                info.setFilterNumber(TypeConverter.byteToInt(raw[1]));
                info.setEventTrigger(PEFEventTrigger.parse(raw[10]));
                info.setSensorType(SensorType.parseInt(TypeConverter.byteToInt(raw[8])));
                info.setTriggerEventSeverity(PEFEventServerity.parse(raw[5]));
                // 去掉告警位后再解析电源动作
                info.setPowerAction(PefActions.parseByte((byte)(raw[3] & 0xFE)));
                // Bit 7 of byte 2 is the filter enable flag.
                info.setEnableFilter((raw[2] & 0x80) == 0x80);
                info.setAlert((raw[3] & 0x01) == 0x01);
                info.setRawData(raw);
                return info;
            }
            case SET: {
                // The Set reply carries no data to parse, so only a success message is returned.
                return new NullJSONData().setMessages("PEF " + getItem() + " success").setError(false);
            }
            default:
                return new NullJSONData().setMessages("Unknown options.").setError(true);
        }
        
    }
    
}
