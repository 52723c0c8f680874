package Gbt.utility.redfish.models.common.volume;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class VolumeResourceLinks extends RedfishResourceLinks {

    private List<RedfishBasicUnit> drives;
    /**
     * Read from the count annotation and stored separately. It is neither derived from nor checked
     * against the list size.
     */
    private BigDecimal drivesCounts;
    private String drivesNavigationLink;

    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @JsonProperty("Drives")
    public List<RedfishBasicUnit> getDrives() {
        return drives;
    }

    public void setDrives(List<RedfishBasicUnit> drives) {
        this.drives = drives;
    }

    @JsonProperty("Drives@odata.count")
    public BigDecimal getDrivesCounts() {
        return drivesCounts;
    }

    public void setDrivesCounts(BigDecimal drivesCounts) {
        this.drivesCounts = drivesCounts;
    }

    @JsonProperty("Drives@odata.navigationLink")
    public String getDrivesNavigationLink() {
        return drivesNavigationLink;
    }

    public void setDrivesNavigationLink(String drivesNavigationLink) {
        this.drivesNavigationLink = drivesNavigationLink;
    }

    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        return drives.get(0);
    }

    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
        return drives;
    }
}
