/*
 * Lists the DNS REST service actions: enable, disable, status, the three lookups, info and setdns.
 * It reports that only SET reads a typed request body, AMIRestDNSRoot. Every other constant reads
 * NullJSONData through the default branch. No list body form is offered, because all three
 * list-returning methods return null. parse takes request text to a constant, and getOptionName
 * and toString give back the lower-case text.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.dns.AMIRestDNSRoot;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * Enumeration class for REST DNS API services.
 */
public enum DNSGeneralOptions implements RESTServicesOptions
{

    /**
     * Constant names mix styles (Enable, GET_HOST, INFO), but each value is the lower-case wire
     * text. That text must match its *_ITEM string and its case in parse.
     */
    Unknown("unknown"),
    /**
     * Perform the enable operation.
     */
    Enable("enable"),
    Disable("disable"),
    Status("status"),
    GET_HOST("gethost"),
    GET_SERVER("getserver"),
    GET_DOMAIN("getdomain"),
    INFO("info"),
    /**
     * SET's wire text is "setdns", not "set", so parse("set") yields Unknown.
     */
    SET("setdns");

    /**
     * Enumerated name for unknown.
     */
    public static final String UNKNOWN_ITEM = "unknown";
    /**
     * Enumerated name for info.
     */
    public static final String INFO_ITEM = "info";
    /**
     * Enumerated name for setdns.
     */
    public static final String SET_ITEM = "setdns";
    /**
     * Enumerated name for enable.
     */
    public static final String ENABLE_ITEM = "enable";
    /**
     * Enumerated name for disable.
     */
    public static final String DISABLE_ITEM = "disable";
    /**
     * Enumerated name for status.
     */
    public static final String STATUS_ITEM = "status";
    /**
     * Enumerated name for gethost.
     */
    public static final String GET_HOST_ITEM = "gethost";
    /**
     * Enumerated name for getserver.
     */
    public static final String GET_SERVER_ITEM = "getserver";
    /**
     * Enumerated name for getdomain.
     */
    public static final String GET_DOMAIN_ITEM = "getdomain";

    private final String value;

    DNSGeneralOptions(final String value)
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
        // Only SET has a case, so adding an action with a body requires a new case here; otherwise
        // the default gives it NullJSONData.
        switch (this)
        {

        case SET:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(AMIRestDNSRoot.class);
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

    /**
     * This returns null for every constant, so a caller that wants a list-of body type gets none
     * from this enum.
     */
    @Override
    public CollectionType getRequestPayloadCollectionType()
    {

        return null;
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
    public static final DNSGeneralOptions parse(final String text)
    {
        // Matching is exact and case-sensitive; for example, "getHost" yields Unknown while
        // "gethost" yields GET_HOST. A null text throws NullPointerException from the string
        // switch.
        switch (text)
        {
        case "enable":
            return DNSGeneralOptions.Enable;
        case "disable":
            return Disable;
        case "status":
            return Status;
        case "gethost":
            return GET_HOST;
        case "getserver":
            return GET_SERVER;
        case "getdomain":
            return GET_DOMAIN;
        case "info":
            return INFO;
        case "setdns":
            return SET;
        default:
            return DNSGeneralOptions.Unknown;
        }
    }

}
