/*
 * Holds two boxed flags that serialise to JSON as Support and Success, and the setters return this
 * so a reply can be built in one chain, as FirmwareBackupOperateIpmiOptions does.
 */
package Gbt.utility.firmwareBackup;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommandSupportStatus extends AbstractJSONPOJO {

    /**
     * As boxed Booleans, both stay null until their setter is called.
     */
    private Boolean isSupport;
    private Boolean isSuccess;

    @JsonProperty("Support")
    public Boolean getSupport() {
        return isSupport;
    }

    public CommandSupportStatus setSupport(Boolean support) {
        isSupport = support;
        return this;
    }

    @JsonProperty("Success")
    public Boolean getSuccess() {
        return isSuccess;
    }

    public CommandSupportStatus setSuccess(Boolean success) {
        isSuccess = success;
        return this;
    }
}
