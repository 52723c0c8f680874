package Gbt.core.redfish;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * The parent of every Redfish resource (and resource-like member object): the OData annotations
 * of {@link RedfishBasicUnit} plus Id, Name, Description and Status.<br>
 * Links, Actions and Oem differ per resource, so each subclass gives their concrete types (with
 * {@code @JsonDeserialize(as = ...)} on its overriding getter) or returns null when it keeps none.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public abstract class RedfishCommonResource extends RedfishBasicUnit {

  /** "Id" */
  protected String id;
  /** "Name" */
  protected String name;
  /** "Description" */
  protected String description;
  /** "Status" */
  protected RedfishResourceStatus status;

  @JsonProperty(RedfishCommonProperties.ID_TAG)
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @JsonProperty(RedfishCommonProperties.NAME_TAG)
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @JsonProperty(RedfishCommonProperties.DESCRIPTION_TAG)
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  @JsonProperty(RedfishCommonProperties.STATUS_TAG)
  public RedfishResourceStatus getStatus() {
    return status;
  }

  public void setStatus(RedfishResourceStatus status) {
    this.status = status;
  }

  /** @return the "Links" object of this resource, or null when it has none */
  @JsonProperty(RedfishCommonProperties.LINKS_TAG)
  public abstract RedfishResourceLinks getLinks();

  public abstract void setLinks(RedfishResourceLinks links);

  /** @return the "Actions" object of this resource, or null when it has none */
  @JsonProperty(RedfishCommonProperties.ACTIONS_TAG)
  public abstract RedfishResourceActions getActions();

  public abstract void setActions(RedfishResourceActions actions);

  /** @return the "Oem" object of this resource, or null when it has none */
  @JsonProperty(RedfishCommonProperties.OEM_TAG)
  public abstract RedfishResourceOem getResourceOem();

  public abstract void setResourceOem(RedfishResourceOem resourceOem);

  @Override
  public int hashCode() {
    return Objects.hash(odataContext, odataId, odataType, odataEtag, id, name, description, status);
  }
}
