/*
 * Holds the related-resource references of a PCIe device as read from Redfish JSON by Jackson:
 * chassis and PCIe function references, each with the @odata.count and @odata.navigationLink
 * values sent beside it. Jackson fills the fields through the annotated getters and plain setters.
 * The two overrides at the end then look up references by property name, ignoring case.
 */
package Gbt.utility.redfish.models.common.pciedevice;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class PCIEDevicesLinks extends RedfishResourceLinks {
    private List<RedfishBasicUnit> chassis;
    private BigDecimal chassisCount;
    private String chassisNavigationLink;
    private List<RedfishBasicUnit> PCIeFunctions;
    private BigDecimal PCIeFunctionsCount;
    private String PCIeFunctionsNavigationLink;

    /**
     * Jackson cannot instantiate the RedfishBasicUnit interface, so each list element is built as
     * RedfishBasicUnitImpl. The JsonProperty on the getter sets the JSON key for this property,
     * and the setter below writes it.
     */
    @JsonDeserialize(contentAs=RedfishBasicUnitImpl.class)
    @JsonProperty("Chassis")
    public List<RedfishBasicUnit> getChassis(){
        return this.chassis;
    }
    public void setChassis(List<RedfishBasicUnit> chassis){
        this.chassis=chassis;
    }

    /**
     * The count is held as BigDecimal, so the number stays exactly as sent. It is set
     * independently of the list and is never checked against its size.
     */
    @JsonProperty("Chassis@odata.count")
    public BigDecimal getChassisCount() {
        return this.chassisCount;
    }
    public void setChassisCount(BigDecimal chassisCount) {
        this.chassisCount = chassisCount;
    }

    @JsonProperty("Chassis@odata.navigationLink")
    public String getChassisNavigationLink(){
        return this.chassisNavigationLink;
    }
    public void setChassisNavigationLink(String chassisNavigationLink){
        this.chassisNavigationLink=chassisNavigationLink;
    }

    @JsonDeserialize(contentAs=RedfishBasicUnitImpl.class)
    @JsonProperty("PCIeFunctions")
    public List<RedfishBasicUnit> getPCIeFunctions(){
        return this.PCIeFunctions;
    }
    public void setPCIeFunctions(List<RedfishBasicUnit> PCIeFunctions){
        this.PCIeFunctions=PCIeFunctions;
    }

    @JsonProperty("PCIeFunctions@odata.count")
    public BigDecimal getPCIeFunctionsCount(){
        return this.PCIeFunctionsCount;
    }
    public void setPCIeFunctionsCount(BigDecimal PCIeFunctionsCount){
        this.PCIeFunctionsCount=PCIeFunctionsCount;
    }

    @JsonProperty("PCIeFunctions@odata.navigationLink")
    public String getPCIeFunctionsNavigationLink(){
        return this.PCIeFunctionsNavigationLink;
    }
    public void setPCIeFunctionsNavigationLink(String PCIeFunctionsNavigationLink){
        this.PCIeFunctionsNavigationLink=PCIeFunctionsNavigationLink;
    }

    @Override
    public RedfishBasicUnit getRelatedResource(String property){
        // The name is lowercased first, so "PCIeFunctions" and "pciefunctions" both reach the
        // second case; a null name throws here.
        switch(property.toLowerCase()){
            case "chassis":
                // Returns only the first reference, so it needs a non-empty list; a null or empty
                // list throws instead of returning null.
                return this.chassis.get(0);
            case "pciefunctions":
                return this.PCIeFunctions.get(0);
            default:
                // Any other property name, including "ChassisCount", is not a link here and yields
                // null.
                return null;
        }
    }

    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property){
        switch(property.toLowerCase()){
            case "chassis":
                return this.chassis;
            case "pciefunctions":
                return this.PCIeFunctions;
            default:
                return null;
        }
    }
}
