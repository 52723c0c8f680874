/*
 * Supplies the read cursor and decoding helpers that every structure subclass builds on. The
 * constructor consumes the four-byte header, so a subclass's parser() starts at offset 4. One
 * cursor walks the formatted area, and the length field later walks the string set through
 * nextString. Neither cursor is reset, so parser() is meant to run once per instance.
 */
package Gbt.utility.SMBIOS;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Only public getters are detected, so the fields and the protected helpers stay out of the JSON,
 * and any value a subclass exports needs a public getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public abstract class SmbiosTypeBase extends AbstractJSONPOJO {
    
    /**
     * These are field widths in bytes: 2, 4, 8 and 16.
     */
    protected static final int WORD = 2;
    protected static final int DWORD = WORD * 2;
    protected static final int QWORD = DWORD * 2;
    protected static final int DQWORD = QWORD * 2;
    
    private final byte[] rawData;
    private final SmbiosTypeCollection smbiosType;
    /**
     * This field first holds the header length byte. nextString then advances it as its cursor, so
     * after any string read it no longer equals the structure length.
     */
    protected int length;
    /**
     * This is the formatted-area cursor; nextBYTE, nextBYTES and the two skip methods all advance
     * it.
     */
    private int index;

    // Reads the structure header: type, length and handle
    public SmbiosTypeBase(byte[] rawData) {
        this.rawData = rawData;
        smbiosType = SmbiosTypeCollection.parseType(nextBYTE());
        length = nextBYTE();
        // The handle bytes are read and discarded, which leaves the cursor at 4.
        nextBYTES(WORD);
    }
    
    public abstract void parser();

    @JsonProperty("SmbiosType")
    public SmbiosTypeCollection getSmbiosType() {
        return smbiosType;
    }
    
    protected final byte nextBYTE(){
        return rawData[index++];
    }

    protected final byte[] nextBYTES(int quantity){
        byte[] bytes = new byte[quantity];
        // Bounds are checked only against rawData.length, via System.arraycopy's
        // IndexOutOfBoundsException, and the cursor moves only after a successful copy.
        System.arraycopy(rawData, index, bytes, 0, quantity);
        index+=quantity;
        return bytes;
    }

    protected final void skipBYTE(){
        index++;
    }

    protected final void skipBYTES(int i){
        index+=i;
    }
    
    // Reads the next null-terminated string from the string set after the formatted area
    protected final String nextString(){
        StringBuilder targetString = new StringBuilder();
        // i and length advance together. The loop ends at the first zero byte, which is consumed,
        // or at the end of the array. An immediate zero yields "".
        for (int i = length; i < rawData.length; i++) {
            if(rawData[length]== 0)
            {
                length++;
                break;
            }
            // Each byte maps to the char with the same 0 to 255 value.
            targetString.append( (char)(rawData[length] & 0xFF) );
            length++;
        }
        return targetString.toString();
    }
    
    protected final String getByteString(byte[] byteArray){
        StringBuilder sb = new StringBuilder(byteArray.length * 2);
        for (int i = 0; i < byteArray.length; i++) {
            sb.append(String.format("%02x", byteArray[i]&0xff));
            // A space follows each odd index except the last, so {0x12, 0x34, 0x56} becomes "1234
            // 56h" and an empty array becomes "h".
            if(i%2==1 && i != byteArray.length - 1){
                sb.append(" ");
            }
        }
        sb.append("h");
        return sb.toString();
    }
}
