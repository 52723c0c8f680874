package Gbt.utility.redfish.models.common.volume;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The type of encryption used by a volume (Volume EncryptionTypes).
 */
public enum EncryptionTypes implements RedfishAllowValues {
    NativeDriveEncryption("NativeDriveEncryption"),
    ControllerAssisted("ControllerAssisted"),
    SoftwareAssisted("SoftwareAssisted");

    private final String value;

    EncryptionTypes(String value) {
        this.value = value;
    }

    /**
     * The Redfish text of the value; toString() gives the same text, which is what the JSON mapper
     * writes and reads.
     */
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
