/*
 * Represents the CreateJWT action, which declares no allowable values: the getter returns null and
 * the setter drops whatever list it is given.
 */
package Gbt.utility.redfish.models.common.session;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import java.util.List;

/**
 * JSON representation for Action #SessionService.CreateJWT
 *
 */
public final class ServiceCreateJWTAction extends RedfishAction {

  @Override
  public List<RedfishAllowValues> getAllowableValues() {
    return null;
  }

  @Override
  public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
  }
}
