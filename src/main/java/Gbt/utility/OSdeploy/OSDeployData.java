package Gbt.utility.OSdeploy;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of one OS deployment: the BMC, the OS type that was installed and whether it succeeded.
 * Only the public getters are serialized.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class OSDeployData extends AbstractJSONPOJO {

    private String bmcIP;
    private String osType;
    private boolean result;

    @JsonProperty("BMC IP")
    public String getBMCIP() {
        return bmcIP;
    }

    public void setBMCIP(String bmcIP) {
        this.bmcIP = bmcIP;
    }

    @JsonProperty("OS Type")
    public String getOSType() {
        return osType;
    }

    public void setOSType(String osType) {
        this.osType = osType;
    }

    @JsonProperty("Result")
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
