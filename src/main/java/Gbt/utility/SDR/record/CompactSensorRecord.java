package Gbt.utility.SDR.record;

/**
 * Compact sensor record (SDR type 0x02): a sensor with a number and a name but no conversion
 * factors or thresholds.
 */
public class CompactSensorRecord extends SensorRecord {

    public CompactSensorRecord(final org.sentrysoftware.ipmi.core.coding.commands.sdr.record.CompactSensorRecord record) {
        super(record.getSensorNumber(), record.getName());
    }
}
