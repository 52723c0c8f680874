/*
 * Carries certificate details between Java code and JSON as a plain holder with no logic: each
 * private field is read by one public getter whose @JsonProperty sets the JSON key, and is written
 * by one plain setter. Field and setter auto-detection are off and only public getters are
 * detected, so output JSON is built only from the annotated getters. Two parallel groups of seven
 * text fields, prefixed from_ and to_, hold the same kinds of name parts for each side. Beside
 * them sit a numeric id and text for the version, key, serial, algorithm and validity. Nothing is
 * checked or converted, so every value stays exactly as set or parsed, and null until then.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * This class is one of the models the POJO has for the corresponding JSON.
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY) public class AMIRestCAInfo extends AbstractJSONPOJO {

    //~--- fields ------------------------------------------------------------
    private String certificate_version;

    /**
     * First of seven from_ fields (city, common_name, country, email_id, organization,
     * organization_unit, state); the to_ group below repeats the same seven suffixes in the same
     * order, one for one.
     */
    private String from_city;

    private String from_common_name;

    private String from_country;

    /**
     * Kept as free text; no address format is checked when it is set or read from JSON.
     */
    private String from_email_id;

    private String from_organization;

    private String from_organization_unit;

    private String from_state;

    /**
     * The only non-String field: BigInteger holds an integer of any size, so large ids cannot
     * overflow, and it stays null when the key is absent.
     */
    private BigInteger id;

    /**
     * Stored as one string in whatever encoding the JSON or caller supplies; nothing here parses
     * it into a key object.
     */
    private String public_key;

    /**
     * Text rather than a number, so long serials and any separators or leading zeros survive
     * exactly as received.
     */
    private String serial_number;

    private String signature_algorithm;

    /**
     * First of the to_ group, mirroring the from_ fields suffix for suffix.
     */
    private String to_city;

    private String to_common_name;

    private String to_country;

    private String to_email_id;

    private String to_organization;

    private String to_organization_unit;

    private String to_state;

    /**
     * Validity bounds are plain strings: no date parsing happens here, and nothing checks that
     * valid_from comes before valid_till.
     */
    private String valid_from;

    private String valid_till;

    //~--- get methods -------------------------------------------------------
    /**
     * Method getCertificate_version
     * 
     * @return
     */
    @JsonProperty("certificate_version")
    public String getCertificate_version() {
        // Jackson would derive certificate_version from this getter name anyway; the explicit
        // annotation fixes the key, so renaming the method leaves the JSON unchanged.
        return certificate_version;
    }

    /**
     * Method getFrom_city
     * 
     * @return
     */
    @JsonProperty("from_city")
    public String getFrom_city() {
        // Worked case: by default Jackson turns getFrom_city into from_city by dropping get and
        // lowercasing the leading F, which equals the annotated key, so the annotation pins the
        // name rather than changing it.
        return from_city;
    }

    /**
     * Method getFrom_common_name
     * 
     * @return
     */
    @JsonProperty("from_common_name")
    public String getFrom_common_name() {
        return from_common_name;
    }

    /**
     * Method getFrom_country
     * 
     * @return
     */
    @JsonProperty("from_country")
    public String getFrom_country() {
        return from_country;
    }

    /**
     * Method getFrom_email_id
     * 
     * @return
     */
    @JsonProperty("from_email_id")
    public String getFrom_email_id() {
        return from_email_id;
    }

    /**
     * Method getFrom_organization
     * 
     * @return
     */
    @JsonProperty("from_organization")
    public String getFrom_organization() {
        return from_organization;
    }

    /**
     * Method getFrom_organization_unit
     * 
     * @return
     */
    @JsonProperty("from_organization_unit")
    public String getFrom_organization_unit() {
        return from_organization_unit;
    }

    /**
     * Method getFrom_state
     * 
     * @return
     */
    @JsonProperty("from_state")
    public String getFrom_state() {
        return from_state;
    }

    /**
     * Method getId
     * 
     * @return
     */
    @JsonProperty("id")
    public BigInteger getId() {
        // Returns null, not zero, for an id that was never set or not present in the parsed JSON.
        return id;
    }

    /**
     * Method getPublic_key
     * 
     * @return
     */
    @JsonProperty("public_key")
    public String getPublic_key() {
        return public_key;
    }

    /**
     * Method getSerial_number
     * 
     * @return
     */
    @JsonProperty("serial_number")
    public String getSerial_number() {
        return serial_number;
    }

    /**
     * Method getSignature_algorithm
     * 
     * @return
     */
    @JsonProperty("signature_algorithm")
    public String getSignature_algorithm() {
        return signature_algorithm;
    }

    /**
     * Method getTo_city
     * 
     * @return
     */
    @JsonProperty("to_city")
    public String getTo_city() {
        return to_city;
    }

    /**
     * Method getTo_common_name
     * 
     * @return
     */
    @JsonProperty("to_common_name")
    public String getTo_common_name() {
        return to_common_name;
    }

    /**
     * Method getTo_country
     * 
     * @return
     */
    @JsonProperty("to_country")
    public String getTo_country() {
        return to_country;
    }

    /**
     * Method getTo_email_id
     * 
     * @return
     */
    @JsonProperty("to_email_id")
    public String getTo_email_id() {
        return to_email_id;
    }

    /**
     * Method getTo_organization
     * 
     * @return
     */
    @JsonProperty("to_organization")
    public String getTo_organization() {
        return to_organization;
    }

    /**
     * Method getTo_state
     * 
     * @return
     */
    @JsonProperty("to_state")
    public String getTo_state() {
        // Declared before getTo_organization_unit though the fields run the other way; each getter
        // is tied to its key by its own annotation, not by its position.
        return to_state;
    }

    /**
     * Method getTo_organization_unit
     * 
     * @return
     */
    @JsonProperty("to_organization_unit")
    public String getTo_organization_unit() {
        return to_organization_unit;
    }

    /**
     * Method getValid_from
     * 
     * @return
     */
    @JsonProperty("valid_from")
    public String getValid_from() {
        return valid_from;
    }

    /**
     * Method getValid_till
     * 
     * @return
     */
    @JsonProperty("valid_till")
    public String getValid_till() {
        return valid_till;
    }

    //~--- set methods -------------------------------------------------------
    /**
     * Method setCertificate_version
     * 
     * @param certificate_version
     */
    public void setCertificate_version(final String certificate_version) {
        // Setters store the given reference unchanged, null included, with no trimming or
        // validation; none carries @JsonProperty, so each JSON key is defined only on the matching
        // getter.
        this.certificate_version = certificate_version;
    }

    /**
     * Method setFrom_city
     * 
     * @param from_city
     */
    public void setFrom_city(final String from_city) {
        // Writes only from_city; the matching to_city has its own setter and is not touched.
        this.from_city = from_city;
    }

    /**
     * Method setFrom_common_name
     * 
     * @param from_common_name
     */
    public void setFrom_common_name(final String from_common_name) {
        this.from_common_name = from_common_name;
    }

    /**
     * Method setFrom_country
     * 
     * @param from_country
     */
    public void setFrom_country(final String from_country) {
        this.from_country = from_country;
    }

    /**
     * Method setFrom_email_id
     * 
     * @param from_email_id
     */
    public void setFrom_email_id(final String from_email_id) {
        this.from_email_id = from_email_id;
    }

    /**
     * Method setFrom_organization
     * 
     * @param from_organization
     */
    public void setFrom_organization(final String from_organization) {
        this.from_organization = from_organization;
    }

    /**
     * Method setFrom_organization_unit
     * 
     * @param from_organization_unit
     */
    public void setFrom_organization_unit(final String from_organization_unit) {
        this.from_organization_unit = from_organization_unit;
    }

    /**
     * Method setFrom_state
     * 
     * @param from_state
     */
    public void setFrom_state(final String from_state) {
        this.from_state = from_state;
    }

    /**
     * Method setId
     * 
     * @param id
     */
    public void setId(final BigInteger id) {
        // Accepts any BigInteger, including zero, negative values and null; no range is enforced.
        this.id = id;
    }

    /**
     * Method setPublic_key
     * 
     * @param public_key
     */
    public void setPublic_key(final String public_key) {
        // Replaces the whole key string; nothing compares it with signature_algorithm.
        this.public_key = public_key;
    }

    /**
     * Method setSerial_number
     * 
     * @param serial_number
     */
    public void setSerial_number(final String serial_number) {
        this.serial_number = serial_number;
    }

    /**
     * Method setSignature_algorithm
     * 
     * @param signature_algorithm
     */
    public void setSignature_algorithm(final String signature_algorithm) {
        this.signature_algorithm = signature_algorithm;
    }

    /**
     * Method setTo_city
     * 
     * @param to_city
     */
    public void setTo_city(final String to_city) {
        this.to_city = to_city;
    }

    /**
     * Method setTo_common_name
     * 
     * @param to_common_name
     */
    public void setTo_common_name(final String to_common_name) {
        this.to_common_name = to_common_name;
    }

    /**
     * Method setTo_country
     * 
     * @param to_country
     */
    public void setTo_country(final String to_country) {
        this.to_country = to_country;
    }

    /**
     * Method setTo_email_id
     * 
     * @param to_email_id
     */
    public void setTo_email_id(final String to_email_id) {
        this.to_email_id = to_email_id;
    }

    /**
     * Method setTo_organization
     * 
     * @param to_organization
     */
    public void setTo_organization(final String to_organization) {
        this.to_organization = to_organization;
    }

    /**
     * Method setTo_state
     * 
     * @param to_state
     */
    public void setTo_state(final String to_state) {
        this.to_state = to_state;
    }

    /**
     * Method setTo_organization_unit
     * 
     * @param to_organization_unit
     */
    public void setTo_organization_unit(final String to_organization_unit) {
        this.to_organization_unit = to_organization_unit;
    }

    /**
     * Method setValid_from
     * 
     * @param valid_from
     */
    public void setValid_from(final String valid_from) {
        // Neither validity setter looks at the other, so a valid_from later than valid_till is
        // accepted as is.
        this.valid_from = valid_from;
    }

    /**
     * Method setValid_till
     * 
     * @param valid_till
     */
    public void setValid_till(final String valid_till) {
        this.valid_till = valid_till;
    }
}
