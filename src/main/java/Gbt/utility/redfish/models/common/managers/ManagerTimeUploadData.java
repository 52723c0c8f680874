package Gbt.utility.redfish.models.common.managers;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The PATCH body that sets the clock of a manager:
 * { "DateTime": "2015-03-13T04:14:33+06:00", "DateTimeLocalOffset": "+06:00" }.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class ManagerTimeUploadData extends AbstractJSONPOJO {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ");
    private static final DateTimeFormatter OFFSET = DateTimeFormat.forPattern("ZZ");

    private String dateTime;
    private String dateTimeLocalOffset;

    /**
     * Fills both properties from a date and time, in that value's own time zone.
     *
     * @param dateTime the date and time to set on the manager
     * @return this instance
     */
    public ManagerTimeUploadData parseDateTime(final DateTime dateTime) {
        this.dateTime = DATE_TIME.print(dateTime);
        this.dateTimeLocalOffset = OFFSET.print(dateTime);
        return this;
    }

    @JsonProperty("DateTime")
    public String getDateTime() {
        return dateTime;
    }

    @JsonProperty("DateTimeLocalOffset")
    public String getDateTimeLocalOffset() {
        return dateTimeLocalOffset;
    }
}
