/*
 * Holds one REST response as HTTP status, headers and JSON body, which Jackson serialises as
 * HttpStatus, ResponseHeaders and ResponseBody. The JsonIgnore helpers read the body: one detects
 * a Redfish error object, one lists the odata id of each Members entry, and two walk the tree to
 * collect odata id links or action targets, keyed by the field that holds them. A null body yields
 * false or empty results.
 */
package Gbt.utility.redfish;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.redfish.RedfishCommonProperties;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

public final class RestFullResponseData extends AbstractJSONPOJO {

	private int httpStatus;
	
	private MultivaluedMap<String, Object> responseHeaders;
	
	private JsonNode responseBody;

	@JsonProperty("HttpStatus")
	public int getHttpStatus() {
		return httpStatus;
	}

	public void setHttpStatus(int httpStatus) {
		this.httpStatus = httpStatus;
	}

	@JsonProperty("ResponseHeaders")
	public MultivaluedMap<String, Object> getResponseHeaders() {
		return responseHeaders;
	}

	public void setResponseHeaders(MultivaluedMap<String, Object> responseHeaders) {
		this.responseHeaders = responseHeaders;
	}

	@JsonProperty("ResponseBody")
	public JsonNode getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(JsonNode responseBody) {
		this.responseBody = responseBody;
	}
	
	@Override
	public String toString() {
		// Pretty-prints the body when one is present, otherwise falls back to the parent's string
		// form.
		return responseBody == null ? super.toString() : JacksonCommonUtil.getUtil().getPrettyPrintString(responseBody);
	}
	
	@JsonIgnore
	public boolean isRedfishErrorResponse() {
		if (responseBody == null) {
			return false;
		}
		
		// Only the presence of the error property at the top level counts; its content is not
		// examined.
		return responseBody.get(RedfishCommonProperties.ERROR.toString()) != null;
	}
	
	@JsonIgnore
	public List<String> getMembersOdataId() {
		List<String> members = new ArrayList<>();
		if (responseBody == null) {
			return members;
		}
		
		// A missing Members property or one that is not an array gives an empty list rather than
		// an error.
		if (responseBody.get(RedfishCommonProperties.MEMBERS.toString()) == null) {
			return members;
		}
		
		/* responseBody Members should be an array */
		if (!responseBody.get(RedfishCommonProperties.MEMBERS.toString()).isArray()) {
			return members;
		}
		
		Iterator<JsonNode> itar = responseBody.get(RedfishCommonProperties.MEMBERS.toString()).elements();
		JsonNode targetNode;
		while (itar.hasNext()) {
			targetNode = itar.next();
			members.add(targetNode.get(RedfishCommonProperties.ODATA_ID.toString()).asText());
		}
		return members;
	}
	
	@JsonIgnore
	public Map<String, String> getAllNextOdataId() {
		Map<String, String> map = new HashMap<>();
		if (responseBody == null) {
			return map;
		}
		
		// Each top-level field is searched separately and the results are merged; a field name
		// found again in a later branch overwrites the earlier entry.
		Iterator<String> rootFieldNames = responseBody.fieldNames();
		while (rootFieldNames.hasNext()) {
			String rootfieldName = rootFieldNames.next();
			map.putAll(recursiveSearchJsonNode(rootfieldName, responseBody.get(rootfieldName), RedfishCommonProperties.ODATA_ID.toString()));
		}
		return map;
	}
	
	@JsonIgnore
	public Map<String, String> getAllActionTargets() {
		Map<String, String> map = new HashMap<>();
		if (responseBody == null) {
			return map;
		}
		
		Iterator<String> rootFieldNames = responseBody.fieldNames();
		while (rootFieldNames.hasNext()) {
			String rootfieldName = rootFieldNames.next();
			map.putAll(recursiveSearchJsonNode(rootfieldName, responseBody.get(rootfieldName), RedfishCommonProperties.TARGET.toString()));
		}
		return map;
	}
	
	/**
	 * Descends through objects only. When an object holds searchKey with a string value, the
	 * enclosing field name is mapped to that value and the branch is not searched further;
	 * otherwise each child is searched. Arrays and scalars are skipped, so links inside arrays
	 * such as Members are not collected. For example, {"Systems":{<odata id key>:"/x"}} yields
	 * Systems -> /x.
	 */
	private final Map<String, String> recursiveSearchJsonNode(String fieldName, JsonNode fieldNode, String searchKey) {
		Map<String, String> map = new HashMap<>();
		if (fieldNode == null) {
			return map;
		}
		
		JsonNode nextFieldNode;
		String nextFieldName;
		switch (fieldNode.getNodeType()) {
		case OBJECT:
			nextFieldNode = fieldNode.get(searchKey);
			if (nextFieldNode == null) {
				Iterator<String> nextFieldNames = fieldNode.fieldNames();
				while (nextFieldNames.hasNext()) {
					nextFieldName = nextFieldNames.next();
					map.putAll(recursiveSearchJsonNode(nextFieldName, fieldNode.get(nextFieldName), searchKey));
				}
			} else {
				switch (nextFieldNode.getNodeType()) {
				case STRING:
					map.put(fieldName, nextFieldNode.asText());
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
		return map;
	}
}
