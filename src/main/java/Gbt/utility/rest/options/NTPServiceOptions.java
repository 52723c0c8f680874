/*
 * Maps an NTP request verb to the Jackson type its body binds to: "set" binds AMIRestNTPData,
 * while "get" or any unmatched text binds NullJSONData. parse selects the constant from the
 * request text, and then either payload getter gives the single type or its List form. The
 * list-of-types getters return null.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestNTPData;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

public enum NTPServiceOptions implements RESTServicesOptions{
	Unknown(NTPServiceOptions.UNKNOWN_ITEM),
	GET(NTPServiceOptions.GET_ITEM),
	SET(NTPServiceOptions.SET_ITEM),
	;
	public static final String UNKNOWN_ITEM = "unknown";
	public static final String GET_ITEM = "get";
	/**
	 * The write verb for this service is "set", not "put" as in the LDAP and PEF options, so a
	 * "put" request parses to Unknown.
	 */
	public static final String SET_ITEM = "set";

	private final String value;

	private NTPServiceOptions(final String value) {
	    this.value = value;
	}
	@Override
	public String getOptionName() {
		return value;
	}

     @Override
     public JavaType getRequestPayloadType() {

          switch(this) {

                   case GET:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
                   case SET:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestNTPData.class);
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

          // Uses the same element choice as getRequestPayloadType, wrapped as a List, so SET gives
          // List<AMIRestNTPData>.
          switch(this) {

                   case GET:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
                   case SET:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AMIRestNTPData.class);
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
	 * Matching is case-sensitive and there is no null check: "set" gives SET, "SET" gives Unknown,
	 * and null throws NullPointerException from the String switch.
	 */
	public final static NTPServiceOptions parse(final String value) {
		switch (value) {
			case NTPServiceOptions.GET_ITEM:
				return GET;
			case NTPServiceOptions.SET_ITEM:
				return SET;
			default:
				return Unknown;
		}
	}
}
