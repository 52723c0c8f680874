package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The UpdateParameters part of a Redfish multipart firmware upload.
 * <pre>{
 *   "Targets": ["/redfish/v1/UpdateService/FirmwareInventory/..."]
 * }
 * </pre>
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public class UpdateServiceParameters extends AbstractJSONPOJO {

    /**
     * Starts empty; addTargets appends in call order.
     */
    private List<String> targets = new ArrayList<>();

    @JsonProperty("Targets")
    public List<String> getTargets() {
        return targets;
    }

    public UpdateServiceParameters setTargets(final List<String> targets) {
        this.targets = targets;
        return this;
    }

    /**
     * Add one firmware inventory URI to update.
     *
     * @param target The firmware inventory URI.
     * @return This parameters.
     */
    public UpdateServiceParameters addTargets(final String target) {
        this.targets.add(target);
        return this;
    }
}
