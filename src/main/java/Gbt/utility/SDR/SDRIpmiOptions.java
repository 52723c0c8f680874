/*
 * Maps each SDR operation to its IPMI network function and command code, builds the request bytes
 * from an SDRCommand.Builder, and decodes the raw reply into JSON data objects. A caller picks a
 * constant, usually through parse on a text item, and sends netFn, the command code and the bytes
 * from rebuildRequestData. It then hands the reply to parserResponseData on the same constant.
 * Both methods switch on this constant: a constant without a case gets null request data, and
 * parsing its reply gives a NullJSONData error. Multi-byte fields in requests and replies are
 * little-endian.
 */
package Gbt.utility.SDR;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.SDR.record.SensorState;

import org.sentrysoftware.ipmi.core.common.TypeConverter;

import java.math.BigDecimal;

/**
 * SDR命令集。用于发送方法的Option集合。
 */
public enum SDRIpmiOptions implements GbtIPMIOptions<SDRCommand.Builder> {

    //-------------------------Status------------------------------
    UNKNOWN(0, "unknown", Byte.parseByte("0A", 16), Byte.parseByte("00", 16)),
    //-------------------------SDR Repository Commands------------------------
    GET_SDR_REPOSITORY_INFO(1, "info", Byte.parseByte("0A", 16), Byte.parseByte("20", 16)),
    /**
     * The reply is parsed into an SdrRecordPayloadData carrying the reservation id, the same type
     * the records request reads its reservation id from.
     */
    GET_SDR_RESERVEID(2, "reserveid", Byte.parseByte("0A", 16), Byte.parseByte("22", 16)),
    /**
     * Records are read one request at a time, and each reply carries the id of the next record.
     */
    GET_SDR_SENSOR_RECORDS(3, "list", Byte.parseByte("0A", 16), Byte.parseByte("23", 16)),
    //-------------------------Sensor Commands------------------------
    SET_SDR_SENSOR_THRESHOLD(4, "setth", Byte.parseByte("04", 16), Byte.parseByte("26", 16)),
    GET_SDR_SENSOR_THRESHOLD(5, "getth", Byte.parseByte("04", 16), Byte.parseByte("27", 16)),
    GET_SDR_SENSOR_READING(6, "reading", Byte.parseByte("04", 16), Byte.parseByte("2D", 16));

    //-----------------------------------static variable----------------------
    private static final String INFO_ITEM = "info";
    private static final String RESERVEID_ITEM = "reserveid";
    private static final String SENSOR_RECORDS_ITEM = "list";
    private static final String SET_SENSOR_THRESHOLD_ITEM = "setth";
    private static final String GET_SENSOR_THRESHOLD_ITEM = "getth";
    private static final String SENSOR_READING_ITEM = "reading";
    private static final byte STORAGE_NET_FN = Byte.parseByte("0A", 16);
    private static final byte SENSOR_NET_FN = Byte.parseByte("04", 16);

    //-----------------------------------class variable----------------
    private final int optionCode;
    /**
     * Lowercase text token that parse compares the caller's input against.
     */
    private final String item;
    private final byte netFn;
    private final byte cmd;

    private SDRIpmiOptions(int optionCode, String item, byte netFn, byte cmd) {
        this.optionCode = optionCode;
        this.item = item;
        this.netFn = netFn;
        this.cmd = cmd;
    }

    @Override
    public int getOptionCode() {
        return this.optionCode;
    }

    @Override
    public String getItem() {
        return this.item;
    }

    @Override
    public byte getNetFn() {
        return this.netFn;
    }

    @Override
    public byte getCommandCode() {
        return this.cmd;
    }

    @Override
    public byte[] rebuildRequestData(SDRCommand.Builder commandArgs) {
        // Stays null for the info and reserve commands, which send no request data, and for any
        // constant without a case here.
        byte[] bs = null;
        switch (this) {
            case GET_SDR_REPOSITORY_INFO:
                break;
            case GET_SDR_RESERVEID:
                break;
            case GET_SDR_SENSOR_RECORDS:
                // Request layout: bytes 0-1 reservation id, bytes 2-3 record id, byte 4 offset,
                // byte 5 bytes to read.
                byte[] requestBs = new byte[6];

                // intToByteArray gives four bytes most significant first, so taking index 3 then
                // index 2 writes the low 16 bits low byte first; a reservation id of 0x1234 goes
                // out as 0x34, 0x12, and bits above 16 are dropped.
                byte[] temp = TypeConverter.intToByteArray(commandArgs.sdrRecordPayload.getReservationId());
                requestBs[0] = temp[3];
                requestBs[1] = temp[2];

                temp = TypeConverter.intToByteArray(commandArgs.sdrRecordPayload.getRecordId());
                requestBs[2] = temp[3];
                requestBs[3] = temp[2];

                // Offset and count each go out as a single byte; the payload default of 255 for
                // bytesToRead asks for up to 255 bytes.
                requestBs[4] = TypeConverter.intToByte(commandArgs.sdrRecordPayload.getOffset());
                requestBs[5] = TypeConverter.intToByte(commandArgs.sdrRecordPayload.getBytesToRead());

                bs = requestBs;
                break;
            case GET_SDR_SENSOR_THRESHOLD:
                // Threshold and reading requests carry only the sensor number from the builder.
                byte[] gSensorNumBs = new byte[1];
                gSensorNumBs[0] = commandArgs.sensorNumber;

                bs = gSensorNumBs;
                break;
            case GET_SDR_SENSOR_READING:
                byte[] sensorNumBs = new byte[1];
                sensorNumBs[0] = commandArgs.sensorNumber;

                bs = sensorNumBs;
                break;
            default:
        }
        return bs;
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        AbstractJSONPOJO jSONPOJO = null;
        // Shared scratch array: its zero upper bytes make a two-byte copy read as an unsigned
        // 16-bit value, and each four-byte copy overwrites it fully.
        byte[] tempBs = new byte[4];
        byte[] rawJSONDatas = gbtResponseData.getAllResponseData();
        switch (this) {
            case GET_SDR_REPOSITORY_INFO:
                SdrRepositoryInfoData sdrRepositoryInfoData = new SdrRepositoryInfoData();
                // Reply layout: byte 0 version, 1-2 record count, 3-4 free space, 5-8 and 9-12
                // timestamps, 13 flag bits; a reply shorter than 14 bytes throws
                // ArrayIndexOutOfBoundsException.
                sdrRepositoryInfoData.setSdrVersion(rawJSONDatas[0]);

                System.arraycopy(rawJSONDatas, 1, tempBs, 0, 2);
                int temp = TypeConverter.littleEndianByteArrayToInt(tempBs);
                sdrRepositoryInfoData.setRecordCount(new BigDecimal(temp));

                // Same little-endian rule worked by hand: 0x00 at index 3 and 0x10 at index 4 give
                // 0x1000, which is 4096.
                temp = (TypeConverter.byteToInt(rawJSONDatas[4]) << 8) + TypeConverter.byteToInt(rawJSONDatas[3]);
                sdrRepositoryInfoData.setFreeSpace(new BigDecimal(temp));

                System.arraycopy(rawJSONDatas, 5, tempBs, 0, 4);
                sdrRepositoryInfoData.setAddTimestamp(GbtCommonConverters.ipmiBytesToJavaDate(tempBs));

                System.arraycopy(rawJSONDatas, 9, tempBs, 0, 4);
                sdrRepositoryInfoData.setDelTimestamp(GbtCommonConverters.ipmiBytesToJavaDate(tempBs));

                // Bit 7 of byte 13 is the overflow flag, bits 6-5 go to
                // SdrInfoUpdSupportModel.parse, and bits 3 to 0 each set one support flag; bit 4
                // is not read.
                sdrRepositoryInfoData.setSdrOverflow((TypeConverter.byteToInt(rawJSONDatas[13]) & 0b1000_0000) != 0);
                sdrRepositoryInfoData.setUpdSupportModel(SdrInfoUpdSupportModel.parse(rawJSONDatas[13]));
                sdrRepositoryInfoData.setDeleteSDRSupport((TypeConverter.byteToInt(rawJSONDatas[13]) & 0b0000_1000) != 0);
                sdrRepositoryInfoData.setPartialAddSDRSupport((TypeConverter.byteToInt(rawJSONDatas[13]) & 0b0000_0100) != 0);
                sdrRepositoryInfoData.setReserveSupported((TypeConverter.byteToInt(rawJSONDatas[13]) & 0b0000_0010) != 0);
                sdrRepositoryInfoData.setAllocInfoSupported((TypeConverter.byteToInt(rawJSONDatas[13]) & 0b0000_0001) != 0);
                jSONPOJO = sdrRepositoryInfoData;
                break;
            case GET_SDR_RESERVEID:
                System.arraycopy(rawJSONDatas, 0, tempBs, 0, 2);
                // The whole reply is kept as the raw reserve id, next to the value decoded from
                // its first two bytes.
                jSONPOJO = new SdrRecordPayloadData().setRawReserveID(rawJSONDatas).setReservationId(TypeConverter.littleEndianByteArrayToInt(tempBs));
                break;
            case GET_SDR_SENSOR_RECORDS:
                SdrSensorRecordsRawData data = new SdrSensorRecordsRawData();

                // The first two bytes are the next record id; a reply under two bytes throws
                // before any result is built.
                System.arraycopy(rawJSONDatas, 0, tempBs, 0, 2);
                data.setNextRecordId(TypeConverter.littleEndianByteArrayToInt(tempBs));

                // Everything from index 2 to the end is passed on undecoded.
                byte[] tempBs2 = new byte[rawJSONDatas.length - 2];
                System.arraycopy(rawJSONDatas, 2, tempBs2, 0, tempBs2.length);
                data.setSensorRecordData(tempBs2);

                jSONPOJO = data;
                break;
            case GET_SDR_SENSOR_THRESHOLD:
                // Byte 0 is kept as the readable byte, then bytes 1-6 are the lower thresholds and
                // then the upper ones, each in non-critical, critical, non-recoverable order; a
                // reply under seven bytes throws.
                jSONPOJO = new SdrSensorThresholdReadingData().setReadableByte(rawJSONDatas[0]) //
                        .setLowerNonCriticalThreshold(rawJSONDatas[1]) //
                        .setLowerCriticalThreshold(rawJSONDatas[2]) //
                        .setLowerNonRecoverableThreshold(rawJSONDatas[3]) //
                        .setUpperNonCriticalThreshold(rawJSONDatas[4]) //
                        .setUpperCriticalThreshold(rawJSONDatas[5]) //
                        .setUpperNonRecoverableThreshold(rawJSONDatas[6]);
                break;
            case GET_SDR_SENSOR_READING:
                // Checked first so that a missing reply yields an error object instead of an index
                // failure.
                if (!gbtResponseData.isHasResponseData()) {
                    jSONPOJO = new NullJSONData().setError(true).setMessages("No response data.");
                    break;
                }
                // The mask turns the signed byte into 0..255 so it can equal 0xE0 (224); without
                // it a set top bit makes the value negative and it never matches. Replies under
                // three bytes, or with byte 1 exactly 0xE0, produce an Invalid state marked not
                // valid.
                if (rawJSONDatas.length >= 3 && (rawJSONDatas[1] & 0b11111111) != 0b11100000) {
                    // The state counts as valid when bit 5 of byte 1 is clear, and the sensor
                    // state comes from the low six bits of byte 2.
                    SdrSensorReadingData responseData = new SdrSensorReadingData() //
                            .setSensorReading(rawJSONDatas[0]) // byte 1 is value.
                            .setSensorStateValid((TypeConverter.byteToInt(rawJSONDatas[1]) & 0b10_0000) == 0) // byte 2 bit 5
                            .setSensorState(SensorState.parseInt(TypeConverter.byteToInt(rawJSONDatas[2]) & 0b11_1111));
                    // Byte 2 fills indexes 0-7 bit by bit, so 0x05 sets states[0] and states[2]; a
                    // fourth byte adds its bits 0-6 as indexes 8-14, and index 15 is always false.
                    boolean[] states = rawJSONDatas.length > 3 ? new boolean[16] : new boolean[8];
                    for (int i = 0; i < 8; i++) {
                        states[i] = (TypeConverter.byteToInt(rawJSONDatas[2]) & (1 << i)) != 0;
                    }
                    if (rawJSONDatas.length > 3) {
                        for (int i = 0; i < 7; i++) {
                            states[i + 8] = (TypeConverter.byteToInt(rawJSONDatas[3]) & (1 << i)) != 0;
                        }
                        states[15] = Boolean.FALSE;
                    }
                    jSONPOJO = responseData.setStatesAsserted(states);
                } else {
                    jSONPOJO = new SdrSensorReadingData().setSensorState(SensorState.Invalid).setSensorStateValid(false);
                }
                break;
            default:
        }
        // Still null for UNKNOWN and for any constant without a parse case, such as the
        // set-threshold option.
        if (jSONPOJO != null) {
            return jSONPOJO;
        } else {
            return new NullJSONData().setError(true).setMessages("Unknown parse option of sdr command.");
        }
    }

    /**
     * 根据输入的字符，检索相应的枚举值。
     *
     * @param rawString - 字符串
     * @return 命令类型枚举值
     */
    public static final SDRIpmiOptions parse(String rawString) {
        SDRIpmiOptions result;
        if (rawString == null) {
            return UNKNOWN;
        }
        // Matching ignores case because the input is lowercased before it is compared with the
        // item constants; null and any unmatched text give UNKNOWN.
        switch (rawString.toLowerCase()) {
            case SDRIpmiOptions.INFO_ITEM:
                result = GET_SDR_REPOSITORY_INFO;
                break;
            case SDRIpmiOptions.SET_SENSOR_THRESHOLD_ITEM:
                result = SET_SDR_SENSOR_THRESHOLD;
                break;
            case SDRIpmiOptions.GET_SENSOR_THRESHOLD_ITEM:
                result = GET_SDR_SENSOR_THRESHOLD;
                break;
            case SDRIpmiOptions.SENSOR_RECORDS_ITEM:
                result = GET_SDR_SENSOR_RECORDS;
                break;
            default:
                result = UNKNOWN;
        }
        return result;
    }

}
