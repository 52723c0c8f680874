/*
 * Maps one section entry of a firmware verification JSON object onto plain fields: three int
 * values and four strings, each tied to a snake_case key by its getter's @JsonProperty. Setters
 * return void, so unlike the chainable update classes these objects are filled one call at a time.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A firmware update verification result for one image section.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@SuppressWarnings("unused")
public final class RestUpdateVerificationResults extends AbstractJSONPOJO {
    
    /**
     * Int fields read 0 when their key is absent from the JSON, so a missing id or status cannot
     * be told apart from a real 0.
     */
    private int id;
    /**
     * String fields stay null when their key is absent, unlike the int fields.
     */
    private String currentImageName;
    private String currentImageVersion1;
    private String currentImageVersion2;
    private String newImageVersion;
    private int sectionStatus;
    private int verificationStatus;

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("current_image_name")
    public String getCurrentImageName() {
        return currentImageName;
    }

    public void setCurrentImageName(String currentImageName) {
        this.currentImageName = currentImageName;
    }

    @JsonProperty("current_image_version1")
    public String getCurrentImageVersion1() {
        return currentImageVersion1;
    }

    public void setCurrentImageVersion1(String currentImageVersion1) {
        this.currentImageVersion1 = currentImageVersion1;
    }

    @JsonProperty("current_image_version2")
    public String getCurrentImageVersion2() {
        return currentImageVersion2;
    }

    public void setCurrentImageVersion2(String currentImageVersion2) {
        this.currentImageVersion2 = currentImageVersion2;
    }

    @JsonProperty("new_image_version")
    public String getNewImageVersion() {
        return newImageVersion;
    }

    public void setNewImageVersion(String newImageVersion) {
        this.newImageVersion = newImageVersion;
    }

    @JsonProperty("section_status")
    public int getSectionStatus() {
        return sectionStatus;
    }

    public void setSectionStatus(int sectionStatus) {
        this.sectionStatus = sectionStatus;
    }

    /**
     * verification_status and section_status are separate ints; nothing here ties one to the other
     * or limits their range.
     */
    @JsonProperty("verification_status")
    public int getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(int verificationStatus) {
        this.verificationStatus = verificationStatus;
    }
}
