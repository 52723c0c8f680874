package Gbt.utility.SDR.record;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sensor data record (SDR) read from the BMC's repository, as JSON data. The raw record is
 * decoded by the IPMI library; full and compact sensor records are kept, together with the state
 * the sensor reading reported.
 */
public abstract class SensorRecord extends AbstractJSONPOJO {
    private final byte sensorNumber;
    private final String name;
    private SensorState sensorState;

    protected SensorRecord(final byte sensorNumber, final String name) {
        this.sensorNumber = sensorNumber;
        this.name = name;
    }

    /**
     * Decodes one whole record, header included. Returns a FullSensorRecord or a
     * CompactSensorRecord, or null for any other record type or for data that cannot be decoded.
     */
    public static final SensorRecord populateSensorRecord(final byte[] recordData) {
        try {
            final org.sentrysoftware.ipmi.core.coding.commands.sdr.record.SensorRecord record =
                    org.sentrysoftware.ipmi.core.coding.commands.sdr.record.SensorRecord.populateSensorRecord(recordData);
            if (record instanceof org.sentrysoftware.ipmi.core.coding.commands.sdr.record.FullSensorRecord) {
                return new FullSensorRecord((org.sentrysoftware.ipmi.core.coding.commands.sdr.record.FullSensorRecord) record, recordData);
            }
            if (record instanceof org.sentrysoftware.ipmi.core.coding.commands.sdr.record.CompactSensorRecord) {
                return new CompactSensorRecord((org.sentrysoftware.ipmi.core.coding.commands.sdr.record.CompactSensorRecord) record);
            }
        } catch (RuntimeException e) {
            // an undecodable record is skipped like an unsupported type
        }
        return null;
    }

    @JsonProperty("SensorNumber")
    public byte getSensorNumber() {
        return sensorNumber;
    }

    @JsonProperty("Name")
    public String getName() {
        return name;
    }

    /**
     * Null until a reading has been taken.
     */
    @JsonProperty("SensorState")
    public SensorState getSensorState() {
        return sensorState;
    }

    public void setSensorState(final SensorState sensorState) {
        this.sensorState = sensorState;
    }
}
