/*
 * Holds the fields parsed from the GET_NODE_MANAGEMENT_DATA reply and exposes them to JSON under
 * the capitalized keys set by JsonProperty. MsrIpmiOptions fills every field from reply bytes 0 to
 * 7, deriving NMSupport from the NMVersion byte. MSRCommand reads only NMSupport, to decide
 * whether the per-CPU reads may run.
 */
package Gbt.utility.MSR;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class NodeManagementData extends AbstractJSONPOJO {

    /**
     * The three leading reply bytes; the setter stores the array it is given.
     */
    private byte[] manufacturerID;
    /**
     * Wrapper types leave each field null until its setter runs.
     */
    private Byte NMVersion;
    private Byte ipmiInterfaceVersion;
    private Byte patchVersion;
    private Byte majorFirmwareRevision;
    private Byte minorFirmwareRevision;
    /**
     * Derived, not read: true only when NMVersion is positive as a signed byte, and execute stops
     * the run when it is false.
     */
    private Boolean NMSupport;

    @JsonProperty("ManufacturerID")
    public byte[] getManufacturerID() {
        return manufacturerID;
    }

    public void setManufacturerID(byte[] manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    @JsonProperty("NMVersion")
    public Byte getNMVersion() {
        return NMVersion;
    }

    public void setNMVersion(Byte NMVersion) {
        this.NMVersion = NMVersion;
    }

    @JsonProperty("IpmiInterfaceVersion")
    public Byte getIpmiInterfaceVersion() {
        return ipmiInterfaceVersion;
    }

    public void setIpmiInterfaceVersion(Byte ipmiInterfaceVersion) {
        this.ipmiInterfaceVersion = ipmiInterfaceVersion;
    }

    @JsonProperty("PatchVersion")
    public Byte getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(Byte patchVersion) {
        this.patchVersion = patchVersion;
    }

    @JsonProperty("MajorFirmwareRevision")
    public Byte getMajorFirmwareRevision() {
        return majorFirmwareRevision;
    }

    public void setMajorFirmwareRevision(Byte majorFirmwareRevision) {
        this.majorFirmwareRevision = majorFirmwareRevision;
    }

    @JsonProperty("MinorFirmwareRevision")
    public Byte getMinorFirmwareRevision() {
        return minorFirmwareRevision;
    }

    public void setMinorFirmwareRevision(Byte minorFirmwareRevision) {
        this.minorFirmwareRevision = minorFirmwareRevision;
    }

    @JsonProperty("NMSupport")
    public Boolean getNMSupport() {
        return NMSupport;
    }

    public void setNMSupport(Boolean NMSupport) {
        this.NMSupport = NMSupport;
    }
}
