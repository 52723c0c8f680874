/*
 * Models the Storage SetEncryptionKey action as read from JSON: the EncryptionKey parameter and
 * the list of values allowed for it.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class SetEncryptionKeyAction extends RedfishAction {

    private String encryptionKey;

    private List<RedfishAllowValues> allowableValues;

    @JsonProperty("EncryptionKey")
    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * The declared element type is the RedfishAllowValues interface, so contentAs tells Jackson to
     * build each element as an EncryptionKeys constant; each element must match one of that enum's
     * constants.
     */
    @JsonDeserialize(contentAs = EncryptionKeys.class)
    @JsonProperty("EncryptionKey@Redfish.AllowableValues")
    @Override
    public List<RedfishAllowValues> getAllowableValues() {
        return allowableValues;
    }

    @Override
    public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
        this.allowableValues = allowableValues;
    }

    /**
     * Holds a single constant; getValue and toString both return the string given to the
     * constructor, so writing it out gives "Unknown".
     */
    public enum EncryptionKeys implements RedfishAllowValues {
        Unknown("Unknown");

        private final String value;

        EncryptionKeys(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }
}
