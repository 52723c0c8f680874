/*
 * Maps the action keywords of the AD user REST service to enum constants and reports which Jackson
 * type each action's request body is read as. parse takes the text of a request into a constant,
 * whose value comes back from getOptionName and toString. getRequestPayloadType and
 * getRequestPayloadCollectionType switch on the constant: PUT reads AMIRestADUserData, and GET and
 * Unknown read NullJSONData. The plural type-list methods return null instead of a list.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.ad.AMIRestADUserData;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * Platform Services AD user options
 */
public enum ADUserOptions implements RESTServicesOptions
{
    /**
     * Every text other than "get" or "put" resolves here through parse's default branch. Each
     * constant's value must stay equal to its matching *_ITEM string and parse case.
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

    ADUserOptions(final String value)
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
        // For example, PUT yields a JavaType for AMIRestADUserData, while GET yields one for
        // NullJSONData, the same as the fallback.
        switch (this)
        {
        case GET:
            return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
        case PUT:
            return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestADUserData.class);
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
                    .constructCollectionType(List.class, AMIRestADUserData.class);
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
     * @param action action
     * @return enumerated value
     */
    public static final ADUserOptions parse(final String action)
    {
        // The comparison is case-sensitive and exact, so " get" or "Get" give Unknown. A null
        // action throws NullPointerException, because a Java string switch calls hashCode on its
        // argument.
        switch (action)
        {
        case "get":
            return ADUserOptions.GET;
        case "put":
            return ADUserOptions.PUT;
        default:
            return ADUserOptions.Unknown;
        }
    }
}
