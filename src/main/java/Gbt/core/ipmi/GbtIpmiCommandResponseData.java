package Gbt.core.ipmi;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.coding.commands.ResponseData;
import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;

/**
 * Response data of the bmccommand. Note that this should not be used to as payload data of command.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class GbtIpmiCommandResponseData extends AbstractJSONPOJO implements ResponseData
{
    /** A completion code. */
    private CompletionCode completionCode;

    /**  The Original response. */
    private byte[] allResponseData;

    /** Whether the response data contains data. */
    private boolean hasResponseData;

    /**
     * Store the raw response data.
     * @param allResponseData the response data from the bmc.
     */
    public GbtIpmiCommandResponseData(byte[] allResponseData)
    {
        // A null array leaves allResponseData null and hasResponseData false instead of throwing.
        if (allResponseData == null)
        {
            this.hasResponseData = false;
        }
        else
        {
            this.allResponseData = allResponseData;
            this.hasResponseData = true;
        }
    }

    /**
     * Returns the value of {@link #completionCode}
     * @return Completion code received in response from BMC
     */
    @JsonProperty("CompletionCode")
    public CompletionCode getCompletionCode()
    {
        // Null until setCompletionCode is called; the coder sets it right after construction.
        return completionCode;
    }

    /**
     * Set the completion code of the response.
     * @param completionCode BMC response code
     * @return this object
     */
    public GbtIpmiCommandResponseData setCompletionCode(CompletionCode completionCode)
    {
        this.completionCode = completionCode;
        return this;
    }

    /**
     * Returns the value of {@link #allResponseData}
     * @return The original response.
     */
    @JsonProperty("AllResponseData")
    public byte[] getAllResponseData()
    {
        // Returns the stored array, not a copy.
        return this.allResponseData;
    }

    /**
     *
     * @return true if {@link #allResponseData} was given (not null).
     */
    @JsonProperty("HasResponseData")
    public boolean isHasResponseData()
    {
        return this.hasResponseData;
    }

    /**
     * Takes a parameter, so Jackson does not treat it as a getter; it throws for a null array or
     * an index out of range.
     */
    public byte getResponseData(final int index) { return allResponseData[index]; }
}
