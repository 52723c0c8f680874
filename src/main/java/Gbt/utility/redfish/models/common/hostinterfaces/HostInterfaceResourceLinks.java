/*
 * Jackson model of a host interface's Links object, holding a list of computer-system links and
 * two single role links. The property-name constants serve both as JSON keys in the getter
 * annotations and as the lookup keys in getRelatedResource, which ties the JSON mapping and the
 * lookups to the same strings. The two lookup methods split single links from lists: one returns a
 * role link by name, the other always returns the computer systems.
 */
package Gbt.utility.redfish.models.common.hostinterfaces;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class HostInterfaceResourceLinks 
	extends RedfishResourceLinks {
	
	//constant
	public static final String COMPUTER_SYSTEMS_LINK_PROPERTY = "ComputerSystems";
	public static final String FIRMWARE_AUTH_ROLE_PROPERTY = "FirmwareAuthRole";
	public static final String KERNEL_AUTH_ROLE_PROPERTY = "KernelAuthRole";
	
	/**
	 * Null when the payload has no ComputerSystems key, which is why getRelatedResources checks
	 * for null before copying.
	 */
	private List<RedfishBasicUnitImpl> computerSystemLinks;
	private RedfishBasicUnitImpl firmwareAuthRoleLink;
	private RedfishBasicUnitImpl kernelAuthRoleLink;
	
	/**
	 * Maps a property name to its single link; for example, "KernelAuthRole" returns
	 * kernelAuthRoleLink, while "ComputerSystems" or any unknown name falls to default and returns
	 * null.
	 */
	@Override
	public RedfishBasicUnit getRelatedResource(final String property) {
		// The null guard is required because switching on a null String throws
		// NullPointerException.
		if(property == null) {
			return null;
		}
		switch(property) {
			case FIRMWARE_AUTH_ROLE_PROPERTY:
				return this.firmwareAuthRoleLink;
			case KERNEL_AUTH_ROLE_PROPERTY:
				return this.kernelAuthRoleLink;
			default:
				return null;
		}
	}
	
	/**
	 * Ignores property, so getRelatedResources("KernelAuthRole") still returns the computer-system
	 * links.
	 */
	@Override
	public List<RedfishBasicUnit> getRelatedResources(final String property) {
		// A fresh list is built on every call, so callers may modify the result without touching
		// the field, and they get an empty list rather than null.
		List<RedfishBasicUnit> links = new ArrayList<RedfishBasicUnit>();
		//Now all are equal(PROPERTY is not in use)
		if(this.computerSystemLinks != null) {
			links.addAll(this.computerSystemLinks);
		}
		return links;
	}
	
	public @JsonProperty(COMPUTER_SYSTEMS_LINK_PROPERTY) List<RedfishBasicUnitImpl> getComputerSystemLinks() {
		return this.computerSystemLinks;
	}

	public void setComputerSystemLinks(List<RedfishBasicUnitImpl> computerSystemLinks) {
		this.computerSystemLinks = computerSystemLinks;
	}

	public @JsonProperty(FIRMWARE_AUTH_ROLE_PROPERTY) RedfishBasicUnitImpl getFirmwareAuthRoleLink() {
		return this.firmwareAuthRoleLink;
	}

	public void setFirmwareAuthRoleLink(RedfishBasicUnitImpl firmwareAuthRoleLink) {
		this.firmwareAuthRoleLink = firmwareAuthRoleLink;
	}

	public @JsonProperty(KERNEL_AUTH_ROLE_PROPERTY) RedfishBasicUnitImpl getKernelAuthRoleLink() {
		return this.kernelAuthRoleLink;
	}

	public void setKernelAuthRoleLink(RedfishBasicUnitImpl kernelAuthRoleLink) {
		this.kernelAuthRoleLink = kernelAuthRoleLink;
	}
}
