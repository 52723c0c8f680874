package Gbt.core.redfish;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

/**
 * One Redfish action, e.g. the value of "#ComputerSystem.Reset" inside "Actions":
 * { "target": URI to POST to, "title": friendly name, "ResetType@Redfish.AllowableValues": [...] }.
 * <br>Subclasses add the action parameters (which also make up the POST body) and name their
 * "...@Redfish.AllowableValues" property on the overriding {@link #getAllowableValues()}.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public abstract class RedfishAction extends AbstractJSONPOJO {

  /** The URI to invoke the action. */
  protected String target;
  /** The friendly name of the action. */
  protected String title;

  @JsonProperty(RedfishCommonProperties.TARGET_TAG)
  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  @JsonProperty(RedfishCommonProperties.TITLE_TAG)
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Gets the values the service allows for the action parameter.
   *
   * @return the allowable values, or null when the action has none
   */
  public abstract List<RedfishAllowValues> getAllowableValues();

  public abstract void setAllowableValues(List<RedfishAllowValues> allowableValues);

  /** Same class and equal values from every @JsonProperty getter. */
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
    return Objects.hash(target, title);
  }
}
