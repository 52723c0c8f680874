/*
 * Maps RAID service names to enum constants and gives, for each constant, the Jackson types that
 * its request payload is read into. A caller turns the incoming option string into a constant with
 * parse, then asks that constant for either a single JavaType through getRequestPayloadType or a
 * List type through getRequestPayloadCollectionType. For every constant, both methods use the same
 * model class, so a single object and a list of objects bind to the same shape. The plural getters
 * return null, so each option has exactly one payload type. Any unrecognised name becomes UNKNOWN,
 * whose payload is NullJSONData.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.raid.AMIRestRaidBBUinfo;
import Gbt.utility.rest.models.raid.AMIRestRaidControllerInfo;
import Gbt.utility.rest.models.raid.AMIRestRaidCreateVirtualDrive;
import Gbt.utility.rest.models.raid.AMIRestRaidDeleteVitualDrive;
import Gbt.utility.rest.models.raid.AMIRestRaidLogEventTypeAndId;
import Gbt.utility.rest.models.raid.AMIRestRaidLogicalDeviceInfo;
import Gbt.utility.rest.models.raid.AMIRestRaidPhysicalDeviceInfo;
import Gbt.utility.rest.models.raid.AMIRestRaidStorageSummary;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * 
 * This specifies the raid configuration services.
 *
 */
public enum RaidServiceOptions  implements RESTServicesOptions  {
    
	 /**
	  * Fallback constant: parse returns it for any name it does not match, and both type switches
	  * send it to their default branch, which gives NullJSONData.
	  */
	 UNKNOWN("unknown"),
	 GET_RAID_INFO("getraidinfo"),
	 CREATE_VIRTUAL_DEVICE("createvirtualdevice"),
	 DELETE_VIRTUAL_DEVICE("deletevirtualdevice"),
	 GET_STORAGE_SUMMARY("getstoragesummary"),
	 GET_PHYSICAL_DEVICE_INFO("getphysicaldeviceinfo"),
	 GET_LOGICAL_DEVICE_INFO("getlogicaldeviceinfo"),
	 GET_BBU_INFO("getbbuinfo"),
	 GET_EVENT_LOGS("getlogs"),
	 DELETE_EVENT_LOGS("deletelogs");
	 
	 /**
	  * These strings repeat the constructor arguments above because a String switch needs
	  * compile-time constants as case labels, and an enum's value field cannot be used there. When
	  * a name is added or changed, edit both places, or parse will stop returning that constant.
	  */
	 public static final String UNKNOWN_ITEM = "unknown";
	 public static final String GET_RAID_INFO_ITEM = "getraidinfo";
	 public static final String CREATE_VIRTUAL_DEVICE_ITEM = "createvirtualdevice";
	 public static final String DELETE_VIRTUAL_DEVICE_ITEM = "deletevirtualdevice";
	 public static final String GET_STORAGE_SUMMARY_ITEM = "getstoragesummary";
	 public static final String GET_PHYSICAL_DEVICE_INFO_ITEM = "getphysicaldeviceinfo";
	 public static final String GET_LOGICAL_DEVICE_INFO_ITEM = "getlogicaldeviceinfo";
	 public static final String GET_BBU_INFO_ITEM = "getbbuinfo";
	 public static final String GET_EVENT_LOGS_ITEM = "getlogs";
	 public static final String DELETE_EVENT_LOGS_ITEM = "deletelogs";
     
	 /**
	  * The wire name passed to the constructor. getOptionName and toString both return it, so
	  * either can be used to build or compare request names.
	  */
	 private final String value;
	 
	 RaidServiceOptions(final String value) {
		
		 this.value = value;
		 
	 }
	
	 /**
	  * Gets option name.
	  */
	 @Override
	 public String getOptionName() {
		
		 return value;
		 
	 }
	 
	 /**
	  * Returns the message payload type for this option.
	  */
	 @Override
	 public JavaType getRequestPayloadType() {
	
		 // Every constant except UNKNOWN has its own case, so only UNKNOWN reaches the default
		 // branch. A new constant that is left out of this switch silently gets NullJSONData.
		 switch(this) {
		 
			 case GET_RAID_INFO:
				
				 return JacksonCommonUtil.getUtil().
						 getTypeFactory().constructType(AMIRestRaidControllerInfo.class);
				    
			 case CREATE_VIRTUAL_DEVICE:
					
				 return JacksonCommonUtil.getUtil().
						getTypeFactory().constructType(AMIRestRaidCreateVirtualDrive.class);
					    
		     case DELETE_VIRTUAL_DEVICE:
					
			     return JacksonCommonUtil.getUtil().
					   getTypeFactory().constructType(AMIRestRaidDeleteVitualDrive.class);
			    
		     case GET_STORAGE_SUMMARY:
					
				 return JacksonCommonUtil.getUtil().
						   getTypeFactory().constructType(AMIRestRaidStorageSummary.class);
				    
			 case GET_PHYSICAL_DEVICE_INFO:
				
				 return JacksonCommonUtil.getUtil().
						   getTypeFactory().constructType(AMIRestRaidPhysicalDeviceInfo.class);
			 
			 case GET_LOGICAL_DEVICE_INFO:
						
				 return JacksonCommonUtil.getUtil().
						   getTypeFactory().constructType(AMIRestRaidLogicalDeviceInfo.class);
						 
			 case GET_BBU_INFO:
								
				 return JacksonCommonUtil.getUtil().
						   getTypeFactory().constructType(AMIRestRaidBBUinfo.class);
								 
			 case GET_EVENT_LOGS:
									
				 return JacksonCommonUtil.getUtil().
						   getTypeFactory().constructType(AMIRestRaidLogEventTypeAndId.class);
									 
			 // Has the same result as the default branch; deleting logs takes no body fields, so
			 // its request is bound to the empty NullJSONData type.
			 case DELETE_EVENT_LOGS:
									
				 return JacksonCommonUtil.getUtil().
				    getTypeFactory().constructType(NullJSONData.class);
						 
		     default:
		    	    					
			     return JacksonCommonUtil.getUtil().
			        getTypeFactory().constructType(NullJSONData.class);
		    	    	
		 }
	    	    	
	 }
		
	/**
	 * Returns the list of message payload types for this 
	 *  option providing there are several of them. 
	 * This method will return null where there is just one message payload type for this option.
	 */
	@Override
	public List<JavaType> getRequestPayloadTypes() {
			
	    // Returning null tells the caller to use the single type from getRequestPayloadType
	    // instead.
	    return null;
			
	}

	
	/**
	 * Returns the collection type for this option.
	 */
	@Override
	public CollectionType getRequestPayloadCollectionType() {
		
		// Case for case, this builds List of the same class that getRequestPayloadType picks. For
		// example, GET_BBU_INFO gives List of AMIRestRaidBBUinfo here and AMIRestRaidBBUinfo
		// there. Keep the two switches matched when adding a constant.
		switch(this) {
			 
		 case GET_RAID_INFO:
			
			 return JacksonCommonUtil.getUtil().
					 getTypeFactory().constructCollectionType(List.class, AMIRestRaidControllerInfo.class);
			    
		 case CREATE_VIRTUAL_DEVICE:
				
			 return JacksonCommonUtil.getUtil().
					getTypeFactory().constructCollectionType(List.class, AMIRestRaidCreateVirtualDrive.class);
				    
	     case DELETE_VIRTUAL_DEVICE:
				
		     return JacksonCommonUtil.getUtil().
				   getTypeFactory().constructCollectionType(List.class, AMIRestRaidDeleteVitualDrive.class);
		    
	     case GET_STORAGE_SUMMARY:
				
			 return JacksonCommonUtil.getUtil().
					   getTypeFactory().constructCollectionType(List.class, AMIRestRaidStorageSummary.class);
			    
		 case GET_PHYSICAL_DEVICE_INFO:
			
			 return JacksonCommonUtil.getUtil().
					   getTypeFactory().constructCollectionType(List.class, AMIRestRaidPhysicalDeviceInfo.class);
		 
		 case GET_LOGICAL_DEVICE_INFO:
					
			 return JacksonCommonUtil.getUtil().
					   getTypeFactory().constructCollectionType(List.class, AMIRestRaidLogicalDeviceInfo.class);
					 
		 case GET_BBU_INFO:
							
			 return JacksonCommonUtil.getUtil().
					   getTypeFactory().constructCollectionType(List.class, AMIRestRaidBBUinfo.class);
							 
		 case GET_EVENT_LOGS:
								
			 return JacksonCommonUtil.getUtil().
					   getTypeFactory().constructCollectionType(List.class, AMIRestRaidLogEventTypeAndId.class);
								 
		 case DELETE_EVENT_LOGS:
								
			 return JacksonCommonUtil.getUtil().
			    getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
					 
	     default:
	    	    					
		     return JacksonCommonUtil.getUtil().
		        getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
	    	    		
		 }
	    	    	
	}

	 
	/**
	 * Returns the list of collection types for this option providing there are several of them. 
	 * This method will return null where there is just one collection type for this option.
	 */
	@Override
	public List<CollectionType> getRequestPayloadCollectionTypes() {
			
		// Null here means getRequestPayloadCollectionType holds the only collection type.
		return null;
			
	}
		
	@Override
	public String toString() {
		// Overrides the default enum behaviour, so string concatenation and logging show the wire
		// name, such as "getbbuinfo", and not the constant name; name() still returns
		// "GET_BBU_INFO".
		return value;
	}
		
    public static final RaidServiceOptions parse(final String optionName) {
    	
		// Matching is exact and case-sensitive, because a String switch compares with equals. For
		// example, "getbbuinfo" returns GET_BBU_INFO, while "GetBBUInfo" or " getbbuinfo" returns
		// UNKNOWN. A null optionName makes the switch throw NullPointerException.
		switch(optionName) {
			
		    case GET_RAID_INFO_ITEM:
			
		    	return GET_RAID_INFO;
			 
		    case CREATE_VIRTUAL_DEVICE_ITEM:
			
		    	return CREATE_VIRTUAL_DEVICE;
				 
		    case DELETE_VIRTUAL_DEVICE_ITEM:
			
		    	return DELETE_VIRTUAL_DEVICE;
				 
		    case GET_STORAGE_SUMMARY_ITEM:
			
		    	return GET_STORAGE_SUMMARY;
				 
		    case GET_PHYSICAL_DEVICE_INFO_ITEM:
			
		    	return GET_PHYSICAL_DEVICE_INFO;
		    	
		    case GET_LOGICAL_DEVICE_INFO_ITEM:
				
		    	return GET_LOGICAL_DEVICE_INFO;
		    	
		    case GET_BBU_INFO_ITEM:
				
		    	return GET_BBU_INFO;
		    	
		    case GET_EVENT_LOGS_ITEM:
				
		    	return GET_EVENT_LOGS;
		    
		    case DELETE_EVENT_LOGS_ITEM:
				
		    	return DELETE_EVENT_LOGS;
				 
		default:
			// There is no case for UNKNOWN_ITEM, so "unknown" also lands here. It still yields
			// UNKNOWN, the same as any other unmatched name.
			return UNKNOWN;
		}
    	
    }
}
