/*
 * Reads the memory section into a single MemHwInfo holding the maximum memory size and the number
 * of slots. After an 8-byte signature, each value is a 4-byte field converted to an int by
 * GbtCommonConverters.ByteArraytoInt, which therefore sets the byte order. The list holds that one
 * object on success. It is empty when the header is missing or reading fails.
 */
package Gbt.utility.HDDInfo.parsers;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.HDDInfo.HwInfoCollection;
import Gbt.utility.HDDInfo.data.MemHwInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * HARDWARE INFORMATION BINARY FILE
 * PARSER FOR MEMORY INFORMATION
 */
public final class ParserMEMInfo extends HwInfoParser {

    public ParserMEMInfo(File binFile) {
        super(binFile, HwInfoCollection.MEM_INFO);
    }


    @Override
    public List<AbstractJSONPOJO> parseHwInfo() {
        List<AbstractJSONPOJO> dataList = new ArrayList<>();

        // -1 means the base constructor found no memory header, so the file is not reopened.
        if (offset == -1) {
            return dataList;
        }

        MemHwInfo memHwInfo = new MemHwInfo();
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream(binFile));
            dis.skipBytes(offset);

            byte[] signature = new byte[8];
            dis.read(signature, 0, signature.length);

            byte[] maxSizebytes = new byte[4];
            dis.read(maxSizebytes, 0, maxSizebytes.length);
            // The converted int is wrapped in a BigDecimal to match the numeric type the other
            // parsers store.
            memHwInfo.setMaxSize(new BigDecimal(GbtCommonConverters.ByteArraytoInt(maxSizebytes)));

            byte[] numberOfSlotbytes = new byte[4];
            dis.read(numberOfSlotbytes, 0, numberOfSlotbytes.length);
            memHwInfo.setNumberOfSlot(new BigDecimal(GbtCommonConverters.ByteArraytoInt(numberOfSlotbytes)));

            // The object is added only after both fields are read, so an error in between leaves
            // the list empty.
            dataList.add(memHwInfo);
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
