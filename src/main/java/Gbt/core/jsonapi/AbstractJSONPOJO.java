package Gbt.core.jsonapi;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract Class For All Json Data.
 */
public abstract class AbstractJSONPOJO {

	/**
	 * Cast Abstract JSON to Concrete JSON.
	 * 
	 * @param <T>
	 *            The Concrete JSON Class.
	 * @param clazz
	 *            The class type
	 * @return The Target JSON Data.
	 */
	public final <T extends AbstractJSONPOJO> T castConcreteJSON(final Class<T> clazz) {
		// Only an exact class match is accepted. Passing a superclass or interface of the runtime
		// type returns null, so the cast after the check cannot fail.
		if (this.getClass() == clazz) {
			try {
				return clazz.cast(this);
			} catch (ClassCastException cce) {
				cce.printStackTrace();
			}
		}
		// Null is the only result when the runtime class differs from clazz.
		return null;
	}

	/**
	 * Output Json File.
	 * 
	 * @param fileName
	 *            The output safe file name.
	 * @return Is successful or not. True is successful, otherwise false.
	 */
	public final boolean saveAs(final File fileName) {
		try {
			JacksonCommonUtil.getUtil().writeJSONFile(fileName, this);
			return true;
		} catch (IOException ioe) {
			// Only IOException is turned into false. Runtime exceptions from serialization still
			// reach the caller.
			return false;
		}
	}

	/**
	 * Generate Http Form Post Map from the non-null JSON properties.
	 * 
	 * @return The Map of Property name and value.
	 */
	public final Map<String, Object> parserToFormData() {
		final Map<String, Object> formDataMap = new HashMap<String, Object>();
		// getMethods lists public methods, inherited ones included. A method is read only if it
		// carries @JsonProperty and its name contains the property name, ignoring case. For
		// example, getMessages with "Messages" or isError with "Error".
		final Method[] methods = this.getClass().getMethods();
		for (Method method : methods) {
			if (method.isAnnotationPresent(JsonProperty.class)) {
				final String jsonPropertyName = method.getAnnotation(JsonProperty.class).value();
				if (method.getName().toLowerCase().contains(jsonPropertyName.toLowerCase())) {
					try {
						final Object dataValue = method.invoke(this);
						if (dataValue != null) {
							// Null values are left out, so an all-null object gives an empty map.
							formDataMap.put(jsonPropertyName, dataValue);
						}
					} catch (IllegalAccessException | InvocationTargetException ie) {
						// The first getter that fails to invoke ends the whole scan, so the map
						// keeps only the values gathered before it.
						break;
					}
				}
			}
		}
		return formDataMap;
	}

	/**
	 * Generate Http Form Post Map containing only the given non-null JSON
	 * property.
	 * 
	 * @param propertyName
	 *            The property name.
	 * @return The Map of Property name and value.
	 */
	public final Map<String, Object> parserToFormData(final String propertyName) {
		final Map<String, Object> formDataMap = new HashMap<String, Object>();
		final Method[] methods = this.getClass().getMethods();
		for (Method method : methods) {
			if (method.isAnnotationPresent(JsonProperty.class)) {
				final String jsonPropertyName = method.getAnnotation(JsonProperty.class).value();
				if (method.getName().toLowerCase().contains(jsonPropertyName.toLowerCase())) {
					try {
						final Object dataValue = method.invoke(this);
						if (dataValue != null) {
							// Property names are compared case-sensitively. An unknown name or a
							// null value gives an empty map.
							if (jsonPropertyName.equals(propertyName)) {
								formDataMap.put(jsonPropertyName, dataValue);
							}
						}
					} catch (IllegalAccessException | InvocationTargetException ie) {
						break;
					}
				}
			}
		}
		return formDataMap;
	}

	/**
	 * Is Fields Full Null Value or not
	 * 
	 * @return True is full, otherwise false is not full
	 */
	public final boolean checkFieldsFullNull() {
		// countA counts every annotated method, but countB counts only nulls from methods that
		// pass the name check. A fresh NullJSONData gives false, because isError returns Boolean
		// false rather than null. A class with no annotated methods gives true (0 == 0).
		final Method[] methods = this.getClass().getMethods();
		int countA = 0;
		int countB = 0;
		for (Method method : methods) {
			if (method.isAnnotationPresent(JsonProperty.class)) {
				countA++;
				final String jsonPropertyName = method.getAnnotation(JsonProperty.class).value();
				if (method.getName().toLowerCase().contains(jsonPropertyName.toLowerCase())) {
					try {
						final Object dataValue = method.invoke(this);
						if (dataValue == null) {
							countB++;
						}
					} catch (IllegalAccessException | InvocationTargetException ie) {
						break;
					}
				}
			}
		}
		return countB == countA;
	}

	/**
	 * Get JavaType of Concrete Class
	 * 
	 * @return JavaType Value
	 */
	public final JavaType parseJavaType() {
		return JacksonCommonUtil.getUtil().getTypeFactory().constructType(this.getClass());
	}

	/**
	 * Get JsonNode of Concrete Class
	 * 
	 * @return JsonNode Value
	 */
	public final JsonNode parseJsonNode() {
		return JacksonCommonUtil.getUtil().readRootNode(this);
	}

	@Override
	public String toString() {
		// Uses the shared mapper and pretty printer, so null properties are omitted. A
		// serialization failure yields the exception message instead of JSON.
		return JacksonCommonUtil.getUtil().getPrettyPrintString(this);
	}

}
