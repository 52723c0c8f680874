/*
 * Maps each SEL sub-command name to an IPMI command byte under one network function, builds that
 * command's request bytes from a SELCommand.Builder, and decodes the BMC's response into a JSON
 * object. Text is resolved to a constant with parse. rebuildRequestData then gives the payload,
 * and parserResponseData on the same constant turns the response into output. Info yields a
 * SELInfoJSONData summary, List a SELEntryJSONData, TimeGet a SELInfoJSONData holding only the
 * current time, and Clear and TimeSet a NullJSONData message.
 */
package Gbt.utility.SEL;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;
import org.sentrysoftware.ipmi.core.coding.commands.sdr.record.ReadingType;
import org.sentrysoftware.ipmi.core.coding.commands.sdr.record.SensorType;

import org.sentrysoftware.ipmi.core.coding.commands.sel.EventDirection;
import org.sentrysoftware.ipmi.core.coding.commands.sel.SelRecordType;
import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Options of SEL IPMI command
 */
public enum SELIPMIOptions implements GbtIPMIOptions<SELCommand.Builder> {
    /**
     * Unknown shares Info's code and command byte but has no branch in either switch, so it builds
     * no request data and its response parse reports an error.
     */
    Unknown(0, "unknown", (byte) 0x40),
    Info(0, "info", (byte) 0x40),
    List(1, "list", (byte) 0x43),
    Clear(2, "clear", (byte) 0x47),
    TimeGet(3, "timeget", (byte) 0x48),
    TimeSet(4, "timeset", (byte) 0x49);

    private static final int INFO_CODE = 0;
    private static final int LIST_CODE = 1;
    private static final int CLEAR_CODE = 2;
    private static final int TIMEGET_CODE = 3;
    private static final int TIMESET_CODE = 4;
    /**
     * parse uses these strings as case labels, which Java requires to be compile-time constants.
     * They must stay equal to the items given to the constants above, or parse and getItem
     * disagree.
     */
    private static final String UNKNOWN_ITEM = "unknown";
    private static final String INFO_ITEM = "info";
    private static final String LIST_ITEM = "list";
    private static final String CLEAR_ITEM = "clear";
    private static final String TIMEGET_ITEM = "timeget";
    private static final String TIMESET_ITEM = "timeset";
    private final int optionCode;
    private final String optionItem;
    /**
     * 0x0A is the IPMI Storage network function, returned for every constant.
     */
    private static final byte NET_FN = 0x0A;
    private final byte cmd;

    SELIPMIOptions(int code, String item, byte cmd) {
        this.optionCode = code;
        this.optionItem = item;
        this.cmd = cmd;
    }

    @Override
    public int getOptionCode() {
        return this.optionCode;
    }

    @Override
    public String getItem() {
        return this.optionItem;
    }

    @Override
    public byte getNetFn() {
        return NET_FN;
    }

    @Override
    public byte getCommandCode() {
        return this.cmd;
    }

    @Override
    public byte[] rebuildRequestData(SELCommand.Builder commandArgs) {
        switch (this) {
            case Info:
                return null;
            case List:
                // The List payload is the two reservation ID bytes, then indices 3 and 2 of the
                // converted record ID in that order, then offset 0x00 and a read count of 0xFF,
                // which asks for the whole record.
                byte[] buffer = TypeConverter.intToByteArray(commandArgs.recordID);
                return new byte[]{commandArgs.reserveID[0], commandArgs.reserveID[1], buffer[3], buffer[2], 0x00, (byte) 0xFF};
            case Clear:
                // The reservation ID, the ASCII letters C, L, R and then 0xAA, which in IPMI Clear
                // SEL starts the erase rather than only polling its status.
                return new byte[]{commandArgs.reserveID[0], commandArgs.reserveID[1], 'C', 'L', 'R', (byte) 0xAA};
            case TimeGet:
                return null;
            case TimeSet:
                // The TimeSet payload is the date in the IPMI byte form; Info and TimeGet send no
                // data.
                return GbtCommonConverters.javaDateToIPMIBytes(commandArgs.selDate);
            default:
                return null;
        }
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        SELEntryJSONData record;
        SELInfoJSONData selTime, data;
        // Four-byte scratch buffer shared by the branches; it starts zeroed, which the List branch
        // relies on.
        byte[] buffer = new byte[4];
        byte[] raw = gbtResponseData.getAllResponseData();
        switch (this) {
            case Info:
                data = new SELInfoJSONData();
                // SEL Version byte 1
                int majorVer = raw[0] & 0x0F;
                // The low nibble becomes the part before the dot and the high nibble the part
                // after, so 0x51 gives "1.5".
                int minorVer = (raw[0] & ~0x0F) >> 4;
                data.setSELVersion(majorVer + "." + minorVer);
                // Entries bytes 2-3 LS byte first
                int entriesCount = (TypeConverter.byteToInt(raw[2]) << 8) + TypeConverter.byteToInt(raw[1]);
                data.setEntriesCount(new BigDecimal(entriesCount));
                // Free Space bytes 4-5 LS byte first
                int freeSpace = (TypeConverter.byteToInt(raw[4]) << 8) + TypeConverter.byteToInt(raw[3]);
                data.setFreeSpace(new BigDecimal(freeSpace));
                // Last Addition Timestamp bytes 6-9 LS byte first
                System.arraycopy(raw, 5, buffer, 0, 4);
                // Four bytes that are each 0x00 or 0xFF mean the BMC has no time to report, so
                // fixed text replaces the date.
                if (isDateAvailable(buffer)) {
                    data.setAdditionTimestamp(GbtCommonConverters.ipmiBytesToJavaDate(buffer).toString());
                } else {
                    data.setAdditionTimestamp("Not Available");
                }
                // Last Erase Timestamp bytes 10-13 LS byte first
                System.arraycopy(raw, 9, buffer, 0, 4);
                if (isDateAvailable(buffer)) {
                    data.setEraseTimestamp(GbtCommonConverters.ipmiBytesToJavaDate(buffer).toString());
                } else {
                    data.setEraseTimestamp("Not Available");
                }
                // Operation Support byte 14
                data.setOverflow((TypeConverter.byteToInt(raw[13]) & 0x80) != 0x00);
                data.setDeleteSELSupport((TypeConverter.byteToInt(raw[13]) & 0x08) != 0x00);
                data.setPartialAddSELSupport((TypeConverter.byteToInt(raw[13]) & 0x04) != 0x00);
                data.setReserveSupported((TypeConverter.byteToInt(raw[13]) & 0x02) != 0x00);
                data.setAllocInfoSupported((TypeConverter.byteToInt(raw[13]) & 0x01) != 0x00);
                return data;
            case List:
                // A DataNotPresent completion code means an empty log, and it is turned into a
                // non-error message before any record byte is indexed.
                if (gbtResponseData.getCompletionCode() == CompletionCode.DataNotPresent) {
                    return new NullJSONData().setError(false).setMessages("SEL has no entries.");
                }
                record = new SELEntryJSONData();
                record.setRaw_data(raw);
                // next record id
                System.arraycopy(raw, 0, buffer, 0, 2);
                record.setNextRecordId(BigInteger.valueOf(TypeConverter.littleEndianByteArrayToInt(buffer)));
                // record id
                System.arraycopy(raw, 2, buffer, 0, 2);
                record.setRecordId(BigInteger.valueOf(TypeConverter.littleEndianByteArrayToInt(buffer)));
                // record type
                record.setRecordType(SelRecordType.parseInt(TypeConverter.byteToInt(raw[4])));
                // timestamp
                System.arraycopy(raw, 5, buffer, 0, 4);
                record.setTimestamp(TypeConverter.decodeDate(TypeConverter.littleEndianByteArrayToInt(buffer)));
                // generator id
                record.setGeneratorID(raw[9]);
                // I2C Address
                byte i2cAddr = (byte) ((raw[9] & 0xFE) >> 1);
                record.setI2cAddress(i2cAddr);
                // I2C ID type
                record.setI2cIdType(GeneratorIDAddressType.parseByByte(raw[9]));
                // Byte 11 - I2C/IPMB Channel Number
                byte channelNum = (byte) ((raw[10] & 0xF0) >> 4);
                record.setI2cChannelNumber(channelNum);
                // Byte 12 - EvM rev
                record.setEventMessagesRevision(EventMegRev.parseByByte(raw[11]));
                // Byte 13 - Sensor Type
                record.setSensorType(SensorType.parseInt(TypeConverter.byteToInt(raw[12])));
                // Byte 14 - Sensor Number
                record.setSensorNumber(raw[13]);
                // Byte 15 - Event Direction
                record.setEventDirection(EventDirection.parseInt((TypeConverter.byteToInt(raw[14]) & 0x80) >> 7));
                // Byte 15 - Event Type
                int eventType = TypeConverter.byteToInt(raw[14]) & (0x7F);
                // Only the low nibble of event data 1 is the offset. ReadingType.parseInt reads
                // the sensor type back from the record, so setSensorType must run before this
                // call.
                int eventOffset = TypeConverter.byteToInt(raw[15]) & 0x0F;
                record.setEventType(ReadingType.parseInt(record.getSensorType(), eventType, eventOffset));
                // Byte 17 - Triggered Reading
                record.setTriggeredReading(raw[16]);
                // Bytes 16-18 - Event Data
                byte[] addbuffer = {raw[15], raw[16], raw[17]};
                record.setAdditionalDescription(addbuffer);
                return record;
            case Clear:
                // Bit 0 of the erase status byte is 1 once the erase has finished and 0 while it
                // is still running.
                return new NullJSONData().setError(false).setMessages(((raw[0] & 0x01) == 0x01) ? "complete" : "progress");
            case TimeGet:
                selTime = new SELInfoJSONData();
                // The whole response is passed to the converter as the SEL time.
                selTime.setSELCurrentTime(GbtCommonConverters.ipmiBytesToJavaDate(raw).toString());
                return selTime;
            case TimeSet:
                return new NullJSONData().setError(false).setMessages("SEL " + this.getItem() + " command success.");
            default:
                return new NullJSONData().setError(true).setMessages("Unsupport SEL command option.");
        }
    }

    /**
     * Counts the bytes that equal 0x00 or 0xFF and reports no date only when the count reaches
     * four. Mixed patterns such as 00 FF 00 FF also count as unavailable, while any other byte
     * value makes the date count as present.
     */
    private boolean isDateAvailable(byte[] date) {
        int count = 0;
        for (byte aDate : date) {
            if (aDate == (byte) 0xFF || aDate == (byte) 0x00) {
                ++count;
            }
        }
        if (count == 4) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Matching ignores case, so "LIST" gives List. Null or any unlisted text gives Unknown rather
     * than throwing.
     */
    public static final SELIPMIOptions parse(String rawString) {
        if (rawString == null) {
            return Unknown;
        }
        switch (rawString.toLowerCase()) {
            case INFO_ITEM:
                return Info;
            case LIST_ITEM:
                return List;
            case CLEAR_ITEM:
                return Clear;
            case TIMEGET_ITEM:
                return TimeGet;
            case TIMESET_ITEM:
                return TimeSet;
            default:
                return Unknown;
        }
    }
}
