/*
 * Abstract base for vendor OEM extensions that lists, by reflection, the JSON names declared on
 * public JsonProperty-annotated methods of the runtime subclass.
 */
package Gbt.core.redfish;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**Redfish实体的自定义的OEM属性定义,本类必须由它的子类覆盖
 * 本类是一个JavaBean,所有属于都在子类中通过注解指定公共的Get和Set方法;
 * */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public abstract class RedfishResourceOem extends AbstractJSONPOJO {

  /**
   * 查询OEM中存在的JSON属性名称
   * @return
   */
  public List<String> retrieveOemJsonProperties() {
    List<String> list = new ArrayList<>();

    Method[] methods = getClass().getMethods();
    for (Method method : methods) {
      if (method.isAnnotationPresent(JsonProperty.class)) {
        // Records the annotation's value rather than the method name. getMethods returns methods
        // in no particular order, so callers must not rely on the order of the list.
        list.add(method.getAnnotation(JsonProperty.class).value());
      }
    }

    return list;
  }

}
