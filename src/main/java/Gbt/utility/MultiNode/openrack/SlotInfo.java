/*
 * A public, mutable description of one rack slot: its BMC addresses, versions, type, disk count
 * and monitoring flags, plus three parallel per-interface arrays. init resets most fields, and
 * setnumberofIP resizes the arrays, replacing them with new ones filled with defaults.
 */
package Gbt.utility.MultiNode.openrack;

public class SlotInfo {
    public String slotID = "";//from 01 to 42/84/120 by Rack Type.
    public String position = "";
    public String[] interfaceName;
    public String[] nodeIP;
    public String[] nodeMAC;
    public String BMCIP = "0.0.0.0";
    public String BMCIPv6 = "::";
    public String BMCMAC = "00:00:00:00:00:00";
    public String nodeType = "N/A";
    public String link_slot = ""; //for storage system interlink slot.
    public String BMCVersion = "0";
    public String BIOSVersion = "0";
    public int numberofIP = 0;
    public int hdd = 0; //sas/hdd/ssd alive number. 
    public boolean monitor = true;
    public boolean execNode = true;
    public boolean isJBOD = false;

    public void setnumberofIP(int index) {
    	interfaceName = new String[index];
        nodeIP = new String[index];
        nodeMAC = new String[index];
    	numberofIP = index;
    	for(int i = 0; i < numberofIP; i++) { interfaceName[i] = "eth0"; nodeIP[i] = "0.0.0.0";nodeMAC[i] = "FF:FF:FF:FF:FF:FF"; }
    }
    /**
     * Prefixes the slot text, so "7" becomes "SLOT7", and sets one interface. position, BMCIPv6,
     * BMCVersion and BIOSVersion are left unchanged.
     */
    public void init(String slot) {
    	this.slotID = "SLOT" + slot;
    	BMCIP = "0.0.0.0";
    	BMCMAC = "00:00:00:00:00:00";
    	nodeType = "N/A";
    	link_slot = "";
    	numberofIP = 1;
    	hdd = 0;
    	monitor = true;
    	execNode = true;
    	isJBOD = false;
    	this.setnumberofIP(numberofIP);
    }
}
