/*
 * Holds the four version strings of a GET_ME_VERSION reply as a bean that the JSON mapper fills
 * through the setters and writes through the annotated getters. The key on each getter names the
 * whole property, so the matching setter reads the same key. The values are stored as received,
 * and fullVersion is not rebuilt when one part changes.
 */
package Gbt.utility.meversion;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Parsed reply to GET_ME_VERSION: major, minor and build version, and the full version
 * "major.minor.build".
 */
public final class MeVersionData extends AbstractJSONPOJO {

    /**
     * Kept as text, so no numeric parsing or range applies; null until set.
     */
    private String majorVersion;
    private String minorVersion;
    private String buildVersion;
    private String fullVersion;

    @JsonProperty("MajorVersion")
    public String getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(String majorVersion) {
        this.majorVersion = majorVersion;
    }

    @JsonProperty("MinorVersion")
    public String getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(String minorVersion) {
        this.minorVersion = minorVersion;
    }

    @JsonProperty("BuildVersion")
    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    @JsonProperty("FullVersion")
    public String getFullVersion() {
        return fullVersion;
    }

    public void setFullVersion(String fullVersion) {
        this.fullVersion = fullVersion;
    }
}
