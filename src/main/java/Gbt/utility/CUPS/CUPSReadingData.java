/*
 * Holds one CUPS reply for JSON output: the sensor name and number, reading, status and raw reply
 * bytes. Setters return this so the parser can fill an entry in one chained expression.
 */
package Gbt.utility.CUPS;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class CUPSReadingData extends AbstractJSONPOJO {
    private String sensorName;
    /**
     * Int fields left unset serialize as 0; a custom read's number is filled in by the command
     * after parsing.
     */
    private int sensorNumber;
    private int sensorReading;
    private int sensorStatus;
    /**
     * Stored by reference, and null when the reply had no data; by default Jackson writes a byte
     * array as a Base64 string.
     */
    private byte[] rawData;

    @JsonProperty("SensorName")
    public String getSensorName() {
        return this.sensorName;
    }

    public CUPSReadingData setSensorName(String sensorName) {
        this.sensorName = sensorName;
        return this;
    }

    @JsonProperty("SensorNumber")
    public int getSensorNumber() {
        return this.sensorNumber;
    }

    public CUPSReadingData setSensorNumber(int sensorNumber) {
        this.sensorNumber = sensorNumber;
        return this;
    }

    @JsonProperty("SensorReading")
    public int getSensorReading() {
        return sensorReading;
    }

    public CUPSReadingData setSensorReading(int sensorReading) {
        this.sensorReading = sensorReading;
        return this;
    }

    @JsonProperty("SensorStatus")
    public int getSensorStatus() {
        return sensorStatus;
    }

    public CUPSReadingData setSensorStatus(int sensorStatus) {
        this.sensorStatus = sensorStatus;
        return this;
    }

    @JsonProperty("RawData")
    public byte[] getRawData() {
        return rawData;
    }

    public CUPSReadingData setRawData(byte[] rawData) {
        this.rawData = rawData;
        return this;
    }
}
