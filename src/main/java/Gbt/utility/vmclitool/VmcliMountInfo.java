/*
 * Holds one virtual-media request for a BMC: address, credentials, a mount flag, a port and up to
 * three media paths. Each getter is annotated with a capitalised JSON key for serialisation
 * through AbstractJSONPOJO.
 */
package Gbt.utility.vmclitool;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class VmcliMountInfo extends AbstractJSONPOJO {

    // Parameters

    private String bmcIP;

    private String bmcUsername;
    private String bmcPassword;

    /**
     * Defaults to false, so an object whose flag was never set describes an unmount.
     */
    private boolean mount;

    /**
     * Zero means no port was chosen; checkArgs counts only a non-zero port as a mount option.
     */
    private int port = 0;

    /**
     * Each path is null until set, and checkArgs treats any non-null one as enough for a mount.
     */
    private String cdROM;
    private String floppy;
    private String removable;

    @JsonProperty("BmcIP")
    public String getBmcIP() {
        return this.bmcIP;
    }

    public void setBmcIP(String bmcIP) {
        this.bmcIP = bmcIP;
    }

    @JsonProperty("BmcUsername")
    public String getBmcUsername() {
        return this.bmcUsername;
    }

    public void setBmcUsername(String bmcUsername) {
        this.bmcUsername = bmcUsername;
    }

    @JsonProperty("BmcPassword")
    public String getBmcPassword() {
        return this.bmcPassword;
    }

    public void setBmcPassword(String bmcPassword) {
        this.bmcPassword = bmcPassword;
    }

    @JsonProperty("Mount")
    public boolean isMount() {
        return this.mount;
    }

    public void setMount(boolean mount) {
        this.mount = mount;
    }

    @JsonProperty("Port")
    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @JsonProperty("CdROM")
    public String getCdROM() {
        return this.cdROM;
    }

    public void setCdROM(String cdROM) {
        this.cdROM = cdROM;
    }

    @JsonProperty("Floppy")
    public String getFloppy() {
        return this.floppy;
    }

    public void setFloppy(String floppy) {
        this.floppy = floppy;
    }

    @JsonProperty("Removable")
    public String getRemovable() {
        return this.removable;
    }

    public void setRemovable(String removable) {
        this.removable = removable;
    }

}
