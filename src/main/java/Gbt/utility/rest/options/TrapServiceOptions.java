package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestTrap;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * 
 * This specifies the trap configuration services.
 *
 */
public enum TrapServiceOptions implements RESTServicesOptions {

	/**
	 * The option names are lower-case words, and parse accepts only these exact spellings.
	 */
	Unknown("unknown"),
	GET("get"),
	PUT("put"),
	POST("post"),
	DELETE("delete");
	
	/**
	 * These repeat the constructor strings because switch case labels need compile-time constants.
	 */
	public static final String UNKNOWN_ITEM = "unknown";
	public static final String GET_ITEM = "get";
	public static final String PUT_ITEM = "put";
	public static final String POST_ITEM = "post";
	public static final String DELETE_ITEM = "delete";
    
	private final String value;
	  
	TrapServiceOptions(final String value) {
		   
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
    	
        // PUT, POST and DELETE all expect an AMIRestTrap body, DELETE included. Only GET and the
        // default use NullJSONData.
        switch(this) {
        
        
            case GET:
            	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(NullJSONData.class);
            
            case PUT:
        	       
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(AMIRestTrap.class);
            
            case POST:
            	 
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(AMIRestTrap.class);
            
            case DELETE:
       	       
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(AMIRestTrap.class);
            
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
    	
        // Each case must wrap the same class that getRequestPayloadType gives for that option.
        switch(this) {
        
        
            case GET:
            	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, NullJSONData.class);
            
            case PUT:
        	       
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, AMIRestTrap.class);
            
            case POST:
            	 
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, AMIRestTrap.class);
            
            case DELETE:
     	       
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, AMIRestTrap.class);
            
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
	 * This returns the option name, so DELETE prints "delete", which valueOf would reject.
	 */
	@Override
	public String toString() {
		
		return value;
	    
	}
	
	public static final TrapServiceOptions parse(final String optionName) {
		
	    // Matching is case-sensitive, so "GET" in upper case gives Unknown. A null name throws
	    // NullPointerException.
	    switch(optionName) {
	        
	        
	        case GET_ITEM:
	            return TrapServiceOptions.GET;
	             
	        case PUT_ITEM:
	            return TrapServiceOptions.PUT;
	                 
	        case POST_ITEM:
	            return TrapServiceOptions.POST;
	             
	        case DELETE_ITEM:
	            return TrapServiceOptions.DELETE;
	                 
	        default:
	            return TrapServiceOptions.Unknown;
	        
	    }
	    		
	}
	
}
