/*
 * Describes a named option for a REST service: Jackson serializes an option as just its name, and
 * excludes the request payload Java and collection types, single or listed, from the JSON.
 */
package Gbt.core.rest;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

public interface RESTServicesOptions {
  @JsonValue
  public String getOptionName();
  /** Request payload types. */
  @JsonIgnore
  public JavaType getRequestPayloadType();
  @JsonIgnore
  public List<JavaType> getRequestPayloadTypes();
  @JsonIgnore
  public CollectionType getRequestPayloadCollectionType();
  @JsonIgnore
  public List<CollectionType> getRequestPayloadCollectionTypes();
}
