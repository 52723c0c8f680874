/*
 * OEM section of the service root, holding optional vendor-specific objects under the "Ami" and
 * "Dell" keys. The outer class and both nested classes skip unknown keys, so other vendors'
 * sections and extra fields do not fail parsing. A section the service omits stays null.
 */
package Gbt.utility.redfish.models.common.root;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class ServiceRootOem extends RedfishResourceOem {

    /**
     * AMI section, keeping only the reference to the Configurations resource.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class AMIServiceRootOem extends RedfishResourceOem {
        private RedfishBasicUnitImpl configurations;

        @JsonProperty("Configurations")
        public RedfishBasicUnitImpl getConfigurations() {
            return configurations;
        }

        public void setConfigurations(RedfishBasicUnitImpl configurations) {
            this.configurations = configurations;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class DellServiceRootOem extends RedfishResourceOem {
        /**
         * Read as an integer of any size rather than as a boolean, so any JSON integer value is
         * accepted.
         */
        private BigInteger isBranded;
        private String managerMACAddress;
        private String serviceTag;

        @JsonProperty("IsBranded")
        public BigInteger getIsBranded() {
            return isBranded;
        }

        public void setIsBranded(BigInteger isBranded) {
            this.isBranded = isBranded;
        }

        @JsonProperty("ManagerMACAddress")
        public String getManagerMACAddress() {
            return managerMACAddress;
        }

        public void setManagerMACAddress(String managerMACAddress) {
            this.managerMACAddress = managerMACAddress;
        }

        @JsonProperty("ServiceTag")
        public String getServiceTag() {
            return serviceTag;
        }

        public void setServiceTag(String serviceTag) {
            this.serviceTag = serviceTag;
        }
    }
    
    /**
     * Both stay null until the matching key is read or a setter is called.
     */
    private AMIServiceRootOem ami;
    private DellServiceRootOem dell;

    
    @JsonProperty("Ami")
    public AMIServiceRootOem getAmi() {
        return ami;
    }

    
    /**
     * Despite its name, this stores the section that getAmi returns.
     */
    public void setBmcVendor(AMIServiceRootOem ami) {
        this.ami = ami;
    }
    
    @JsonProperty("Dell")
    public DellServiceRootOem getDell() {
        return dell;
    }
    
    public void setDell(DellServiceRootOem dell) {
        this.dell = dell;
    }
}
