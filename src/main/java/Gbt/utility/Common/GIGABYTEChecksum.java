/*
 * Computes checksums and marker checks over firmware image files, and builds checksummed IPMI
 * request bytes. Each file method reads the whole file into memory, sizing the buffer from
 * available(). It then does one of three things: sums unsigned bytes under a mask, reads a value
 * or marker from the last 16 bytes, or passes a stream to DigestUtils for MD5. Failures come back
 * as 0, false or null instead of being thrown.
 */
package Gbt.utility.Common;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.commons.codec.digest.DigestUtils;

public final class GIGABYTEChecksum {

    /**
     * cpldCheckHeader compares this eight-byte marker with the first eight of a file's last 16
     * bytes.
     */
    private static final int[] GBT_CPLD_HEADER_ARRAY = {0x23, 0x47, 0x42, 0x54, 0x23, 0x52, 0x4F, 0x4D};

    private GIGABYTEChecksum() {

    }

    /**
     * Sums all bytes as unsigned values and keeps the low 16 bits: bytes FF and 02 give 0x101. Int
     * overflow on large files leaves those low bits unchanged, because int addition wraps modulo
     * 2^32. Any error returns 0, which looks the same as a real sum of 0.
     */
    public static final int getBMCChecksum(String imagePath) {
        int checksum = 0;
        InputStream is = null;
        DataInputStream dis = null;
        try {

            is = new FileInputStream(imagePath);
            dis = new DataInputStream(is);
            int length = dis.available();
            byte[] buf = new byte[length];

            dis.readFully(buf);
            for (byte b : buf) {
                checksum += b & 0xFF;
            }

            checksum = checksum & 0xFFFF;

            is.close();
            dis.close();

        } catch (Exception e) {
            checksum = 0;
        }

        return checksum;
    }

    /**
     * Bytes 0x12 and 0x34 at positions 8 and 9 of the tail give 0x1234. A file shorter than 16
     * bytes makes the start index negative, and the resulting exception yields 0.
     */
    public static final int getBIOSChecksum(String imagePath) {
        int checksum = 0;
        InputStream is = null;
        DataInputStream dis = null;
        int[] last16Bytes = new int[16];

        try {
            is = new FileInputStream(imagePath);
            dis = new DataInputStream(is);
            int length = dis.available();
            byte[] buf = new byte[length];

            dis.readFully(buf);

            // get the last 16 bytes data.
            int i=0;
            int getCheckSunLocation = 16;
            for(int j=length-getCheckSunLocation; j < length; j++) {
                last16Bytes[i] = buf[j] & 0xFF;
                i++;
            }

            // checksum is stored big-endian at bytes 8-9 of the last 16 bytes
            checksum = last16Bytes[8]*256 + last16Bytes[9] & 0xffff;

            is.close();
            dis.close();

        } catch (Exception e) {
            checksum = 0;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return checksum;
    }

    /**
     * Sums every unsigned byte into a BigInteger and keeps the low 32 bits. If the file cannot be
     * read, the stack trace is printed and zero is returned.
     */
    final public static BigInteger getBIOSBigIntegerChecksum(final String imagePath) {

        InputStream is = null;
        DataInputStream dis = null;
        BigInteger checksum = new BigInteger("0");

        try {
            is = new FileInputStream(imagePath);
            dis = new DataInputStream(is);
            int length = dis.available();
            byte[] buf = new byte[length];

            dis.readFully(buf);

            is.close();
            dis.close();

            int BIOS_ADDRESS_START = 0;
            int BIOS_ADDRESS_END   = buf.length;

            for (int i = BIOS_ADDRESS_START; i < BIOS_ADDRESS_END; i++) {

                int temp = buf[i] & 0xFF;
                checksum = checksum.add(BigInteger.valueOf(temp));

            }

            BigInteger bitOperate = new BigInteger("ffffffff", 16);
            checksum = checksum.and(bitOperate);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return checksum;
    }

    /**
     * Data needs at least four bytes. Byte 3 of the caller's array is overwritten with the
     * two's-complement checksum of bytes 1 and 2: 0x20 and 0x18 give 256 - 32 - 24 = 0xC8. The
     * result is Data, then reqData, then one checksum byte over every byte from index 4 on.
     */
    public static final byte[] getChecksumIPMIReq(byte[] Data, byte[] reqData) {
        int len = Data.length + reqData.length;
        byte[] result = new byte[len + 1];
        byte temp = 0;

        // Empty Data returns an all-zero array of reqData.length + 1 bytes.
        if (Data.length == 0) {
            System.out.println("Data length is zero !!");
            return result;
        }

        Data[3] = (byte) ((256 - Data[1] - Data[2]) & 0xFF);

        for (int i = 0; i < len; i++) {
            if (i < Data.length) {
                result[i] = Data[i];
            } else {
                result[i] = reqData[i - Data.length];
            }
        }

        // temp is a byte, so the sum wraps modulo 256: 0x80 + 0x90 leaves 0x10, and the trailing
        // byte 0xF0 brings the total to zero modulo 256.
        for (int i = 4; i < len; i++) {
            temp += result[i];
        }

        byte ckecksum = (byte) (256 - temp & 0xFF);

        result[len] = ckecksum;

        return result;
    }

    /**
     * Any read error or a file shorter than 16 bytes returns false.
     */
    final public static boolean cpldCheckHeader(String filePath) {

        int[] last16Bytes = new int[16];
        InputStream is = null;
        DataInputStream dis = null;

        try {
            is = new FileInputStream(filePath);
            dis = new DataInputStream(is);
            int length = dis.available();
            byte[] buf = new byte[length];

            dis.readFully(buf);

            // get the last 16 bytes data.
            int i=0;
            int getCheckGBTHeaderLocation = 16;
            for(int j=length-getCheckGBTHeaderLocation; j < length; j++) {
                last16Bytes[i] = buf[j] & 0xFF;
                i++;
            }

            for(int j=0; j < GBT_CPLD_HEADER_ARRAY.length; j++) {
                if(GBT_CPLD_HEADER_ARRAY[j] != last16Bytes[j]) {
                    return false;
                }
            }

        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * If bytes 0x10-0x13 hold the signature, only the descriptor's BIOS region is summed, both
     * ends included. Otherwise the image up to its last full 4 KiB is summed. The result is masked
     * to 32 bits. Any error, including an offset past the buffer, prints the stack trace and
     * returns null.
     */
    final public static BigInteger getBIOSAreaChecksum(final String imagePath) {
        InputStream is = null;
        DataInputStream dis = null;

        try {
            is = new FileInputStream(imagePath);
            dis = new DataInputStream(is);
            int length = dis.available();
            byte[] buf = new byte[length];

            dis.readFully(buf);

            is.close();
            dis.close();

            int FDBAD_ADDRESS = 0;

            int SIGNATURE_ADDRESS_START = FDBAD_ADDRESS + 0x10;
            int SIGNATURE_ADDRESS_END = FDBAD_ADDRESS + 0x13;
            String SIGNATURE_VALID = new String("5AA5F00F");

            // The end index of copyOfRange is exclusive, hence the + 1 to take all four bytes.
            byte[] signature = Arrays.copyOfRange(buf, SIGNATURE_ADDRESS_START, SIGNATURE_ADDRESS_END + 1);

            if (SIGNATURE_VALID.equalsIgnoreCase(GbtCommonConverters.bytesToHex(signature))) {
                System.out.println("Signature is Intel!");

                int FRBA_ADDRESS = FDBAD_ADDRESS + 0x16; // FRBA is read from offset 0x16 with its nibbles swapped

                int FRBA_ADDRESS_REVERSE = buf[FRBA_ADDRESS] & 0xFF;
                byte low = (byte) (FRBA_ADDRESS_REVERSE & 0x0F);
                byte high = (byte) (FRBA_ADDRESS_REVERSE >> 4);
                // With 0x04 at offset 0x16, low 4 and high 0 give 0x40 as the base for the reads
                // below.
                FRBA_ADDRESS_REVERSE = (byte) ((byte) (low << 4) + high) & 0xFF;

                byte[] BIOS_ADDRESS_START_OFFSET = {buf[FRBA_ADDRESS_REVERSE + 4], buf[FRBA_ADDRESS_REVERSE + 5]}; // from 0x04 - 0x05
                byte[] BIOS_ADDRESS_END_OFFET = {buf[FRBA_ADDRESS_REVERSE + 6], buf[FRBA_ADDRESS_REVERSE + 7]}; // from 0x06 - 0x07

                int BIOS_ADDRESS_START_PART = GbtCommonConverters.bytesToDecReverse(BIOS_ADDRESS_START_OFFSET).intValue();
                int BIOS_ADDRESS_END_PART = GbtCommonConverters.bytesToDecReverse(BIOS_ADDRESS_END_OFFET).intValue();

                // Both fields count 4 KiB blocks. A start of 0x0200 gives 0x200000, and an end of
                // 0x07FF gives 0x7FFFFF, the last byte of its block.
                int BIOS_ADDRESS_START = BIOS_ADDRESS_START_PART << 12;
                int BIOS_ADDRESS_END = (BIOS_ADDRESS_END_PART << 12) | 0xfff;

                BigInteger checksum = new BigInteger("0");
                for (int i = BIOS_ADDRESS_START; i < BIOS_ADDRESS_END + 1; i++) {

                    int temp = buf[i] & 0xFF;
                    checksum = checksum.add(BigInteger.valueOf(temp));

                }

                BigInteger bitOperate = new BigInteger("ffffffff", 16);
                checksum = checksum.and(bitOperate);

                return checksum;
            } else {
                // no Intel descriptor: sum the whole image, aligned down to 4 KiB
                int BIOS_ADDRESS_START = 0;
                // A length of 0x1000A00 keeps 0x1000000, so the trailing 0xA00 bytes are not
                // summed.
                int BIOS_ADDRESS_END   = buf.length & 0xfffff000;
                BigInteger checksum = new BigInteger("0");

                for (int i = BIOS_ADDRESS_START; i < BIOS_ADDRESS_END; i++) {
                    int temp = buf[i] & 0xFF;
                    checksum = checksum.add(BigInteger.valueOf(temp));
                }
                BigInteger bitOperate = new BigInteger("ffffffff", 16);
                checksum = checksum.and(bitOperate);

                return checksum;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Returns the MD5 as lowercase hex from DigestUtils.md5Hex. If the file cannot be opened or
     * read, it prints the stack trace and returns null.
     */
    public static String getMD5Checksum(String filePath){    	
    	try {    		
    		InputStream is = Files.newInputStream(Paths.get(filePath)); 
    		try{
    			return DigestUtils.md5Hex(is); 
    		}finally {
    			is.close();
    		} 
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} 

    }
    
}
