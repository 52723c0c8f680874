package Gbt.core.redfish;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * The smallest Redfish unit: an object that may carry the OData annotations
 * (@odata.context, @odata.id, @odata.type, @odata.etag).<br>
 * A bare navigation reference such as { "@odata.id": "/redfish/v1/Chassis/Self" } is such a unit
 * ({@link RedfishBasicUnitImpl}); resources, collections and embedded objects extend it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public abstract class RedfishBasicUnit extends AbstractJSONPOJO {

  /** @odata.context */
  protected String odataContext;
  /** @odata.id, the URI of the resource */
  protected String odataId;
  /** @odata.type */
  protected String odataType;
  /** @odata.etag */
  protected String odataEtag;

  @JsonProperty(RedfishCommonProperties.ODATA_CONTEXT_TAG)
  public String getOdataContext() {
    return odataContext;
  }

  public void setOdataContext(String odataContext) {
    this.odataContext = odataContext;
  }

  @JsonProperty(RedfishCommonProperties.ODATA_ID_TAG)
  public String getOdataId() {
    return odataId;
  }

  public void setOdataId(String odataId) {
    this.odataId = odataId;
  }

  @JsonProperty(RedfishCommonProperties.ODATA_TYPE_TAG)
  public String getOdataType() {
    return odataType;
  }

  public void setOdataType(String odataType) {
    this.odataType = odataType;
  }

  @JsonProperty(RedfishCommonProperties.ODATA_ETAG_TAG)
  public String getOdataEtag() {
    return odataEtag;
  }

  public void setOdataEtag(String odataEtag) {
    this.odataEtag = odataEtag;
  }

  /**
   * Two units are equal when they are of the same class and every @JsonProperty getter gives equal
   * values (as in {@link RedfishResourceLinks#equals(Object)}).
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    for (Method method : getClass().getMethods()) {
      if (method.isAnnotationPresent(JsonProperty.class) && method.getParameterCount() == 0) {
        try {
          if (!Objects.equals(method.invoke(this), method.invoke(o)))
            return false;
        } catch (IllegalAccessException | InvocationTargetException e) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hash(odataContext, odataId, odataType, odataEtag);
  }
}
