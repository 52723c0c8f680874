/*
 * Supplies placeholder options for services that take no option, plus a test for whether an
 * options value means no real option. Both constants return null from every payload getter, so no
 * request body type is bound.
 */
package Gbt.utility.rest.options;

import Gbt.core.rest.RESTServicesOptions;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

public enum NoServiceOptions implements RESTServicesOptions{
	NullOption(NoServiceOptions.NULL_ITEM),
	NoOptions(NoServiceOptions.NA);
	public static final String NULL_ITEM = "null";
	public static final String NA = "na";

	private final String value;
	private NoServiceOptions(final String value){
		this.value=value;
	}
     @Override
     public String getOptionName() {
          return value;
     }

     @Override
     public JavaType getRequestPayloadType() {
          return null;
     }

     @Override
     public List<JavaType> getRequestPayloadTypes() {
          return null;
     }

     @Override
     public CollectionType getRequestPayloadCollectionType() {
          return null;
     }

     @Override
     public List<CollectionType> getRequestPayloadCollectionTypes() {
          return null;
     }

     /**
      * Returns true for NullOption, or for any options whose name is "unknown" in any case, which
      * covers the Unknown and UNKNOWN constants of the other option enums. NoOptions ("na") gives
      * false. The argument must be non-null because its name is read.
      */
     public final static boolean isNullOption(RESTServicesOptions restServicesOptions) {
          if (restServicesOptions == NullOption) {
               return true;
          } else if (restServicesOptions.getOptionName().equalsIgnoreCase("unknown")) {
               return true;
          }
          return false;
     }


}
