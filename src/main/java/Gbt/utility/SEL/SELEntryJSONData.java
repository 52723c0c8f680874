/*
 * Carries one decoded System Event Log record for JSON output. The List branch of
 * SELIPMIOptions.parserResponseData fills the fields through the setters from the raw Get SEL
 * Entry response, and Jackson then writes the object out through the getters. The class annotation
 * turns off field and setter auto-detection, so only the public getters, under their @JsonProperty
 * names, shape the output. A property added without a public getter will not appear.
 */
package Gbt.utility.SEL;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import org.sentrysoftware.ipmi.core.coding.commands.sdr.record.ReadingType;
import org.sentrysoftware.ipmi.core.coding.commands.sdr.record.SensorType;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.coding.commands.sel.EventDirection;
import org.sentrysoftware.ipmi.core.coding.commands.sel.SelRecordType;

import java.math.BigInteger;
import java.util.Date;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SELEntryJSONData extends AbstractJSONPOJO {
    /**
     * ID of the following record, read from response bytes 0-1 as an unsigned little-endian value,
     * so it ranges from 0 to 65535.
     */
    private BigInteger nextRecordId;
    /**
     * Read from response bytes 2-3 the same way as nextRecordId.
     */
    private BigInteger recordId;
    private SelRecordType recordType;
    private Date timestamp;
    /**
     * Whole generator ID byte as received; i2cAddress and i2cIdType are both derived from this
     * same byte by the parser.
     */
    private Byte generatorID;
    /**
     * Bits 7:1 of the generator ID shifted right once, e.g. a generator ID of 0x41 gives 0x20.
     */
    private Byte i2cAddress;
    private GeneratorIDAddressType i2cIdType;
    /**
     * High nibble of response byte 10, e.g. 0x30 gives channel 3.
     */
    private Byte i2cChannelNumber;
    private EventMegRev eventMessagesRevision;
    private SensorType sensorType;
    private Byte sensorNumber;
    /**
     * Bit 7 of response byte 14.
     */
    private EventDirection eventDirection;
    /**
     * Not the bare event type code: ReadingType.parseInt combines the sensor type, the low seven
     * bits of byte 14 and the low nibble of byte 15 into one reading value.
     */
    private ReadingType eventType;
    /**
     * Java Byte is signed, so a received 0x90 is held as -112 rather than 144; the same holds for
     * the other Byte fields here.
     */
    private Byte triggeredReading;
    /**
     * Response bytes 15-17, the three event data bytes, so its middle byte repeats
     * triggeredReading; Jackson writes byte arrays as Base64 text.
     */
    private byte[] additionalDescription;
    /**
     * The whole response buffer, kept so the undecoded bytes sit next to the parsed fields.
     */
    private byte[] raw_data;

    @JsonProperty("NextRecordId")
    public BigInteger getNextRecordId() {
        return nextRecordId;
    }

    public void setNextRecordId(BigInteger nextRecordId) {
        this.nextRecordId = nextRecordId;
    }

    @JsonProperty("RecordId")
    public BigInteger getRecordId() {
        return recordId;
    }

    public void setRecordId(BigInteger recordId) {
        this.recordId = recordId;
    }

    @JsonProperty("RecordType")
    public SelRecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(SelRecordType recordType) {
        this.recordType = recordType;
    }

    @JsonProperty("Timestamp")
    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @JsonProperty("GeneratorID")
    public Byte getGeneratorID() {
        return generatorID;
    }

    public void setGeneratorID(Byte generatorID) {
        this.generatorID = generatorID;
    }

    @JsonProperty("I2cAddress")
    public Byte getI2cAddress() {
        return i2cAddress;
    }

    public void setI2cAddress(Byte i2cAddress) {
        this.i2cAddress = i2cAddress;
    }

    @JsonProperty("I2cIdType")
    public GeneratorIDAddressType getI2cIdType() {
        return i2cIdType;
    }

    public void setI2cIdType(GeneratorIDAddressType i2cIdType) {
        this.i2cIdType = i2cIdType;
    }

    @JsonProperty("I2cChannelNumber")
    public Byte getI2cChannelNumber() {
        return i2cChannelNumber;
    }

    public void setI2cChannelNumber(Byte i2cChannelNumber) {
        this.i2cChannelNumber = i2cChannelNumber;
    }

    @JsonProperty("EventMessagesRevision")
    public EventMegRev getEventMessagesRevision() {
        return eventMessagesRevision;
    }

    public void setEventMessagesRevision(EventMegRev eventMessagesRevision) {
        this.eventMessagesRevision = eventMessagesRevision;
    }

    @JsonProperty("SensorType")
    public SensorType getSensorType() {
        return sensorType;
    }

    public void setSensorType(SensorType sensorType) {
        this.sensorType = sensorType;
    }

    @JsonProperty("SensorNumber")
    public Byte getSensorNumber() {
        return sensorNumber;
    }

    public void setSensorNumber(Byte sensorNumber) {
        this.sensorNumber = sensorNumber;
    }

    @JsonProperty("EventDirection")
    public EventDirection getEventDirection() {
        return eventDirection;
    }

    public void setEventDirection(EventDirection eventDirection) {
        this.eventDirection = eventDirection;
    }

    @JsonProperty("EventType")
    public ReadingType getEventType() {
        return eventType;
    }

    public void setEventType(ReadingType eventType) {
        this.eventType = eventType;
    }

    @JsonProperty("TriggeredReading")
    public Byte getTriggeredReading() {
        return triggeredReading;
    }

    public void setTriggeredReading(Byte triggeredReading) {
        this.triggeredReading = triggeredReading;
    }

    @JsonProperty("AdditionalDescription")
    public byte[] getAdditionalDescription() {
        return additionalDescription;
    }

    public void setAdditionalDescription(byte[] additionalDescription) {
        this.additionalDescription = additionalDescription;
    }

    @JsonProperty("raw_data")
    public byte[] getRaw_data() {
        return raw_data;
    }

    public void setRaw_data(byte[] raw_data) {
        this.raw_data = raw_data;
    }
}
