/*
 * Holds up to four LAN MAC address strings. Jackson sees them only through the public getters,
 * named LAN1 to LAN4, because field and setter detection are turned off. GetLANMacIPMIOption fills
 * it through setLANMacByID, which maps a port number to the matching setter.
 */
package Gbt.utility.maclist;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class LANMacData extends AbstractJSONPOJO {
    private String lan1;
    private String lan2;
    private String lan3;
    private String lan4;

    @JsonProperty("LAN1")
    public String getLan1() {
        return lan1;
    }

    public void setLan1(String lan1) {
        this.lan1 = lan1;
    }

    @JsonProperty("LAN2")
    public String getLan2() {
        return lan2;
    }

    public void setLan2(String lan2) {
        this.lan2 = lan2;
    }

    @JsonProperty("LAN3")
    public String getLan3() {
        return lan3;
    }

    public void setLan3(String lan3) {
        this.lan3 = lan3;
    }

    @JsonProperty("LAN4")
    public String getLan4() {
        return lan4;
    }

    public void setLan4(String lan4) {
        this.lan4 = lan4;
    }

    /**
     * Only ids 1 to 4 are stored. Any other id, e.g. 0 or 5, is dropped without error, and ports
     * never set stay null.
     */
    public void setLANMacByID(String mac, int id) {
        switch (id) {
            case 1:
                this.setLan1(mac);
                break;
            case 2:
                this.setLan2(mac);
                break;
            case 3:
                this.setLan3(mac);
                break;
            case 4:
                this.setLan4(mac);
                break;
            default:
                break;
        }
    }
}
