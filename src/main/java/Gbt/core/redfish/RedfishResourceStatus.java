/*
 * Holds a Redfish Status object as three optional enum values, Health, HealthRollup and State,
 * each bound to a JSON key through its annotated getter. Each nested enum carries the exact wire
 * text, which both toString and getValue return; for example, StateEnum.INTEST prints as InTest.
 * Equality compares the annotated getters by reflection, while hashCode hashes the same three
 * fields directly. The two stay consistent as long as the getters return those fields.
 */
package Gbt.core.redfish;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Unknown keys inside a Status object are ignored, so extra keys do not fail deserialization; only
 * Health, HealthRollup and State are bound.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class RedfishResourceStatus extends AbstractJSONPOJO {

  /**
   * Null means the key was absent or never set; the same holds for the other two fields.
   */
  private HealthEnum health;
  private HealthRollupEnum healthRollup;
  private StateEnum state;


  /**@see RedfishResourceStatus */
  public enum HealthEnum implements RedfishAllowValues {
    OK("OK"), WARNING("Warning"), CRITICAL("Critical");

    private final String value;

    private HealthEnum(String value) {
      this.value = value;
    }

    /**
     * Delegates to toString so the interface value and the printed form cannot diverge.
     */
    @Override
    public String getValue() {
      return this.toString();
    }

    @Override
    public String toString() {
      return value;
    }
  }

  /**@see RedfishResourceStatus */
  public enum HealthRollupEnum implements RedfishAllowValues {
    OK("OK"), WARNING("Warning"), CRITICAL("Critical");

    private final String value;

    private HealthRollupEnum(String value) {
      this.value = value;
    }

    @Override
    public String getValue() {
      return this.toString();
    }

    @Override
    public String toString() {
      return value;
    }
  }

  /**@see RedfishResourceStatus */
  public enum StateEnum implements RedfishAllowValues {
    ABSENT("Absent"), DEFERRING("Deferring"), DISABLED("Disabled"),
    ENABLED("Enabled"), INTEST("InTest"), QUIESCED("Quiesced"),
    STANDBYOFFLINE("StandbyOffline"), STANDBYSPARE("StandbySpare"),
    STARTING("Starting"), UNAVAILABLEOFFLINE("UnavailableOffline"),
    UPDATING("Updating");

    private final String value;

    private StateEnum(String value) {
      this.value = value;
    }

    @Override
    public String getValue() {
      return this.toString();
    }

    @Override
    public String toString() {
      return value;
    }
  }


  /** Indicates the state of the resource (Fault tolerance of a resource) */
  @JsonProperty("Health")
  public HealthEnum getHealth() {
    return health;
  }

  public void setHealth(HealthEnum health) {
    this.health = health;
  }

  /** Rollup health state includes the health state of subsystems */
  @JsonProperty("HealthRollup")
  public HealthRollupEnum getHealthRollup() {
    return healthRollup;
  }

  public void setHealthRollup(HealthRollupEnum healthRollup) {
    this.healthRollup = healthRollup;
  }

  /** Indicates the known state of the resource (Indication of life cycle or
      existence) */
  @JsonProperty("State")
  public StateEnum getState() {
    return state;
  }

  public void setState(StateEnum state) {
    this.state = state;
  }

  @Override
  public boolean equals(Object o) {
    // Rejects null and any other class; because the class is final, this matches an instanceof
    // test.
    if (o == null || getClass() != o.getClass())
      return false;

    // Every public JsonProperty getter, including any inherited ones, is invoked on both objects
    // and must match. For example, Health OK against WARNING makes the result false even when
    // State matches.
    boolean isEquals = true;
    Method[] methods = getClass().getMethods();
    for (Method method : methods) {
      if (method.isAnnotationPresent(JsonProperty.class)) {
        try {
          isEquals &= Objects.equals(method.invoke(this), method.invoke(o));
        } catch (IllegalAccessException | InvocationTargetException e) {
          // A getter that throws or is inaccessible ends the comparison as unequal.
          isEquals = false;
          break;
        }
      }
    }

    return isEquals;
  }

  @Override
  public int hashCode() {
    // Hashes the three fields in a fixed order, so two statuses with all fields null share one
    // hash.
    return Objects.hash(this.health, this.healthRollup, this.state);
  }
}
