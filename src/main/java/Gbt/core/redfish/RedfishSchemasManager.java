/*
 * Lazily creates one shared manager. It reads a properties file that maps resource-type names to
 * schema file names, and loads each schema from the classpath into the inherited schemas map.
 * Lookup then returns the schema cached for a RedfishResourceTypes constant.
 */
package Gbt.core.redfish;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.JsonSchemasManager;
import Gbt.core.jsonapi.JsonSchemasResourceTypes;

import com.github.fge.jsonschema.core.exceptions.ProcessingException;
import com.github.fge.jsonschema.main.JsonSchema;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**资源<br>
 * Redfish的 Schemas管理器，JSONSchema包装器<br> 根据属性类型对其加载JSON结构的定义<br>
 * */
public final class RedfishSchemasManager
  extends JsonSchemasManager<RedfishResourceTypes> {

  private static final String REDFISH_SCHEMAS_PROPERTIES_PATH =
    "/properties/redfishSchemas.properties";

  /** lazy-loading */
  private static volatile RedfishSchemasManager manager;

  private RedfishSchemasManager() {
    loadSchemasProperties();
  }

  /** Redfish管理器单例模式
   * @return 从资源属性文件创建的Redfish数据描述规范
   * */
  public static final RedfishSchemasManager getManager() {
    // Double-checked locking: the volatile field lets the unsynchronized first check see a fully
    // built manager. The second check inside the lock stops two threads from both constructing
    // one.
    if (manager == null) {
      synchronized (RedfishSchemasManager.class) {
        if (manager == null) {
          manager = new RedfishSchemasManager();
        }
      }
    }
    return manager;
  }

    @Override
    public JsonSchema getSchema(JsonSchemasResourceTypes schemaType) {
        // Schema types from other enums get null rather than a map lookup.
        if (!(schemaType instanceof RedfishResourceTypes)) {
            return null;
        }
        return schemas.get(schemaType);
    }

    @Override
    protected void loadSchemasProperties() {
        Properties props = new Properties();
        try {
            try (InputStream in = this.getClass().getResourceAsStream(REDFISH_SCHEMAS_PROPERTIES_PATH)) {
                props.load(in);
            }
            for (Object key : props.keySet()) {
                RedfishResourceTypes type = RedfishResourceTypes.parse(key.toString());
                // Each key names a type and its value names a file. So key Chassis with value
                // Chassis.json loads /redfish/schemas/chassis/Chassis.json, and unrecognized keys
                // resolve under the Unknown folder.
                JsonSchema jsonSchema = loadJsonSchemasFromResources(type.getSchemaPath() + props.getProperty(key.toString()));
                // Failed loads come back null and are left out of the map.
                if(jsonSchema != null) {
                    schemas.put(type, jsonSchema);
                }
            }
        } catch (IOException ioe) {
            ioe.getMessage();
        }finally{
          props.clear();
        }
    }

    @Override
    protected JsonSchema loadJsonSchemasFromResources(String jsonSchemaFilePath){
        try {
            final InputStream inputStream = this.getClass().getResourceAsStream(jsonSchemaFilePath);
            return JacksonCommonUtil.getUtil().readJsonSchemaNode(inputStream);
        } catch (IOException|ProcessingException exp) {
            // Read or schema-processing failures are reported as null instead of as an exception.
            return null;
        }
    }


}
