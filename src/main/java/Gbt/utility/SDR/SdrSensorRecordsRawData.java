/*
 * Holds one Get SDR reply split into the next record id and the raw bytes after it, left for later
 * decoding. Only public getters are serialized, and Jackson writes the byte array as a Base64
 * string.
 */
package Gbt.utility.SDR;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Get sensor records data response raw 数据。
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SdrSensorRecordsRawData extends AbstractJSONPOJO {

    /**
     * Decoded little-endian from the first two reply bytes; it is the record id to ask for next.
     */
    private int nextRecordId;
    /**
     * Every reply byte from index 2 on, kept in a fresh array the parser builds.
     */
    private byte[] sensorRecordData;

    public SdrSensorRecordsRawData() {
    }

    @JsonProperty("NextRecordId")
    public int getNextRecordId() {
        return nextRecordId;
    }

    public SdrSensorRecordsRawData setNextRecordId(int nextRecordId) {
        this.nextRecordId = nextRecordId;
        return this;
    }

    @JsonProperty("SensorRecordData")
    public byte[] getSensorRecordData() {
        return sensorRecordData;
    }

    public SdrSensorRecordsRawData setSensorRecordData(byte[] sensorRecordData) {
        this.sensorRecordData = sensorRecordData;
        return this;
    }

}
