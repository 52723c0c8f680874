/*
 * Carries the settings and counters of one instance as a JSON bean. It holds an id, a license
 * value and parallel CD-ROM and hard disk groups of status, maximum and active sessions, plain and
 * secure ports and device counts. It also holds several int flags, all serialized only through the
 * public getters under the keys they declare. There is no constructor, so every field starts at 0
 * until a setter runs. No setter checks ranges or relations between fields.
 */
package Gbt.core.vmedia.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Vmedia Instance Config information.
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE
                , setterVisibility = JsonAutoDetect.Visibility.NONE
                , getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class VmediaInstanceConfig extends AbstractJSONPOJO
{
    /**
     * The cdrom and hdd fields mirror each other one for one, serialized under keys that differ
     * only in the cd_ or hd_ prefix.
     */
    private int id;
    private int licenseStatus;
    private int cdromStatus;
    /**
     * Maximum and active session counts are stored independently. Setting 2 as the maximum and 5
     * as active keeps both values unchanged.
     */
    private int cdromMaximumSessions;
    private int cdromActiveSessions;
    /**
     * Each device type keeps a plain and a secure port as separate ints. No port range such as 1
     * to 65535 is enforced, and unset ports read as 0.
     */
    private int cdromPort;
    private int cdromSecurePort;
    private int hddStatus;
    private int hddMaximumSessions;
    private int hddActiveSessions;
    private int hddPort;
    private int hddSecurePort;
    /**
     * Serialized under secure_channel, the same key the adviser config uses for its own value; the
     * two objects hold their copies independently.
     */
    private int secureChannel;
    private int cdromNumber;
    private int hddNumber;
    /**
     * The kvm_num_cd and kvm_num_hd counts are kept apart from num_cd and num_hd. Nothing ties
     * them together, so a kvm count may exceed the plain count.
     */
    private int cdromKvmNumber;
    private int hddKvmNumber;
    private int sdMedia;
    /**
     * Serialized as single_port_enabled, whereas the adviser config uses singleport_status.
     * Because the spellings differ, JSON meant for one class does not fill the other's field.
     */
    private int singlePortEnabled;
    private int powerSaveMode;
    /**
     * Its key is oemFeature in camel case, unlike the underscore style of the other multiword keys
     * here. JSON producers must use that exact spelling.
     */
    private int oemFeature;

    @JsonProperty("id")
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Serialized under license, the same key the adviser config uses for kvmLicenseStatus, so both
     * classes read the same name.
     */
    @JsonProperty("license")
    public int getLicenseStatus() {
        return licenseStatus;
    }
    public void setLicenseStatus(int licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    @JsonProperty("cd_status")
    public int getCdromStatus() {
        return cdromStatus;
    }
    public void setCdromStatus(int cdromStatus) {
        this.cdromStatus = cdromStatus;
    }

    @JsonProperty("cd_max_sessions")
    public int getCdromMaximumSessions() {
        return cdromMaximumSessions;
    }
    public void setCdromMaximumSessions(int cdromMaximumSessions) {
        this.cdromMaximumSessions = cdromMaximumSessions;
    }

    @JsonProperty("cd_active_sessions")
    public int getCdromActiveSessions() {
        return cdromActiveSessions;
    }
    public void setCdromActiveSessions(int cdromActiveSessions) {
        this.cdromActiveSessions = cdromActiveSessions;
    }

    @JsonProperty("cd_port")
    public int getCdromPort() {
        return cdromPort;
    }
    public void setCdromPort(int cdromPort) {
        this.cdromPort = cdromPort;
    }

    @JsonProperty("cd_secure_port")
    public int getCdromSecurePort() {
        return cdromSecurePort;
    }
    public void setCdromSecurePort(int cdromSecurePort) {
        this.cdromSecurePort = cdromSecurePort;
    }

    @JsonProperty("hd_status")
    public int getHddStatus() {
        return hddStatus;
    }
    public void setHddStatus(int hddStatus) {
        this.hddStatus = hddStatus;
    }

    @JsonProperty("hd_max_sessions")
    public int getHddMaximumSessions() {
        return hddMaximumSessions;
    }
    public void setHddMaximumSessions(int hddMaximumSessions) {
        this.hddMaximumSessions = hddMaximumSessions;
    }

    @JsonProperty("hd_active_sessions")
    public int getHddActiveSessions() {
        return hddActiveSessions;
    }
    public void setHddActiveSessions(int hddActiveSessions) {
        this.hddActiveSessions = hddActiveSessions;
    }

    @JsonProperty("hd_port")
    public int getHddPort() {
        return hddPort;
    }
    public void setHddPort(int hddPort) {
        this.hddPort = hddPort;
    }

    @JsonProperty("hd_secure_port")
    public int getHddSecurePort() {
        return hddSecurePort;
    }
    public void setHddSecurePort(int hddSecurePort) {
        this.hddSecurePort = hddSecurePort;
    }

    @JsonProperty("secure_channel")
    public int getSecureChannel() {
        return secureChannel;
    }
    public void setSecureChannel(int secureChannel) {
        this.secureChannel = secureChannel;
    }

    @JsonProperty("num_cd")
    public int getCdromNumber() {
        return cdromNumber;
    }
    public void setCdromNumber(int cdromNumber) {
        this.cdromNumber = cdromNumber;
    }

    @JsonProperty("num_hd")
    public int getHddNumber() {
        return hddNumber;
    }
    public void setHddNumber(int hddNumber) {
        this.hddNumber = hddNumber;
    }

    @JsonProperty("kvm_num_cd")
    public int getCdromKvmNumber() {
        return cdromKvmNumber;
    }
    public void setCdromKvmNumber(int cdromKvmNumber) {
        this.cdromKvmNumber = cdromKvmNumber;
    }

    @JsonProperty("kvm_num_hd")
    public int getHddKvmNumber() {
        return hddKvmNumber;
    }
    public void setHddKvmNumber(int hddKvmNumber) {
        this.hddKvmNumber = hddKvmNumber;
    }

    @JsonProperty("sd_media")
    public int getSdMedia() {
        return sdMedia;
    }
    public void setSdMedia(int sdMedia) {
        this.sdMedia = sdMedia;
    }

    @JsonProperty("single_port_enabled")
    public int getSinglePortEnabled()
    {
        return singlePortEnabled;
    }
    public void setSinglePortEnabled(int singlePortEnabled)
    {
        this.singlePortEnabled = singlePortEnabled;
    }

    @JsonProperty("power_save_mode")
    public int getPowerSaveMode()
    {
        return powerSaveMode;
    }

    public void setPowerSaveMode(int powerSaveMode)
    {
        this.powerSaveMode = powerSaveMode;
    }

    @JsonProperty("oemFeature")
    public int getOemFeature()
    {
        return oemFeature;
    }

    public void setOemFeature(int oemFeature)
    {
        this.oemFeature = oemFeature;
    }

}
