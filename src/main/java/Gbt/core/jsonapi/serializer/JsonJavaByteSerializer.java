/*
 * Serializes a single boxed Byte as one quoted hex string such as "0x0a". It uses writeNumber so
 * the prebuilt quoted text is written verbatim.
 */
package Gbt.core.jsonapi.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public final class JsonJavaByteSerializer extends JsonSerializer<Byte>{
    private static final String HEXES  = "0123456789abcdef";

    @Override
    public void serialize(Byte value, JsonGenerator jgen, SerializerProvider serializers) throws IOException
    {
        // value is unboxed to byte to match byteToHexString's parameter, so a null value throws
        // NullPointerException.
        jgen.writeNumber(byteToHexString(value));
    }

    private static final String byteToHexString(final byte b)
    {
        return "\"0x" + HEXES.charAt((b & 0xF0) >> 4) + HEXES.charAt((b & 0x0F))+"\"";
    }
}
