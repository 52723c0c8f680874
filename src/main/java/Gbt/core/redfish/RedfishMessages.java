/*
 * Wraps a Redfish message array so that Jackson reads the bare JSON array through the delegating
 * constructor and writes it back through getMessages, with no enclosing object. Each element binds
 * to the nested Message class, whose JSON keys come from its @JsonProperty getters, because field
 * and setter auto-detection are turned off.
 */
package Gbt.core.redfish;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;

/**
 * A Redfish message array, as found in "Messages" of a settings object or in
 * "Property@Message.ExtendedInfo": [ { "MessageId": ..., "Message": ..., ... } ].<br>
 * It reads from and writes to the JSON array itself.
 */
public final class RedfishMessages extends AbstractJSONPOJO {

  private final List<Message> messages;

  /**
   * DELEGATING mode binds the whole JSON value, here the array, to the single List argument
   * instead of looking for named properties.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public RedfishMessages(List<Message> messages) {
    // The list is kept as given, not copied, so a null argument stays null.
    this.messages = messages;
  }

  /** @return the messages of the array, in order */
  @JsonValue
  public List<Message> getMessages() {
    // @JsonValue makes an instance serialize as just this list, the same array shape that the
    // constructor reads.
    return messages;
  }

  /** One entry of a message array (the Redfish Message object). */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                  setterVisibility = JsonAutoDetect.Visibility.NONE,
                  getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
  public static final class Message extends AbstractJSONPOJO {
    private String messageId;
    private String message;
    private List<String> messageArgs;
    private String severity;
    private String resolution;
    private List<String> relatedProperties;

    @JsonProperty("MessageId")
    public String getMessageId() {
      return messageId;
    }

    public void setMessageId(String messageId) {
      this.messageId = messageId;
    }

    @JsonProperty("Message")
    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    @JsonProperty("MessageArgs")
    public List<String> getMessageArgs() {
      return messageArgs;
    }

    public void setMessageArgs(List<String> messageArgs) {
      this.messageArgs = messageArgs;
    }

    @JsonProperty("Severity")
    public String getSeverity() {
      return severity;
    }

    public void setSeverity(String severity) {
      this.severity = severity;
    }

    @JsonProperty("Resolution")
    public String getResolution() {
      return resolution;
    }

    public void setResolution(String resolution) {
      this.resolution = resolution;
    }

    @JsonProperty("RelatedProperties")
    public List<String> getRelatedProperties() {
      return relatedProperties;
    }

    public void setRelatedProperties(List<String> relatedProperties) {
      this.relatedProperties = relatedProperties;
    }
  }
}
