/*
 * Reads CPU feature flags for exactly two processors from the CPU section, and returns one
 * CpuHwInfo per processor numbered 0 and 1. The section starts with an 8-byte signature, followed
 * by 32-byte records: eight one-byte flags, then 24 reserved bytes. If the header was not found,
 * the result is an empty list. On an I/O error it holds the records completed before the error.
 */
package Gbt.utility.HDDInfo.parsers;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.HDDInfo.HwInfoCollection;
import Gbt.utility.HDDInfo.data.CpuHwInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * HARDWARE INFORMATION BINARY FILE
 * PARSER FOR CPU INFORMATION
 */
public final class ParserCPUInfo extends HwInfoParser {

    public ParserCPUInfo(File binFile) {
        super(binFile, HwInfoCollection.CPU_INFO);
    }


    @Override
    public List<AbstractJSONPOJO> parseHwInfo() {
        List<AbstractJSONPOJO> dataList = new ArrayList<>();

        // An offset of -1 means the base constructor did not find the header, so the file is not
        // opened at all.
        if (offset == -1) {
            return dataList;
        }

        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream(binFile));
            // Positions the stream at the first header byte, so the 8 signature bytes read next
            // begin exactly where the header matched.
            dis.skipBytes(offset);

            byte[] signature = new byte[8];
            dis.read(signature, 0, signature.length);

            for (int i = 0; i < 2; i++) {
                CpuHwInfo cpuInfo = new CpuHwInfo();
                cpuInfo.setCpuNumber(new BigDecimal(i));

                // Each readBoolean takes one byte, and any nonzero byte is true; running out of
                // data raises EOFException, caught below.
                cpuInfo.setHtEnable(dis.readBoolean());
                cpuInfo.setHtSupport(dis.readBoolean());
                cpuInfo.setVmxEnable(dis.readBoolean());
                cpuInfo.setVmxSupport(dis.readBoolean());
                cpuInfo.setXdEnable(dis.readBoolean());
                cpuInfo.setXdSupport(dis.readBoolean());
                cpuInfo.setTurboModeEnable(dis.readBoolean());
                cpuInfo.setTurboModeSupport(dis.readBoolean());

                // Consuming the reserved bytes keeps the stream aligned on the next 32-byte CPU
                // record.
                byte[] reserved = new byte[24];
                dis.read(reserved, 0, reserved.length);

                dataList.add(cpuInfo);
            }

            return dataList;
        } catch (IOException ioe) {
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
