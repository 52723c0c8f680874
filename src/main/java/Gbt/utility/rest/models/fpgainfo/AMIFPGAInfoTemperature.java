/*
 * Groups two nested temperature objects that Jackson writes through the public getters under the
 * keys Temperature and ExtendedPrecisionTemperature. The fluent setters return this, so both parts
 * can be set in one chained expression.
 */
package Gbt.utility.rest.models.fpgainfo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIFPGAInfoTemperature {
    /**
     * Both references stay null until set. Each getter returns the same object its setter was
     * given.
     */
    private AMIFPGAInfoTemperatureTemperature temperature;
    private AMIFPGAInfoTemperatureExtendedPrecisionTemperature extendedPrecisionTemperature;

    @JsonProperty("Temperature")
    public AMIFPGAInfoTemperatureTemperature getTemperature() {
        return temperature;
    }

    public AMIFPGAInfoTemperature setTemperature(AMIFPGAInfoTemperatureTemperature temperature) {
        this.temperature = temperature;
        return this;
    }

    @JsonProperty("ExtendedPrecisionTemperature")
    public AMIFPGAInfoTemperatureExtendedPrecisionTemperature getExtendedPrecisionTemperature() {
        return extendedPrecisionTemperature;
    }

    public AMIFPGAInfoTemperature setExtendedPrecisionTemperature(AMIFPGAInfoTemperatureExtendedPrecisionTemperature extendedPrecisionTemperature) {
        this.extendedPrecisionTemperature = extendedPrecisionTemperature;
        return this;
    }
}
