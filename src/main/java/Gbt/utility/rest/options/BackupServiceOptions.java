/*
 * Lists the backup and restore actions, mapping each wire keyword to a constant and each constant
 * to the Jackson type its request body is read as. Only SET_CONFIG reads a typed body,
 * AMIRestBackupConfig. GET_CONFIG, DOWNLOAD, FULL_DOWNLOAD, RESTORE and UNKNOWN all read
 * NullJSONData. The four payload methods give the same mapping, once as a single JavaType and once
 * as a list-of CollectionType. Their plural forms wrap that one result in a new single-element
 * list, and parse takes text back to a constant.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestBackupConfig;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Enumeration class to hold Backup Restore options.
 */
public enum BackupServiceOptions implements RESTServicesOptions
{
    /**
     * Constant names differ from their wire text: GET_CONFIG is "get", SET_CONFIG is "set",
     * DOWNLOAD is "dump", and FULL_DOWNLOAD is "fulldump". Each value must stay equal to its
     * *_ITEM string below and to its case in parse.
     */
    UNKNOWN("unknown"),
    GET_CONFIG("get"),
    SET_CONFIG("set"),
    DOWNLOAD("dump"),
    FULL_DOWNLOAD("fulldump"),
    RESTORE("restore");

    public static final String UNKNOWN_ITEM = "unknown";
    public static final String GET_CONFIG_ITEM = "get";
    public static final String SET_CONFIG_ITEM = "set";
    public static final String DOWNLOAD_ITEM = "dump";
    public static final String FULL_DOWNLOAD_ITEM = "fulldump";
    public static final String RESTORE_ITEM = "restore";

    private final String value;

    BackupServiceOptions(final String value)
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
        // SET_CONFIG is the only case with a distinct type. The other explicit cases return the
        // same NullJSONData type as the default. A new action with a typed body therefore needs a
        // case here and in each of the other three payload methods, or it silently reads
        // NullJSONData.
        switch (this)
        {
        case SET_CONFIG:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(AMIRestBackupConfig.class);
        case GET_CONFIG:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class);
        case DOWNLOAD:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class);
        case FULL_DOWNLOAD:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class);
        case RESTORE:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class);
        default:
            return JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class);
        }
    }

    @Override
    public List<JavaType> getRequestPayloadTypes()
    {
        // A new list is built on each call and always holds exactly one entry, matching
        // getRequestPayloadType. For example, SET_CONFIG gives [AMIRestBackupConfig] and RESTORE
        // gives [NullJSONData].
        List<JavaType> supportedTypes = new ArrayList<>();

        switch (this)
        {
        case SET_CONFIG:
            supportedTypes.add(JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(AMIRestBackupConfig.class));
            break;
        case GET_CONFIG:
            supportedTypes.add(JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class));
            break;
        case DOWNLOAD:
            supportedTypes.add(JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class));
            break;
        case FULL_DOWNLOAD:
            supportedTypes.add(JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class));
            break;
        case RESTORE:
            supportedTypes.add(JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class));
            break;
        default:
            supportedTypes.add(JacksonCommonUtil.getUtil().getTypeFactory()
                    .constructType(NullJSONData.class));
            break;
        }

        return supportedTypes;
    }

    @Override
    public CollectionType getRequestPayloadCollectionType()
    {
        // This is the list form of the body type. SET_CONFIG gives List<AMIRestBackupConfig>, and
        // every other constant gives List<NullJSONData>.
        switch (this)
        {
        case SET_CONFIG:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            AMIRestBackupConfig.class);
        case GET_CONFIG:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class);
        case DOWNLOAD:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class);
        case FULL_DOWNLOAD:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class);
        case RESTORE:
            return JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class);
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
        // This mirrors getRequestPayloadCollectionType, wrapping its single result in a new
        // one-element list. For example, DOWNLOAD gives [List<NullJSONData>].
        List<CollectionType> supportedTypes = new ArrayList<>();

        switch (this)
        {
        case SET_CONFIG:
            supportedTypes.add(JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class,
                            AMIRestBackupConfig.class));
            break;
        case GET_CONFIG:
            supportedTypes.add(JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class));
            break;
        case DOWNLOAD:
            supportedTypes.add(JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class));
            break;
        case FULL_DOWNLOAD:
            supportedTypes.add(JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class));
            break;
        case RESTORE:
            supportedTypes.add(JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class));
            break;
        default:
            supportedTypes.add(JacksonCommonUtil
                    .getUtil()
                    .getTypeFactory()
                    .constructCollectionType(List.class, NullJSONData.class));
            break;
        }

        return supportedTypes;
    }

    @Override
    public String toString()
    {
        return this.value;
    }

    /**
     * Parses text representation of the enumeration and converts it to its
     * corresponding enumerated representation.
     *
     * @param text text to parse.
     * @return the corresponding enumerated value, UNKNOWN otherwise
     */
    public static final BackupServiceOptions parse(final String text)
    {
        // Example: parse("fulldump") returns FULL_DOWNLOAD, whose getOptionName is "fulldump" and
        // whose payload type is NullJSONData. Matching is exact, so "dump " or "Get" yield
        // UNKNOWN, and a null text throws NullPointerException from the string switch.
        switch (text)
        {
        case "get":
            return BackupServiceOptions.GET_CONFIG;
        case "set":
            return BackupServiceOptions.SET_CONFIG;
        case "dump":
            return BackupServiceOptions.DOWNLOAD;
        case "fulldump":
            return BackupServiceOptions.FULL_DOWNLOAD;
        case "restore":
            return BackupServiceOptions.RESTORE;
        default:
            return BackupServiceOptions.UNKNOWN;
        }
    }
}
