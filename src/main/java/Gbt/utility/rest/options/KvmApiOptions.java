/*
 * Implements the REST options contract with no option name and no payload types. Every getter
 * returns null, so a caller using these options gets no name to match and no type to bind a
 * request body to.
 */
package Gbt.utility.rest.options;

import Gbt.core.rest.RESTServicesOptions;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

public class KvmApiOptions implements RESTServicesOptions {
	@Override
	public String getOptionName() {
		
		return null;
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

}
