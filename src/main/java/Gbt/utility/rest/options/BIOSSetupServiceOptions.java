/*
 * Lists the BIOS setup service actions, dump and upload, and reports that none of them reads a
 * typed request body. Every payload method ignores the constant and returns a NullJSONData-based
 * type. The plural methods build a fresh one-element list on each call rather than returning null.
 * parse is the only method here that tolerates null and mixed-case text.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Enumeration class for BIOS setup options.
 */
public enum BIOSSetupServiceOptions implements RESTServicesOptions
{

    /**
     * The unknown option.
     */
    UNKNOWN("unknown"),
    /**
     * Download the configuration.
     */
    DUMP("dump"),
    /**
     * Upload a new configuration.
     */
    UPLOAD("upload");

    /**
     * Enumerated text for unknown.
     */
    public static final String UNKNOWN_ITEM = "unknown";
    /**
     * Enumerated text for download.
     */
    public static final String DUMP_ITEM = "dump";
    /**
     * Enumerated text for upload.
     */
    public static final String UPLOAD_ITEM = "upload";

    private final String value;

    BIOSSetupServiceOptions(String value)
    {
        this.value = value;
    }

    @Override
    public String getOptionName()
    {
        return this.value;
    }

    @Override
    public JavaType getRequestPayloadType()
    {
        return JacksonCommonUtil.getUtil().getTypeFactory()
                .constructType(NullJSONData.class);
    }

    @Override
    public List<JavaType> getRequestPayloadTypes()
    {
        // Each call returns a new mutable list with one entry, the same type that
        // getRequestPayloadType gives. Changes a caller makes to it never reach later calls.
        List<JavaType> types = new ArrayList<>();

        types.add(JacksonCommonUtil.getUtil().getTypeFactory()
                .constructType(NullJSONData.class));

        return types;
    }

    @Override
    public CollectionType getRequestPayloadCollectionType()
    {
        return JacksonCommonUtil
                .getUtil()
                .getTypeFactory()
                .constructCollectionType(List.class, NullJSONData.class);
    }

    @Override
    public List<CollectionType> getRequestPayloadCollectionTypes()
    {
        List<CollectionType> types = new ArrayList<>();

        types.add(JacksonCommonUtil
                .getUtil()
                .getTypeFactory()
                .constructCollectionType(List.class, NullJSONData.class));

        return types;
    }

    @Override
    public String toString()
    {
        return this.value;
    }

    /**
     * Parse the input text and return enumerated value.
     *
     * @param text text to parse
     * @return enumerated value, UNKNOWN if not found
     */
    public static final BIOSSetupServiceOptions parse(String text)
    {
        // The null check must come before the switch, because switching on a null string throws
        // NullPointerException.
        if (text == null)
        {
            return BIOSSetupServiceOptions.UNKNOWN;
        }

        // Lower-casing first lets "DUMP", "Dump" and "dump" all resolve to DUMP. Any other text,
        // "unknown" included, yields UNKNOWN.
        switch (text.toLowerCase())
        {
            case "dump":
                return BIOSSetupServiceOptions.DUMP;
            case "upload":
                return BIOSSetupServiceOptions.UPLOAD;
            default:
                return BIOSSetupServiceOptions.UNKNOWN;
        }
    }
}
