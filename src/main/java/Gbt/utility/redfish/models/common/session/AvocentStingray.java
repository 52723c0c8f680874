/*
 * Models the vendor object nested in a session service's OEM block, whose only content is its
 * actions block. The links and OEM accessors return null or drop their input.
 */
package Gbt.utility.redfish.models.common.session;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

public final class AvocentStingray extends RedfishCommonResource {

  private AvocentStingrayActions actions;

  @Override
  public RedfishResourceLinks getLinks() {
    return null;
  }

  @Override
  public void setLinks(RedfishResourceLinks links) {
  } // N/A. Stub to override base.

  @Override
  @JsonDeserialize(as = AvocentStingrayActions.class)
  public AvocentStingrayActions getActions() {
    return this.actions;
  }

  @Override
  public void setActions(RedfishResourceActions actions) {
    // Narrows to the concrete type so getActions can expose the JWT action; any other
    // RedfishResourceActions implementation throws ClassCastException.
    this.actions = (AvocentStingrayActions) actions;
  }

  @Override
  public RedfishResourceOem getResourceOem() {
    return null;
  }

  @Override
  public void setResourceOem(RedfishResourceOem resourceOem) {
  } // N/A. Stub to override base.
}
