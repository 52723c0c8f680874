/*
 * Base for parsers that each read one section of a binary hardware-information file. The
 * constructor finds where the section starts by searching the whole file for the header string of
 * the given collection entry, and stores that byte position in offset. It stores -1 when the
 * header is absent or the file cannot be read. Subclasses implement parseHwInfo, which reopens the
 * file, skips to offset and reads fixed-size fields in sequence.
 */
package Gbt.utility.HDDInfo.parsers;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.HDDInfo.HwInfoCollection;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * HARDWARE INFORMATION BINARY FILE
 * PARSER ABSTRACT CLASS
 */
public abstract class HwInfoParser {

    protected final File binFile;
    protected final int offset;


    public HwInfoParser(File binFile, HwInfoCollection hwInfoCollection) {
        this.binFile = binFile;
        offset = parseOffset(hwInfoCollection.getHeader());
    }


    public abstract List<AbstractJSONPOJO> parseHwInfo();


    /**
     * Reads the whole file into a buffer sized by available(), then slides a window as long as the
     * header's byte length one byte at a time. Each window is decoded as UTF-8 and compared with
     * the header, so a header starting at byte 10 returns 10.
     */
    private int parseOffset(String header) {
        DataInputStream dis = null;

        try {
            dis = new DataInputStream(new FileInputStream(binFile));
            byte[] buffer = new byte[dis.available()];
            byte[] offsetByteBuffer = new byte[header.getBytes().length];

            dis.readFully(buffer);
            for (int i = 0; i < (buffer.length - offsetByteBuffer.length); i++) {
                System.arraycopy(buffer, i, offsetByteBuffer, 0, offsetByteBuffer.length);
                String temp = new String(offsetByteBuffer, StandardCharsets.UTF_8);

                if (temp.equals(header)) {
                    return i;
                }
            }
            return -1;
        } catch (IOException ioe) {
            return -1;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ioe) {
                    // A failure while closing is ignored, so the offset already found is still
                    // returned.
                    dis = null;
                }
            }
        }
    }
}
