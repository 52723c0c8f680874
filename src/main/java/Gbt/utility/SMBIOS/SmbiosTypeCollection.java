/*
 * Maps SMBIOS structure type bytes to named constants and turns a raw SMBIOS dump into a list of
 * parsed structure objects. Both parseFullSMBIOSData overloads read the entry-point anchor and use
 * its header length byte to jump past the header. They then walk the structures one by one: each
 * is measured as its formatted length plus its string set up to the double-zero terminator, copied
 * out, mapped through parseType, built by createSMBIOSData and parsed with parser() before being
 * kept. The walk stops at type 0x7F or at the first read error, returning whatever was collected
 * so far.
 */
package Gbt.utility.SMBIOS;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The supported System Management BIOS (SMBIOS) structure types, with helpers to parse a raw SMBIOS table
 * (starting with an "_SM_" or "_SM3" anchor) into typed structures.
 */
public enum SmbiosTypeCollection{

    /**
     * Used for every type byte that parseType has no case for; createSMBIOSData returns null for
     * it, so such structures are skipped during parsing.
     */
    UnknownType(SmbiosTypeCollection.UNKNOWN_TYPE_CODE, SmbiosTypeCollection.UNKNOWN_TYPE_ITEM),
    Type0(SmbiosTypeCollection.TYPE_0_CODE, SmbiosTypeCollection.TYPE_0_ITEM),
    Type1(SmbiosTypeCollection.TYPE_1_CODE, SmbiosTypeCollection.TYPE_1_ITEM),
    Type2(SmbiosTypeCollection.TYPE_2_CODE, SmbiosTypeCollection.TYPE_2_ITEM),
    Type3(SmbiosTypeCollection.TYPE_3_CODE, SmbiosTypeCollection.TYPE_3_ITEM),
    Type4(SmbiosTypeCollection.TYPE_4_CODE, SmbiosTypeCollection.TYPE_4_ITEM),
    Type7(SmbiosTypeCollection.TYPE_7_CODE, SmbiosTypeCollection.TYPE_7_ITEM),
    Type9(SmbiosTypeCollection.TYPE_9_CODE, SmbiosTypeCollection.TYPE_9_ITEM),
    Type16(SmbiosTypeCollection.TYPE_16_CODE, SmbiosTypeCollection.TYPE_16_ITEM),
    Type17(SmbiosTypeCollection.TYPE_17_CODE, SmbiosTypeCollection.TYPE_17_ITEM),
    Type19(SmbiosTypeCollection.TYPE_19_CODE, SmbiosTypeCollection.TYPE_19_ITEM),
    Type20(SmbiosTypeCollection.TYPE_20_CODE, SmbiosTypeCollection.TYPE_20_ITEM),
    Type32(SmbiosTypeCollection.TYPE_32_CODE, SmbiosTypeCollection.TYPE_32_ITEM),
    Type128(SmbiosTypeCollection.TYPE_128_CODE, SmbiosTypeCollection.TYPE_128_ITEM),
    Type129(SmbiosTypeCollection.TYPE_129_CODE, SmbiosTypeCollection.TYPE_129_ITEM),
    Type130(SmbiosTypeCollection.TYPE_130_CODE, SmbiosTypeCollection.TYPE_130_ITEM),
    Type131(SmbiosTypeCollection.TYPE_131_CODE, SmbiosTypeCollection.TYPE_131_ITEM);


    /**
     * Type codes are stored as signed bytes so they can serve as switch labels in parseType
     * against a byte read from the stream.
     */
    private static final byte UNKNOWN_TYPE_CODE = (byte)0x7f;
    private static final byte TYPE_0_CODE = (byte)0x00;
    private static final byte TYPE_1_CODE = (byte)0x01;
    private static final byte TYPE_2_CODE = (byte)0x02;
    private static final byte TYPE_3_CODE = (byte)0x03;
    private static final byte TYPE_4_CODE = (byte)0x04;
    private static final byte TYPE_7_CODE = (byte)0x07;
    private static final byte TYPE_9_CODE = (byte)0x09;
    private static final byte TYPE_16_CODE = (byte)0x10;
    private static final byte TYPE_17_CODE = (byte)0x11;
    private static final byte TYPE_19_CODE = (byte)0x13;
    private static final byte TYPE_20_CODE = (byte)0x14;
    private static final byte TYPE_32_CODE = (byte)0x20;
    /**
     * Codes 0x80 and above become negative bytes, so getTypeCode for Type128 returns -128; compare
     * with (code & 0xFF) when an unsigned value like 128 is needed.
     */
    private static final byte TYPE_128_CODE = (byte)0x80;
    private static final byte TYPE_129_CODE = (byte)0x81;
    private static final byte TYPE_130_CODE = (byte)0x82;
    private static final byte TYPE_131_CODE = (byte)0x83;

    private static final String UNKNOWN_TYPE_ITEM = "Unknown Type";
    private static final String TYPE_0_ITEM = "Type 0 BIOS Information";
    private static final String TYPE_1_ITEM = "Type 1 System Information";
    private static final String TYPE_2_ITEM = "Type 2 Baseboard (or Module) Information";
    private static final String TYPE_3_ITEM = "Type 3 System Enclosure";
    private static final String TYPE_4_ITEM = "Type 4 Processor Information";
    private static final String TYPE_7_ITEM = "Type 7 Cache Information";
    private static final String TYPE_9_ITEM = "Type 9 System Slots";
    private static final String TYPE_16_ITEM = "Type 16 Physical Memory Array";
    private static final String TYPE_17_ITEM = "Type 17 Memory Device";
    private static final String TYPE_19_ITEM = "Type 19 Memory Array Mapped Address";
    private static final String TYPE_20_ITEM = "Type 20 Memory Device Mapped Address";
    private static final String TYPE_32_ITEM = "Type 32 System Boot Information";
    private static final String TYPE_128_ITEM = "Type 128 OEM Header";
    private static final String TYPE_129_ITEM = "Type 129 HDD Infomation";
    private static final String TYPE_130_ITEM = "Type 130 PCIeInformation";
    private static final String TYPE_131_ITEM = "Type 131 Networking Information";

    /**
     * These are checked against the first four bytes of the dump; any other prefix makes the
     * parsers return an empty list.
     */
    private static final String SMBIOS_ANCHOR_21 = "_SM_";
    private static final String SMBIOS_ANCHOR_30 = "_SM3";

    private SmbiosTypeCollection(byte typeCode, String typeName){
        this.typeCode = typeCode;
        this.typeName = typeName;
    }


    public byte getTypeCode() {
        return typeCode;
    }

    private final byte typeCode;
    private final String typeName;

    @Override
    @JsonValue
    public String toString() {
        return typeName;
    }

    /**
     * Builds the concrete structure for this type from one structure's bytes. The object is
     * returned unparsed, so callers invoke parser() on it. UnknownType falls to the default branch
     * and yields null.
     */
    public final SmbiosTypeBase createSMBIOSData(byte[] rawData) {
        switch (this) {
            case Type0:
                return new SmbiosType0(rawData);
            case Type1:
                return new SmbiosType1(rawData);
            case Type2:
                return new SmbiosType2(rawData);
            case Type3:
                return new SmbiosType3(rawData);
            case Type4:
                return new SmbiosType4(rawData);
            case Type7:
                return new SmbiosType7(rawData);
            case Type9:
                return new SmbiosType9(rawData);
            case Type16:
                return new SmbiosType16(rawData);
            case Type17:
                return new SmbiosType17(rawData);
            case Type19:
                return new SmbiosType19(rawData);
            case Type20:
                return new SmbiosType20(rawData);
            case Type32:
                return new SmbiosType32(rawData);
            case Type128:
                return new SmbiosType128(rawData);
            case Type129:
                return new SmbiosType129(rawData);
            case Type130:
                return new SmbiosType130(rawData);
            case Type131:
                return new SmbiosType131(rawData);
            default:
                return null;
        }
    }

    /**
     * Maps a raw type byte to its constant; any byte without a case, including 0x7F, maps to
     * UnknownType rather than null.
     */
    public static final SmbiosTypeCollection parseType(byte type) {
        switch (type) {
            case SmbiosTypeCollection.TYPE_0_CODE:
                return SmbiosTypeCollection.Type0;
            case SmbiosTypeCollection.TYPE_1_CODE:
                return SmbiosTypeCollection.Type1;
            case SmbiosTypeCollection.TYPE_2_CODE:
                return SmbiosTypeCollection.Type2;
            case SmbiosTypeCollection.TYPE_3_CODE:
                return SmbiosTypeCollection.Type3;
            case SmbiosTypeCollection.TYPE_4_CODE:
                return SmbiosTypeCollection.Type4;
            case SmbiosTypeCollection.TYPE_7_CODE:
                return SmbiosTypeCollection.Type7;
            case SmbiosTypeCollection.TYPE_9_CODE:
                return SmbiosTypeCollection.Type9;
            case SmbiosTypeCollection.TYPE_16_CODE:
                return SmbiosTypeCollection.Type16;
            case SmbiosTypeCollection.TYPE_17_CODE:
                return SmbiosTypeCollection.Type17;
            case SmbiosTypeCollection.TYPE_19_CODE:
                return SmbiosTypeCollection.Type19;
            case SmbiosTypeCollection.TYPE_20_CODE:
                return SmbiosTypeCollection.Type20;
            case SmbiosTypeCollection.TYPE_32_CODE:
                return SmbiosTypeCollection.Type32;
            case SmbiosTypeCollection.TYPE_128_CODE:
                return SmbiosTypeCollection.Type128;
            case SmbiosTypeCollection.TYPE_129_CODE:
                return SmbiosTypeCollection.Type129;
            case SmbiosTypeCollection.TYPE_130_CODE:
                return SmbiosTypeCollection.Type130;
            case SmbiosTypeCollection.TYPE_131_CODE:
                return SmbiosTypeCollection.Type131;
            default:
                return SmbiosTypeCollection.UnknownType;
        }
    }

    /**
     * Reads a dump file and returns the structures it could parse. A missing file, a bad anchor, a
     * truncated table or any exception during parsing all yield the list built so far, possibly
     * empty.
     */
    public static final List<SmbiosTypeBase> parseFullSMBIOSData(File smbiosFile){
        List<SmbiosTypeBase> list = new ArrayList<>();
        DataInputStream dis = null;
        try{
            // The buffered layer provides the mark/reset that the structure walk relies on, and
            // DataInputStream adds readByte and skipBytes.
            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(smbiosFile)));

            // verify the anchor string
            dis.mark(0);
            byte[] anchor = new byte[4];
            dis.read(anchor, 0, anchor.length);
            String head = new String(anchor, StandardCharsets.UTF_8);
            switch(head){
                case SmbiosTypeCollection.SMBIOS_ANCHOR_21:
                    // For "_SM_" one more byte is skipped and for "_SM3" two, which in both cases
                    // leaves the stream on the byte holding the entry-point header length (offset
                    // 5 or 6).
                    dis.skipBytes(1);
                    break;
                case SmbiosTypeCollection.SMBIOS_ANCHOR_30:
                    dis.skipBytes(2);
                    break;
                default:
                    dis.close();
                    return list;
            }

            // get the length of the header
            byte len = dis.readByte();
            // Returns to the start of the dump so that skipping len bytes lands on the first
            // structure; for a header length of 0x1F the walk begins at offset 31.
            dis.reset();
            dis.skip(len);

            // parse each structure until the end-of-table type
            while(true){
                // Marks the start of each structure so its full bytes can be reread after its size
                // is measured.
                dis.mark(0);
                byte type = dis.readByte();
                // Type 0x7F is taken as the end of the table; that end structure itself is neither
                // copied nor added.
                if (type == 0x7F) break;

                int length = dis.readByte();
                // Masking makes the formatted-area length unsigned, so a length byte of 0x85
                // counts as 133 rather than -123.
                length = length & 0xFF;
                // The type and length bytes are already consumed and count toward length, so
                // skipping length - 2 puts the stream at the first string-set byte.
                dis.skipBytes(length - 0x02);
                byte first = dis.readByte();
                byte second = dis.readByte();
                // length now spans the formatted area plus the two bytes just read; each further
                // byte read below adds one.
                length += 2;
                // the string set ends with two consecutive zero bytes
                while(first != 00 || second != 00){
                    // Slides a two-byte window until it sees two zeros. Example: formatted length
                    // 24 with a string set of 'A' then two zero bytes reads 'A',0 (length 26),
                    // then 0,0 (length 27), so 27 bytes are copied. With no strings the first pair
                    // is already 0,0 and length stays 26.
                    first = second;
                    second = dis.readByte();
                    length++;

                    if (first == 00 && second == 00) break;
                }
                // Rewinds to the structure's mark so the copy below starts at its type byte.
                dis.reset();

                // The array holds the whole structure, type byte through the double-zero
                // terminator; after the read the stream sits at the next structure.
                byte[] rawData = new byte[length];
                dis.read(rawData, 0, rawData.length);
                // Unknown types produce null and are dropped, but their bytes were already
                // consumed, so the walk stays aligned.
                SmbiosTypeBase instanceData = SmbiosTypeCollection.parseType(type).createSMBIOSData(rawData);
                if (instanceData != null){
                    instanceData.parser();
                    list.add(instanceData);
                }
            }
        }catch(Exception ioe){
            // A read past the end (EOFException when no 0x7F type is found) or any other failure
            // ends the walk with the structures collected so far.
            return list;
        }finally{
            // The stream is closed whenever it was opened; a failure while closing is ignored and
            // does not change the returned list.
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ioe) {
                    dis = null;
                }
            }
        }
        return list;
    }

    /**
     * Runs the same walk as the File overload over an in-memory dump, but only IOException is
     * caught here, so runtime exceptions from constructing or parsing a structure propagate to the
     * caller.
     */
    public static final List<SmbiosTypeBase> parseFullSMBIOSData(byte[] rawData){
        List<SmbiosTypeBase> list = new ArrayList<>();
        DataInputStream dis = null;
        try{
            // ByteArrayInputStream supports mark/reset directly, so no buffering layer is needed.
            dis = new DataInputStream(new ByteArrayInputStream(rawData));

            // verify the anchor string
            dis.mark(0);
            byte[] anchor = new byte[4];
            dis.read(anchor, 0, anchor.length);
            String head = new String(anchor, StandardCharsets.UTF_8);
            switch(head){
                case SmbiosTypeCollection.SMBIOS_ANCHOR_21:
                    dis.skipBytes(1);
                    break;
                case SmbiosTypeCollection.SMBIOS_ANCHOR_30:
                    dis.skipBytes(2);
                    break;
                default:
                    dis.close();
                    return list;
            }

            // get the length of the header
            byte len = dis.readByte();
            dis.reset();
            dis.skip(len);

            // parse each structure until the end-of-table type
            while(true){
                dis.mark(0);
                byte type = dis.readByte();
                if (type == 0x7F) break;

                byte leng = dis.readByte();
                int length = leng & 0xFF;
                dis.skip(length - 0x02);
                byte first = dis.readByte();
                byte second = dis.readByte();
                length += 2;
                // the string set ends with two consecutive zero bytes
                while(first != 00 || second != 00){
                    first = second;
                    second = dis.readByte();
                    length++;

                    if (first == 00 && second == 00) break;
                }
                dis.reset();

                byte[] tempRaw = new byte[length];
                dis.read(tempRaw, 0, tempRaw.length);
                SmbiosTypeBase instanceData = SmbiosTypeCollection.parseType(type).createSMBIOSData(tempRaw);
                if (instanceData != null){
                    instanceData.parser();
                    list.add(instanceData);
                }
            }
        }catch(IOException ioe){
            // EOFException is an IOException, so a dump without a 0x7F end type still returns the
            // structures parsed before the end of the array.
            return list;
        }finally{
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ioe) {
                    dis = null;
                }
            }
        }
        return list;
    }

    /**
     * Filters a mixed list down to elements whose runtime class is exactly clazz; subclasses of
     * clazz are not matched, and the list order is kept.
     */
    public static final <T extends SmbiosTypeBase> List<T> castConcreteType(List<AbstractJSONPOJO> data, Class<T> clazz){
        List<T> output = new ArrayList<>();
        for(AbstractJSONPOJO base: data){
            if(base.getClass() == clazz){
                output.add(clazz.cast(base));
            }
        }
        return output;
    }
}
