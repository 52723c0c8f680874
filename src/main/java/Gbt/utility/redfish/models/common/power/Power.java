/*
 * Models a power resource read from Redfish JSON with four collections: power control entries,
 * power supplies, redundancy groups and voltage readings. Each collection keeps its list together
 * with the @odata.count and @odata.navigationLink values sent beside it. All of these are bound to
 * JSON keys by the JsonProperty on each getter. Callers read the parsed values through the
 * getters, and nothing here checks that a count matches its list.
 */
package Gbt.utility.redfish.models.common.power;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.redundancy.Redundancy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public final class Power extends RedfishCommonResource {
    /**
     * Each list keeps the element order of its JSON array. A missing key leaves the field null
     * rather than holding an empty list.
     */
    private List<PowerControl> powerControl;
    /**
     * Each count is stored as given, so a count of 3 beside a two-entry list is kept unchanged.
     */
    private BigDecimal powerControlCounts;
    private String powerControlNavigationLink;

    private List<PowerSupply> powerSupplies;
    private BigDecimal powerSuppliesCounts;
    /**
     * The PowerControl and Voltages navigation links are plain strings, but the PowerSupplies and
     * Redundancy links are bound as RedfishBasicUnitImpl, so their JSON values are read as
     * objects.
     */
    private RedfishBasicUnitImpl powerSuppliesNavigationLink;

    private List<Redundancy> redundancy;
    private BigDecimal redundancyCounts;
    private RedfishBasicUnitImpl redundancyNavigationLink;

    private List<PowerVoltage> voltages;
    private BigDecimal voltagesCounts;
    private String voltagesNavigationLink;

    @JsonProperty("PowerControl")
    public List<PowerControl> getPowerControl(){
        return this.powerControl;
    }
    public void setPowerControl(List<PowerControl> powerControl){
        this.powerControl=powerControl;
    }

    @JsonProperty("PowerControl@odata.count")
    public BigDecimal getPowerControlCounts(){
        return this.powerControlCounts;
    }
    public void setPowerControlCounts(BigDecimal powerControlCounts){
        this.powerControlCounts=powerControlCounts;
    }

    @JsonProperty("PowerControl@odata.navigationLink")
    public String getPowerControlNavigationLink(){
        return this.powerControlNavigationLink;
    }
    public void setPowerControlNavigationLink(String powerControlNavigationLink){
        this.powerControlNavigationLink=powerControlNavigationLink;
    }

    @JsonProperty("PowerSupplies")
    public List<PowerSupply> getPowerSupplies(){
        return this.powerSupplies;
    }
    public void setPowerSupplies(List<PowerSupply> powerSupplies){
        this.powerSupplies=powerSupplies;
    }

    @JsonProperty("PowerSupplies@odata.count")
    public BigDecimal getPowerSuppliesCounts(){
        return this.powerSuppliesCounts;
    }
    public void setPowerSuppliesCounts(BigDecimal powerSuppliesCounts){
        this.powerSuppliesCounts=powerSuppliesCounts;
    }

    @JsonProperty("PowerSupplies@odata.navigationLink")
    public RedfishBasicUnitImpl getPowerSuppliesNavigationLink(){
        return this.powerSuppliesNavigationLink;
    }
    public void setPowerSuppliesNavigationLink(RedfishBasicUnitImpl powerSuppliesNavigationLink){
        this.powerSuppliesNavigationLink=powerSuppliesNavigationLink;
    }

    @JsonProperty("Redundancy")
    public List<Redundancy> getRedundancy(){
        return this.redundancy;
    }
    public void setRedundancy(List<Redundancy> redundancy){
        this.redundancy=redundancy;
    }

    @JsonProperty("Redundancy@odata.count")
    public BigDecimal getRedundancyCounts(){
        return this.redundancyCounts;    
    }
    public void setRedundancyCounts(BigDecimal redundancyCounts){
        this.redundancyCounts=redundancyCounts;
    }

    /**
     * The value is bound as an object, like the power supplies link, not as a string.
     */
    @JsonProperty("Redundancy@odata.navigationLink")
    public RedfishBasicUnitImpl getRedundancyNavigationLink(){
        return this.redundancyNavigationLink;
    }
    public void setRedundancyNavigationLink(RedfishBasicUnitImpl redundancyNavigationLink){
        this.redundancyNavigationLink=redundancyNavigationLink;
    }

    @JsonProperty("Voltages")
    public List<PowerVoltage> getVoltages(){
        return this.voltages;
    }
    public void setVoltages(List<PowerVoltage> voltages){
        this.voltages=voltages;
    }

    @JsonProperty("Voltages@odata.count")
    public BigDecimal getVoltagesCounts(){
        return this.voltagesCounts;
    }
    public void setVoltagesCounts(BigDecimal voltagesCounts){
        this.voltagesCounts=voltagesCounts;
    }

    @JsonProperty("Voltages@odata.navigationLink")
    public String getVoltagesNavigationLink(){
        return this.voltagesNavigationLink;
    }
    public void setVoltagesNavigationLink(String voltagesNavigationLink){
        this.voltagesNavigationLink=voltagesNavigationLink;
    }



    /**
     * These overrides give the resource no links, actions or OEM section: the getters return null
     * and the setters ignore their argument.
     */
    @Override
    public RedfishResourceLinks getLinks() { return null; }
    @Override
    public void setLinks(RedfishResourceLinks links) { }

    @Override
    public RedfishResourceActions getActions() { return null; }
    @Override
    public void setActions(RedfishResourceActions actions) { }

    @Override
    public RedfishResourceOem getResourceOem() { return null; }
    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) { }
}
