/*
 * Concrete collection whose Members list Jackson deserializes as RedfishBasicUnitImpl elements,
 * returning the inherited members field.
 */
package Gbt.core.redfish;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public class RedfishCommonCollectionImpl extends RedfishCommonCollection {

  @Override
  @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
  public List<RedfishBasicUnit> getMembers() {
    return members;
  };

}
