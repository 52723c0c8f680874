/*
 * Maps one log entry onto string, number, enum and list fields, bound to the JSON keys named on
 * the getters, and fits it to the common resource base by overriding the links, actions and Oem
 * accessors. Links are narrowed to LogEntryResourceLinks: the getter tells Jackson to build that
 * type, and the setter converts base links through castConcreteJSON before storing them. Actions
 * and Oem are not kept, so they read back null whatever was set. Times such as Created and
 * EventTimestamp stay unparsed text.
 */
package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.eventservice.EventTypes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

/**
 * One entry of a log service (LogEntry), as held in the members of a LogEntryCollection.
 */
public final class LogEntryResource extends RedfishCommonResource {
    private String entryType;
    private String severity;
    private String created;
    private String oemRecordFormat;
    private String entryCode;
    private String sensorType;
    /**
     * A JSON number held as BigDecimal, so no int range limits it.
     */
    private BigDecimal sensorNumber;
    private String message;
    private String messageId;
    /**
     * The list passed to the setter is stored as given, and its order follows the JSON array.
     */
    private List<String> messageArgs;
    /**
     * Read into the EventTypes enum, whose toString gives the Redfish text, so only its five
     * constants fit this field.
     */
    private EventTypes eventType;
    private String eventId;
    private String eventTimestamp;
    /**
     * Declared as the concrete links type, so getLinks can return it without a cast.
     */
    private LogEntryResourceLinks links;

    /** "Event", "SEL" or "Oem". */
    @JsonProperty("EntryType")
    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    /** "OK", "Warning" or "Critical". */
    @JsonProperty("Severity")
    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    @JsonProperty("Created")
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    @JsonProperty("OemRecordFormat")
    public String getOemRecordFormat() {
        return oemRecordFormat;
    }

    public void setOemRecordFormat(String oemRecordFormat) {
        this.oemRecordFormat = oemRecordFormat;
    }

    @JsonProperty("EntryCode")
    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    @JsonProperty("SensorType")
    public String getSensorType() {
        return sensorType;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    @JsonProperty("SensorNumber")
    public BigDecimal getSensorNumber() {
        return sensorNumber;
    }

    public void setSensorNumber(BigDecimal sensorNumber) {
        this.sensorNumber = sensorNumber;
    }

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("MessageId")
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @JsonProperty("MessageArgs")
    public List<String> getMessageArgs() {
        return messageArgs;
    }

    public void setMessageArgs(List<String> messageArgs) {
        this.messageArgs = messageArgs;
    }

    @JsonProperty("EventType")
    public EventTypes getEventType() {
        return eventType;
    }

    public void setEventType(EventTypes eventType) {
        this.eventType = eventType;
    }

    @JsonProperty("EventId")
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @JsonProperty("EventTimestamp")
    public String getEventTimestamp() {
        return eventTimestamp;
    }

    public void setEventTimestamp(String eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    /** Jackson builds "Links" as LogEntryResourceLinks. */
    @Override
    @JsonDeserialize(as = LogEntryResourceLinks.class)
    public LogEntryResourceLinks getLinks() {
        return links;
    }

    /** Keeps the links only when they are a LogEntryResourceLinks. */
    @Override
    public void setLinks(RedfishResourceLinks links) {
        // A null argument clears the links instead of calling castConcreteJSON on null.
        this.links = links == null ? null : links.castConcreteJSON(LogEntryResourceLinks.class);
    }

    /** No Actions or Oem are kept: both getters give null and their setters drop the argument. */
    @Override
    public RedfishResourceActions getActions() {
        // Because this is null, a caller never gets actions from a log entry, even when the JSON
        // held some.
        return null;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {
    }
}
