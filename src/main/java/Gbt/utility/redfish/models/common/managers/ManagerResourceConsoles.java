/*
 * Holds a console service's settings as read from JSON: the list of connection types, the session
 * limit and an on/off flag. Jackson fills and writes the three annotated fields directly. Equality
 * checks each annotated field against the other object's bean getter through reflection. The hash
 * mixes the same three values, so objects that compare equal hash alike.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * Jackson sees every field and no getters or setters, so the annotated fields are bound directly
 * and the public accessors serve other code.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE)
public final class ManagerResourceConsoles extends AbstractJSONPOJO {

    @JsonProperty("ConnectTypesSupported")
    private List<String> connectTypesSupported;

    @JsonProperty("MaxConcurrentSessions")
    private BigDecimal maxConcurrentSessions;

    @JsonProperty("ServiceEnabled")
    private Boolean serviceEnabled;


    public List<String> getConnectTypesSupported() {
        return connectTypesSupported;
    }

    public BigDecimal getMaxConcurrentSessions() {
        return maxConcurrentSessions;
    }

    public Boolean getServiceEnabled() {
        return serviceEnabled;
    }

    public void setConnectTypesSupported(final List<String> connectTypesSupported) {

        this.connectTypesSupported = connectTypesSupported;
    }

    public void setMaxConcurrentSessions(final BigDecimal maxConcurrentSessions) {

        this.maxConcurrentSessions = maxConcurrentSessions;
    }

    public void setServiceEnabled(final Boolean serviceEnabled) {

        this.serviceEnabled = serviceEnabled;
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        boolean isEquals = true;

        // Only fields declared in this class that carry a JSON property annotation are compared;
        // inherited fields play no part.
        final Field[] fields = this.getClass().getDeclaredFields();
        for (final Field field : fields) {
            if (field.isAnnotationPresent(JsonProperty.class)) {
                try {
                    // The other object's value comes through its bean getter, found by field name;
                    // a property without a matching getter and setter raises
                    // IntrospectionException.
                    final Object dataValue = new PropertyDescriptor(field.getName(), this.getClass()).getReadMethod().invoke(o);
                    // Each result is ANDed in without stopping early; BigDecimal equality counts
                    // scale, so a session limit of 2 against 2.0 makes the objects unequal.
                    isEquals &= Objects.equals(field.get(this), dataValue);
                } catch (final IllegalAccessException | IntrospectionException | InvocationTargetException e) {
                    // Any reflection failure counts as inequality and ends the loop.
                    isEquals = false;
                    break;
                }
            }
        }

        return isEquals;
    }

    /**
     * Hashes the same three fields that equals compares; BigDecimal hashes also depend on scale,
     * so 2 and 2.0 differ here too.
     */
    @Override
    public int hashCode() {

        return Objects.hash(connectTypesSupported, maxConcurrentSessions, serviceEnabled);
    }
}
