/*
 * Maps a one-byte set-in-progress code to a named state with a readable label. Decoding by byte
 * never fails, and JSON output uses the label.
 */
package Gbt.utility.bmclanconfig;

import com.fasterxml.jackson.annotation.JsonValue;

public enum BMCLanProgressStates {
    /**
     * The byte values 0x00 to 0x03 are also written out as the switch constants below, and the two
     * copies must match.
     */
    SET_COMPLETE("Set complete", (byte)0x00),
    SET_IN_PROGRESS("Set in progress", (byte)0x01),
    COMMIT_WRITE("Commit write", (byte)0x02),
    RESERVED("Reserved", (byte)0x03);

    private static final String SET_COMPLETE_ITEM="Set complete";
    private static final String SET_IN_PROGRESS_ITEM="Set in progress";
    private static final String COMMIT_WRITE_ITEM="Commit write";
    private static final String RESERVED_ITEM="Reserved";

    /**
     * A switch on a byte needs compile-time constant case labels, so the codes are kept here
     * rather than read from the enum.
     */
    private static final byte SET_COMPLETE_CODE=(byte)0x00;
    private static final byte SET_IN_PROGRESS_CODE=(byte)0x01;
    private static final byte COMMIT_WRITE_CODE=(byte)0x02;
    private static final byte RESERVED_CODE=(byte)0x03;

    private final String item;
    private final byte code;

    BMCLanProgressStates(String item,byte code){
        this.item=item;
        this.code=code;
    }
    public String getItem(){ return this.item; }

    public byte getCode(){ return this.code; }

    /**
     * Jackson serializes the label, so COMMIT_WRITE is written as "Commit write".
     */
    @Override
    @JsonValue
    public String toString(){
        return this.item;
    }
    /**
     * Codes 0x00 to 0x03 map directly. Any other byte, for example 0x05, also returns RESERVED, so
     * the result can't show whether the input was exactly 0x03.
     */
    public static final BMCLanProgressStates parseByByte(byte code){
        switch(code){
            case SET_COMPLETE_CODE:
                return SET_COMPLETE;
            case SET_IN_PROGRESS_CODE:
                return SET_IN_PROGRESS;
            case COMMIT_WRITE_CODE:
                return COMMIT_WRITE;
            case RESERVED_CODE:
                return RESERVED;
            default:
                return RESERVED;
        }
    }

}
