/*
 * Holds one set of NTP server, PTP and time-zone settings as a Jackson-mapped value object, with
 * one private field per JSON key and a plain getter and setter for each. The class-level
 * annotation hides fields and setters from auto-detection and leaves only public getters visible,
 * so the JSON shape comes from the @JsonProperty on each getter. Every key here matches its Java
 * field name. Whole numbers are held as BigInteger and text as String. No member checks or
 * converts anything, so a caller reads back exactly what was last set, or null if nothing was.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * NTP and PTP time settings, serialized only through the annotated public getters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class AMIRestNTPData extends AbstractJSONPOJO {
	
	/**
	 * Every field starts as null and stays null until its setter runs or a reader fills it, so a
	 * missing JSON key shows up as null rather than zero or an empty string.
	 */
	private BigInteger id;
	private String primary_ntp;
    private String secondary_ntp;
    /**
     * BigInteger holds any integer the other side sends without overflow, unlike int or long.
     * Compare these values with equals or compareTo, because == only tests whether two BigInteger
     * references are the same object.
     */
    private BigInteger ntp_auto_date;
    private BigInteger ptp_auto_date;
    private String ptp_interface;
    private BigInteger ptp_preset;
    private BigInteger ptp_transport;
    private BigInteger ptp_ipmode;
    private BigInteger ptp_delaymech;
    private BigInteger ptp_inlatency;
    private BigInteger ptp_outlatency;
    private BigInteger ptp_priority1;
    private BigInteger ptp_maxmasters;
    private BigInteger ptp_panicmode;
    private BigInteger ptp_logdelayint;
    private String ptp_unicastip;
    /**
     * localized_timestamp, utc_minutes and timestamp are stored independently. Setting one never
     * updates the others, and changing timezone does not touch any of them.
     */
    private BigInteger localized_timestamp;
    private BigInteger utc_minutes;
    private BigInteger timestamp;
    private String timezone;
    private String timezone_record;
    
    /**
     * The key written for each value comes from this annotation on the getter, not from the method
     * name, so changing the string here changes the JSON key for id.
     */
    @JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	/**
	 * Setters store the value as given, including null, with no range or format check.
	 */
	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("primary_ntp")
	public String getPrimary_ntp() {
		return primary_ntp;
	}

	public void setPrimary_ntp(String primary_ntp) {
		this.primary_ntp = primary_ntp;
	}

	@JsonProperty("secondary_ntp")
	public String getSecondary_ntp() {
		return secondary_ntp;
	}

	public void setSecondary_ntp(String secondary_ntp) {
		this.secondary_ntp = secondary_ntp;
	}

	@JsonProperty("ntp_auto_date")
	public BigInteger getNtp_auto_date() {
		return ntp_auto_date;
	}

	public void setNtp_auto_date(BigInteger ntp_auto_date) {
		this.ntp_auto_date = ntp_auto_date;
	}

	@JsonProperty("localized_timestamp")
	public BigInteger getLocalized_timestamp() {
		return localized_timestamp;
	}

	public void setLocalized_timestamp(BigInteger localized_timestamp) {
		this.localized_timestamp = localized_timestamp;
	}

	@JsonProperty("utc_minutes")
	public BigInteger getUtc_minutes() {
		return utc_minutes;
	}

	public void setUtc_minutes(BigInteger utc_minutes) {
		this.utc_minutes = utc_minutes;
	}

	@JsonProperty("timestamp")
	public BigInteger getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(BigInteger timestamp) {
		this.timestamp = timestamp;
	}

	@JsonProperty("timezone")
	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
    @JsonProperty("ptp_auto_date")
	public BigInteger getPtp_auto_date() {
		return ptp_auto_date;
	}

	public void setPtp_auto_date(BigInteger ptp_auto_date) {
		this.ptp_auto_date = ptp_auto_date;
	}

	/**
	 * ptp_interface and ptp_unicastip are the only PTP values kept as String, and every other ptp_
	 * value is a BigInteger. A caller therefore passes text for these two and whole numbers for
	 * the rest.
	 */
	@JsonProperty("ptp_interface")
	public String getPtp_interface() {
		return ptp_interface;
	}

	public void setPtp_interface(String ptp_interface) {
		this.ptp_interface = ptp_interface;
	}

	@JsonProperty("ptp_preset")
	public BigInteger getPtp_preset() {
		return ptp_preset;
	}

	public void setPtp_preset(BigInteger ptp_preset) {
		this.ptp_preset = ptp_preset;
	}

	@JsonProperty("ptp_transport")
	public BigInteger getPtp_transport() {
		return ptp_transport;
	}

	public void setPtp_transport(BigInteger ptp_transport) {
		this.ptp_transport = ptp_transport;
	}

	@JsonProperty("ptp_ipmode")
	public BigInteger getPtp_ipmode() {
		return ptp_ipmode;
	}

	public void setPtp_ipmode(BigInteger ptp_ipmode) {
		this.ptp_ipmode = ptp_ipmode;
	}

	@JsonProperty("ptp_delaymech")
	public BigInteger getPtp_delaymech() {
		return ptp_delaymech;
	}

	public void setPtp_delaymech(BigInteger ptp_delaymech) {
		this.ptp_delaymech = ptp_delaymech;
	}

	@JsonProperty("ptp_inlatency")
	public BigInteger getPtp_inlatency() {
		return ptp_inlatency;
	}

	public void setPtp_inlatency(BigInteger ptp_inlatency) {
		this.ptp_inlatency = ptp_inlatency;
	}

	@JsonProperty("ptp_outlatency")
	public BigInteger getPtp_outlatency() {
		return ptp_outlatency;
	}

	public void setPtp_outlatency(BigInteger ptp_outlatency) {
		this.ptp_outlatency = ptp_outlatency;
	}

	@JsonProperty("ptp_priority1")
	public BigInteger getPtp_priority1() {
		return ptp_priority1;
	}

	public void setPtp_priority1(BigInteger ptp_priority1) {
		this.ptp_priority1 = ptp_priority1;
	}

	@JsonProperty("ptp_maxmasters")
	public BigInteger getPtp_maxmasters() {
		return ptp_maxmasters;
	}

	public void setPtp_maxmasters(BigInteger ptp_maxmasters) {
		this.ptp_maxmasters = ptp_maxmasters;
	}

	@JsonProperty("ptp_panicmode")
	public BigInteger getPtp_panicmode() {
		return ptp_panicmode;
	}

	public void setPtp_panicmode(BigInteger ptp_panicmode) {
		this.ptp_panicmode = ptp_panicmode;
	}

	@JsonProperty("ptp_logdelayint")
	public BigInteger getPtp_logdelayint() {
		return ptp_logdelayint;
	}

	public void setPtp_logdelayint(BigInteger ptp_logdelayint) {
		this.ptp_logdelayint = ptp_logdelayint;
	}

	@JsonProperty("ptp_unicastip")
	public String getPtp_unicastip() {
		return ptp_unicastip;
	}

	public void setPtp_unicastip(String ptp_unicastip) {
		this.ptp_unicastip = ptp_unicastip;
	}

	/**
	 * timezone_record is a separate String from timezone. The two are read and written
	 * independently, and neither is derived from the other.
	 */
	@JsonProperty("timezone_record")
	public String getTimezone_record() {
		return timezone_record;
	}

	public void setTimezone_record(String timezone_record) {
		this.timezone_record = timezone_record;
	}
}
