/*
 * A mutable JSON bean: the code that fills it calls the setters, and the getters publish the
 * values under names such as "HtEnable" and "TurboModeSupport". Each flag is a Boolean field set
 * through a primitive-boolean setter. So a flag that is never set stays null rather than false,
 * and once set it can no longer go back to null.
 */
package Gbt.utility.HDDInfo.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * One CPU of the hardware information dump: its number and the enable and support flags of
 * hyper-threading, VMX, XD and turbo mode.
 */
public final class CpuHwInfo extends AbstractJSONPOJO {

    /**
     * CpuNumber is the only field whose setter takes an object type, so it is the only one a
     * caller can set to null on purpose.
     */
    private BigDecimal cpuNumber;
    private Boolean htEnable;
    private Boolean htSupport;
    private Boolean vmxEnable;
    private Boolean vmxSupport;
    private Boolean xdEnable;
    private Boolean xdSupport;
    private Boolean turboModeEnable;
    private Boolean turboModeSupport;

    @JsonProperty("CpuNumber")
    public BigDecimal getCpuNumber() {
        return this.cpuNumber;
    }

    public void setCpuNumber(BigDecimal cpuNumber) {
        this.cpuNumber = cpuNumber;
    }

    @JsonProperty("HtEnable")
    public Boolean getHtEnable() {
        return this.htEnable;
    }

    /**
     * The primitive argument is autoboxed, so HtEnable becomes true or false and can never be
     * reset to null. The other flag setters below work the same way.
     */
    public void setHtEnable(boolean htEnable) {
        this.htEnable = htEnable;
    }

    @JsonProperty("HtSupport")
    public Boolean getHtSupport() {
        return this.htSupport;
    }

    public void setHtSupport(boolean htSupport) {
        this.htSupport = htSupport;
    }

    @JsonProperty("VmxEnable")
    public Boolean getVmxEnable() {
        return this.vmxEnable;
    }

    public void setVmxEnable(boolean vmxEnable) {
        this.vmxEnable = vmxEnable;
    }

    @JsonProperty("VmxSupport")
    public Boolean getVmxSupport() {
        return this.vmxSupport;
    }

    public void setVmxSupport(boolean vmxSupport) {
        this.vmxSupport = vmxSupport;
    }

    @JsonProperty("XdEnable")
    public Boolean getXdEnable() {
        return this.xdEnable;
    }

    public void setXdEnable(boolean xdEnable) {
        this.xdEnable = xdEnable;
    }

    @JsonProperty("XdSupport")
    public Boolean getXdSupport() {
        return this.xdSupport;
    }

    public void setXdSupport(boolean xdSupport) {
        this.xdSupport = xdSupport;
    }

    @JsonProperty("TurboModeEnable")
    public Boolean getTurboModeEnable() {
        return this.turboModeEnable;
    }

    public void setTurboModeEnable(boolean turboModeEnable) {
        this.turboModeEnable = turboModeEnable;
    }

    @JsonProperty("TurboModeSupport")
    public Boolean getTurboModeSupport() {
        return this.turboModeSupport;
    }

    public void setTurboModeSupport(boolean turboModeSupport) {
        this.turboModeSupport = turboModeSupport;
    }
}
