/*
 * Maps an LDAP general-settings request verb to the Jackson type its body should bind to. parse
 * turns the incoming verb text into a constant, and that constant then answers with a single type
 * or a List type: "put" binds AMIRestLdapSettings, while "get" and any unrecognised text bind
 * NullJSONData. The list-of-types getters return null, so callers must use the single-type
 * methods.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.ldap.AMIRestLdapSettings;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

public enum LDAPGeneralServiceOptions implements RESTServicesOptions{
	/**
	 * Unknown is what parse returns for any text it does not match, and it shares the NullJSONData
	 * binding with GET_LDAP_GENERAL.
	 */
	Unknown(LDAPGeneralServiceOptions.UNKNOWN_ITEM),
	GET_LDAP_GENERAL(LDAPGeneralServiceOptions.GET_LDAP_GENERAL_ITEM),
	SET_LDAP_GENERAL(LDAPGeneralServiceOptions.SET_LDAP_GENERAL_ITEM),
	;
	/**
	 * These strings are both the constants' option names and the case labels in parse, so changing
	 * one changes which request text is accepted.
	 */
	public static final String UNKNOWN_ITEM = "unknown";
	public static final String GET_LDAP_GENERAL_ITEM = "get";
	public static final String SET_LDAP_GENERAL_ITEM = "put";

	private final String value;

	private LDAPGeneralServiceOptions(final String value) {
	    this.value = value;
	}
	@Override
	public String getOptionName() {
		return value;
	}

     @Override
     public JavaType getRequestPayloadType() {

          switch(this) {

                   case GET_LDAP_GENERAL:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
                   case SET_LDAP_GENERAL:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestLdapSettings.class);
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

          switch(this) {

                   case GET_LDAP_GENERAL:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
                   case SET_LDAP_GENERAL:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AMIRestLdapSettings.class);
                    default:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
          }
     }

     @Override
     public List<CollectionType> getRequestPayloadCollectionTypes() {
          return null;
     }

     @Override
	public String toString(){
	     return value;
	}
	/**
	 * Matching is exact and case-sensitive: "get" gives GET_LDAP_GENERAL but "GET" gives Unknown.
	 * A null value throws NullPointerException, since a switch on a String dereferences it.
	 */
	public final static LDAPGeneralServiceOptions parse(final String value) {
		switch (value) {
			case LDAPGeneralServiceOptions.GET_LDAP_GENERAL_ITEM:
				return GET_LDAP_GENERAL;
			case LDAPGeneralServiceOptions.SET_LDAP_GENERAL_ITEM:
				return SET_LDAP_GENERAL;
			default:
				return Unknown;
		}
	}
}
