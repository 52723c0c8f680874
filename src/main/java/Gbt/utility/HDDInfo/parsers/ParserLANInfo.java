/*
 * Reads the network section into one LanFullInfo holding a list of adapters. A 32-byte section
 * header comes first: an 8-byte signature, a 2-byte checksum, one version byte, one adapter-count
 * byte and 20 reserved bytes. One 128-byte record per adapter follows. The list is returned with
 * the single LanFullInfo only when everything was read. An absent header or an I/O error gives an
 * empty list.
 */
package Gbt.utility.HDDInfo.parsers;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.HDDInfo.HwInfoCollection;
import Gbt.utility.HDDInfo.data.LanDeviceInfo;
import Gbt.utility.HDDInfo.data.LanFullInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * HARDWARE INFORMATION BINARY FILE
 * PARSER FOR LAN INFORMATION
 */
public final class ParserLANInfo extends HwInfoParser {

    public ParserLANInfo(File binFile) {
        super(binFile, HwInfoCollection.LAN_INFO);
    }


    @Override
    public List<AbstractJSONPOJO> parseHwInfo() {
        List<AbstractJSONPOJO> dataList = new ArrayList<>();

        // -1 means the base constructor did not find the network header.
        if (offset == -1) {
            return dataList;
        }

        LanFullInfo lanFullInfo = new LanFullInfo();
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream(binFile));
            dis.skipBytes(offset);

            byte[] signature = new byte[8];
            dis.read(signature, 0, signature.length);

            byte[] checkSum = new byte[2];
            // The checksum bytes are consumed only to advance the stream to the version byte.
            dis.read(checkSum, 0, checkSum.length);

            lanFullInfo.setVersion(dis.readByte());
            // The count is a signed byte, so values above 127 turn negative and the device loop is
            // skipped.
            lanFullInfo.setNumberOfLan(new BigDecimal(dis.readByte()));

            int reservedLength = 20;
            byte[] reserved = new byte[reservedLength];
            dis.read(reserved, 0, reserved.length);

            if (lanFullInfo.getNumberOfLan().intValue() > 0) {
                List<LanDeviceInfo> lanDeviceInfos = new ArrayList<>();
                lanFullInfo.setLanDevices(lanDeviceInfos);

                // Each record is 32 name + 2 id + 1 bus + 1 device + 1 function + 1 on-board flag
                // + 6 MAC + 84 reserved = 128 bytes.
                for (int i = 0; i < lanFullInfo.getNumberOfLan().intValue(); i++) {
                    LanDeviceInfo lanInfo = new LanDeviceInfo();

                    byte[] deviceName = new byte[32];
                    dis.read(deviceName, 0, deviceName.length);
                    lanInfo.setDeviceName(new String(deviceName, StandardCharsets.UTF_8).trim());

                    // The device id is a big-endian unsigned short.
                    lanInfo.setDeviceId(new BigDecimal(dis.readUnsignedShort()));
                    // Bus, device and function numbers are stored as raw signed bytes, so 0x80 and
                    // above appear negative.
                    lanInfo.setBusNo(dis.readByte());
                    lanInfo.setDevNo(dis.readByte());
                    lanInfo.setFunNo(dis.readByte());
                    // Any nonzero byte marks the adapter as on-board.
                    lanInfo.setOnBoardLan(dis.readBoolean());

                    byte[] macAddress = new byte[6];
                    dis.read(macAddress, 0, macAddress.length);
                    lanInfo.setMacAddress(GbtCommonConverters.bytesToMacAddress(macAddress));

                    // Skipping the 84 reserved bytes aligns the stream on the next adapter's name
                    // field.
                    int deviceReservedLength = 84;
                    byte[] deviceReserved = new byte[deviceReservedLength];
                    dis.read(deviceReserved, 0, deviceReserved.length);

                    lanDeviceInfos.add(lanInfo);
                }
            }

            dataList.add(lanFullInfo);
            return dataList;
        } catch (IOException ioe) {
            // lanFullInfo is added only at the end, so any read error returns the empty list.
            return dataList;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ioe) {
                    dis = null;
                }
            }
        }
    }

}
