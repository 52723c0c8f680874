/*
 * Mirrors a virtual-media service configuration object in both directions between JSON and Java. A
 * few shared settings come first, then two parallel groups whose keys start with cd_ and hd_, each
 * holding connection text, a share type and numeric Kerberos values, followed by retry counts and
 * intervals. Every property is reached through its public getter, whose @JsonProperty fixes the
 * key, and unknown keys are ignored on input, so an object with extra entries still maps. No
 * method checks or converts a value; each getter returns exactly what its setter or Jackson
 * stored.
 */
package Gbt.utility.rest.models.vmcli;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * A Virtual Media Service Configuration.
 * <pre>{"id":0
 *   ,"local_media_support":1
 *   ,"mount_cd":0
 *   ,"mount_hd":0
 *   ,"remote_media_support":0
 *   ,"same_settings":0
 *   ,"cd_error_code":2,"cd_remote_domain_name":"","cd_remote_user_name":"","cd_remote_password":"","cd_remote_server_address":"","cd_remote_share_type":0,"cd_remote_source_path":"","cd_image_name":"","cd_kerberos_default_realm":"","cd_kerberos_kdc_server_name":"","cd_kerberos_domain_realm1":"","cd_kerberos_domain_realm2":"","cd_kerberos_principal_name":"","cd_kerberos_principal_password":"","cd_kerberos_key_version_number":0,"cd_kerberos_encryption_type":0
 *   ,"hd_error_code":2,"hd_remote_domain_name":"","hd_remote_user_name":"","hd_remote_password":"","hd_remote_server_address":"","hd_remote_share_type":0,"hd_remote_source_path":"","hd_image_name":"","hd_kerberos_default_realm":"","hd_kerberos_kdc_server_name":"","hd_kerberos_domain_realm1":"","hd_kerberos_domain_realm2":"","hd_kerberos_principal_name":"","hd_kerberos_principal_password":"","hd_kerberos_key_version_number":0,"hd_kerberos_encryption_type":0,"hd_remote_retry_count":0,"hd_remote_retry_interval":0,"rmedia_retry_count":3,"rmedia_retry_interval":10}
 * </pre>
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public final class RestVmcliGeneralConfig extends AbstractJSONPOJO {
    
    /**
     * id and the other BigInteger fields are null until set or read from JSON, unlike primitive
     * ints, so a missing key shows up as null.
     */
    private BigInteger id;
    /**
     * These five settings hold small numbers in the example (0 or 1), but the type places no bound
     * on them and nothing here checks the range.
     */
    private BigInteger local_media_support;
    private BigInteger mount_cd;
    private BigInteger mount_hd;
    private BigInteger remote_media_support;
    private BigInteger same_settings;
    
    /**
     * Several fields share one declaration; each still has its own getter, setter and JSON key, so
     * splitting or reordering these lines does not change the JSON.
     */
    private BigInteger cd_error_code, hd_error_code;
    /**
     * The connection strings come in cd_ and hd_ pairs with identical types; keep both sides in
     * step when a key is added, renamed or retyped.
     */
    private String cd_remote_domain_name, hd_remote_domain_name,
                   cd_remote_user_name, hd_remote_user_name,
                   cd_remote_password, hd_remote_password,
                   cd_remote_server_address, hd_remote_server_address;
    /**
     * The share type is the only non-scalar property: Jackson converts the JSON value, a number in
     * the example, using whatever mapping RestVmcliRemoteShareTypes defines.
     */
    private RestVmcliRemoteShareTypes cd_remote_share_type, hd_remote_share_type;
    /**
     * An empty string in the JSON is kept as an empty string; null appears only when the key is
     * absent, the JSON holds null, or a caller sets null.
     */
    private String cd_remote_source_path, hd_remote_source_path,
                   cd_image_name, hd_image_name,
                   cd_kerberos_default_realm, hd_kerberos_default_realm,
                   cd_kerberos_kdc_server_name, hd_kerberos_kdc_server_name,
                   cd_kerberos_domain_realm1, hd_kerberos_domain_realm1,
                   cd_kerberos_domain_realm2, hd_kerberos_domain_realm2,
                   cd_kerberos_principal_name, hd_kerberos_principal_name,
                   cd_kerberos_principal_password, hd_kerberos_principal_password;
    /**
     * Kerberos key version and encryption type are numeric and stay BigInteger; the example sends
     * 0 for both on each side.
     */
    private BigInteger cd_kerberos_key_version_number, hd_kerberos_key_version_number;
    private BigInteger cd_kerberos_encryption_type, hd_kerberos_encryption_type;
    /**
     * Retry settings break the cd_/hd_ pattern: hd_ has its own count and interval, cd_ has none,
     * and rmedia_ holds a third pair, 3 and 10 in the example.
     */
    private BigInteger hd_remote_retry_count, rmedia_retry_count;
    private BigInteger hd_remote_retry_interval, rmedia_retry_interval;

    /**
     * Getters return the stored reference; BigInteger and String are immutable, so callers cannot
     * change this object through them.
     */
    @JsonProperty("id")
    public BigInteger getId() {
        return id;
    }

    /**
     * Setters accept null and any value without checks, and return void, so fields are set one
     * statement at a time.
     */
    public void setId(BigInteger id) {
        this.id = id;
    }

    @JsonProperty("local_media_support")
    public BigInteger getLocal_media_support() {
        return local_media_support;
    }

    public void setLocal_media_support(BigInteger local_media_support) {
        this.local_media_support = local_media_support;
    }

    /**
     * mount_cd and mount_hd are stored separately from the cd_ and hd_ groups below; nothing links
     * their values to those groups.
     */
    @JsonProperty("mount_cd")
    public BigInteger getMount_cd() {
        return mount_cd;
    }

    public void setMount_cd(BigInteger mount_cd) {
        this.mount_cd = mount_cd;
    }

    @JsonProperty("mount_hd")
    public BigInteger getMount_hd() {
        return mount_hd;
    }

    public void setMount_hd(BigInteger mount_hd) {
        this.mount_hd = mount_hd;
    }

    @JsonProperty("remote_media_support")
    public BigInteger getRemote_media_support() {
        return remote_media_support;
    }

    public void setRemote_media_support(BigInteger remote_media_support) {
        this.remote_media_support = remote_media_support;
    }

    /**
     * same_settings is stored like any other number; this class never copies cd_ values into hd_
     * fields or back, whatever its value.
     */
    @JsonProperty("same_settings")
    public BigInteger getSame_settings() {
        return same_settings;
    }

    public void setSame_settings(BigInteger same_settings) {
        this.same_settings = same_settings;
    }

    /**
     * The example shows 2 for both error codes; the number is passed through unchanged and never
     * turned into an exception here.
     */
    @JsonProperty("cd_error_code")
    public BigInteger getCd_error_code() {
        return cd_error_code;
    }

    public void setCd_error_code(BigInteger cd_error_code) {
        this.cd_error_code = cd_error_code;
    }

    /**
     * From here to cd_kerberos_encryption_type each getter and setter pair handles one cd_ key;
     * the hd_ pairs further down repeat the same order.
     */
    @JsonProperty("cd_remote_domain_name")
    public String getCd_remote_domain_name() {
        return cd_remote_domain_name;
    }

    public void setCd_remote_domain_name(String cd_remote_domain_name) {
        this.cd_remote_domain_name = cd_remote_domain_name;
    }

    @JsonProperty("cd_remote_user_name")
    public String getCd_remote_user_name() {
        return cd_remote_user_name;
    }

    public void setCd_remote_user_name(String cd_remote_user_name) {
        this.cd_remote_user_name = cd_remote_user_name;
    }

    @JsonProperty("cd_remote_password")
    public String getCd_remote_password() {
        return cd_remote_password;
    }

    public void setCd_remote_password(String cd_remote_password) {
        this.cd_remote_password = cd_remote_password;
    }

    /**
     * The server address is free text; no format or reachability check happens on set.
     */
    @JsonProperty("cd_remote_server_address")
    public String getCd_remote_server_address() {
        return cd_remote_server_address;
    }

    public void setCd_remote_server_address(String cd_remote_server_address) {
        this.cd_remote_server_address = cd_remote_server_address;
    }

    @JsonProperty("cd_remote_share_type")
    public RestVmcliRemoteShareTypes getCd_remote_share_type() {
        return cd_remote_share_type;
    }

    /**
     * A null share type is accepted and stored; no default is filled in.
     */
    public void setCd_remote_share_type(RestVmcliRemoteShareTypes cd_remote_share_type) {
        this.cd_remote_share_type = cd_remote_share_type;
    }

    /**
     * The source path is stored verbatim, with no separator normalization.
     */
    @JsonProperty("cd_remote_source_path")
    public String getCd_remote_source_path() {
        return cd_remote_source_path;
    }

    public void setCd_remote_source_path(String cd_remote_source_path) {
        this.cd_remote_source_path = cd_remote_source_path;
    }

    /**
     * cd_image_name is separate from cd_remote_source_path; this class does not join them into a
     * path.
     */
    @JsonProperty("cd_image_name")
    public String getCd_image_name() {
        return cd_image_name;
    }

    public void setCd_image_name(String cd_image_name) {
        this.cd_image_name = cd_image_name;
    }

    /**
     * The Kerberos strings are independent fields; nothing here requires realm, KDC server and
     * principal to be set together.
     */
    @JsonProperty("cd_kerberos_default_realm")
    public String getCd_kerberos_default_realm() {
        return cd_kerberos_default_realm;
    }

    public void setCd_kerberos_default_realm(String cd_kerberos_default_realm) {
        this.cd_kerberos_default_realm = cd_kerberos_default_realm;
    }

    @JsonProperty("cd_kerberos_kdc_server_name")
    public String getCd_kerberos_kdc_server_name() {
        return cd_kerberos_kdc_server_name;
    }

    public void setCd_kerberos_kdc_server_name(String cd_kerberos_kdc_server_name) {
        this.cd_kerberos_kdc_server_name = cd_kerberos_kdc_server_name;
    }

    @JsonProperty("cd_kerberos_domain_realm1")
    public String getCd_kerberos_domain_realm1() {
        return cd_kerberos_domain_realm1;
    }

    public void setCd_kerberos_domain_realm1(String cd_kerberos_domain_realm1) {
        this.cd_kerberos_domain_realm1 = cd_kerberos_domain_realm1;
    }

    /**
     * realm1 and realm2 are two fixed slots rather than a list, so a third realm has no field to
     * go in.
     */
    @JsonProperty("cd_kerberos_domain_realm2")
    public String getCd_kerberos_domain_realm2() {
        return cd_kerberos_domain_realm2;
    }

    public void setCd_kerberos_domain_realm2(String cd_kerberos_domain_realm2) {
        this.cd_kerberos_domain_realm2 = cd_kerberos_domain_realm2;
    }

    @JsonProperty("cd_kerberos_principal_name")
    public String getCd_kerberos_principal_name() {
        return cd_kerberos_principal_name;
    }

    public void setCd_kerberos_principal_name(String cd_kerberos_principal_name) {
        this.cd_kerberos_principal_name = cd_kerberos_principal_name;
    }

    @JsonProperty("cd_kerberos_principal_password")
    public String getCd_kerberos_principal_password() {
        return cd_kerberos_principal_password;
    }

    public void setCd_kerberos_principal_password(String cd_kerberos_principal_password) {
        this.cd_kerberos_principal_password = cd_kerberos_principal_password;
    }

    /**
     * Key version number is a BigInteger, so a JSON value beyond the long range still reads
     * without overflow.
     */
    @JsonProperty("cd_kerberos_key_version_number")
    public BigInteger getCd_kerberos_key_version_number() {
        return cd_kerberos_key_version_number;
    }

    public void setCd_kerberos_key_version_number(BigInteger cd_kerberos_key_version_number) {
        this.cd_kerberos_key_version_number = cd_kerberos_key_version_number;
    }

    @JsonProperty("cd_kerberos_encryption_type")
    public BigInteger getCd_kerberos_encryption_type() {
        return cd_kerberos_encryption_type;
    }

    public void setCd_kerberos_encryption_type(BigInteger cd_kerberos_encryption_type) {
        this.cd_kerberos_encryption_type = cd_kerberos_encryption_type;
    }

    /**
     * hd_error_code begins the hd_ group, which mirrors the cd_ group above key for key.
     */
    @JsonProperty("hd_error_code")
    public BigInteger getHd_error_code() {
        return hd_error_code;
    }

    public void setHd_error_code(BigInteger hd_error_code) {
        this.hd_error_code = hd_error_code;
    }

    @JsonProperty("hd_remote_domain_name")
    public String getHd_remote_domain_name() {
        return hd_remote_domain_name;
    }

    public void setHd_remote_domain_name(String hd_remote_domain_name) {
        this.hd_remote_domain_name = hd_remote_domain_name;
    }

    @JsonProperty("hd_remote_user_name")
    public String getHd_remote_user_name() {
        return hd_remote_user_name;
    }

    public void setHd_remote_user_name(String hd_remote_user_name) {
        this.hd_remote_user_name = hd_remote_user_name;
    }

    @JsonProperty("hd_remote_password")
    public String getHd_remote_password() {
        return hd_remote_password;
    }

    public void setHd_remote_password(String hd_remote_password) {
        this.hd_remote_password = hd_remote_password;
    }

    @JsonProperty("hd_remote_server_address")
    public String getHd_remote_server_address() {
        return hd_remote_server_address;
    }

    public void setHd_remote_server_address(String hd_remote_server_address) {
        this.hd_remote_server_address = hd_remote_server_address;
    }

    /**
     * Same type as the cd_ share type, so both sides convert through one mapping.
     */
    @JsonProperty("hd_remote_share_type")
    public RestVmcliRemoteShareTypes getHd_remote_share_type() {
        return hd_remote_share_type;
    }

    public void setHd_remote_share_type(RestVmcliRemoteShareTypes hd_remote_share_type) {
        this.hd_remote_share_type = hd_remote_share_type;
    }

    @JsonProperty("hd_remote_source_path")
    public String getHd_remote_source_path() {
        return hd_remote_source_path;
    }

    public void setHd_remote_source_path(String hd_remote_source_path) {
        this.hd_remote_source_path = hd_remote_source_path;
    }

    @JsonProperty("hd_image_name")
    public String getHd_image_name() {
        return hd_image_name;
    }

    public void setHd_image_name(String hd_image_name) {
        this.hd_image_name = hd_image_name;
    }

    @JsonProperty("hd_kerberos_default_realm")
    public String getHd_kerberos_default_realm() {
        return hd_kerberos_default_realm;
    }

    public void setHd_kerberos_default_realm(String hd_kerberos_default_realm) {
        this.hd_kerberos_default_realm = hd_kerberos_default_realm;
    }

    @JsonProperty("hd_kerberos_kdc_server_name")
    public String getHd_kerberos_kdc_server_name() {
        return hd_kerberos_kdc_server_name;
    }

    public void setHd_kerberos_kdc_server_name(String hd_kerberos_kdc_server_name) {
        this.hd_kerberos_kdc_server_name = hd_kerberos_kdc_server_name;
    }

    @JsonProperty("hd_kerberos_domain_realm1")
    public String getHd_kerberos_domain_realm1() {
        return hd_kerberos_domain_realm1;
    }

    public void setHd_kerberos_domain_realm1(String hd_kerberos_domain_realm1) {
        this.hd_kerberos_domain_realm1 = hd_kerberos_domain_realm1;
    }

    @JsonProperty("hd_kerberos_domain_realm2")
    public String getHd_kerberos_domain_realm2() {
        return hd_kerberos_domain_realm2;
    }

    public void setHd_kerberos_domain_realm2(String hd_kerberos_domain_realm2) {
        this.hd_kerberos_domain_realm2 = hd_kerberos_domain_realm2;
    }

    @JsonProperty("hd_kerberos_principal_name")
    public String getHd_kerberos_principal_name() {
        return hd_kerberos_principal_name;
    }

    public void setHd_kerberos_principal_name(String hd_kerberos_principal_name) {
        this.hd_kerberos_principal_name = hd_kerberos_principal_name;
    }

    @JsonProperty("hd_kerberos_principal_password")
    public String getHd_kerberos_principal_password() {
        return hd_kerberos_principal_password;
    }

    public void setHd_kerberos_principal_password(String hd_kerberos_principal_password) {
        this.hd_kerberos_principal_password = hd_kerberos_principal_password;
    }

    /**
     * Compare these numbers with equals or compareTo, since == checks object identity, not value.
     */
    @JsonProperty("hd_kerberos_key_version_number")
    public BigInteger getHd_kerberos_key_version_number() {
        return hd_kerberos_key_version_number;
    }

    public void setHd_kerberos_key_version_number(BigInteger hd_kerberos_key_version_number) {
        this.hd_kerberos_key_version_number = hd_kerberos_key_version_number;
    }

    /**
     * The encryption type is kept as the raw number from the JSON; no lookup of its meaning
     * happens here.
     */
    @JsonProperty("hd_kerberos_encryption_type")
    public BigInteger getHd_kerberos_encryption_type() {
        return hd_kerberos_encryption_type;
    }

    public void setHd_kerberos_encryption_type(BigInteger hd_kerberos_encryption_type) {
        this.hd_kerberos_encryption_type = hd_kerberos_encryption_type;
    }

    /**
     * For arithmetic, a retry count of 3 gives 3 through intValue, but a null count throws
     * NullPointerException on that call, so check first.
     */
    @JsonProperty("hd_remote_retry_count")
    public BigInteger getHd_remote_retry_count() {
        return hd_remote_retry_count;
    }

    public void setHd_remote_retry_count(BigInteger hd_remote_retry_count) {
        this.hd_remote_retry_count = hd_remote_retry_count;
    }

    /**
     * The interval carries no unit in this class; it is stored and returned as the bare number.
     */
    @JsonProperty("hd_remote_retry_interval")
    public BigInteger getHd_remote_retry_interval() {
        return hd_remote_retry_interval;
    }

    public void setHd_remote_retry_interval(BigInteger hd_remote_retry_interval) {
        this.hd_remote_retry_interval = hd_remote_retry_interval;
    }

    /**
     * rmedia_retry_count is read and written independently of the hd_ retry pair; neither value
     * overrides the other here.
     */
    @JsonProperty("rmedia_retry_count")
    public BigInteger getRmedia_retry_count() {
        return rmedia_retry_count;
    }

    public void setRmedia_retry_count(BigInteger rmedia_retry_count) {
        this.rmedia_retry_count = rmedia_retry_count;
    }

    /**
     * rmedia_retry_interval is 10 in the example; like every number here it round-trips unchanged,
     * so writing this object back sends 10.
     */
    @JsonProperty("rmedia_retry_interval")
    public BigInteger getRmedia_retry_interval() {
        return rmedia_retry_interval;
    }

    /**
     * Adding a property means adding a field, an annotated public getter and a matching setter,
     * since fields and setters are not auto-detected.
     */
    public void setRmedia_retry_interval(BigInteger rmedia_retry_interval) {
        this.rmedia_retry_interval = rmedia_retry_interval;
    }
    
}
