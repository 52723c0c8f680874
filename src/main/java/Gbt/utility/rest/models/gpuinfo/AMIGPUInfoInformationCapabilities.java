package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One GPU's capability entries, read from "Capabilities". Each entry is a capability name with its
 * value as received text, like the FPGA capabilities. The set of names depends on the GPU, so every
 * key is kept in payload order and written back under the same name.
 */
public class AMIGPUInfoInformationCapabilities extends AbstractJSONPOJO {

    private final Map<String, String> capabilities = new LinkedHashMap<>();

    /**
     * Get all capability entries.
     *
     * @return Capability names and values; the map itself, not a copy.
     */
    @JsonAnyGetter
    public Map<String, String> getCapabilities() {
        return capabilities;
    }

    /**
     * Set one capability entry.
     *
     * @param name Capability name.
     * @param value Capability value.
     */
    @JsonAnySetter
    public void setCapability(final String name, final String value) {
        this.capabilities.put(name, value);
    }
}
