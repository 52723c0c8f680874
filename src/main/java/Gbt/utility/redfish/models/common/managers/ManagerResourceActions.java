/*
 * Holds a manager's actions: the #Manager.Reset action and an OEM actions block read as
 * ManagerResourceOEMActions. getAction looks up an action by its JSON key. equals compares two
 * objects by reading each field through its bean getter, which covers the same two fields that
 * hashCode uses.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

/**
 * ManagerResourceActions
 * The Actions property for the ManagerResource entity
 * <li> ManagerReset: Reset a manager where this is a functional equivalent to powering on and off.</li>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ManagerResourceActions implements RedfishResourceActions {

    private ManagerResourceResetAction managerReset;
    private RedfishResourceOem oemActions;

    @Override
    public RedfishAction getAction(String actionName) {
        // The null check is needed because a switch on a null String throws NullPointerException;
        // any name other than #Manager.Reset also yields null.
        if (actionName == null) {
            return null;
        }

        switch (actionName) {
            case "#Manager.Reset":
                return managerReset;
            default:
                return null;
        }
    }

    @Override
    @JsonDeserialize(as = ManagerResourceOEMActions.class)
    public RedfishResourceOem getOemActions() {
        return oemActions;
    }

    @Override
    public void setOemActions(RedfishResourceOem oemActions) {
        this.oemActions = oemActions;
    }

    @JsonProperty("#Manager.Reset")
    public ManagerResourceResetAction getManagerReset() {
        return managerReset;
    }

    public void setManagerReset(ManagerResourceResetAction managerReset) {
        this.managerReset = managerReset;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (object == null || getClass() != object.getClass()) { return false; }

        // Uses &= rather than returning early, so the loop visits every field even after a
        // mismatch; only an exception stops it.
        boolean isEquals = true;
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (!field.isSynthetic() && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    // PropertyDescriptor needs a getter named get plus the capitalized field name,
                    // such as getManagerReset for managerReset. A field without such a getter
                    // throws IntrospectionException, which makes equals false even for identical
                    // content, apart from the same-instance check above.
                    Object dataValue =
                            new PropertyDescriptor(field.getName(), this.getClass()).getReadMethod().invoke(object);
                    isEquals &= Objects.equals(field.get(this), dataValue);
                } catch (IllegalAccessException | IntrospectionException | InvocationTargetException e) {
                    isEquals = false;
                    break;
                }
            }
        }
        return isEquals;
    }

    /**
     * Covers the same two fields that equals reads, so equal objects give equal hashes; a new
     * field belongs in both methods.
     */
    @Override
    public int hashCode() {
        return Objects.hash(managerReset, oemActions);
    }
}
