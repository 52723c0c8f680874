/*
 * Models a session service's OEM block, whose single field is the vendor object that carries the
 * JWT-creation action, filled by Jackson from its JSON key.
 */
package Gbt.utility.redfish.models.common.session;

import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SessionServiceOemVertiv extends RedfishResourceOem {
	private AvocentStingray avocentStingray;

  @JsonProperty("Avocent_stingray")
  public AvocentStingray getAvocentStingray() {
    return avocentStingray;
  }

  public void setAvocentStingray(AvocentStingray avocentStingray) {
		this.avocentStingray = avocentStingray;
  }
}
