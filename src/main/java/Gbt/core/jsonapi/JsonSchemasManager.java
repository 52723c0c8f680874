package Gbt.core.jsonapi;

import Gbt.core.redfish.RedfishSchemasManager;

import com.github.fge.jsonschema.main.JsonSchema;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JSON Format Parse by JSON Schema Protocol, this Abstract Class for JSON
 * Schemas Loader
 * 
 */
public abstract class JsonSchemasManager<T extends JsonSchemasResourceTypes> {

	/**
	 * A concurrent map keyed by resource type. It accepts neither null keys nor null schemas.
	 */
	protected Map<T, JsonSchema> schemas;

	protected JsonSchemasManager() {
		this.schemas = new ConcurrentHashMap<>();
	}

	/**
	 * Get JSON Schema By <T> Resource Key
	 * 
	 * @param resourceType
	 *            <T extends JsonSchemasResourceTypes> Resource Key
	 * @return Parsed JSON Schema
	 */
	public abstract JsonSchema getSchema(final JsonSchemasResourceTypes resourceType);

	/**
	 * JSON Schema <T> Resource Types Properties Loader
	 */
	protected abstract void loadSchemasProperties();

	/**
	 * Load JSON Schema From Resources
	 * 
	 * @param propertiesFilePath
	 *            The configured Properties File Path
	 */
	protected abstract JsonSchema loadJsonSchemasFromResources(final String propertiesFilePath);

	/**
	 * Get Generic JSON Schema Manager by Name<br>
	 * Contains Redfish<br>
	 * 
	 * @param managerName
	 *            JSON Manager Name
	 * @return Target JsonSchemasManager
	 */
	@SuppressWarnings("rawtypes")
	public final static JsonSchemasManager<?> getManager(final String managerName) {
		if (managerName == null) {
			return null;
		}
		// Matching ignores case in the default locale. Every non-null name, including an unknown
		// one, yields the Redfish manager; only null yields null.
		switch (managerName.toLowerCase()) {
			case "redfish":
				return RedfishSchemasManager.getManager();
			default:
				return RedfishSchemasManager.getManager();
		}
	}

}
