/*
 * Abstract base for Redfish Links objects. Subclasses resolve named related resources, singly or
 * as lists. Equality is decided by reflection: it compares the value of every public
 * JsonProperty-annotated getter between two instances of the same runtime class.
 */
package Gbt.core.redfish;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

/**Redfish具体资源实体关联集合属性,当一个实体存在关联的资源时,
 * 这些Redfish将在请求实体元数据时提供存在关系的的链接<br>
 * 本类是一个JavaBean,属性存在Set|Get方法<br>
 * 属性的返回类型为RedfishBasicUnit 或者为一个泛型的类型List<RedfishBasicUnit>
 * */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public abstract class RedfishResourceLinks extends AbstractJSONPOJO {

  /**
   * 获取本关联属性指定的实体资源对象属性链
   * @param linkName Json属性名称
   * @return 返回查询出来的一个RedfishBasicUnit类型的实例
   */
  public abstract RedfishBasicUnit getRelatedResource(String linkName);

  /**
   * 获取本关联属性指定的实体资源对象属性链的列表
   * @param linkName Json属性名称
   * @return 返回查询出来的RedfishBasicUnit类型实例的列表
   */
  public abstract List<RedfishBasicUnit> getRelatedResources(String linkName);

  /**
   * 比较此Link中所有@JsonProperty标注的属性是否相等
   * @param o
   *
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    // Starts true and is ANDed with each annotated getter's comparison, so one differing property
    // makes the result false. A class with no annotated public methods compares equal to any
    // instance of the same class.
    boolean isEquals = true;
    Method[] methods = getClass().getMethods();
    for (Method method : methods) {
      if (method.isAnnotationPresent(JsonProperty.class)) {
        try {
          isEquals &= Objects.equals(method.invoke(this), method.invoke(o));
        } catch (IllegalAccessException | InvocationTargetException e) {
          // A getter that cannot be invoked, or that throws, makes the objects unequal and stops
          // the loop.
          isEquals = false;
          break;
        }
      }
    }

    return isEquals;
  }

}
