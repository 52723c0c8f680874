/*
 * Models the reset-keys action entry: the chosen key-reset kind plus the list of kinds the service
 * allows, both mapped from JSON by Jackson.
 */
package Gbt.utility.redfish.models.common.secureboot;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * JSON representation for Action #SecureBoot.ResetKeys
 *
 */
public final class SecureBootResetKeysAction extends RedfishAction {
  private ResetKeysTypes resetKeysType;
  private List<RedfishAllowValues> allowableValues;

  /**
   * The list is typed by the interface, so contentAs tells Jackson to build each element of the
   * AllowableValues array as a ResetKeysTypes constant.
   */
  @Override
  @JsonDeserialize(contentAs = ResetKeysTypes.class)
  @JsonProperty("ResetKeysType@Redfish.AllowableValues")
  public List<RedfishAllowValues> getAllowableValues() {
    return this.allowableValues;
  }

  @Override
  public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
    this.allowableValues = allowableValues;
  }

  @JsonProperty("ResetKeysType")
  public ResetKeysTypes getResetKeysType() {
    return this.resetKeysType;
  }
  public void setResetKeysType(ResetKeysTypes resetKeysType) {
    this.resetKeysType = resetKeysType;
  }
}
