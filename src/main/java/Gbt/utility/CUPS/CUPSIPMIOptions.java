/*
 * Defines the five CUPS requests, all sent with the same outer NetFn and command code, and parses
 * each reply into a CUPSReadingData. rebuildRequestData passes the checksum helper a seven-byte
 * inner header holding that request's own NetFn and command code, plus a payload. The index
 * request uses a four-byte payload, while CPU, memory, I/O and custom send one sensor number byte.
 * parserResponseData takes the index reading from byte 3, and the sensor readings from byte 0 with
 * a status from bit 5 of byte 1. A reply without data yields zero reading and status and no raw
 * data.
 */
package Gbt.utility.CUPS;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GIGABYTEChecksum;

import org.sentrysoftware.ipmi.core.common.TypeConverter;

public enum CUPSIPMIOptions implements GbtIPMIOptions<CUPSCommand.Builder> {
    GET_INDEX(0x00, "Index"),
    GET_CPU(0x01, "CPU"),
    GET_MEMORY(0x02, "Memory"),
    GET_IO(0x03, "I/O"),
    GET_CUSTOM(0x04, "Custom");

    /**
     * Outer NetFn and command code shared by all five options; the request each one targets is
     * carried inside its request data.
     */
    private final static byte NET_FN = 0x06;
    private final static byte CMD = 0x34;
    /**
     * Names written to SensorName, matching the item strings given to the constants.
     */
    private final static String GET_INDEX_VALUE = "Index";
    private final static String GET_CPU_READING = "CPU";
    private final static String GET_MEMORY_READING = "Memory";
    private final static String GET_IO_READING = "I/O";
    private final static String GET_CUSTOM_READING = "Custom";

    /**
     * Follows declaration order, 0 to 4.
     */
    private final int optionCode;
    private final String item;

    CUPSIPMIOptions(int optionCode, String item) {
        this.optionCode = optionCode;
        this.item = item;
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
        return NET_FN;
    }

    @Override
    public byte getCommandCode() {
        return CMD;
    }

    @Override
    public byte[] rebuildRequestData(CUPSCommand.Builder commandArgs) {
        // Each request embeds an inner IPMI header and payload passed through the checksum helper
        switch (this) {
            case GET_INDEX:
                final byte netFn = (byte) 0x2e;
                final byte cmdCode = (byte) 0x65;
                // The inner NetFn sits in the top six bits of its header byte: 0x2e shifted left
                // by two gives 0xb8, with the low two bits zero.
                return GIGABYTEChecksum.getChecksumIPMIReq(new byte[]{0x46, 0x2c, (byte) (netFn << 2), 0x1c, 0x20, (byte) 0x00, cmdCode}, new byte[]{(byte) 0x57, (byte) 0x01, (byte) 0x00, (byte) 0x01});
            case GET_CPU:
                final byte netFn_CPU = (byte) 0x04;
                final byte cmdCode_CPU = (byte) 0x2d;
                final byte sensorNum_CPU = (byte) 0xBE;
                // Same header with NetFn 0x04, which shifts to 0x10; the payload is only the
                // sensor number, and the memory and I/O cases differ from this one only in that
                // number.
                return GIGABYTEChecksum.getChecksumIPMIReq(new byte[]{0x46, 0x2c, (byte) (netFn_CPU << 2), 0x1c, 0x20, (byte) 0x00, cmdCode_CPU}, new byte[]{(byte) (sensorNum_CPU & 0xFF)});
            case GET_MEMORY:
                final byte netFn_MEMORY = (byte) 0x04;
                final byte cmdCode_MEMORY = (byte) 0x2d;
                final byte sensorNum_MEMORY = (byte) 0xC0;
                return GIGABYTEChecksum.getChecksumIPMIReq(new byte[]{0x46, 0x2c, (byte) (netFn_MEMORY << 2), 0x1c, 0x20, (byte) 0x00, cmdCode_MEMORY}, new byte[]{(byte) (sensorNum_MEMORY & 0xFF)});
            case GET_IO:
                final byte netFn_IO = (byte) 0x04;
                final byte cmdCode_IO = (byte) 0x2d;
                final byte sensorNum_IO = (byte) 0xBF;
                return GIGABYTEChecksum.getChecksumIPMIReq(new byte[]{0x46, 0x2c, (byte) (netFn_IO << 2), 0x1c, 0x20, (byte) 0x00, cmdCode_IO}, new byte[]{(byte) (sensorNum_IO & 0xFF)});
            case GET_CUSTOM:
                final byte netFnCustom = (byte) 0x04;
                final byte cmdCodeCustom = 0x2d;
                // The cast keeps only the low eight bits of the int, so 300 becomes 44 (0x2C).
                final byte sensorNumCustom = (byte) commandArgs.getSensorNumber();
                return GIGABYTEChecksum.getChecksumIPMIReq(new byte[]{0x46, 0x2c, (byte) (netFnCustom << 2), 0x1c, 0x20, (byte) 0x00, cmdCodeCustom}, new byte[]{(byte) (sensorNumCustom & 0xFF)});

        }

        return null;
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        byte[] resp = gbtResponseData.getAllResponseData();
        CUPSReadingData cupsReadingData = new CUPSReadingData();
        switch (this) {
            case GET_INDEX:
                // When data exists it must have at least four bytes, since byte 3 is read without
                // a length check.
                if (gbtResponseData.isHasResponseData())
                    return cupsReadingData.setRawData(resp)
                            .setSensorName(GET_INDEX_VALUE)
                            .setSensorNumber(0)
                            .setSensorReading(TypeConverter.byteToInt(resp[3]))
                            .setSensorStatus(0);
                else
                    return cupsReadingData.setSensorName(GET_INDEX_VALUE)
                            .setSensorNumber(0)
                            .setSensorReading(0)
                            .setSensorStatus(0);
            case GET_CPU:
                // Reading is byte 0, and the status keeps only bit 5 of byte 1, so it is 0 or 32:
                // 0x60 gives 0x20. At least two bytes are needed.
                if (gbtResponseData.isHasResponseData())
                    return cupsReadingData.setRawData(resp)
                            .setSensorName(GET_CPU_READING)
                            .setSensorNumber(TypeConverter.byteToInt((byte) 0xBE))
                            .setSensorReading(TypeConverter.byteToInt(resp[0]))
                            .setSensorStatus(TypeConverter.byteToInt(resp[1]) & 0x20);
                else
                    return cupsReadingData.setSensorName(GET_CPU_READING)
                            .setSensorNumber(TypeConverter.byteToInt((byte) 0xBE))
                            .setSensorReading(0)
                            .setSensorStatus(0);
            case GET_MEMORY:
                if (gbtResponseData.isHasResponseData())
                    return cupsReadingData.setRawData(resp)
                            .setSensorName(GET_MEMORY_READING)
                            .setSensorNumber(TypeConverter.byteToInt((byte) 0xC0))
                            .setSensorReading(TypeConverter.byteToInt(resp[0]))
                            .setSensorStatus(TypeConverter.byteToInt(resp[1]) & 0x20);
                else
                    return cupsReadingData.setSensorName(GET_MEMORY_READING)
                            .setSensorNumber(TypeConverter.byteToInt((byte) 0xC0))
                            .setSensorReading(0)
                            .setSensorStatus(0);
            case GET_IO:
                if (gbtResponseData.isHasResponseData())
                    return cupsReadingData.setRawData(resp)
                            .setSensorName(GET_IO_READING)
                            .setSensorNumber(TypeConverter.byteToInt((byte) 0xBF))
                            .setSensorReading(TypeConverter.byteToInt(resp[0]))
                            .setSensorStatus(TypeConverter.byteToInt(resp[1]) & 0x20);
                else
                    return cupsReadingData.setSensorName(GET_IO_READING)
                            .setSensorNumber(TypeConverter.byteToInt((byte) 0xBF))
                            .setSensorReading(0)
                            .setSensorStatus(0);
            case GET_CUSTOM:
                // Reading and status come from bytes 0 and 1 as for the fixed sensors; the number
                // stays 0 until the caller fills it in.
                if (gbtResponseData.isHasResponseData()) {
                    return cupsReadingData.setRawData(resp)
                            .setSensorName(GET_CUSTOM_READING)
                            //Sensor number is set in the command
                            .setSensorReading(TypeConverter.byteToInt(resp[0]))
                            .setSensorStatus(TypeConverter.byteToInt(resp[1]) & 0x20);
                } else {
                    return cupsReadingData.setSensorName(GET_CUSTOM_READING)
                            .setSensorReading(0)
                            .setSensorStatus(0);
                }
        }

        return new NullJSONData().setMessages("Unknown CUPS IPMI command option.")
                .setError(true);
    }
}
