/*
 * Carries ten integer settings and a keyboard layout string as a JSON bean, serialized only
 * through its public getters under the snake_case keys they declare. The constructor seeds retry
 * count 3, retry interval 15 and keyboard layout "AD". An instance that is never given those
 * values through setters therefore reports those defaults rather than zero or null. Unlike the
 * session token bean, it declares no ignore-unknown rule for incoming JSON.
 */
package Gbt.core.vmedia.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * KVM Adviser Config information.
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE
                , setterVisibility = JsonAutoDetect.Visibility.NONE
                , getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class VmediaAdviserConfig extends AbstractJSONPOJO
{
    /**
     * No int field is range-checked, so a setter stores any value, negatives included. Fields the
     * constructor does not touch, such as the ports, start at 0.
     */
    private int kvmServiceStatus;
    private int kvmSecureChannel;
    private int kvmPort;
    private int webPort;
    private int singlePortStatus;
    private int mouseMode;
    private int retryCount;
    private int retryInterval;
    private int kvmLicenseStatus;
    private int kvm_client;
    private String keyBoardLayout;

    /**
     * The constructor copies this into retryCount, so changing it changes what a new instance
     * reports under retry_count until setRetryCount is called.
     */
    public static final int KVM_DEF_RECONN_RETRY = 3;
    public static final int KVM_DEF_RECONN_INTERVAL = 15;

    /**
     * Initial keyboard_layout value set by the constructor; setKeyBoardLayout replaces it with any
     * string, null included.
     */
    public static final String AUTO_DETECT_KEYBOARD = "AD";

    public VmediaAdviserConfig() {
        retryCount = KVM_DEF_RECONN_RETRY;
        retryInterval = KVM_DEF_RECONN_INTERVAL;
        // These three lines make the zero start explicit; Java would already leave the int fields
        // at 0.
        kvmServiceStatus = 0;
        kvmLicenseStatus = 0;
        kvm_client = 0;
        keyBoardLayout = AUTO_DETECT_KEYBOARD;
    }

    @JsonProperty("status")
    public int getKvmServiceStatus() {
        return kvmServiceStatus;
    }
    public void setKvmServiceStatus(int kvmServiceStatus) {
        this.kvmServiceStatus = kvmServiceStatus;
    }

    @JsonProperty("secure_channel")
    public int getKvmSecureChannel() {
        return kvmSecureChannel;
    }
    public void setKvmSecureChannel(int kvmSecureChannel) {
        this.kvmSecureChannel = kvmSecureChannel;
    }

    @JsonProperty("kvm_port")
    public int getKvmPort(){
        return kvmPort;
    }
    public void setKvmPort(int kvmPort) {
        this.kvmPort = kvmPort;
    }

    @JsonProperty("web_port")
    public int getWebPort() {
        return webPort;
    }

    @JsonProperty("singleport_status")
    public int getSinglePortStatus()
    {
        return singlePortStatus;
    }
    public void setSinglePortStatus(int singlePortStatus)
    {
        this.singlePortStatus = singlePortStatus;
    }

    @JsonProperty("mouse_mode")
    public int getMouseMode()
    {
        return mouseMode;
    }
    public void setMouseMode(int mouseMode)
    {
        this.mouseMode = mouseMode;
    }

    /**
     * Pairs with getWebPort above even though it sits after the mouse mode accessors. Both read
     * and write webPort, which starts at 0.
     */
    public void setWebPort(int webPort) {
        this.webPort = webPort;
    }

    @JsonProperty("retry_count")
    public int getRetryCount() {
        return retryCount;
    }
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @JsonProperty("retry_interval")
    public int getRetryInterval() {
        return retryInterval;
    }
    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    @JsonProperty("license")
    public int getKvmLicenseStatus() {
        return kvmLicenseStatus;
    }
    public void setKvmLicenseStatus(int kvmLicenseStatus) {
        this.kvmLicenseStatus = kvmLicenseStatus;
    }

    @JsonProperty("keyboard_layout")
    public String getKeyBoardLayout() {
        return keyBoardLayout;
    }
    public void setKeyBoardLayout(String keyBoardLayout) {
        this.keyBoardLayout = keyBoardLayout;
    }

    /**
     * The field, the key and the accessor suffix all use the underscore name kvm_client, so the
     * accessors are getKvm_client and setKvm_client rather than camel case.
     */
    @JsonProperty("kvm_client")
    public int getKvm_client() {
        return kvm_client;
    }
    public void setKvm_client(int kvm_client) {
        this.kvm_client = kvm_client;
    }
}
