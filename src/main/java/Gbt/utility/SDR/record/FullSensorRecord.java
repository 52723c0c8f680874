package Gbt.utility.SDR.record;

import Gbt.utility.SDR.SdrSensorThresholdReadingData;

import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.coding.commands.sdr.record.SensorUnit;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

/**
 * Full sensor record (SDR type 0x01): a threshold sensor with its conversion factors, unit and six
 * thresholds. Raw readings and threshold bytes are converted with the record's own formula
 * (y = (M*x + B) * 10^R, as the IPMI library decodes it).
 */
public class FullSensorRecord extends SensorRecord {
    /** Index of the readable threshold mask in the whole record, header included. */
    private static final int READABLE_MASK_INDEX = 18;
    /** Index of the settable threshold mask in the whole record, header included. */
    private static final int SETTABLE_MASK_INDEX = 19;

    /** The library's decoding of the record, which holds the conversion factors. */
    private final org.sentrysoftware.ipmi.core.coding.commands.sdr.record.FullSensorRecord record;
    private final SensorUnit sensorBaseUnit;
    private double sensorReading;
    private double upperNonRecoverableThreshold;
    private double upperCriticalThreshold;
    private double upperNonCriticalThreshold;
    private double lowerNonRecoverableThreshold;
    private double lowerCriticalThreshold;
    private double lowerNonCriticalThreshold;
    private boolean upperNonRecoverableThresholdReadable;
    private boolean upperCriticalThresholdReadable;
    private boolean upperNonCriticalThresholdReadable;
    private boolean lowerNonRecoverableThresholdReadable;
    private boolean lowerCriticalThresholdReadable;
    private boolean lowerNonCriticalThresholdReadable;
    private byte[] settableThresholdMask;

    /**
     * @param record the library's decoding of recordData
     * @param recordData the whole record, header included; its threshold masks are read here
     */
    public FullSensorRecord(final org.sentrysoftware.ipmi.core.coding.commands.sdr.record.FullSensorRecord record,
                            final byte[] recordData) {
        super(record.getSensorNumber(), record.getName());
        this.record = record;
        this.sensorBaseUnit = record.getSensorBaseUnit();
        this.upperNonRecoverableThreshold = record.getUpperNonRecoverableThreshold();
        this.upperCriticalThreshold = record.getUpperCriticalThreshold();
        this.upperNonCriticalThreshold = record.getUpperNonCriticalThreshold();
        this.lowerNonRecoverableThreshold = record.getLowerNonRecoverableThreshold();
        this.lowerCriticalThreshold = record.getLowerCriticalThreshold();
        this.lowerNonCriticalThreshold = record.getLowerNonCriticalThreshold();
        setReadableMask(TypeConverter.byteToInt(recordData[READABLE_MASK_INDEX]));
        this.settableThresholdMask = new byte[] { recordData[SETTABLE_MASK_INDEX] };
    }

    /** Mask bits: 0x20 UNR, 0x10 UC, 0x08 UNC, 0x04 LNR, 0x02 LC, 0x01 LNC. */
    private void setReadableMask(final int mask) {
        this.upperNonRecoverableThresholdReadable = (mask & 0x20) != 0;
        this.upperCriticalThresholdReadable = (mask & 0x10) != 0;
        this.upperNonCriticalThresholdReadable = (mask & 0x08) != 0;
        this.lowerNonRecoverableThresholdReadable = (mask & 0x04) != 0;
        this.lowerCriticalThresholdReadable = (mask & 0x02) != 0;
        this.lowerNonCriticalThresholdReadable = (mask & 0x01) != 0;
    }

    /**
     * Converts a raw one-byte reading or threshold (0 to 255) to the sensor's unit.
     */
    public double calcFormula(final int rawValue) {
        return record.calcFormula(rawValue);
    }

    /**
     * The raw byte (0 to 255) whose converted value is closest to the given value in the sensor's
     * unit; the inverse of calcFormula, as sent in a Set Sensor Thresholds request.
     */
    public byte toRawValue(final double value) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int raw = 0; raw < 256; raw++) {
            final double distance = Math.abs(calcFormula(raw) - value);
            if (distance < bestDistance) {
                best = raw;
                bestDistance = distance;
            }
        }
        return TypeConverter.intToByte(best);
    }

    /**
     * Takes the live thresholds from a Get Sensor Thresholds response: the readable flags come
     * from its mask, and each readable threshold byte is converted to the sensor's unit. Thresholds
     * that are not readable keep their value.
     */
    public void thresholdRevision(final SdrSensorThresholdReadingData thresholdData) {
        setReadableMask(TypeConverter.byteToInt(thresholdData.getReadableByte()));
        if (upperNonRecoverableThresholdReadable) {
            upperNonRecoverableThreshold = calcFormula(TypeConverter.byteToInt(thresholdData.getUpperNonRecoverableThreshold()));
        }
        if (upperCriticalThresholdReadable) {
            upperCriticalThreshold = calcFormula(TypeConverter.byteToInt(thresholdData.getUpperCriticalThreshold()));
        }
        if (upperNonCriticalThresholdReadable) {
            upperNonCriticalThreshold = calcFormula(TypeConverter.byteToInt(thresholdData.getUpperNonCriticalThreshold()));
        }
        if (lowerNonRecoverableThresholdReadable) {
            lowerNonRecoverableThreshold = calcFormula(TypeConverter.byteToInt(thresholdData.getLowerNonRecoverableThreshold()));
        }
        if (lowerCriticalThresholdReadable) {
            lowerCriticalThreshold = calcFormula(TypeConverter.byteToInt(thresholdData.getLowerCriticalThreshold()));
        }
        if (lowerNonCriticalThresholdReadable) {
            lowerNonCriticalThreshold = calcFormula(TypeConverter.byteToInt(thresholdData.getLowerNonCriticalThreshold()));
        }
    }

    @JsonProperty("SensorBaseUnit")
    public SensorUnit getSensorBaseUnit() {
        return sensorBaseUnit;
    }

    /**
     * The last reading in the sensor's unit, 0 until one is taken.
     */
    @JsonProperty("SensorReading")
    public double getSensorReading() {
        return sensorReading;
    }

    public void setSensorReading(final double sensorReading) {
        this.sensorReading = sensorReading;
    }

    @JsonProperty("UpperNonRecoverableThreshold")
    public double getUpperNonRecoverableThreshold() {
        return upperNonRecoverableThreshold;
    }

    public void setUpperNonRecoverableThreshold(final double upperNonRecoverableThreshold) {
        this.upperNonRecoverableThreshold = upperNonRecoverableThreshold;
    }

    @JsonProperty("UpperCriticalThreshold")
    public double getUpperCriticalThreshold() {
        return upperCriticalThreshold;
    }

    public void setUpperCriticalThreshold(final double upperCriticalThreshold) {
        this.upperCriticalThreshold = upperCriticalThreshold;
    }

    @JsonProperty("UpperNonCriticalThreshold")
    public double getUpperNonCriticalThreshold() {
        return upperNonCriticalThreshold;
    }

    public void setUpperNonCriticalThreshold(final double upperNonCriticalThreshold) {
        this.upperNonCriticalThreshold = upperNonCriticalThreshold;
    }

    @JsonProperty("LowerNonRecoverableThreshold")
    public double getLowerNonRecoverableThreshold() {
        return lowerNonRecoverableThreshold;
    }

    public void setLowerNonRecoverableThreshold(final double lowerNonRecoverableThreshold) {
        this.lowerNonRecoverableThreshold = lowerNonRecoverableThreshold;
    }

    @JsonProperty("LowerCriticalThreshold")
    public double getLowerCriticalThreshold() {
        return lowerCriticalThreshold;
    }

    public void setLowerCriticalThreshold(final double lowerCriticalThreshold) {
        this.lowerCriticalThreshold = lowerCriticalThreshold;
    }

    @JsonProperty("LowerNonCriticalThreshold")
    public double getLowerNonCriticalThreshold() {
        return lowerNonCriticalThreshold;
    }

    public void setLowerNonCriticalThreshold(final double lowerNonCriticalThreshold) {
        this.lowerNonCriticalThreshold = lowerNonCriticalThreshold;
    }

    @JsonProperty("UpperNonRecoverableThresholdReadable")
    public boolean isUpperNonRecoverableThresholdReadable() {
        return upperNonRecoverableThresholdReadable;
    }

    @JsonProperty("UpperCriticalThresholdReadable")
    public boolean isUpperCriticalThresholdReadable() {
        return upperCriticalThresholdReadable;
    }

    @JsonProperty("UpperNonCriticalThresholdReadable")
    public boolean isUpperNonCriticalThresholdReadable() {
        return upperNonCriticalThresholdReadable;
    }

    @JsonProperty("LowerNonRecoverableThresholdReadable")
    public boolean isLowerNonRecoverableThresholdReadable() {
        return lowerNonRecoverableThresholdReadable;
    }

    @JsonProperty("LowerCriticalThresholdReadable")
    public boolean isLowerCriticalThresholdReadable() {
        return lowerCriticalThresholdReadable;
    }

    @JsonProperty("LowerNonCriticalThresholdReadable")
    public boolean isLowerNonCriticalThresholdReadable() {
        return lowerNonCriticalThresholdReadable;
    }

    /**
     * One byte whose bits [5:0] mark the settable thresholds, in the readable mask's layout.
     */
    @JsonProperty("SettableThresholdMask")
    public byte[] getSettableThresholdMask() {
        return settableThresholdMask;
    }

    public void setSettableThresholdMask(final byte[] settableThresholdMask) {
        this.settableThresholdMask = settableThresholdMask;
    }
}
