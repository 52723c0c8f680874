package Gbt.utility.rest.models.vmcli;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * JSON data for VMCLI REST SMASH API remote share types.
 */
public enum RestVmcliRemoteShareTypes
{
    /**
     * Unknown type.
     */
    UNKNOWN(""),
    /**
     * NFS shareType.
     */
    NFS("nfs"),
    /**
     * CIFS shareType.
     */
    CIFS("cifs"),
    /**
     * HTTP shareType.
     */
    HTTP("web"),;

    private static final String UNKNOWN_ITEM = "";
    private static final String NFS_ITEM = "nfs";
    private static final String CIFS_ITEM = "cifs";
    private static final String HTTP_ITEM = "web";

    private final String item;

    RestVmcliRemoteShareTypes(final String item)
    {
        this.item = item;
    }

    /**
     * Jackson writes the item text, not the constant name, so UNKNOWN serializes as an empty
     * string.
     */
    @Override
    @JsonValue
    public String toString()
    {
        return this.item;
    }

    /**
     * Parse input text to get enumeration.
     *
     * @param item input text
     * @return enumeration value
     */
    public static final RestVmcliRemoteShareTypes parse(final String item)
    {

        // Null yields UNKNOWN. Otherwise the text is matched against the HTTP item text and then
        // against constant names after upper-casing, so "web", "nfs" or "Cifs" resolve, and any
        // unmatched text falls back to UNKNOWN.
        if (item == null)
        {
            return RestVmcliRemoteShareTypes.UNKNOWN;
        }
        if (HTTP_ITEM.equalsIgnoreCase(item))
        {
            return RestVmcliRemoteShareTypes.HTTP;
        }
        try
        {
            return RestVmcliRemoteShareTypes.valueOf(item.toUpperCase());
        }
        catch (IllegalArgumentException iae)
        {
            return RestVmcliRemoteShareTypes.UNKNOWN;
        }
    }
}
