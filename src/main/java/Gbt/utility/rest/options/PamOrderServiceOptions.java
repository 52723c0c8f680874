/*
 * Maps a PAM order request verb to the Jackson types its body binds to: "set" binds
 * AmiRestPamOrderData, while "get" and any unmatched text bind NullJSONData. parse picks the
 * constant from the request text. That constant then answers with a single type, a one-element
 * list of types, a List collection type or a one-element list of collection types, all built on
 * the same element class.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.pamorder.AmiRestPamOrderData;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.ArrayList;
import java.util.List;

public enum PamOrderServiceOptions implements RESTServicesOptions{

	Unknown(PamOrderServiceOptions.UNKNOWN_ITEM),
	GET(PamOrderServiceOptions.GET_ITEM),
	/**
	 * This enum does not override toString, so toString gives the constant name ("GET", "SET")
	 * rather than the option name. Use getOptionName for the request text.
	 */
	SET(PamOrderServiceOptions.SET_ITEM);
	public static final String UNKNOWN_ITEM = "unknown";
	public static final String GET_ITEM = "get";
	public static final String SET_ITEM = "set";

	private final String value;

	private PamOrderServiceOptions(final String value) {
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
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AmiRestPamOrderData.class);
                   default:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
          }
     }

     @Override
     public List<JavaType> getRequestPayloadTypes() {

          // A new list is built on each call and holds exactly one type, the same one
          // getRequestPayloadType returns for this constant.
          List<JavaType> list = new ArrayList<JavaType>();

          switch(this) {

                   case GET:
                        list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class));
                        break;
                   case SET:
                        list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructType(AmiRestPamOrderData.class));
                        break;
                    default:
                        list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class));
                        break;
          }
          return list;
     }

     @Override
     public CollectionType getRequestPayloadCollectionType() {

          switch(this) {

                   case GET:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
                   case SET:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AmiRestPamOrderData.class);
                    default:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
          }
     }

     @Override
     public List<CollectionType> getRequestPayloadCollectionTypes() {

          // Also holds one entry per call: List<AmiRestPamOrderData> for SET, and
          // List<NullJSONData> for GET and Unknown.
          List<CollectionType> list = new ArrayList<CollectionType>();

          switch(this) {

                   case GET:
                        list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class));
                        break;
                   case SET:
                        list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AmiRestPamOrderData.class));
                        break;
                    default:
                        list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class));
                        break;
          }
          return list;
     }

     /**
      * Null yields Unknown before lowercasing. "SET" and "Set" both yield SET, while "put" yields
      * Unknown because this service's write verb is "set". Since toString returns the constant
      * name, parse(SET.toString()) gets back to SET only because of the lowercasing.
      */
     public final static PamOrderServiceOptions parse(final String value) {
		if (value == null)   return Unknown;
		switch (value.toLowerCase()) {
			case PamOrderServiceOptions.GET_ITEM:
				return GET;
			case PamOrderServiceOptions.SET_ITEM:
				return SET;
			default:
				return Unknown;
		}
	}

}
