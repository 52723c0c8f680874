package Gbt.utility.SDR;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.SDR.record.FullSensorRecord;
import Gbt.utility.SDR.record.SensorState;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

/**
 * Parsed Get Sensor Reading response: the raw reading byte, the threshold state and the asserted
 * state flags. The raw reading is converted to the sensor's unit only through a full sensor record.
 */
@JsonAutoDetect(
fieldVisibility=Visibility.NONE,
setterVisibility=Visibility.NONE,
getterVisibility=Visibility.PUBLIC_ONLY
)
public final class SdrSensorReadingData extends AbstractJSONPOJO {

	private Byte sensorReading;
	private Boolean sensorStateValid;
	private SensorState sensorState;
	private boolean[] statesAsserted;

	/**
	 * The raw reading byte, null when the response carried none.
	 */
	@JsonProperty("SensorReading")
	public Byte getSensorReading() {
		return sensorReading;
	}

	public SdrSensorReadingData setSensorReading(Byte sensorReading) {
		this.sensorReading = sensorReading;
		return this;
	}

	/**
	 * The raw reading as an unsigned number (0 to 255), unconverted; 0 when there is none.
	 */
	@JsonProperty("PlainSensorReading")
	public double getPlainSensorReading() {
		return sensorReading == null ? 0 : TypeConverter.byteToInt(sensorReading);
	}

	/**
	 * Converts the raw reading with the record's formula and stores it as the record's reading.
	 * @return the converted reading.
	 */
	public double getDoubleSensorReading(FullSensorRecord record) {
		final double reading = record.calcFormula((int) getPlainSensorReading());
		record.setSensorReading(reading);
		return reading;
	}

	/**
	 * False when the BMC marks the reading unavailable.
	 */
	@JsonProperty("SensorStateValid")
	public Boolean getSensorStateValid() {
		return sensorStateValid;
	}

	public SdrSensorReadingData setSensorStateValid(Boolean sensorStateValid) {
		this.sensorStateValid = sensorStateValid;
		return this;
	}

	@JsonProperty("SensorState")
	public SensorState getSensorState() {
		return sensorState;
	}

	public SdrSensorReadingData setSensorState(SensorState sensorState) {
		this.sensorState = sensorState;
		return this;
	}

	/**
	 * One flag per state bit of the response, 8 or 16 of them.
	 */
	@JsonProperty("StatesAsserted")
	public boolean[] getStatesAsserted() {
		return statesAsserted;
	}

	public SdrSensorReadingData setStatesAsserted(boolean[] statesAsserted) {
		this.statesAsserted = statesAsserted;
		return this;
	}
}
