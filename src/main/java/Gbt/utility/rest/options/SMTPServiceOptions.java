package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestSMTP;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * 
 * This specifies the smtp configuration services.
 *
 */
public enum SMTPServiceOptions implements RESTServicesOptions {

	/**
	 * The constant is spelled Unknown, not UNKNOWN as in the other option enums, so callers must
	 * use this spelling.
	 */
	Unknown("unknown"),
	GET_SMTP("get"),
	SET_SMTP("set");
	
	/**
	 * These repeat the constructor strings because switch case labels need compile-time constants.
	 */
	public static final String UNKNOWN_ITEM = "unknown";
	public static final String GET_SMTP_ITEM = "get";
	public static final String SET_SMTP_ITEM = "set";
    
	private final String value;
	  
	SMTPServiceOptions(final String value) {
		   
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
    	
        // GET_SMTP and the default both use NullJSONData, so only SET_SMTP carries an AMIRestSMTP
        // body. Keep this in step with getRequestPayloadCollectionType.
        switch(this) {
        
        
            case GET_SMTP:
            	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(NullJSONData.class);
            
            case SET_SMTP:
        	       
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(AMIRestSMTP.class);
            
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
		
        return null;
		
	}

	
	/**
	 * Returns the collection type for this option.
	 */
	@Override
    public CollectionType getRequestPayloadCollectionType() {
    	
        switch(this) {
        
        
            case GET_SMTP:
            	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
            
            case SET_SMTP:
        	       
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, AMIRestSMTP.class);
            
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
		
		return null;
		
	}
	
	/**
	 * This returns the option name, so SET_SMTP prints "set", which valueOf would reject. Use
	 * parse instead.
	 */
	@Override
	public String toString() {
		
		return value;
	    
	}
	
	public static final SMTPServiceOptions parse(final String optionName) {
		
	    // Matching is exact and case-sensitive, and an unmatched name gives Unknown. A null name
	    // throws NullPointerException.
	    switch(optionName) {
	        
	        case GET_SMTP_ITEM:
	            return SMTPServiceOptions.GET_SMTP;
	             
	        case SET_SMTP_ITEM:
	            return SMTPServiceOptions.SET_SMTP;
	                 
	        default:
	            return SMTPServiceOptions.Unknown;
	        
	    }
	    		
	}
	
}
