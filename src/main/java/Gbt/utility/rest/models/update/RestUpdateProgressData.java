package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A firmware flash progress report.
 * <pre>{
 *   "action": "Flashing...",
 *   "progress": "50% done",
 *   "state": 0
 * }
 * </pre>
 * The progress is text, for example "100% done" or "Complete" once the flash is over; state 2
 * marks the end of a dual image update. Other keys are ignored.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class RestUpdateProgressData extends AbstractJSONPOJO {

    private String action;
    private String progress;
    /**
     * Reads 0 when the key is absent.
     */
    private int state;

    @JsonProperty("action")
    public String getAction() {
        return action;
    }

    public RestUpdateProgressData setAction(final String action) {
        this.action = action;
        return this;
    }

    @JsonProperty("progress")
    public String getProgress() {
        return progress;
    }

    public RestUpdateProgressData setProgress(final String progress) {
        this.progress = progress;
        return this;
    }

    @JsonProperty("state")
    public int getState() {
        return state;
    }

    public RestUpdateProgressData setState(final int state) {
        this.state = state;
        return this;
    }
}
