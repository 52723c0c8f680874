/*
 * Maps a PEF request verb ("get", "put", "delete") to the Jackson types its body binds to. parse
 * lowercases the request text and picks a constant: PUT and DELETE both bind AMIRestPEF, while GET
 * and Unknown bind NullJSONData. The collection getter wraps the same element class in a List, and
 * the list-of-types getters return null.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestPEF;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

public enum PEFServiceOptions implements RESTServicesOptions{
	/**
	 * Unknown is what parse returns for null or unmatched text, and it binds no real payload.
	 */
	Unknown(PEFServiceOptions.UNKNOWN_ITEM),
	GET(PEFServiceOptions.GET_ITEM),
	PUT(PEFServiceOptions.PUT_ITEM),
	DELETE(PEFServiceOptions.DELETE_ITEM),
	;
	public static final String UNKNOWN_ITEM = "unknown";
	public static final String GET_ITEM = "get";
	public static final String PUT_ITEM = "put";
	public static final String DELETE_ITEM = "delete";

	private final String value;

	private PEFServiceOptions(final String value) {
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
                   case PUT:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestPEF.class);
                   // DELETE reads a full AMIRestPEF body, the same class PUT uses, rather than an
                   // empty one.
                   case DELETE:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestPEF.class);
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

                   case GET:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
                   case PUT:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AMIRestPEF.class);
                   case DELETE:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AMIRestPEF.class);
                    default:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
          }
     }

     @Override
     public List<CollectionType> getRequestPayloadCollectionTypes() {
          return null;
     }

     /**
      * Returns the lowercase option name, so DELETE gives "delete", and parse maps that text back
      * to DELETE.
      */
     @Override
	public String toString(){
	     return value;
	}
	/**
	 * Null returns Unknown first, and matching ignores case, so "Put" gives PUT and "patch" gives
	 * Unknown.
	 */
	public final static PEFServiceOptions parse(final String value) {
		if (value == null) return Unknown;
		switch (value.toLowerCase()) {
			case PEFServiceOptions.GET_ITEM:
				return GET;
			case PEFServiceOptions.PUT_ITEM:
				return PUT;
			case PEFServiceOptions.DELETE_ITEM:
				return DELETE;
			default:
				return Unknown;
		}
	}
}
