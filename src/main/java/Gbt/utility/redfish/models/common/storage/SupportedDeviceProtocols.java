/*
 * Lists device protocol values as allowable values; each constant carries its exact JSON string,
 * which getValue and toString return, e.g. NVMEOVERFABRUCS gives "NVMeOverFabrics".
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishAllowValues;

public enum SupportedDeviceProtocols implements RedfishAllowValues {
    PCIE("PCIe"),
    AHCI("AHCI"),
    UHCI("UHCI"),
    SAS("SAS"),
    SATA("SATA"),
    USB("USB"),
    NVME("NVMe"),
    FC("FC"),
    ISCSI("iSCSI"),
    NVMEOVERFABRUCS("NVMeOverFabrics"),
    SMB("SMB"),
    NFSV3("NFSv3"),
    NFSV4("NFSv4"),
    HTTP("HTTP"),
    FTP("FTP"),
    SFTP("SFTP");

    private final String value;

    SupportedDeviceProtocols(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
