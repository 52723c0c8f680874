/*
 * Lists the fan profile REST actions, get, post and run, and reports the Jackson type each one's
 * request body is read as. GET and POST both read AMIRestFanProfiles, and RUN reads
 * AMIRestFanProfileRun. UNKNOWN falls back to NullJSONData. parse takes request text to a
 * constant, and getOptionName and toString return that text. Single and list forms follow the same
 * mapping, while the plural type-list methods return null.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.fanprofile.AMIRestFanProfileRun;
import Gbt.utility.rest.models.fanprofile.AMIRestFanProfiles;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * Platform Fan CLI options.
 */
public enum FanProfileOptions implements RESTServicesOptions
{
    /**
     * UNKNOWN is what parse returns for unmatched text. Each constant's value must stay equal to
     * its *_ITEM string and parse case so that toString and parse round-trip.
     */
    UNKNOWN("unknown"),
    /**
     * GET action.
     */
    GET("get"),
    /**
     * POST action.
     */
    POST("post"),
    /**
     * RUN action.
     */
    RUN("run");

    /**
     * Unknown string.
     */
    public static final String UNKNOWN_ITEM = "unknown";
    /**
     * GET option.
     */
    public static final String GET_ITEM = "get";
    /**
     * POST option.
     */
    public static final String POST_ITEM = "post";
    /**
     * RUN option.
     */
    public static final String RUN_ITEM = "run";

    private final String value;

    FanProfileOptions(final String value)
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
        // GET and POST share one body type, so they differ only in option name. RUN is the only
        // action whose body is AMIRestFanProfileRun.
        switch (this)
        {
        case POST:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(AMIRestFanProfiles.class);
        case GET:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(AMIRestFanProfiles.class);
        case RUN:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(AMIRestFanProfileRun.class);
        default:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class);
        }
    }

    /**
     * This returns null rather than an empty list, so callers get no list of alternative body
     * types for any fan action.
     */
    @Override
    public List<JavaType> getRequestPayloadTypes()
    {
        return null;
    }

    /**
     * The collection form is List<AMIRestFanProfiles> for GET and POST and
     * List<AMIRestFanProfileRun> for RUN. UNKNOWN falls
     * to List<NullJSONData>.
     */
    @Override
    public CollectionType getRequestPayloadCollectionType()
    {
        switch (this)
        {
        case POST:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            AMIRestFanProfiles.class);
        case GET:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            AMIRestFanProfiles.class);
        case RUN:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            AMIRestFanProfileRun.class);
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
     * @param item input text
     * @return enumerated value, UNKNOWN if not found
     */
    public static final FanProfileOptions parse(final String item)
    {
        // For example, parse("run") returns RUN, whose single payload type is
        // AMIRestFanProfileRun. Matching is case-sensitive, so "RUN" yields UNKNOWN, and a null
        // item throws NullPointerException from the string switch.
        switch (item)
        {
        case "post":
            return FanProfileOptions.POST;
        case "get":
            return FanProfileOptions.GET;
        case "run":
            return FanProfileOptions.RUN;
        default:
            return FanProfileOptions.UNKNOWN;
        }
    }
}
