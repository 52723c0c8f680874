/*
 * Holds the VLAN settings of one interface, an enable flag and a VLAN id, which Jackson reads from
 * Redfish JSON through the annotated getters and their matching setters. Links, actions and OEM
 * data are not stored: those getters return null and those setters ignore their argument.
 */
package Gbt.utility.redfish.models.common.ethernetinterfaces;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

public final class VLanNetworkInterface extends RedfishCommonResource {

    //私有属性
    private Boolean VLANEnable;     //VLANEnable
    /**
     * BigInteger accepts any integer the payload sends, and no range check is made here, so a
     * value such as 5000 is kept as given.
     */
    private BigInteger VLANId;      //VLANId

    @JsonProperty("VLANEnable")
    public Boolean getVLANEnable() {
        return VLANEnable;
    }

    public void setVLANEnable(Boolean VLANEnable) {
        this.VLANEnable = VLANEnable;
    }

    @JsonProperty("VLANId")
    public BigInteger getVLANId() {
        return VLANId;
    }

    public void setVLANId(BigInteger VLANId) {
        this.VLANId = VLANId;
    }

    //公有方法
    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }
}
