/*
 * Holds a firmware-update status as three flags and a message, serialized by Jackson only through
 * the public annotated getters, under the keys shown in the class comment. parserUpdateStatus maps
 * one raw status byte onto all four values at once. Each setter returns this, so calls can be
 * chained.
 */
package Gbt.utility.Update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Definition of Update Status Json Format
 * <pre>
 * {@code
 *  {
 *      "Update Start" : true,
 *      "Update Done" : false,
 *      "Update Fail" : false,
 *      "Update Messages" : "Uploading FW image to remote BMC, please wait ..."
 *  }
 * }
 * </pre>
 *
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class UpdateStatusJSONData extends AbstractJSONPOJO {


    /**
     * The flags start false and the message starts null until a setter or parserUpdateStatus sets
     * them.
     */
    private boolean isStart = false;
    private boolean isDone = false;
    private boolean isFail = false;
    private String messages;


    public UpdateStatusJSONData() {
    }


    public UpdateStatusJSONData setStartTag(final boolean isStart) {
        this.isStart = isStart;
        return this;
    }


    @JsonProperty("Update Start")
    public boolean isStart() {
        return isStart;
    }


    public UpdateStatusJSONData setDoneTag(final boolean isDone) {
        this.isDone = isDone;
        return this;
    }


    @JsonProperty("Update Done")
    public boolean isDone() {
        return isDone;
    }


    public UpdateStatusJSONData setFailTag(final boolean fail) {
        this.isFail = fail;
        return this;
    }


    @JsonProperty("Update Fail")
    public boolean isFail() {
        return isFail;
    }


    public UpdateStatusJSONData setUpdateMessages(final String messages) {
        this.messages = messages;
        return this;
    }


    @JsonProperty("Update Messages")
    public String getUpdateMessages() {
        return this.messages;
    }


    /**
     * Every branch sets all four values, so a reused instance carries nothing over from the
     * previous status. Bytes 0x01 to 0x08 and 100 are fixed states that take priority over a
     * percentage of the same value: 5 gives "No such file." rather than 5%. Any other byte is read
     * as a percentage, so 42 gives "Update progress : 42%" with start set. The byte is signed, so
     * a raw value above 127 prints as a negative percentage.
     */
    public UpdateStatusJSONData parserUpdateStatus(final byte statusRaw) {
        switch (statusRaw) {
        // In-progress states set only the start flag, while failure states set done and fail
        // together.
        case 0x01:
            setUpdateMessages("Uploading FW image to remote BMC, please wait ...");
            setStartTag(true);
            setDoneTag(false);
            setFailTag(false);
            break;
        case 0x02:
            setUpdateMessages("Image ready.");
            setStartTag(false);
            setDoneTag(true);
            setFailTag(false);
            break;
        case 0x03:
            setUpdateMessages("Image corrupt.");
            setStartTag(false);
            setDoneTag(true);
            setFailTag(true);
            break;
        case 0x04:
            setUpdateMessages("Bad Checksum.");
            setStartTag(false);
            setDoneTag(true);
            setFailTag(true);
            break;
        case 0x05:
            setUpdateMessages("No such file.");
            setStartTag(false);
            setDoneTag(true);
            setFailTag(true);
            break;
        case 0x06:
            setUpdateMessages("Start update progress.");
            setStartTag(true);
            setDoneTag(false);
            setFailTag(false);
            break;
        case 0x07:
            setUpdateMessages("Update failed.");
            setStartTag(false);
            setDoneTag(true);
            setFailTag(true);
            break;
        case 0x08:
            setUpdateMessages("Hardware reset in progress.");
            setStartTag(true);
            setDoneTag(false);
            setFailTag(false);
            break;
        // This 100 is decimal, unlike the hex codes above, and with 0x02 it is one of only two
        // states that set done without fail.
        case 100:
            setUpdateMessages("Update completed.");
            setStartTag(false);
            setDoneTag(true);
            setFailTag(false);
            break;
        default:
            setUpdateMessages("Update progress : " + statusRaw + "%");
            setStartTag(true);
            setDoneTag(false);
            setFailTag(false);
            break;
        }
        return this;
    }


}
