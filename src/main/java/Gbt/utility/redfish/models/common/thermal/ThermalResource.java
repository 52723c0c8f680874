/*
 * Models a thermal resource holding two sensor lists, fans and temperatures, and a navigation link
 * string for each. Their JSON keys are built from two public tag constants. The getters carry the
 * key names, and the setters store whatever list or string they receive. Links, actions and OEM
 * data are not kept. hashCode covers the inherited identity fields and the two lists.
 */
package Gbt.utility.redfish.models.common.thermal;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

final public class ThermalResource extends RedfishCommonResource {

    /**
     * JSON tag of the fan sensor list.
     */
    public static final String FANS_TAG = "Fans";

    /**
     * JSON tag of the temperature sensor list.
     */
    public static final String TEMPERATURES_TAG = "Temperatures";

    /**
     * Both lists start null and are stored by reference, so later changes a caller makes to a list
     * it passed in show up here.
     */
    private List<ThermalSensorFanResource> fans;

    private List<ThermalSensorTemperatureResource> temperatures;

    private String fansNavigationLink;

    private String tempsNavigationLink;

    /**
     * Gets fans.
     *
     * @return fans
     */
    @JsonProperty(FANS_TAG)
    public List<ThermalSensorFanResource> getFans() {
        return fans;
    }

    /**
     * Gets temperatures.
     *
     * @return temperatures
     */
    @JsonProperty(TEMPERATURES_TAG)
    public List<ThermalSensorTemperatureResource> getTemperatures() {
        return temperatures;
    }

    /**
     * Sets fans.
     *
     * @param fans fans
     */
    public void setFans(List<ThermalSensorFanResource> fans) {
        this.fans = fans;
    }

    /**
     * Sets temperatures.
     *
     * @param temperatures temperatures
     */
    public void setTemperatures(List<ThermalSensorTemperatureResource> temperatures) {
        this.temperatures = temperatures;
    }

    /**
     * Gets fansNavigationLink.
     *
     * @return fansNavigationLink
     */
    @JsonProperty(FANS_TAG + "@odata.navigationLink")
    public String getFansNavigationLink() {
        return fansNavigationLink;
    }

    /**
     * Sets fansNavigationLink.
     *
     * @param fansNavigationLink fansNavigationLink
     */
    public void setFansNavigationLink(String fansNavigationLink) {
        this.fansNavigationLink = fansNavigationLink;
    }

    /**
     * Gets tempsNavigationLink.
     *
     * @return tempsNavigationLink
     */
    @JsonProperty(TEMPERATURES_TAG + "@odata.navigationLink")
    public String getTempsNavigationLink() {
        return tempsNavigationLink;
    }

    /**
     * Sets tempsNavigationLink.
     *
     * @param tempsNavigationLink tempsNavigationLink
     */
    public void setTempsNavigationLink(String tempsNavigationLink) {
        this.tempsNavigationLink = tempsNavigationLink;
    }

    /* Overrides */

    @Override
    public int hashCode() {
        // The two navigation link strings are not hashed, so resources that differ only in those
        // links share a hash code.
        return Objects.hash(
            odataContext,
            odataId,
            odataType,
            odataEtag,
            id,
            name,
            description,
            status,
            fans,
            temperatures
        );
    }

    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    /**
     * Drops the given links, so getLinks keeps returning null; the two setters below likewise
     * ignore their arguments.
     */
    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    @Override
    public void setActions(RedfishResourceActions redfishResourceActions) {

    }

    @Override
    public void setResourceOem(RedfishResourceOem redfishResourceOem) {

    }
}
