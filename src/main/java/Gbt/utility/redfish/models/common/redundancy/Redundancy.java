/*
 * Holds a Redfish redundancy object as Jackson maps it: each property has a private field, a
 * getter whose @JsonProperty gives the JSON key, and a plain setter. The counts MaxNumSupported
 * and MinNumNeeded stay as text, and the size of the set arrives separately in its OData count
 * annotation. Links, actions and OEM data are not kept: their getters return null and their
 * setters drop the value.
 */
package Gbt.utility.redfish.models.common.redundancy;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * The data schemas in this class define a redundancy type and its location in the topology.
 */
public final class Redundancy extends RedfishCommonResource {
    /**
     * Held as a String, so the value is passed on as received and is not checked or parsed as a
     * number.
     */
    private String maxNumSupported;
    private String memberID;
    private String minNumNeeded;
    private RedundancyModes mode;
    private Boolean redundancyEnabled;
    /**
     * Members of the redundancy group, each read as a RedfishBasicUnitImpl reference.
     */
    private List<RedfishBasicUnitImpl> redundancySet;
    private BigDecimal redundancySetCounts;

    @JsonProperty("MaxNumSupported")
    public String getMaxNumSupported() {
        return maxNumSupported;
    }

    public void setMaxNumSupported(String maxNumSupported) {
        this.maxNumSupported = maxNumSupported;
    }

    @JsonProperty("MemberId")
    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    @JsonProperty("MinNumNeeded")
    public String getMinNumNeeded() {
        return minNumNeeded;
    }

    public void setMinNumNeeded(String minNumNeeded) {
        this.minNumNeeded = minNumNeeded;
    }

    @JsonProperty("Mode")
    public RedundancyModes getMode() {
        return mode;
    }

    public void setMode(RedundancyModes mode) {
        this.mode = mode;
    }

    @JsonProperty("RedundancyEnabled")
    public Boolean getRedundancyEnabled() {
        return redundancyEnabled;
    }

    public void setRedundancyEnabled(Boolean redundancyEnabled) {
        this.redundancyEnabled = redundancyEnabled;
    }

    @JsonProperty("RedundancySet")
    public List<RedfishBasicUnitImpl> getRedundancySet() {
        return redundancySet;
    }

    public void setRedundancySet(List<RedfishBasicUnitImpl> redundancySet) {
        this.redundancySet = redundancySet;
    }

    @JsonProperty("RedundancySet@odata.count")
    public BigDecimal getRedundancySetCounts() {
        return redundancySetCounts;
    }

    public void setRedundancySetCounts(BigDecimal redundancySetCounts) {
        this.redundancySetCounts = redundancySetCounts;
    }

	@Override
	public RedfishResourceLinks getLinks() {
		return null;
	}

	/**
	 * Empty body: links passed here are discarded and getLinks still returns null.
	 */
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
