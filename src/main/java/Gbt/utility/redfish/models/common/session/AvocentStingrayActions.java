/*
 * Maps the actions object of the vendor block, whose only entry is the session service's CreateJWT
 * action under its Redfish action key. getAction ignores the name and returns that entry.
 */
package Gbt.utility.redfish.models.common.session;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Avocent_stingray Actions
 *
 */
public final class AvocentStingrayActions implements RedfishResourceActions {

  /**
   * Null until set or read from JSON; while null, getAction returns null for every name.
   */
  private ServiceCreateJWTAction sessionServiceCreateJWT;


  @JsonProperty("#SessionService.CreateJWT")
  public ServiceCreateJWTAction getSessionServiceCreateJWT() {
    return sessionServiceCreateJWT;
  }

  public void setSessionServiceCreateJWT(ServiceCreateJWTAction sessionServiceCreateJWT) {
    this.sessionServiceCreateJWT = sessionServiceCreateJWT;
  }

  @Override
  public RedfishAction getAction(String actionName) {
    // Only one action is defined, so the name is not checked
    return sessionServiceCreateJWT;
  }

  @Override
  public RedfishResourceOem getOemActions() {
    return null;
  }

  @Override
  public void setOemActions(RedfishResourceOem oemActions) {
  }
}
