/*
 * Lists the IPv6 configuration REST actions and reports the Jackson type each one's request body
 * is read as. GET_IPv6 and Unknown read NullJSONData, and SET_IPv6 reads AMIRestIPv6. parse maps
 * the request text to a constant, and getOptionName and toString return that text. Single and list
 * forms follow the same mapping, while the plural type-list methods return null.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestIPv6;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * Platform services IPv6 options.
 */
public enum IPv6ServiceOptions implements RESTServicesOptions
{
    Unknown("unknown"),
    /**
     * GET IPv6 configuration.
     */
    GET_IPv6("get"),
    /**
     * The wire text is not the constant name: SET_IPv6 is "put" and GET_IPv6 is "get". These
     * values must stay equal to the *_ITEM strings and to the cases in parse.
     */
    SET_IPv6("put");

    /**
     * Unknown option.
     */
    public static final String UNKNOWN_ITEM = "unknown";
    /**
     * GET IPv6 configuration.
     */
    public static final String GET_IPv6_ITEM = "get";
    /**
     * Set IPv6 configuration.
     */
    public static final String SET_IPv6_ITEM = "put";

    private final String value;

    IPv6ServiceOptions(final String value)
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
        // Only SET_IPv6 carries a typed body. The GET_IPv6 case returns the same NullJSONData type
        // as the default, so removing it would change nothing.
        switch (this)
        {
        case GET_IPv6:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructType(NullJSONData.class);
        case SET_IPv6:
            return JacksonCommonUtil.getUtil().getTypeFactory().constructType(
                    AMIRestIPv6.class);
        default:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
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
        // This is the list form of the body type: SET_IPv6 gives List<AMIRestIPv6>, and GET_IPv6
        // and Unknown give List<NullJSONData>.
        switch (this)
        {
        case GET_IPv6:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            NullJSONData.class);
        case SET_IPv6:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            AMIRestIPv6.class);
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
     * Parse action string and return enumerated value.
     *
     * @param action action
     * @return enumerated value
     */
    public static final IPv6ServiceOptions parse(final String action)
    {
        // Example: parse("put") returns SET_IPv6, whose getOptionName is "put". "set" or "PUT"
        // yield Unknown, and a null action throws NullPointerException from the string switch.
        switch (action)
        {
        case "get":
            return IPv6ServiceOptions.GET_IPv6;
        case "put":
            return IPv6ServiceOptions.SET_IPv6;
        default:
            return IPv6ServiceOptions.Unknown;
        }
    }
}
