package Gbt.core.redfish;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**数据操作对象集合一般类(必须继承)
 * 虚拟类，子类必须拥有@JsonDeserialize(contentAs=RedfishXXXXImpl.class)标注注入反序列化实现
 * 本类数据模型只能够按照具体的schema来进行JSON的属性关系的建立
 * 其定义的数据对象属性集合Members的JSON反序列化和序列化实现由子类实现，请按照示例方法完成注解添加
 * #getMembers()
 * @JsonDeserialize(contentAs=Impl.class)
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public abstract class RedfishCommonCollection extends RedfishBasicUnit {
  /** 数据对象描述 */
  protected String description;
  /** 查询出来的数据对象的属性集合 */
  protected List<RedfishBasicUnit> members;
  /**
   * 当前查询的Member集合的长度
   */
  protected BigDecimal odataCount;
  /** 当前Member的下一个Member集合的资源标识 */
  protected String odataNextLink;
  /** 数据对象集合名称 */
  protected String name;
  /**
   * 用来保存集合的真正路径标识
   */
  protected String navigationLink;

  /**
   * @return the description
   */
  @JsonProperty(RedfishCommonProperties.DESCRIPTION_TAG)
  public String getDescription() {
    return description;
  }


  /**
   * @param description the description to set
   */
  public void setDescription(String description) {
    // Setters are not auto-detected (setterVisibility NONE). The JSON key comes only from the
    // @JsonProperty on the matching getter, so a setter must keep the getter's property name to be
    // paired with it.
    this.description = description;
  }


  /**
   * @return the members
   */
  @JsonProperty(RedfishCommonProperties.MEMBERS_TAG)
  public abstract List<RedfishBasicUnit> getMembers();

  /**
   * @param members the members to set
   */
  public void setMembers(List<RedfishBasicUnit> members) {
    // Stores the caller's list itself, so later changes to that list show up in this collection
    // and in hashCode().
    this.members = members;
  }

  /**
   * @return the oDataCount
   */
  @JsonProperty(RedfishCommonProperties.ODATA_COUNT_TAG)
  public BigDecimal getOdataCount() {
    return odataCount;
  }

  /**
   * @param oDataCount the oDataCount to set
   */
  public void setOdataCount(BigDecimal oDataCount) {
    // Stored as given; nothing here keeps it equal to the size of members.
    this.odataCount = oDataCount;
  }

  /**
   * @return the oDataNextLink
   */
  @JsonProperty(RedfishCommonProperties.ODATA_NEXT_LINK_TAG)
  public String getOdataNextLink() {
    return odataNextLink;
  }

  /**
   * @param oDataNextLink the oDataNextLink to set
   */
  public void setOdataNextLink(String oDataNextLink) {
    this.odataNextLink = oDataNextLink;
  }

  /**
   * @return the name
   */
  @JsonProperty(RedfishCommonProperties.NAME_TAG)
  public String getName() {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }


  /**
   * @return the navigationLink
   */
  @JsonProperty(RedfishCommonProperties.ODATA_NAVIGATION_LINK_TAG)
  public String getNavigationLink() {
    return navigationLink;
  }


  /**
   * @param navigationLink the navigationLink to set
   */
  public void setNavigationLink(String navigationLink) {
    this.navigationLink = navigationLink;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.odataContext, this.odataId, this.odataType,
        this.odataEtag, this.name, this.description, this.odataCount,
        this.odataNextLink, this.navigationLink, this.members);
  }

}
