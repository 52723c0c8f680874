package Gbt.utility.firmwareBackup;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * Firmware backup / checksum progress reported by the BMC: a status text, a progress percentage,
 * and a result that stays null while the operation runs (true when it ended well, false when it
 * failed).
 */
public class FirmwareBackupStatus extends AbstractJSONPOJO {

    private String status;
    private BigInteger progress;
    private Boolean result;

    @JsonProperty("Status")
    public String getStatus() {
        return status;
    }

    public FirmwareBackupStatus setStatus(String status) {
        this.status = status;
        return this;
    }

    @JsonProperty("Progress")
    public BigInteger getProgress() {
        return progress;
    }

    public FirmwareBackupStatus setProgress(BigInteger progress) {
        this.progress = progress;
        return this;
    }

    @JsonProperty("Result")
    public Boolean getResult() {
        return result;
    }

    public FirmwareBackupStatus setResult(Boolean result) {
        this.result = result;
        return this;
    }
}
