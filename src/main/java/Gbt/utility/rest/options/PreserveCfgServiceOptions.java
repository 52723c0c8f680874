/*
 * Maps a preserve-configuration request verb to the Jackson types its body binds to: "set" binds
 * AMIRestPreserveConfig, while "get" and any unmatched text bind NullJSONData. parse chooses the
 * constant from the request text. Each payload getter then derives its answer from that same
 * element class, either alone, in a one-element list, as a List collection type, or as a
 * one-element list of collection types.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestPreserveConfig;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.ArrayList;
import java.util.List;

public enum PreserveCfgServiceOptions implements RESTServicesOptions{
    /**
     * The fallback constant is spelled UNKNOWN here, not Unknown as in the other option enums. Its
     * option name is still "unknown", so NoServiceOptions.isNullOption treats it as no option.
     */
    UNKNOWN(PreserveCfgServiceOptions.UNKNOWN_ITEM),
    GET_CONFIG(PreserveCfgServiceOptions.GET_CONFIG_ITEM),
    SET_CONFIG(PreserveCfgServiceOptions.SET_CONFIG_ITEM),
  ;
     public static final String UNKNOWN_ITEM = "unknown";
     public static final String GET_CONFIG_ITEM = "get";
     public static final String SET_CONFIG_ITEM = "set";

     private final String value;

     private PreserveCfgServiceOptions (final String value) {
         this.value = value;
    }
    @Override
    public String getOptionName() {
         return value;
    }

     @Override
     public JavaType getRequestPayloadType() {

          switch(this) {
                   case GET_CONFIG:
                       return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
                   case SET_CONFIG:
                       return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestPreserveConfig.class);
                   default:
                       return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
          }
     }

     @Override
     public List<JavaType> getRequestPayloadTypes() {

          // Each branch adds one type and returns at once, so each call makes a fresh list whose
          // size is always one.
          List<JavaType> list = new ArrayList<JavaType>();

          switch(this) {
               case GET_CONFIG:
                    list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class));
                    return list;
               case SET_CONFIG:
                    list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestPreserveConfig.class));
                    return list;
               default:
                    list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class));
                    return list;
          }
     }

     @Override
     public CollectionType getRequestPayloadCollectionType() {

          switch(this) {

                   case GET_CONFIG:
                       return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
                   case SET_CONFIG:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AMIRestPreserveConfig.class);
                   default:
                        return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
          }
     }

     @Override
     public List<CollectionType> getRequestPayloadCollectionTypes() {
          // Has the same one-entry shape as getRequestPayloadTypes, with the element class wrapped
          // as a List, so SET_CONFIG gives [List<AMIRestPreserveConfig>].
          List<CollectionType> list = new ArrayList<CollectionType>();

          switch(this) {

               case GET_CONFIG:
                    list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class));
                    return list;
               case SET_CONFIG:
                    list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, AMIRestPreserveConfig.class));
                    return list;
               default:
                    list.add(JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class, NullJSONData.class));
                    return list;
          }
     }

     /**
      * Returns "get", "set" or "unknown", and parse maps each of these back to the same constant.
      */
     @Override
     public String toString() {
         return value;
    }
    /**
     * Matching ignores case, so "SET" gives SET_CONFIG and "put" gives UNKNOWN. The value must be
     * non-null, since toLowerCase is called on it before any check.
     */
    public final static PreserveCfgServiceOptions parse(final String value) {
          switch (value.toLowerCase()) {
               case GET_CONFIG_ITEM:
                   return GET_CONFIG;
               case SET_CONFIG_ITEM:
                   return SET_CONFIG;
               default:
                   return UNKNOWN;
          }
     }
}
