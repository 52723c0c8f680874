/*
 * Maps the action keywords of the AD group REST service to enum constants and reports, through the
 * RESTServicesOptions methods, which Jackson type a request body is read as. parse turns incoming
 * text into a constant, and getOptionName and toString give that same text back. The payload
 * methods choose the body type by switching on the constant: PUT reads an AMIRestADGroup, while
 * GET and Unknown read NullJSONData. Only the single-type and list-type forms are offered; both
 * plural methods return null.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.ad.AMIRestADGroup;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * Enumeration class for AD groups API services.
 */
public enum ADGroupOptions implements RESTServicesOptions
{
    /**
     * Unknown is the fallback for any unmatched text. Its value "unknown" has no case in parse,
     * yet that text still reaches Unknown through the default branch.
     */
    Unknown("unknown"),

    /**
     * GET option.
     */
    GET("get"),
    PUT("put");

    /**
     * Unknown option.
     */
    public static final String UNKNOWN_ITEM = "unknown";
    /**
     * GET option.
     */
    public static final String GET_ITEM = "get";
    /**
     * PUT option.
     */
    public static final String PUT_ITEM = "put";

    private final String value;

    ADGroupOptions(final String value)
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
        // The default branch only serves Unknown, because GET and PUT are matched explicitly; a
        // new constant with its own body needs a case here and in getRequestPayloadCollectionType.
        switch (this)
        {
        case GET:
            return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
        case PUT:
            return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestADGroup.class);
        default:
            return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
        }
    }

    @Override
    public List<JavaType> getRequestPayloadTypes()
    {
        return null;
    }

    @Override
    public CollectionType getRequestPayloadCollectionType()
    {
        switch (this)
        {
        case GET:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class);
        case PUT:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, AMIRestADGroup.class);
        default:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class);
        }
    }

    @Override
    public List<CollectionType> getRequestPayloadCollectionTypes()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return this.value;
    }

    /**
     * Parse action string and return enumerated value.
     *
     * @param text action
     * @return enumerated value
     */
    public static final ADGroupOptions parse(final String text)
    {
        // Matching is exact and case-sensitive, so "GET" yields Unknown. A null text throws
        // NullPointerException from the string switch, so callers must pass non-null text.
        switch (text)
        {
        case "get":
            return ADGroupOptions.GET;
        case "put":
            return ADGroupOptions.PUT;
        default:
            return ADGroupOptions.Unknown;
        }
    }
}
