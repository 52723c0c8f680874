package Gbt.core.redfish;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**Redfish对象实体Action操作接口, 只用于Action属性中的JSON解析
 * 与属性Action关联
 * 子类可以利用函数调用的方法方式显示所有动作
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public interface RedfishResourceActions {

  /**
   * 指定获取一个Redfish的实体资源对象的具体的Action操作
   * @param actionName 请求的Action动作的名称
   * @return
   *         一个RedfishAction动作链接资源操作序列号,如果动作不存在那么返回null
   */
  @JsonIgnore
  RedfishAction getAction(String actionName);

  /**
   * 获取动作通过厂商OEM重定义后的的资源实例对象
   *
   * @return 动作资源实例对象属性
   */
  @JsonProperty(RedfishCommonProperties.OEM_TAG)
  RedfishResourceOem getOemActions();

  /**
   * 设置或者继承一个自定义的厂商端的自资源处理OEM属性
   * @param oemActions Redfish资源操作OEM属性
   */
  void setOemActions(RedfishResourceOem oemActions);


}
