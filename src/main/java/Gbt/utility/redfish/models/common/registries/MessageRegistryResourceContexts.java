/*
 * Base for a registry's Messages object; subclasses expose each message as an annotated getter,
 * and getMessageRegistryIDByName finds one of them at runtime by its JSON key.
 */
package Gbt.utility.redfish.models.common.registries;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Only public getters are found automatically; fields and unannotated setters are ignored, so
 * subclasses must annotate any setter Jackson should use.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public abstract class MessageRegistryResourceContexts extends AbstractJSONPOJO {
    public final MessageRegistryResourceID getMessageRegistryIDByName(String messagePropertyName) {
        Class<?> discoveredClass = getClass();
        Method[] methods = discoveredClass.getMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(JsonProperty.class)) {
                JsonProperty jsonProperty = method.getAnnotation(JsonProperty.class);
                String jsonPropertyName = jsonProperty.value();
                // Skips annotated methods whose own name lacks the key. For example, getFoo with
                // key "Foo" passes, because "getfoo" contains "foo".
                if (method.getName().toLowerCase().contains(jsonPropertyName.toLowerCase())) {
                    try {
                        MessageRegistryResourceID dataValue = (MessageRegistryResourceID) method.invoke(this);
                        if (dataValue != null) {
                            // Keys compare case-insensitively, and null values are passed over, so
                            // a name whose getter returns null yields null.
                            if (jsonPropertyName.toLowerCase().equals(messagePropertyName.toLowerCase())) {
                                return dataValue;
                            }
                        }
                    } catch (IllegalAccessException | InvocationTargetException ie) {
                        // A reflection failure ends the search at once instead of trying the
                        // remaining methods.
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
