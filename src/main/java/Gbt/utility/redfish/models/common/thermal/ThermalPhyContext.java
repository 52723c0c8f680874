package Gbt.utility.redfish.models.common.thermal;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The area or device a sensor or fan applies to (PhysicalContext).
 */
public enum ThermalPhyContext implements RedfishAllowValues {
    Room("Room"),
    Intake("Intake"),
    Exhaust("Exhaust"),
    Front("Front"),
    Back("Back"),
    Upper("Upper"),
    Lower("Lower"),
    CPU("CPU"),
    GPU("GPU"),
    Backplane("Backplane"),
    SystemBoard("SystemBoard"),
    PowerSupply("PowerSupply"),
    VoltageRegulator("VoltageRegulator"),
    StorageDevice("StorageDevice"),
    NetworkingDevice("NetworkingDevice"),
    ComputeBay("ComputeBay"),
    StorageBay("StorageBay"),
    NetworkBay("NetworkBay"),
    ExpansionBay("ExpansionBay"),
    PowerSupplyBay("PowerSupplyBay"),
    Memory("Memory"),
    Chassis("Chassis"),
    Fan("Fan");

    private final String value;

    ThermalPhyContext(String value) {
        this.value = value;
    }

    /**
     * The Redfish text of the value; toString() gives the same text, which is what the JSON mapper
     * writes and reads.
     */
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
