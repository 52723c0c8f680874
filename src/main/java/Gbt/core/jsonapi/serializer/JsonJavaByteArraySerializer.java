/*
 * Writes a boxed Byte array as a JSON array of quoted "0x"-prefixed two-digit lowercase hex
 * strings. Each string goes through writeNumber, which emits it verbatim, so the quotes it carries
 * make each element a JSON string.
 */
package Gbt.core.jsonapi.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public final class JsonJavaByteArraySerializer extends JsonSerializer<Byte[] >
{
    private static final String HEXES  = "0123456789abcdef";

    @Override
    public void serialize(final Byte[] bytes, final JsonGenerator jgen, final SerializerProvider provider) throws IOException
    {
        jgen.writeStartArray();
        for(final Byte b : bytes){
            jgen.writeNumber(byteToHexString(b));
        }
        jgen.writeEndArray();
    }

    private static final String byteToHexString(final Byte b)
    {
        // b is unboxed for the bitwise operations, so a null array element fails here with
        // NullPointerException. For example, -1 gives indexes 15 and 15, producing "0xff".
        return "\"0x" + HEXES.charAt((b & 0xF0) >> 4) + HEXES.charAt((b & 0x0F))+"\"";
    }
}
