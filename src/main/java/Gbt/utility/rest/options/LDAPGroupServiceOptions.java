/*
 * Maps an LDAP group request verb ("get", "put", "delete") to the Jackson types used to read its
 * body. parse lowercases the text and picks a constant, and that constant's switch then yields
 * either a single type or a List collection type with the same element class. Unknown covers null
 * and unmatched text and, like GET_LDAP_GROUP, binds NullJSONData. The list-of-types getters
 * return null.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.ldap.AMIRestLDAPGroup;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

public enum LDAPGroupServiceOptions implements RESTServicesOptions{
	Unknown(LDAPGroupServiceOptions.UNKNOWN_ITEM),
	GET_LDAP_GROUP(LDAPGroupServiceOptions.GET_LDAP_GROUP_ITEM),
	SET_LDAP_GROUP(LDAPGroupServiceOptions.SET_LDAP_GROUP_ITEM),
	DELETE_LDAP_GROUP(LDAPGroupServiceOptions.DELETE_LDAP_GROUP_ITEM)
	;
	public static final String UNKNOWN_ITEM = "unknown";
	public static final String GET_LDAP_GROUP_ITEM = "get";
	public static final String SET_LDAP_GROUP_ITEM = "put";
	/**
	 * These strings must stay lowercase because parse lowercases its input before matching, so an
	 * uppercase string here could never be matched.
	 */
	public static final String DELETE_LDAP_GROUP_ITEM = "delete";

	private final String value;

	private LDAPGroupServiceOptions(final String value) {
	    this.value = value;
	}
	@Override
	public String getOptionName() {
		return value;
	}

     @Override
     public JavaType getRequestPayloadType() {

          // SET_LDAP_GROUP and DELETE_LDAP_GROUP carry an AMIRestLDAPGroup body (its id names the
          // group); GET and Unknown bind to NullJSONData.
          switch(this) {

                   case GET_LDAP_GROUP:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
                   case SET_LDAP_GROUP:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestLDAPGroup.class);
                   case DELETE_LDAP_GROUP:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestLDAPGroup.class);
                    default:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
          }
     }

     @Override
     public List<JavaType> getRequestPayloadTypes() {
          return null;
     }

     @Override
     public CollectionType getRequestPayloadCollectionType() {

          // Uses the same element class as getRequestPayloadType, wrapped as a List, so
          // SET_LDAP_GROUP yields List<AMIRestLDAPGroup> for a JSON array body.
          switch(this) {

                   case GET_LDAP_GROUP:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
                   case SET_LDAP_GROUP:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AMIRestLDAPGroup.class);
                   case DELETE_LDAP_GROUP:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AMIRestLDAPGroup.class);
                    default:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
          }
     }

     @Override
     public List<CollectionType> getRequestPayloadCollectionTypes() {
          return null;
     }

     /**
      * Returns the option name, so logging or string concatenation shows "put" rather than the
      * constant name SET_LDAP_GROUP.
      */
     @Override
	public String toString(){
	     return value;
	}
	/**
	 * Null returns Unknown before the switch, and matching ignores case: "DELETE" and "Delete"
	 * both give DELETE_LDAP_GROUP, while "post" gives Unknown.
	 */
	public final static LDAPGroupServiceOptions parse(final String value) {
		if (value == null) return Unknown;
		switch (value.toLowerCase()) {
			case LDAPGroupServiceOptions.GET_LDAP_GROUP_ITEM:
				return GET_LDAP_GROUP;
			case LDAPGroupServiceOptions.SET_LDAP_GROUP_ITEM:
				return SET_LDAP_GROUP;
			case LDAPGroupServiceOptions.DELETE_LDAP_GROUP_ITEM:
				return DELETE_LDAP_GROUP;
			default:
				return Unknown;
		}
	}
}
