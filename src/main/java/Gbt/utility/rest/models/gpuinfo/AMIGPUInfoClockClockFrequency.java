/*
 * Groups the graphics and memory clock readings, which are read and written under the JSON keys
 * "Graphics" and "Memory". Unlike the other models here, it does not extend AbstractJSONPOJO and
 * has no class-level Jackson settings, so Jackson's default detection applies.
 */
package Gbt.utility.rest.models.gpuinfo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AMIGPUInfoClockClockFrequency {

    private AMIGPUInfoClockClockFrequencyGraphics graphics;
    private AMIGPUInfoClockClockFrequencyMemory memory;

    @JsonProperty("Graphics")
    public AMIGPUInfoClockClockFrequencyGraphics getGraphics() {
        return this.graphics;
    }

    public void setGraphics(AMIGPUInfoClockClockFrequencyGraphics graphics) {
        this.graphics = graphics;
    }

    @JsonProperty("Memory")
    public AMIGPUInfoClockClockFrequencyMemory getMemory() {
        return this.memory;
    }

    public void setMemory(AMIGPUInfoClockClockFrequencyMemory memory) {
        this.memory = memory;
    }

}
