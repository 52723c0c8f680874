/*
 * Represents a log service, holding its settings, its time as a string and its clear-log action.
 * The time can be set from a Joda DateTime through dateTimeToString, which also fills the local
 * offset. It can be read back through stringToDateTime, which parses the same pattern. The
 * resource has no links or OEM part: those getters return null and their setters discard their
 * input.
 */
package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * LogServiceResource
 * This class provides a representation for LogService resource
 */
public final class LogServiceResource extends RedfishCommonResource {

    private LogServiceResourceActions actions;
    /**
     * Stored as text in the yyyy-MM-dd'T'HH:mm:ssZZ form that both conversion methods use.
     */
    private String dateTime;
    private String dateTimeLocalOffset;
    private RedfishBasicUnitImpl entries;
    private BigDecimal maxNumberOfRecords;
    private OverWritePolicy overWritePolicy;
    private Boolean serviceEnabled;

    @JsonProperty("DateTime")
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @JsonProperty("DateTimeLocalOffset")
    public String getDateTimeLocalOffset() {
        return dateTimeLocalOffset;
    }

    public void setDateTimeLocalOffset(String dateTimeLocalOffset) {
        this.dateTimeLocalOffset = dateTimeLocalOffset;
    }

    @JsonProperty("Entries")
    public RedfishBasicUnitImpl getEntries() {
        return entries;
    }

    public void setEntries(RedfishBasicUnitImpl entries) {
        this.entries = entries;
    }

    @JsonProperty("MaxNumberOfRecords")
    public BigDecimal getMaxNumberOfRecords() {
        return maxNumberOfRecords;
    }

    public void setMaxNumberOfRecords(BigDecimal maxNumberOfRecords) {
        this.maxNumberOfRecords = maxNumberOfRecords;
    }

    @JsonProperty("OverWritePolicy")
    public OverWritePolicy getOverWritePolicy() {
        return overWritePolicy;
    }

    public void setOverWritePolicy(OverWritePolicy overWritePolicy) {
        this.overWritePolicy = overWritePolicy;
    }

    @JsonProperty("ServiceEnabled")
    public Boolean getServiceEnabled() {
        return serviceEnabled;
    }

    public void setServiceEnabled(Boolean serviceEnabled) {
        this.serviceEnabled = serviceEnabled;
    }

    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) { }

    @Override
    @JsonDeserialize(as = LogServiceResourceActions.class)
    public LogServiceResourceActions getActions() {
        return actions;
    }

    /**
     * The cast throws ClassCastException for any actions type other than
     * LogServiceResourceActions; null passes through and is stored.
     */
    @Override
    public void setActions(RedfishResourceActions actions) {
        this.actions = (LogServiceResourceActions) actions;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) { }

    /**
     * Formats the time with its offset, then copies the last six characters into the local offset.
     * With pattern ZZ, an offset of five and a half hours prints as +05:30, which is exactly those
     * six characters. Returns this so calls can chain.
     */
    public LogServiceResource dateTimeToString(DateTime dateTime) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ");
        setDateTime(formatter.print(dateTime));
        setDateTimeLocalOffset(getDateTime().substring(getDateTime().length() - 6));
        return this;
    }

    /**
     * Reads the stored string with the same pattern; a string in any other form makes Joda throw
     * IllegalArgumentException. The printed offset fixes the instant. The result is given in the
     * default zone because offset parsing is not requested.
     */
    public DateTime stringToDateTime(){
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ");
        return formatter.parseDateTime(getDateTime());
    }
}
