/*
 * Holds one node's row of multinode results: its position, BMC MAC and IP, and its LAN MAC set,
 * serialized to JSON by Jackson.
 */
package Gbt.utility.MultiNode;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.maclist.LANMacData;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class MultiNodeData extends AbstractJSONPOJO {
	
	private String position;
	private String bmcMAC;
	private String bmcIP;
	private LANMacData lanMacData;
	
	@JsonProperty("Position")
	public String getPosition(){
		return position;
	}
	
	public void setPosition(final String position){
		this.position=position;
	}
	
	@JsonProperty("BmcMAC")
	public String getBmcMAC(){
		return bmcMAC;
	}
	
	public void setBmcMAC(final String bmcMAC){
		this.bmcMAC=bmcMAC;
	}
	
	@JsonProperty("BmcIP")
	public String getBmcIP(){
		return bmcIP;
	}
	
	public void setBmcIP(final String bmcIP){
		this.bmcIP=bmcIP;
	}
	
	@JsonProperty("LanMacData")
	public LANMacData getLanMacData(){
		return lanMacData;
	}
	
	public void setLanMacData(final LANMacData lanMacData){
		this.lanMacData=lanMacData;
	}

}
