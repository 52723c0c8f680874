/*
 * Lists the actions of the CA REST service and reports the Jackson type each one's request body is
 * read as. POST reads AMIRestCAUpload and GET reads AMIRestCAInfo. Only UNKNOWN falls back to
 * NullJSONData. parse turns request text into a constant, and getOptionName and toString return
 * the text again. Each plural type-list method returns null.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestCAInfo;
import Gbt.utility.rest.models.AMIRestCAUpload;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * Enumeration options for REST CA services.
 */
public enum CAServiceOptions implements RESTServicesOptions
{
    /**
     * Each constant's value must stay equal to its *_ITEM string and to its case in parse, or
     * round-tripping through toString and parse breaks.
     */
    UNKNOWN("unknown"),
    POST("post"),
    GET("get");

    public static final String UNKNOWN_ITEM = "unknown";
    public static final String POST_ITEM = "post";
    public static final String GET_ITEM = "get";

    private final String value;

    CAServiceOptions(final String value)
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
        // Unlike the GET cases of several other option enums, GET here maps to a typed class,
        // AMIRestCAInfo, not to NullJSONData.
        switch (this)
        {
        case POST:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(AMIRestCAUpload.class);
        case GET:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(AMIRestCAInfo.class);
        default:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class);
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
        // This is the list form of the same mapping: POST gives List<AMIRestCAUpload>, GET gives
        // List<AMIRestCAInfo>, and UNKNOWN gives List<NullJSONData>.
        switch (this)
        {
        case POST:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            AMIRestCAUpload.class);
        case GET:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            AMIRestCAInfo.class);
        default:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructCollectionType(List.class,
                            NullJSONData.class);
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
     * Parse input text and return enumerated value.
     *
     * @param text input text
     * @return enumerated value
     */
    public static final CAServiceOptions parse(final String text)
    {
        // Text is matched exactly and case-sensitively; any other text yields UNKNOWN. A null text
        // throws NullPointerException from the string switch.
        switch (text)
        {
        case "post":
            return CAServiceOptions.POST;
        case "get":
            return GET;
        default:
            return CAServiceOptions.UNKNOWN;
        }
    }
}
