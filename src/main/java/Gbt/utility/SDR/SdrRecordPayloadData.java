/*
 * Carries the Get SDR request parameters that SDRIpmiOptions.rebuildRequestData reads, and also
 * holds the decoded reserve reply. Setters return this so both uses can chain them. Jackson sees
 * only public getters, and the raw reserve bytes are excluded.
 */
package Gbt.utility.SDR;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Get sensor records data model.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SdrRecordPayloadData extends AbstractJSONPOJO {

    /**
     * Holds the reserve reply array exactly as passed in, with no copy made.
     */
    private byte[] rawReserveID;

    /**
     * Only the low 16 bits of the ids and the low byte of offset and bytesToRead reach the
     * request; the defaults ask for up to 255 bytes from offset 0 of record 0.
     */
    private int recordId = 0;
    private int reservationId = 0;
    private int offset = 0;
    private int bytesToRead = 255;

    public SdrRecordPayloadData() {
    }


    @JsonIgnore
    public byte[] getRawReserveID() {
        return rawReserveID;
    }

    public SdrRecordPayloadData setRawReserveID(byte[] rawReserveID) {
        this.rawReserveID = rawReserveID;
        return this;
    }

    @JsonProperty("RecordId")
    public int getRecordId() {
        return recordId;
    }

    public SdrRecordPayloadData setRecordId(int recordId) {
        this.recordId = recordId;
        return this;
    }

    @JsonProperty("ReservationId")
    public int getReservationId() {
        return reservationId;
    }

    public SdrRecordPayloadData setReservationId(int reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    @JsonProperty("Offset")
    public int getOffset() {
        return offset;
    }

    public SdrRecordPayloadData setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    @JsonProperty("BytesToRead")
    public int getBytesToRead() {
        return bytesToRead;
    }

    public SdrRecordPayloadData setBytesToRead(int bytesToRead) {
        this.bytesToRead = bytesToRead;
        return this;
    }

}
