/*
 * Tracks mutable status for one node, identified by the IP address given at construction, which no
 * setter can change afterwards. Boolean flags, master addresses, the MAC address, the product id
 * and the type are plain set/get pairs with placeholder defaults. The three sensor-name lists
 * gather strings without duplicates, and their getters return the live lists. A step counter can
 * be moved forward and back by one.
 */
package Gbt.utility.MultiNode.openrack;

import java.util.ArrayList;

public class NodeState {
    private ArrayList<String> temperatureSet = new ArrayList<String>();
    private ArrayList<String> fanSet = new ArrayList<String>();
    private ArrayList<String> voltageSet = new ArrayList<String>();
    private boolean GbtProduct = false; //mark this node is GBT product
    private boolean NMError = false; //Error will set true, when update nm node but nm instance not found.
    private boolean NMSupproted = false;
    private boolean presence = false;
    /**
     * Unlike the other flags, this one starts as true, so a node counts as powered until told
     * otherwise.
     */
    private boolean powerStatus = true;
    private boolean bmcLock = false;
    private boolean Grantley = false;
    /**
     * nextStep and preStep change this by one with no bounds, so it can go negative.
     */
    private int step = 0;
    private byte[] productID = new byte[]{0,0};
    private String IPAddress;
    private String mac = "00:00:00:00:00:00";
    private String master_AM_IP = "0.0.0.0";
    private String master_BS_IP = "0.0.0.0";
    private String master_AM_IPv6 = "::";
    private String master_BS_IPv6 = "::";
    /**
     * Null until setType is called; there is no placeholder default.
     */
    private String nodeType;
    /**
     * These two public counters are never changed inside this class.
     */
    public int presenceCount = 0;
    public int GbtProductCount = 0;

    public NodeState(String IP){
        this.IPAddress = IP; 
    }

    public void setGbtProduct(boolean Gbt){ GbtProduct = Gbt; }
    public void setNMError(boolean error){ NMError = error; }
    public void setPresence(boolean p){ this.presence = p; }
    public void setNMSupported(boolean NM){ this.NMSupproted = NM; }
    public void setGrantley(boolean grantley){ this.Grantley = grantley; }
    public void setPowerStatus(boolean state) { this.powerStatus = state; }
    public void nextStep(){ step++; }
    public void preStep(){ step--; }
    /**
     * Stores the given array without copying it.
     */
    public void setProductID(byte[] id){ productID = id; };
    public void setMAC(String m){ mac = m; }
    public void setMasterAMIP(String ip){ master_AM_IP = ip; }
    public void setMasterBSIP(String ip){ master_BS_IP = ip; }
    public void setMasterAMIPv6(String ip){ master_AM_IPv6 = ip; }
    public void setMasterBSIPv6(String ip){ master_BS_IPv6 = ip; }
    public void setType(String type){ nodeType = type; }
    /**
     * Adds only strings not already present (compared with equals), keeping insertion order. Each
     * call scans the whole list.
     */
    public void setTemperatureSet(String data){ if(!temperatureSet.contains(data)){ temperatureSet.add(data); } }
    public void setFanSet(String data){ if(!fanSet.contains(data)){ fanSet.add(data); } }
    public void setVoltageSet(String data){ if(!voltageSet.contains(data)){ voltageSet.add(data); } }
    public void setBMCLock(boolean lock){ bmcLock = lock; }
    public boolean isGbtProduct(){ return GbtProduct; }
    public boolean isNMError() { return NMError; }
    public boolean isPresence(){ return presence; }
    public boolean isNMSupported(){ return NMSupproted; }
    public boolean isBMCLocked(){ return bmcLock; }
    public boolean isGrantley(){ return Grantley; }
    public boolean getPowerStatus(){ return powerStatus; }
    public int getStep(){ return step; }
    public byte[] getProductID() { return productID; } 
    public String getIPAddress() { return IPAddress; }
    public String getMAC(){ return mac; }
    public String getMasterAMIP() { return master_AM_IP; }
    public String getMasterBSIP() { return master_BS_IP; }
    public String getMasterAMIPv6() { return master_AM_IPv6; }
    public String getMasterBSIPv6() { return master_BS_IPv6; }
    public String getType(){ return nodeType; }
    /**
     * Returns the internal list, so a caller that adds to it bypasses the duplicate check.
     */
    public ArrayList<String> getTemperatureSet() { return temperatureSet; }
    public ArrayList<String> getFanSet() { return fanSet; }
    public ArrayList<String> getVoltageSet() { return voltageSet; }
}
