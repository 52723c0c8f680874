/*
 * Holds the decoded fields of one PEF filter entry and the reply bytes behind them. Jackson writes
 * only the public getters, under the snake_case names their JsonProperty gives. JsonIgnore keeps
 * the raw data and the two settings out of that output, so a GET result shows only what was read.
 * PEFCommand's builder rejects a SET whose entries lack 2 to 22 bytes of raw data.
 */
package Gbt.utility.PEF;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.coding.commands.sdr.record.SensorType;

/**
 * One PEF event filter table entry as PEFIpmiOptions.GET reads it, with the whole reply kept in
 * raw data so that PEFIpmiOptions.SET can write the entry back. The action and alert settings
 * are what a SET writes instead of the read power action and alert; null keeps the read value.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class PEFEntry extends AbstractJSONPOJO {

    /**
     * PEFCommand's read loop fills entries for filter numbers 1 to 127; writeTable logs this
     * number for each write.
     */
    private int filterNumber;
    private boolean enableFilter;
    private PEFEventTrigger eventTrigger;
    private SensorType sensorType;
    private PEFEventServerity triggerEventSeverity;
    private PefActions powerAction;
    private Boolean alert;
    /**
     * The setter stores the caller's array itself, not a copy, so later changes to that array
     * change what a SET sends.
     */
    private byte[] rawData;
    private PefActions actionSetting;
    private Boolean alertSetting;

    /**
     * JsonProperty fixes the output key, so renaming this getter leaves the JSON the same but
     * breaks PEFCommand, which calls it by name.
     */
    @JsonProperty("filter_number")
    public int getFilter_number() {
        return filterNumber;
    }

    public void setFilterNumber(final int filterNumber) {
        this.filterNumber = filterNumber;
    }

    @JsonProperty("enable_filter")
    public boolean getEnable_filter() {
        return enableFilter;
    }

    public void setEnableFilter(final boolean enableFilter) {
        this.enableFilter = enableFilter;
    }

    @JsonProperty("event_trigger")
    public PEFEventTrigger getEvent_trigger() {
        return eventTrigger;
    }

    public void setEventTrigger(final PEFEventTrigger eventTrigger) {
        this.eventTrigger = eventTrigger;
    }

    @JsonProperty("sensor_type")
    public SensorType getSensor_type() {
        return sensorType;
    }

    public void setSensorType(final SensorType sensorType) {
        this.sensorType = sensorType;
    }

    @JsonProperty("trigger_event_severity")
    public PEFEventServerity getTrigger_event_severity() {
        return triggerEventSeverity;
    }

    public void setTriggerEventSeverity(final PEFEventServerity triggerEventSeverity) {
        this.triggerEventSeverity = triggerEventSeverity;
    }

    @JsonProperty("power_action")
    public PefActions getPower_action() {
        return powerAction;
    }

    public void setPowerAction(final PefActions powerAction) {
        this.powerAction = powerAction;
    }

    @JsonProperty("alert")
    public Boolean getAlert() {
        return alert;
    }

    public void setAlert(final Boolean alert) {
        this.alert = alert;
    }

    /**
     * The Get PEF Configuration reply: revision, filter number, then the 20 filter bytes.
     */
    @JsonIgnore
    public byte[] getRaw_data() {
        // Returns the stored array itself, with no copy; PEFCommand.checkArgs tests its length
        // before any SET.
        return rawData;
    }

    public void setRawData(final byte[] rawData) {
        this.rawData = rawData;
    }

    /**
     * PEFCommand.writeTable logs this and the alert setting after each entry it writes.
     */
    @JsonIgnore
    public PefActions getActionSetting() {
        return actionSetting;
    }

    public void setActionSetting(final PefActions actionSetting) {
        this.actionSetting = actionSetting;
    }

    @JsonIgnore
    public Boolean getAlertSetting() {
        return alertSetting;
    }

    public void setAlertSetting(final Boolean alertSetting) {
        this.alertSetting = alertSetting;
    }
}
