/*
 * Holds a processor's single related-resource reference, a chassis, bound from the JSON "Chassis"
 * key as one object rather than a list.
 */
package Gbt.utility.redfish.models.common.processor;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public final class ProcessorLinks extends RedfishResourceLinks {
    private RedfishBasicUnitImpl chassis;

    @JsonProperty("Chassis")
    public RedfishBasicUnitImpl getChassis(){
        return this.chassis;
    }
    public void setChassis(RedfishBasicUnitImpl chassis){
        this.chassis=chassis;
    }

    // Only the chassis link exists, so the property name is not consulted.
    @Override
    public RedfishBasicUnit getRelatedResource(String property){
        return this.chassis;
    }

    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property){
        // A new one-element list is built on each call, so changes to it do not reach this object;
        // if the chassis was never set, the list holds a single null.
        List<RedfishBasicUnit> list = new ArrayList<>();
        list.add(this.chassis);
        return list;
    }
}
