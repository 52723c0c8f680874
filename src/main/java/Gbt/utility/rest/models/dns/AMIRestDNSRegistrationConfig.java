/*
 * Models a DNS registration settings object whose three choice fields are typed enums instead of
 * raw numbers. Each enum constant carries a fixed comma-separated code string that both getValue
 * and toString return. The mdns value stays a plain BigInteger. With no ignoreUnknown, any JSON
 * key besides the four listed makes a read fail under Jackson's default settings.
 */
package Gbt.utility.rest.models.dns;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility=Visibility.NONE, 
				setterVisibility=Visibility.NONE, 
				getterVisibility=Visibility.PUBLIC_ONLY)
public final class AMIRestDNSRegistrationConfig extends AbstractJSONPOJO {

	/**
	 * AMI REST DNS Registered Enable Enumerations
	 */
	public enum RegistrationEnableCfg implements RedfishAllowValues {
		/**
		 * These constants read ITEM_ strings declared further down; that is legal because those
		 * are constant String literals, which the compiler inlines.
		 */
		ENABLE(AMIRestDNSRegistrationConfig.ITEM_1),
		DISABLE(AMIRestDNSRegistrationConfig.ITEM_0);
		
		private final String value;
		
		RegistrationEnableCfg(String value){
			this.value = value;
		}

		@Override
		public String getValue(){
			return value;
		}
		
		@Override
		public String toString(){
			// toString returns the code string, not the constant name, so logging or string
			// concatenation shows, for example, "0,0,2,0" for Hostname instead of "Hostname".
			return value;
		}
	}
	
	/**
	 * AMI REST DNS Registered Option Enumerations
	 */
	public enum RegistrationOptionCfg implements RedfishAllowValues {
		/**
		 * One code string can belong to several constants: "0,0,0,0" is DISABLE in both on/off
		 * enums and also Nameserver, and "0,0,1,0" is shared by RegistrationEnableCfg.ENABLE and
		 * DHCPClientFQDN. A code alone therefore does not identify a constant unless its field is
		 * known.
		 */
		Nameserver(AMIRestDNSRegistrationConfig.ITEM_0),
		DHCPClientFQDN(AMIRestDNSRegistrationConfig.ITEM_1),
		Hostname(AMIRestDNSRegistrationConfig.ITEM_2);
		
		private final String value;
		
		RegistrationOptionCfg(String value){
			this.value = value;
		}

		@Override
		public String getValue(){
			return value;
		}
		
		@Override
		public String toString(){
			return value;
		}
	}
	
	/**
	 * AMI REST DNS Registered TSIG Enable Enumerations
	 */
	public enum TSIGOptionCfg implements RedfishAllowValues {
		/**
		 * TSIG ENABLE is the only constant built on ITEM_3, while its DISABLE reuses ITEM_0.
		 */
		ENABLE(AMIRestDNSRegistrationConfig.ITEM_3),
		DISABLE(AMIRestDNSRegistrationConfig.ITEM_0);
		
		private final String value;
		
		TSIGOptionCfg(String value){
			this.value = value;
		}

		@Override
		public String getValue(){
			return value;
		}
		
		@Override
		public String toString(){
			return value;
		}
	}
	
	/**
	 * Editing one of these strings changes every constant built on it across all three enums;
	 * ITEM_0 alone backs three constants.
	 */
	private static final String ITEM_0 = "0,0,0,0";
	private static final String ITEM_1 = "0,0,1,0";
	private static final String ITEM_2 = "0,0,2,0";
	private static final String ITEM_3 = "1,1,0,0";
	
	private RegistrationEnableCfg reg_enable;
	private RegistrationOptionCfg reg_option;
	private BigInteger reg_mdns;
	private TSIGOptionCfg reg_tsig;
	
	@JsonProperty("reg_enable") 
	public RegistrationEnableCfg getReg_enable() {
		return reg_enable;
	}
	
	public void setReg_enable(RegistrationEnableCfg reg_enable) {
		this.reg_enable = reg_enable;
	}
	
	@JsonProperty("reg_option") 
	public RegistrationOptionCfg getReg_option() {
		return reg_option;
	}
	
	public void setReg_option(RegistrationOptionCfg reg_option) {
		this.reg_option = reg_option;
	}
	
	@JsonProperty("reg_mdns") 
	public BigInteger getReg_mdns() {
		return reg_mdns;
	}
	
	public void setReg_mdns(BigInteger reg_mdns) {
		this.reg_mdns = reg_mdns;
	}
	
	@JsonProperty("reg_tsig") 
	public TSIGOptionCfg getReg_tsig() {
		return reg_tsig;
	}
	
	public void setReg_tsig(TSIGOptionCfg reg_tsig) {
		this.reg_tsig = reg_tsig;
	}
	
}
