/*
 * Copies the chassis info area decoded by the IPMI library into final fields when it is built, and
 * exposes them as JSON properties. The chassis type stays the library's ChassisType value rather
 * than being turned into text here.
 */
package Gbt.utility.FRU.record;

import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.coding.commands.fru.record.ChassisType;

import java.util.List;

/**
 * Chassis info area of a FRU inventory.
 */
public class ChassisInfo extends FruRecord {
    private final ChassisType chassisType;
    private final String chassisPartNumber;
    private final String chassisSerialNumber;
    private final List<String> customChassisInfo;

    /**
     * The custom chassis fields pass through toList, giving null when the library reports none and
     * otherwise a new list holding the same strings in order.
     */
    public ChassisInfo(final org.sentrysoftware.ipmi.core.coding.commands.fru.record.ChassisInfo record) {
        this.chassisType = record.getChassisType();
        this.chassisPartNumber = record.getChassisPartNumber();
        this.chassisSerialNumber = record.getChassisSerialNumber();
        this.customChassisInfo = toList(record.getCustomChassisInfo());
    }

    @JsonProperty("ChassisType")
    public ChassisType getChassisType() {
        return chassisType;
    }

    @JsonProperty("ChassisPartNumber")
    public String getChassisPartNumber() {
        return chassisPartNumber;
    }

    @JsonProperty("ChassisSerialNumber")
    public String getChassisSerialNumber() {
        return chassisSerialNumber;
    }

    @JsonProperty("CustomChassisInfo")
    public List<String> getCustomChassisInfo() {
        return customChassisInfo;
    }
}
