/*
 * Groups the CPLD entries parsed from one reply with the optional EC version. The parser always
 * sets the list, which may be empty, and sets the EC data only when a trailing two-byte entry is
 * found, leaving it null otherwise.
 */
package Gbt.utility.CPLD;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CPLDListJsonData extends AbstractJSONPOJO {
    private List<CPLDJsonData> cpldVersionList;
    private ECVersionJsonData ecVersionData;

    @JsonProperty("CPLDVersionList")
    public List<CPLDJsonData> getCpldVersionList() {
        return cpldVersionList;
    }

    public void setCpldVersionList(List<CPLDJsonData> cpldVersionList) {
        this.cpldVersionList = cpldVersionList;
    }

    @JsonProperty("ECVersionData")
    public ECVersionJsonData getEcVersionData() {
        return ecVersionData;
    }

    public void setEcVersionData(ECVersionJsonData ecVersionData) {
        this.ecVersionData = ecVersionData;
    }
}
