package Gbt.core.jsonapi;

/**
 * JSON Format Parse by JSON Schema Protocol, this is mainly used to
 * foreshadow resource type enum.
 * 
 */
public interface JsonSchemasResourceTypes {

	/**
	 * Get JsonSchema Path Resource Key
	 * 
	 * @return Resource Key
	 */
	public String getSchemaPath();
}
