/*
 * Carries four update settings as one JSON object, one string and three ints, each written under a
 * snake_case key fixed by the @JsonProperty on its getter. Setters return this, so a request can
 * be built in one chained expression.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Redfish Update Flash Configuration.
 * <pre>{
 *   "flash_type": "",
 *   "preserve_config": 1,
 *   "flash_status": 1,
 *   "backup_flag": 0
 * }
 * </pre>
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@SuppressWarnings("unused")
public final class RestUpdateFlashConfig extends AbstractJSONPOJO {
    
    private String flashType;
    /**
     * The int fields start at 0 and cannot be null, so an unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int preserveConfig;
    private int flashStatus;
    private int backupFlag;

    @JsonProperty("flash_type")
    public String getFlashType() {
        return flashType;
    }

    /**
     * Unlike the int setters, this one accepts null; flash_type then has no value rather than the
     * empty string shown in the example.
     */
    public RestUpdateFlashConfig setFlashType(String flashType) {
        this.flashType = flashType;
        
        return this;
    }

    @JsonProperty("preserve_config")
    public int getPreserveConfig() {
        return preserveConfig;
    }

    public RestUpdateFlashConfig setPreserveConfig(int preserveConfig) {
        this.preserveConfig = preserveConfig;
        
        return this;
    }

    @JsonProperty("flash_status")
    public int getFlashStatus() {
        return flashStatus;
    }

    public RestUpdateFlashConfig setFlashStatus(int flashStatus) {
        this.flashStatus = flashStatus;
        
        return this;
    }

    @JsonProperty("backup_flag")
    public int getBackupFlag() {
        return backupFlag;
    }

    public RestUpdateFlashConfig setBackupFlag(int backupFlag) {
        this.backupFlag = backupFlag;
        
        return this;
    }
}
