package Gbt.utility.redfish.models.common.volume;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class VolumeInitializeAction extends RedfishAction {

    private List<RedfishAllowValues> allowableValues;
    private String initialize;

    /**
     * Each constant stores its Redfish string, which both getValue and toString return; for
     * example, UNKNOWN holds Unknown.
     */
    public enum VolumeInitializeValues implements RedfishAllowValues {

        UNKNOWN("Unknown");

        private final String value;

        VolumeInitializeValues(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    @JsonProperty("Initialize")
    public String getInitialize() {
        return initialize;
    }

    public void setInitialize(String initialize) {
        this.initialize = initialize;
    }

    @Override
    @JsonDeserialize(contentAs = VolumeInitializeValues.class)
    @JsonProperty("Initialize@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {
        return allowableValues;
    }

    @Override
    public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
        this.allowableValues = allowableValues;
    }
}
