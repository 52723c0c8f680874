/*
 * Holds the settings of one event filter as 31 values, each kept in a private field with an
 * annotated getter and a plain setter. JSON keys match the field names exactly. The values include
 * three groups of event-data mask and compare numbers, several generator, sensor and channel
 * identifiers, and alert and power-action settings. Nothing in the class relates or checks these
 * values, so keeping them consistent is up to the caller.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * Platform event filter entry, serialized only through the annotated public getters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class AMIRestPEF extends AbstractJSONPOJO {
    /**
     * BigInteger fields accept integers of any size and must be compared with equals, not ==. A
     * null means the value was never set or was absent from the JSON.
     */
    private BigInteger id;
    /**
     * enable_filter is a number, while enable_trigger further down is a String. The two are set
     * with different types, and nothing here keeps them in step.
     */
    private BigInteger enable_filter;
    /**
     * trigger_event_severity and power_action are free text, and no set of allowed values is
     * enforced here.
     */
    private String trigger_event_severity;
    private BigInteger alert;
    private String power_action;
    /**
     * generator_id_1 and generator_id_2 are stored as separate numbers and are never combined in
     * this class.
     */
    private BigInteger generator_id_1;
    private BigInteger generator_id_2;
    private BigInteger sensor_type;
    private String name;
    private BigInteger event_trigger;
    /**
     * The event-data fields come in three groups, ten fields in all. Data 1 has an offset mask, an
     * and-mask and two compare values. Data 2 and data 3 each have only an and-mask and two
     * compare values.
     */
    private BigInteger event_data_1_offset_mask;
    private BigInteger event_data_1_and_mask;
    private BigInteger event_data_1_compare_1;
    private BigInteger event_data_1_compare_2;
    private BigInteger event_data_2_and_mask;
    private BigInteger event_data_2_compare_1;
    private BigInteger event_data_2_compare_2;
    private BigInteger event_data_3_and_mask;
    private BigInteger event_data_3_compare_1;
    private BigInteger event_data_3_compare_2;
    /**
     * raw_data is kept as one whole number, separate from the ten event-data values above. Nothing
     * here splits it or builds it from them.
     */
    private BigInteger raw_data;
    /**
     * generator_type, slave_addr_software_id, channel_number, ipmb_lun and event_options are held
     * as Strings, unlike numeric neighbours such as sensor_num and policy_group. Values for these
     * five are passed and returned as text.
     */
    private String generator_type;
    private String slave_addr_software_id;
    private String channel_number;
    private String ipmb_lun;
    private String event_options;
    private BigInteger policy_group;
    /**
     * sensor_name and sensor_num are independent. Setting one does not look up or change the
     * other, nor sensor_type above.
     */
    private String sensor_name;
    private BigInteger sensor_num;
    private String enable_trigger;
    private BigInteger cc;


    /*
     *  setter / getter
     */
    @JsonProperty("id")
    public BigInteger getId() {
        // Each getter returns the stored reference directly, so the object handed back is the one
        // the setter received. BigInteger and String are immutable, so the caller cannot change
        // this object's state through the returned value.
        return id;
    }

    /**
     * Setters overwrite the previous value unconditionally and return nothing. Unlike the setters
     * in AMIRestPreserveConfig, they cannot be chained.
     */
    public void setId(BigInteger id) {
        this.id = id;
    }

    /**
     * The key under which enable_filter appears comes from this annotation. If the annotation and
     * the field name ever diverge, the annotation decides the JSON key.
     */
    @JsonProperty("enable_filter")
    public BigInteger getEnable_filter() {
        return enable_filter;
    }

    public void setEnable_filter(BigInteger enable_filter) {
        this.enable_filter = enable_filter;
    }

    @JsonProperty("trigger_event_severity")
    public String getTrigger_event_severity() {
        return trigger_event_severity;
    }

    public void setTrigger_event_severity(String trigger_event_severity) {
        this.trigger_event_severity = trigger_event_severity;
    }

    @JsonProperty("alert")
    public BigInteger getAlert() {
        return alert;
    }

    public void setAlert(BigInteger alert) {
        this.alert = alert;
    }

    @JsonProperty("power_action")
    public String getPower_action() {
        return power_action;
    }

    public void setPower_action(String power_action) {
        this.power_action = power_action;
    }

    @JsonProperty("generator_id_1")
    public BigInteger getGenerator_id_1() {
        return generator_id_1;
    }

    public void setGenerator_id_1(BigInteger generator_id_1) {
        this.generator_id_1 = generator_id_1;
    }

    @JsonProperty("generator_id_2")
    public BigInteger getGenerator_id_2() {
        return generator_id_2;
    }

    public void setGenerator_id_2(BigInteger generator_id_2) {
        this.generator_id_2 = generator_id_2;
    }

    @JsonProperty("sensor_type")
    public BigInteger getSensor_type() {
        return sensor_type;
    }

    public void setSensor_type(BigInteger sensor_type) {
        this.sensor_type = sensor_type;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("event_trigger")
    public BigInteger getEvent_trigger() {
        return event_trigger;
    }

    public void setEvent_trigger(BigInteger event_trigger) {
        this.event_trigger = event_trigger;
    }

    /**
     * Only data 1 has an offset mask, and data 2 and data 3 have no matching getter. Code that
     * loops over the three groups must treat data 1 separately.
     */
    @JsonProperty("event_data_1_offset_mask")
    public BigInteger getEvent_data_1_offset_mask() {
        return event_data_1_offset_mask;
    }

    public void setEvent_data_1_offset_mask(BigInteger event_data_1_offset_mask) {
        this.event_data_1_offset_mask = event_data_1_offset_mask;
    }

    @JsonProperty("event_data_1_and_mask")
    public BigInteger getEvent_data_1_and_mask() {
        return event_data_1_and_mask;
    }

    public void setEvent_data_1_and_mask(BigInteger event_data_1_and_mask) {
        this.event_data_1_and_mask = event_data_1_and_mask;
    }

    @JsonProperty("event_data_1_compare_1")
    public BigInteger getEvent_data_1_compare_1() {
        return event_data_1_compare_1;
    }

    public void setEvent_data_1_compare_1(BigInteger event_data_1_compare_1) {
        this.event_data_1_compare_1 = event_data_1_compare_1;
    }

    @JsonProperty("event_data_1_compare_2")
    public BigInteger getEvent_data_1_compare_2() {
        return event_data_1_compare_2;
    }

    public void setEvent_data_1_compare_2(BigInteger event_data_1_compare_2) {
        this.event_data_1_compare_2 = event_data_1_compare_2;
    }

    @JsonProperty("event_data_2_and_mask")
    public BigInteger getEvent_data_2_and_mask() {
        return event_data_2_and_mask;
    }

    public void setEvent_data_2_and_mask(BigInteger event_data_2_and_mask) {
        this.event_data_2_and_mask = event_data_2_and_mask;
    }

    @JsonProperty("event_data_2_compare_1")
    public BigInteger getEvent_data_2_compare_1() {
        return event_data_2_compare_1;
    }

    public void setEvent_data_2_compare_1(BigInteger event_data_2_compare_1) {
        this.event_data_2_compare_1 = event_data_2_compare_1;
    }

    @JsonProperty("event_data_2_compare_2")
    public BigInteger getEvent_data_2_compare_2() {
        return event_data_2_compare_2;
    }

    public void setEvent_data_2_compare_2(BigInteger event_data_2_compare_2) {
        this.event_data_2_compare_2 = event_data_2_compare_2;
    }

    @JsonProperty("event_data_3_and_mask")
    public BigInteger getEvent_data_3_and_mask() {
        return event_data_3_and_mask;
    }

    public void setEvent_data_3_and_mask(BigInteger event_data_3_and_mask) {
        this.event_data_3_and_mask = event_data_3_and_mask;
    }

    @JsonProperty("event_data_3_compare_1")
    public BigInteger getEvent_data_3_compare_1() {
        return event_data_3_compare_1;
    }

    public void setEvent_data_3_compare_1(BigInteger event_data_3_compare_1) {
        this.event_data_3_compare_1 = event_data_3_compare_1;
    }

    @JsonProperty("event_data_3_compare_2")
    public BigInteger getEvent_data_3_compare_2() {
        return event_data_3_compare_2;
    }

    public void setEvent_data_3_compare_2(BigInteger event_data_3_compare_2) {
        this.event_data_3_compare_2 = event_data_3_compare_2;
    }

    @JsonProperty("raw_data")
    public BigInteger getRaw_data() {
        return raw_data;
    }

    public void setRaw_data(BigInteger raw_data) {
        this.raw_data = raw_data;
    }

    @JsonProperty("generator_type")
    public String getGenerator_type() {
        return generator_type;
    }

    public void setGenerator_type(String generator_type) {
        this.generator_type = generator_type;
    }

    @JsonProperty("slave_addr_software_id")
    public String getSlave_addr_software_id() {
        return slave_addr_software_id;
    }

    public void setSlave_addr_software_id(String slave_addr_software_id) {
        this.slave_addr_software_id = slave_addr_software_id;
    }

    @JsonProperty("channel_number")
    public String getChannel_number() {
        return channel_number;
    }

    public void setChannel_number(String channel_number) {
        this.channel_number = channel_number;
    }

    @JsonProperty("ipmb_lun")
    public String getIpmb_lun() {
        return ipmb_lun;
    }

    public void setIpmb_lun(String ipmb_lun) {
        this.ipmb_lun = ipmb_lun;
    }

    @JsonProperty("event_options")
    public String getEvent_options() {
        return event_options;
    }

    public void setEvent_options(String event_options) {
        this.event_options = event_options;
    }

    @JsonProperty("policy_group")
    public BigInteger getPolicy_group() {
        return policy_group;
    }

    public void setPolicy_group(BigInteger policy_group) {
        this.policy_group = policy_group;
    }

    @JsonProperty("sensor_name")
    public String getSensor_name() {
        return sensor_name;
    }

    public void setSensor_name(String sensor_name) {
        this.sensor_name = sensor_name;
    }

    @JsonProperty("sensor_num")
    public BigInteger getSensor_num() {
        return sensor_num;
    }

    public void setSensor_num(BigInteger sensor_num) {
        this.sensor_num = sensor_num;
    }

    @JsonProperty("enable_trigger")
    public String getEnable_trigger() {
        return enable_trigger;
    }

    public void setEnable_trigger(String enable_trigger) {
        this.enable_trigger = enable_trigger;
    }

    /**
     * cc is the last mapped key. Adding a value to this model takes a field, an annotated getter
     * and a setter, because Jackson never sees the fields themselves.
     */
    @JsonProperty("cc")
    public BigInteger getCc() {
        return cc;
    }

    public void setCc(BigInteger cc) {
        this.cc = cc;
    }
}
