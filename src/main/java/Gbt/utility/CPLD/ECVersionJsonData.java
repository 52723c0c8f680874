/*
 * Carries the EC version, the space-separated hex bytes of a two-byte tail; the setter returns
 * this so it can be built in one expression.
 */
package Gbt.utility.CPLD;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ECVersionJsonData extends AbstractJSONPOJO {
    private String ecVersion;

    @JsonProperty("ECVersion")
    public String getEcVersion() {
        return ecVersion;
    }

    public ECVersionJsonData setEcVersion(String ecVersion) {
        this.ecVersion = ecVersion;
        return this;
    }
}
