/*
 * Holds one entry of a module ordering as three JSON properties: a numeric id, a numeric position
 * and a PamOrderTypes module name. The @JsonProperty on each getter fixes its JSON key. Each
 * setter returns this, so all three values can be set in one chained expression.
 */
package Gbt.utility.rest.models.pamorder;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.redfish.models.ami.config.PamOrderTypes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

public final class AmiRestPamOrderData extends AbstractJSONPOJO {
	
	private BigInteger id;
	private BigInteger pam_position;
	private PamOrderTypes pam_module_name;
	
	@JsonProperty(value="id")
	public BigInteger getId() {
		return id;
	}
	
	public AmiRestPamOrderData setId(BigInteger id) {
		this.id = id;
		return this;
	}
	
	@JsonProperty(value="pam_position")
	public BigInteger getPam_position() {
		return pam_position;
	}
	
	public AmiRestPamOrderData setPam_position(BigInteger pam_position) {
		this.pam_position = pam_position;
		return this;
	}
	
	@JsonProperty(value="pam_module_name")
	public PamOrderTypes getPam_module_name() {
		return pam_module_name;
	}
	
	public AmiRestPamOrderData setPam_module_name(PamOrderTypes pam_module_name) {
		this.pam_module_name = pam_module_name;
		return this;
	}

}
