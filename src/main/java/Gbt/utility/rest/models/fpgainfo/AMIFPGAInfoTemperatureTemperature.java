/*
 * Carries the same 29 String-valued JSON keys as
 * AMIFPGAInfoTemperatureExtendedPrecisionTemperature, with identical key names and accessor names,
 * and differs only in the class name that the setters return. Values are set through chained
 * setters and read back unchanged through getters, which Jackson uses as the only source of
 * properties. No value is derived or converted, no member depends on another, and any key left
 * unset reads back as null.
 */
package Gbt.utility.rest.models.fpgainfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE,
                setterVisibility=JsonAutoDetect.Visibility.NONE,
                getterVisibility=JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIFPGAInfoTemperatureTemperature extends AbstractJSONPOJO {

    /**
     * The fields start null and are changed only by their matching setters. Any text is accepted,
     * including an empty string.
     */
    private String nvSwitch1 = null;
    private String nvSwitch2 = null;
    private String nvSwitch3 = null;
    private String nvSwitch4 = null;
    private String nvSwitch5 = null;
    private String nvSwitch6 = null;
    private String pcb1 = null;
    private String pcb2 = null;
    private String pcb3 = null;
    private String pcb4 = null;
    /**
     * "PCIeSwitch" stands apart from the numbered "PCIeGen4Switch1" to "PCIeGen4Switch4" keys and
     * has no index of its own.
     */
    private String pcieSwitch = null;
    private String pcieGen4Switch1 = null;
    private String pcieGen4Switch2 = null;
    private String pcieGen4Switch3 = null;
    private String pcieGen4Switch4 = null;
    private String inletSensor1 = null;
    private String inletSensor2 = null;
    /**
     * The HSC fields run from hsc1 to hsc10, while standbyHSC is declared separately and maps to
     * its own key.
     */
    private String hsc1 = null;
    private String hsc2 = null;
    private String hsc3 = null;
    private String hsc4 = null;
    private String hsc5 = null;
    private String hsc6 = null;
    private String hsc7 = null;
    private String hsc8 = null;
    private String hsc9 = null;
    private String hsc10 = null;
    private String standbyHSC = null;
    private String fpga = null;

    /**
     * The annotation maps the getter to "NVSwitch1". Without it, Jackson would publish the derived
     * name "nvSwitch1", and a consumer that matches keys case-sensitively would miss it.
     */
    @JsonProperty("NVSwitch1")
    public String getNvSwitch1() {
        return nvSwitch1;
    }

    /**
     * The setter returns the same instance, so several keys can be filled in one chain, e.g.
     * setPcb1("41").setPcb2("39"). A later call on the same key overwrites the earlier value.
     */
    public AMIFPGAInfoTemperatureTemperature setNvSwitch1(String nvSwitch1) {
        this.nvSwitch1 = nvSwitch1;
        return this;
    }

    @JsonProperty("NVSwitch2")
    public String getNvSwitch2() {
        return nvSwitch2;
    }

    public AMIFPGAInfoTemperatureTemperature setNvSwitch2(String nvSwitch2) {
        this.nvSwitch2 = nvSwitch2;
        return this;
    }

    @JsonProperty("NVSwitch3")
    public String getNvSwitch3() {
        return nvSwitch3;
    }

    public AMIFPGAInfoTemperatureTemperature setNvSwitch3(String nvSwitch3) {
        this.nvSwitch3 = nvSwitch3;
        return this;
    }

    @JsonProperty("NVSwitch4")
    public String getNvSwitch4() {
        return nvSwitch4;
    }

    public AMIFPGAInfoTemperatureTemperature setNvSwitch4(String nvSwitch4) {
        this.nvSwitch4 = nvSwitch4;
        return this;
    }

    @JsonProperty("NVSwitch5")
    public String getNvSwitch5() {
        return nvSwitch5;
    }

    public AMIFPGAInfoTemperatureTemperature setNvSwitch5(String nvSwitch5) {
        this.nvSwitch5 = nvSwitch5;
        return this;
    }

    @JsonProperty("NVSwitch6")
    public String getNvSwitch6() {
        return nvSwitch6;
    }

    public AMIFPGAInfoTemperatureTemperature setNvSwitch6(String nvSwitch6) {
        this.nvSwitch6 = nvSwitch6;
        return this;
    }

    /**
     * The JSON keys use upper-case "PCB" while the Java names use "Pcb", so the key text lives
     * only in these annotations.
     */
    @JsonProperty("PCB1")
    public String getPcb1() {
        return pcb1;
    }

    public AMIFPGAInfoTemperatureTemperature setPcb1(String pcb1) {
        this.pcb1 = pcb1;
        return this;
    }

    @JsonProperty("PCB2")
    public String getPcb2() {
        return pcb2;
    }

    public AMIFPGAInfoTemperatureTemperature setPcb2(String pcb2) {
        this.pcb2 = pcb2;
        return this;
    }

    @JsonProperty("PCB3")
    public String getPcb3() {
        return pcb3;
    }

    public AMIFPGAInfoTemperatureTemperature setPcb3(String pcb3) {
        this.pcb3 = pcb3;
        return this;
    }

    @JsonProperty("PCB4")
    public String getPcb4() {
        return pcb4;
    }

    public AMIFPGAInfoTemperatureTemperature setPcb4(String pcb4) {
        this.pcb4 = pcb4;
        return this;
    }

    @JsonProperty("PCIeSwitch")
    public String getPcieSwitch() {
        return pcieSwitch;
    }

    public AMIFPGAInfoTemperatureTemperature setPcieSwitch(String pcieSwitch) {
        this.pcieSwitch = pcieSwitch;
        return this;
    }

    /**
     * The Gen4 switch keys keep the "PCIe" casing in JSON, which differs from the "Pcie" prefix
     * that Jackson would derive from getPcieGen4Switch1.
     */
    @JsonProperty("PCIeGen4Switch1")
    public String getPcieGen4Switch1() {
        return pcieGen4Switch1;
    }

    public AMIFPGAInfoTemperatureTemperature setPcieGen4Switch1(String pcieGen4Switch1) {
        this.pcieGen4Switch1 = pcieGen4Switch1;
        return this;
    }

    @JsonProperty("PCIeGen4Switch2")
    public String getPcieGen4Switch2() {
        return pcieGen4Switch2;
    }

    public AMIFPGAInfoTemperatureTemperature setPcieGen4Switch2(String pcieGen4Switch2) {
        this.pcieGen4Switch2 = pcieGen4Switch2;
        return this;
    }

    @JsonProperty("PCIeGen4Switch3")
    public String getPcieGen4Switch3() {
        return pcieGen4Switch3;
    }

    public AMIFPGAInfoTemperatureTemperature setPcieGen4Switch3(String pcieGen4Switch3) {
        this.pcieGen4Switch3 = pcieGen4Switch3;
        return this;
    }

    @JsonProperty("PCIeGen4Switch4")
    public String getPcieGen4Switch4() {
        return pcieGen4Switch4;
    }

    public AMIFPGAInfoTemperatureTemperature setPcieGen4Switch4(String pcieGen4Switch4) {
        this.pcieGen4Switch4 = pcieGen4Switch4;
        return this;
    }

    /**
     * Inlet readings are stored as plain text like every other key, so any numeric handling is
     * left to whatever reads the getters.
     */
    @JsonProperty("InletSensor1")
    public String getInletSensor1() {
        return inletSensor1;
    }

    public AMIFPGAInfoTemperatureTemperature setInletSensor1(String inletSensor1) {
        this.inletSensor1 = inletSensor1;
        return this;
    }

    @JsonProperty("InletSensor2")
    public String getInletSensor2() {
        return inletSensor2;
    }

    public AMIFPGAInfoTemperatureTemperature setInletSensor2(String inletSensor2) {
        this.inletSensor2 = inletSensor2;
        return this;
    }

    @JsonProperty("HSC1")
    public String getHsc1() {
        return hsc1;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc1(String hsc1) {
        this.hsc1 = hsc1;
        return this;
    }

    @JsonProperty("HSC2")
    public String getHsc2() {
        return hsc2;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc2(String hsc2) {
        this.hsc2 = hsc2;
        return this;
    }

    @JsonProperty("HSC3")
    public String getHsc3() {
        return hsc3;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc3(String hsc3) {
        this.hsc3 = hsc3;
        return this;
    }

    @JsonProperty("HSC4")
    public String getHsc4() {
        return hsc4;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc4(String hsc4) {
        this.hsc4 = hsc4;
        return this;
    }

    @JsonProperty("HSC5")
    public String getHsc5() {
        return hsc5;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc5(String hsc5) {
        this.hsc5 = hsc5;
        return this;
    }

    @JsonProperty("HSC6")
    public String getHsc6() {
        return hsc6;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc6(String hsc6) {
        this.hsc6 = hsc6;
        return this;
    }

    @JsonProperty("HSC7")
    public String getHsc7() {
        return hsc7;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc7(String hsc7) {
        this.hsc7 = hsc7;
        return this;
    }

    @JsonProperty("HSC8")
    public String getHsc8() {
        return hsc8;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc8(String hsc8) {
        this.hsc8 = hsc8;
        return this;
    }

    @JsonProperty("HSC9")
    public String getHsc9() {
        return hsc9;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc9(String hsc9) {
        this.hsc9 = hsc9;
        return this;
    }

    /**
     * The derived name "hsc10" is replaced by "HSC10", matching the unpadded numbering used for
     * HSC1 to HSC9.
     */
    @JsonProperty("HSC10")
    public String getHsc10() {
        return hsc10;
    }

    public AMIFPGAInfoTemperatureTemperature setHsc10(String hsc10) {
        this.hsc10 = hsc10;
        return this;
    }

    /**
     * "StandbyHSC" needs the annotation because the derived name would start with a lower-case
     * letter.
     */
    @JsonProperty("StandbyHSC")
    public String getStandbyHSC() {
        return standbyHSC;
    }

    public AMIFPGAInfoTemperatureTemperature setStandbyHSC(String standbyHSC) {
        this.standbyHSC = standbyHSC;
        return this;
    }

    @JsonProperty("FPGA")
    public String getFpga() {
        return fpga;
    }

    /**
     * This is the last setter and, like the others, it only stores and returns this. Adding a key
     * means copying this getter and setter pattern and adding a field that starts as null.
     */
    public AMIFPGAInfoTemperatureTemperature setFpga(String fpga) {
        this.fpga = fpga;
        return this;
    }

}
