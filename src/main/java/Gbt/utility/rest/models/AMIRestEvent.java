/*
 * Represents one event record exchanged as JSON, holding its fields as plain values with no logic.
 * Each field pairs a public getter, whose @JsonProperty names the JSON key, with an unannotated
 * setter. Field and setter auto-detection are off and public getters are detected, so output JSON
 * comes from the getters only. Numeric codes and readings use BigInteger and descriptive values
 * use String. Nothing is parsed, range-checked or defaulted, so unset values stay null.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * This class is one of the models the POJO has for the corresponding JSON.<br>
 * <p>
 * This class is ignoring unknown properties from JSON
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY) @JsonIgnoreProperties(ignoreUnknown = true)
public final class AMIRestEvent extends AbstractJSONPOJO {

    //~--- fields ------------------------------------------------------------
    private BigInteger id;

    /**
     * Free text with no fixed set of values; whatever string the JSON carries is accepted.
     */
    private String record_type;

    /**
     * Stored as the raw number delivered, with no unit or time-zone conversion; BigInteger avoids
     * overflow for any magnitude.
     */
    private BigInteger timeStamp;

    /**
     * Unlike the other fields, GenID1 and GenID2 start with a capital letter; the getters'
     * annotations keep that spelling in the JSON key.
     */
    private BigInteger GenID1;

    private BigInteger GenID2;

    /**
     * A numeric version code kept as delivered; no supported range is checked.
     */
    private BigInteger event_format_ipmi_version;

    private String sensor_type;

    private String sensor_name;

    /**
     * Numeric identifiers such as this, channel_number and ipmb_lun are held in BigInteger with no
     * bounds check, so out-of-range values pass through unchanged.
     */
    private BigInteger sensor_number;

    private String generator_type;

    private BigInteger channel_number;

    private BigInteger ipmb_lun;

    /**
     * Kept as text, not as a boolean or enum.
     */
    private String event_direction;

    /**
     * Reading and trigger values are raw integers; no scaling into physical units and no
     * comparison between the two happens here.
     */
    private BigInteger sensor_reading_value;

    private BigInteger triggered_value;

    private String event_reading_class;

    private String system_software_type;

    /**
     * The record data travels twice: sel_hexdata and sel_data are independent strings, and neither
     * setter derives or checks one from the other.
     */
    private String sel_hexdata;

    private String sel_data;

    /**
     * Two separate description strings; either may be null or empty independently of the other.
     */
    private String event_description;

    private String advanced_event_description;

    /**
     * Last field; a BigInteger with no range check, null until set.
     */
    private BigInteger offset;

    //~--- get methods -------------------------------------------------------
    /**
     * Method getId
     * 
     * @return
     */
    @JsonProperty("id")
    public BigInteger getId() {
        // Each getter returns the stored reference directly, so an unset field yields null rather
        // than a default such as zero or an empty string.
        return id;
    }

    /**
     * Method getRecord_type
     * 
     * @return
     */
    @JsonProperty("record_type")
    public String getRecord_type() {
        return record_type;
    }

    /**
     * Method getTimeStamp
     * 
     * @return
     */
    @JsonProperty("timeStamp")
    public BigInteger getTimeStamp() {
        // getTimeStamp would map to timeStamp by default, so the annotation fixes the existing
        // camel-case key rather than changing it.
        return timeStamp;
    }

    /**
     * Method getGenID1
     * 
     * @return
     */
    @JsonProperty("GenID1")
    public BigInteger getGenID1() {
        // Worked case: without this annotation Jackson would name the property genID1, lowercasing
        // the leading G of GenID1; the explicit name keeps GenID1 with its capital G as the key.
        return GenID1;
    }

    /**
     * Method getGenID2
     * 
     * @return
     */
    @JsonProperty("GenID2")
    public BigInteger getGenID2() {
        // Same capitalisation case as GenID1: the default name would be genID2.
        return GenID2;
    }

    /**
     * Method getEvent_format_ipmi_version
     * 
     * @return
     */
    @JsonProperty("event_format_ipmi_version")
    public BigInteger getEvent_format_ipmi_version() {
        return event_format_ipmi_version;
    }

    /**
     * Method getSensor_type
     * 
     * @return
     */
    @JsonProperty("sensor_type")
    public String getSensor_type() {
        // sensor_type and sensor_name are separate strings; nothing links the name to
        // sensor_number.
        return sensor_type;
    }

    /**
     * Method getSensor_name
     * 
     * @return
     */
    @JsonProperty("sensor_name")
    public String getSensor_name() {
        return sensor_name;
    }

    /**
     * Method getSensor_number
     * 
     * @return
     */
    @JsonProperty("sensor_number")
    public BigInteger getSensor_number() {
        return sensor_number;
    }

    /**
     * Method getGenerator_type
     * 
     * @return
     */
    @JsonProperty("generator_type")
    public String getGenerator_type() {
        return generator_type;
    }

    /**
     * Method getChannel_number
     * 
     * @return
     */
    @JsonProperty("channel_number")
    public BigInteger getChannel_number() {
        return channel_number;
    }

    /**
     * Method getIpmb_lun
     * 
     * @return
     */
    @JsonProperty("ipmb_lun")
    public BigInteger getIpmb_lun() {
        return ipmb_lun;
    }

    /**
     * Method getEvent_direction
     * 
     * @return
     */
    @JsonProperty("event_direction")
    public String getEvent_direction() {
        return event_direction;
    }

    /**
     * Method getSensor_reading_value
     * 
     * @return
     */
    @JsonProperty("sensor_reading_value")
    public BigInteger getSensor_reading_value() {
        return sensor_reading_value;
    }

    /**
     * Method getTriggered_value
     * 
     * @return
     */
    @JsonProperty("triggered_value")
    public BigInteger getTriggered_value() {
        return triggered_value;
    }

    /**
     * Method getEvent_reading_class
     * 
     * @return
     */
    @JsonProperty("event_reading_class")
    public String getEvent_reading_class() {
        return event_reading_class;
    }

    /**
     * Method getSystem_software_type
     * 
     * @return
     */
    @JsonProperty("system_software_type")
    public String getSystem_software_type() {
        return system_software_type;
    }

    /**
     * Method getSel_hexdata
     * 
     * @return
     */
    @JsonProperty("sel_hexdata")
    public String getSel_hexdata() {
        return sel_hexdata;
    }

    /**
     * Method getSel_data
     * 
     * @return
     */
    @JsonProperty("sel_data")
    public String getSel_data() {
        return sel_data;
    }

    /**
     * Method getEvent_description
     * 
     * @return
     */
    @JsonProperty("event_description")
    public String getEvent_description() {
        return event_description;
    }

    /**
     * Method getAdvanced_event_description
     * 
     * @return
     */
    @JsonProperty("advanced_event_description")
    public String getAdvanced_event_description() {
        return advanced_event_description;
    }

    /**
     * Method getOffset
     * 
     * @return
     */
    @JsonProperty("offset")
    public BigInteger getOffset() {
        return offset;
    }

    //~--- set methods -------------------------------------------------------
    /**
     * Method setId
     * 
     * @param id
     */
    public void setId(final BigInteger id) {
        // Setters assign the argument as given, null included, and carry no annotation; the key
        // for each value is defined only on its getter.
        this.id = id;
    }

    /**
     * Method setRecord_type
     * 
     * @param record_type
     */
    public void setRecord_type(final String record_type) {
        this.record_type = record_type;
    }

    /**
     * Method setTimeStamp
     * 
     * @param timeStamp
     */
    public void setTimeStamp(final BigInteger timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Method setGenID1
     * 
     * @param genID1
     */
    public void setGenID1(final BigInteger genID1) {
        // The parameter genID1 and the field GenID1 differ only in case; Java names are
        // case-sensitive, so these are two distinct variables and this. names the field.
        this.GenID1 = genID1;
    }

    /**
     * Method setGenID2
     * 
     * @param genID2
     */
    public void setGenID2(final BigInteger genID2) {
        // Same pattern as setGenID1, writing the capitalised GenID2 field.
        this.GenID2 = genID2;
    }

    /**
     * Method setEvent_format_ipmi_version
     * 
     * @param event_format_ipmi_version
     */
    public void setEvent_format_ipmi_version(final BigInteger event_format_ipmi_version) {
        this.event_format_ipmi_version = event_format_ipmi_version;
    }

    /**
     * Method setSensor_type
     * 
     * @param sensor_type
     */
    public void setSensor_type(final String sensor_type) {
        this.sensor_type = sensor_type;
    }

    /**
     * Method setSensor_name
     * 
     * @param sensor_name
     */
    public void setSensor_name(final String sensor_name) {
        this.sensor_name = sensor_name;
    }

    /**
     * Method setSensor_number
     * 
     * @param sensor_number
     */
    public void setSensor_number(final BigInteger sensor_number) {
        // No check that the number fits any sensor range.
        this.sensor_number = sensor_number;
    }

    /**
     * Method setGenerator_type
     * 
     * @param generator_type
     */
    public void setGenerator_type(final String generator_type) {
        this.generator_type = generator_type;
    }

    /**
     * Method setChannel_number
     * 
     * @param channel_number
     */
    public void setChannel_number(final BigInteger channel_number) {
        this.channel_number = channel_number;
    }

    /**
     * Method setIpmb_lun
     * 
     * @param ipmb_lun
     */
    public void setIpmb_lun(final BigInteger ipmb_lun) {
        this.ipmb_lun = ipmb_lun;
    }

    /**
     * Method setEvent_direction
     * 
     * @param event_direction
     */
    public void setEvent_direction(final String event_direction) {
        this.event_direction = event_direction;
    }

    /**
     * Method setSensor_reading_value
     * 
     * @param sensor_reading_value
     */
    public void setSensor_reading_value(final BigInteger sensor_reading_value) {
        // Not compared with triggered_value; the two are set independently and in any order.
        this.sensor_reading_value = sensor_reading_value;
    }

    /**
     * Method setTriggered_value
     * 
     * @param triggered_value
     */
    public void setTriggered_value(final BigInteger triggered_value) {
        this.triggered_value = triggered_value;
    }

    /**
     * Method setEvent_reading_class
     * 
     * @param event_reading_class
     */
    public void setEvent_reading_class(final String event_reading_class) {
        this.event_reading_class = event_reading_class;
    }

    /**
     * Method setSystem_software_type
     * 
     * @param system_software_type
     */
    public void setSystem_software_type(final String system_software_type) {
        this.system_software_type = system_software_type;
    }

    /**
     * Method setSel_hexdata
     * 
     * @param sel_hexdata
     */
    public void setSel_hexdata(final String sel_hexdata) {
        // Accepts any string; no check that it contains only hexadecimal digits.
        this.sel_hexdata = sel_hexdata;
    }

    /**
     * Method setSel_data
     * 
     * @param sel_data
     */
    public void setSel_data(final String sel_data) {
        // Does not update sel_hexdata; the two forms of the record stay in step only if both are
        // set.
        this.sel_data = sel_data;
    }

    /**
     * Method setEvent_description
     * 
     * @param event_description
     */
    public void setEvent_description(final String event_description) {
        this.event_description = event_description;
    }

    /**
     * Method setAdvanced_event_description
     * 
     * @param advanced_event_description
     */
    public void setAdvanced_event_description(final String advanced_event_description) {
        this.advanced_event_description = advanced_event_description;
    }

    /**
     * Method setOffset
     * 
     * @param offset
     */
    public void setOffset(final BigInteger offset) {
        // Accepts any BigInteger, including negative values and null.
        this.offset = offset;
    }
}
