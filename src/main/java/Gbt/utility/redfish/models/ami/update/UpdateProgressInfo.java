/*
 * Holds three update progress values as strings and maps them to JSON through Jackson. Field and
 * setter auto-detection is off, so the public getters, each tagged with its capitalized JSON key,
 * are what define the properties. Each setter returns the same instance so that calls can be
 * chained.
 */
package Gbt.utility.redfish.models.ami.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Gbt.utility.redfish.models.ami.update.UpdateProgressInfo
 * <p>
 * AMI OEM POJO for Update Progress Information
 *
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class UpdateProgressInfo extends AbstractJSONPOJO {

    /**
     * The percentage is kept as text, not as a number, like the other two fields.
     */
    private String flashPercentage;
    private String UpdateStatus;
    private String UpdateTarget;

    @JsonProperty("FlashPercentage")
    public String getFlashPercentage() {
        return flashPercentage;
    }

    /**
     * Returns this, so calls such as setFlashPercentage(p).setUpdateStatus(s) chain on one object.
     */
    public UpdateProgressInfo setFlashPercentage(String flashPercentage) {
        this.flashPercentage = flashPercentage;
        return this;
    }

    @JsonProperty("UpdateStatus")
    public String getUpdateStatus() {
        return UpdateStatus;
    }

    public UpdateProgressInfo setUpdateStatus(String updateStatus) {
        UpdateStatus = updateStatus;
        return this;
    }

    @JsonProperty("UpdateTarget")
    public String getUpdateTarget() {
        return UpdateTarget;
    }

    public UpdateProgressInfo setUpdateTarget(String updateTarget) {
        UpdateTarget = updateTarget;
        return this;
    }
}
