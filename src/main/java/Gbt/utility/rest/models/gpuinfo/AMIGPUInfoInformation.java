/*
 * Bundles the capabilities, general GPU information and link information sections of a GPU record,
 * which are read and written under "Capabilities", "GPUInformation" and "NVLinkInfo". Each section
 * is a separate nested model and can be null independently of the others, so callers need to check
 * each getter's result before reading into it.
 */
package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AMIGPUInfoInformation extends AbstractJSONPOJO {

    private AMIGPUInfoInformationCapabilities capabilities;
    private AMIGPUInfoInformationGPUInformation gpuInformation;
    private AMIGPUInfoInformationNVLinkInfo nvLinkInfo;

    @JsonProperty("Capabilities")
    public AMIGPUInfoInformationCapabilities getCapabilities() {
        return this.capabilities;
    }

    public void setCapabilities(AMIGPUInfoInformationCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * The Java name uses "Gpu" while the JSON key keeps "GPU", and this annotation is what keeps
     * the two matched.
     */
    @JsonProperty("GPUInformation")
    public AMIGPUInfoInformationGPUInformation getGpuInformation() {
        return this.gpuInformation;
    }

    public void setGpuInformation(AMIGPUInfoInformationGPUInformation gpuInformation) {
        this.gpuInformation = gpuInformation;
    }

    @JsonProperty("NVLinkInfo")
    public AMIGPUInfoInformationNVLinkInfo getNvLinkInfo() {
        return this.nvLinkInfo;
    }

    public void setNvLinkInfo(AMIGPUInfoInformationNVLinkInfo nvLinkInfo) {
        this.nvLinkInfo = nvLinkInfo;
    }

}
