/*
 * Carries the active BIOS and BMC image labels as the JSON properties BiosAcvtiveStatus and
 * BmcActiveStatus. ImageChecksumIpmiOptions fills both from BIOSActiveStatus and BMCActiveStatus,
 * and the chained setters return this.
 */
package Gbt.utility.firmwareBackup;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ImageActiveStatusResult extends AbstractJSONPOJO {

    /**
     * Stays null when the reply is too short to parse, because the field is then never set.
     */
    private String biosAcvtiveStatus;
    private String bmcActiveStatus;

    @JsonProperty("BiosAcvtiveStatus")
    public String getBiosAcvtiveStatus() {
        return biosAcvtiveStatus;
    }

    public ImageActiveStatusResult setBiosAcvtiveStatus(String biosAcvtiveStatus) {
        this.biosAcvtiveStatus = biosAcvtiveStatus;
        return this;
    }

    @JsonProperty("BmcActiveStatus")
    public String getBmcActiveStatus() {
        return bmcActiveStatus;
    }

    public ImageActiveStatusResult setBmcActiveStatus(String bmcActiveStatus) {
        this.bmcActiveStatus = bmcActiveStatus;
        return this;
    }
}
