/*
 * Maps firmware update targets to enum constants and gives, for each one, the Jackson type that
 * its update request payload is read into. Each constant wraps an UpdateType. Its option name
 * comes from that UpdateType, and the two parse overloads turn either a string or an UpdateType
 * back into a constant. A string goes through UpdateType.parse first and is then mapped the same
 * way as the overload that takes an UpdateType. getRequestPayloadType and
 * getRequestPayloadCollectionType pick the same model class per constant, one bare and one as a
 * List. Several targets share a model class, and CMC is folded into BMC.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.BIOSUpdateFWInfo;
import Gbt.utility.Update.fwInfo.BMCUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CPLDUpdateFWInfo;
import Gbt.utility.Update.fwInfo.FpgaUpdateFWInfo;
import Gbt.utility.Update.fwInfo.PSUUpdateFWInfo;
import Gbt.utility.Update.fwInfo.PldmUpdateFWInfo;
import Gbt.utility.Update.fwInfo.SKUUpdateFWInfo;
import Gbt.utility.Update.fwInfo.ScpUpdateFWInfo;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

/**
 * This specifies the update services.
 *
 */
public enum UpdateServiceOptions implements RESTServicesOptions {

	/**
	 * Fallback returned by both parse overloads for any UpdateType without its own constant. Both
	 * type switches send it to NullJSONData.
	 */
	UNKNOWN(UpdateType.UNKNOWN),
	BMC(UpdateType.BMC),
	BIOS(UpdateType.BIOS),
	SCP(UpdateType.SCP),
    CPLDBPB(UpdateType.CPLDBPB),
    CPLDMB(UpdateType.CPLDMB),
    CPLDSCM(UpdateType.CPLDSCM),
    PSU(UpdateType.PSU),
    SKU(UpdateType.SKU),
    FPGA(UpdateType.FPGA),
    EROT(UpdateType.EROT),
    VBIOS(UpdateType.VBIOS);
    
	/**
	 * The enum keeps no string of its own here; its option name is derived from this UpdateType
	 * every time it is asked for.
	 */
	private final UpdateType updateType;
    
    UpdateServiceOptions(final UpdateType updateType) {
        this.updateType = updateType;
    }
    
    /**
     * Gets option name.
     */
    @Override
    public String getOptionName() {
        // Delegates to UpdateType.toString, so the name comes from there. Changing that toString
        // changes what this option reports.
        return updateType.toString();
    }
    
    /**
     * Returns the message payload type for this option.
     */
    @Override
    public JavaType getRequestPayloadType() {
    	
        // Eleven of the twelve constants have a case; only UNKNOWN falls through to default.
        switch(this) {
        
            case BMC:
            	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(BMCUpdateFWInfo.class);
                
            case BIOS:
        	       
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(BIOSUpdateFWInfo.class);
                
            case SCP:
            	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(ScpUpdateFWInfo.class);
                
            // CPLDBPB, CPLDMB and CPLDSCM all bind to CPLDUpdateFWInfo. The three targets differ
            // only in which constant was chosen, not in the shape of their payload.
            case CPLDBPB:
            	 
                return JacksonCommonUtil.getUtil().
                        getTypeFactory().constructType(CPLDUpdateFWInfo.class);
                
            case CPLDMB:
            	 
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(CPLDUpdateFWInfo.class);
                
            case CPLDSCM:
            	 
                return JacksonCommonUtil.getUtil().
                        getTypeFactory().constructType(CPLDUpdateFWInfo.class);
                
            case PSU:
           	 
                return JacksonCommonUtil.getUtil().
                        getTypeFactory().constructType(PSUUpdateFWInfo.class);
                
            case SKU:
            	 
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(SKUUpdateFWInfo.class);
                
            case FPGA:
            	
                return JacksonCommonUtil.getUtil().
                getTypeFactory().constructType(FpgaUpdateFWInfo.class);
                
            // EROT has no body of its own and falls through into VBIOS, so both bind to
            // PldmUpdateFWInfo. Putting a return under EROT would split them.
            case EROT:
            case VBIOS:
        	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructType(PldmUpdateFWInfo.class);
                
            // Only UNKNOWN reaches this branch. A constant added to the enum without a case here
            // would also get NullJSONData.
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
		
        // Returning null tells the caller to use the single type from getRequestPayloadType.
        return null;
		
	}

    /**
     * Returns the collection type for this option.
     */
    @Override
    public CollectionType getRequestPayloadCollectionType() {
    	
        // Follows getRequestPayloadType case for case, wrapping the same class in List. For
        // example, CPLDMB gives List of CPLDUpdateFWInfo, and EROT gives List of PldmUpdateFWInfo
        // through the same fall-through.
        switch(this) {
        
            case BMC:
            	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, BMCUpdateFWInfo.class);
                
            case BIOS:
        	       
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, BIOSUpdateFWInfo.class);
                
            case SCP:
            	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, ScpUpdateFWInfo.class);
                
            case CPLDBPB:
            	 
                return JacksonCommonUtil.getUtil().
                        getTypeFactory().constructCollectionType(List.class, CPLDUpdateFWInfo.class);
                
            case CPLDMB:
            	 
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, CPLDUpdateFWInfo.class);
                
            case CPLDSCM:
            	 
                return JacksonCommonUtil.getUtil().
                        getTypeFactory().constructCollectionType(List.class, CPLDUpdateFWInfo.class);
                
            case PSU:
           	 
                return JacksonCommonUtil.getUtil().
                        getTypeFactory().constructCollectionType(List.class, PSUUpdateFWInfo.class);
                
            case SKU:
            	 
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, SKUUpdateFWInfo.class);
                
            case FPGA:
                return JacksonCommonUtil.getUtil().
                getTypeFactory().constructCollectionType(List.class, FpgaUpdateFWInfo.class);
                
            case EROT:
            case VBIOS:
        	
                return JacksonCommonUtil.getUtil().
                		getTypeFactory().constructCollectionType(List.class, PldmUpdateFWInfo.class);
                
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
		
		// Null means getRequestPayloadCollectionType gives the only collection type.
		return null;
		
	}

    /**
     * Two steps: UpdateType.parse turns the text into an UpdateType, and the switch then maps it
     * to a constant. How text is matched, and what a null or unknown string becomes, is decided by
     * UpdateType.parse. The mapping below must stay the same as the one in the overload that takes
     * an UpdateType.
     */
    public static final UpdateServiceOptions parse(final String optionName) {
    	
        switch(UpdateType.parse(optionName)) {
        
            case BMC:
            // CMC has no constant of its own here; it falls through to BMC, so a CMC request is
            // handled with BMCUpdateFWInfo.
            case CMC:
            	
            	return BMC;
                    
            case BIOS:
      	       
            	return BIOS;
                
            case SCP:
            	
            	return SCP;
                
            case CPLDBPB:
           	 
            	return CPLDBPB;
                
            case CPLDMB:
            	 
            	return CPLDMB;
                
            case CPLDSCM:
            	 
            	return CPLDSCM;
                
            case PSU:
          	 
            	return PSU;
                
            case SKU:
            	 
            	return SKU;
                
            case FPGA:
        	
                return FPGA;	
                
            case EROT:
            	
                return EROT;
                	
            case VBIOS:
            	
                return VBIOS;
                	
            // Catches every UpdateType with no case above, including UpdateType.UNKNOWN, and
            // yields UNKNOWN.
            default:
            	
            	return UNKNOWN;
            	
        	}
    	
    }

    /**
     * Same mapping as the String overload, without the parsing step. A null updateType makes the
     * switch throw NullPointerException, because an enum switch reads the value's ordinal.
     */
    public static final UpdateServiceOptions parse(final UpdateType updateType) {
    	
        switch(updateType) {
        
            case BMC:
            // CMC is folded into BMC here as well, so both overloads give the same result for it.
            case CMC:
            	
            	return BMC;
                    
            case BIOS:
      	       
            	return BIOS;
                
            case SCP:
            	
            	return SCP;
                
            case CPLDBPB:
           	 
            	return CPLDBPB;
                
            case CPLDMB:
            	 
            	return CPLDMB;
                
            case CPLDSCM:
            	 
            	return CPLDSCM;
                
            case PSU:
          	 
            	return PSU;
                
            case SKU:
            	 
            	return SKU;
                
            case FPGA:
        	
                return FPGA;	
                
            case EROT:
            	
                return EROT;
                	
            case VBIOS:
            	
                return VBIOS;
                	
            default:
            	
            	// Any UpdateType left without a case, UNKNOWN included, ends here.
            	return UNKNOWN;
            	
        	}
    	
    }
}
