/*
 * Holds one node record read from a rack's binary node table and turns its raw fields into display
 * values. The parser fills each field through a setter, in record order. The id setters also work
 * out the slot number and the slot array index through the rack-specific converters. Getters
 * return the raw values, or format them: hex for the slave address, dotted or colon text for the
 * addresses, and per-byte or per-pair integer arrays for the sensor readings. Only the id, slot
 * and status setters change their input before storing it.
 */
package Gbt.utility.MultiNode.openrack;

import Gbt.utility.Common.GbtCommonConverters;

import java.math.BigInteger;

public class GRackNodeStruct {
    private short id;			//node id
    private short fwvers;		//Firmware version
    /**
     * Four raw bytes; getBiosversString decodes them with the platform default charset and does
     * not trim trailing zero bytes.
     */
    private byte[] biosvers 	= new byte[4];	
    private byte type;				//board type
    private byte slave_addr; 		//slave address
    private short product_id; 		//product id
    /**
     * Stored as a signed int, so an address whose first octet is 128 or more reaches getIpaddr as
     * a negative number.
     */
    private int ipaddr;			//IPv4 address(ipv6 address in CMC) 
    private byte[] ipv6addr 	= new byte[16];	//ipv6 link local address
    private byte nr_children;		//any node that do NOT have children = 0
                                                //PSU = N plus 1
    private byte floor;				//assign by CB
    private byte timeout_interval;	
    private byte[] macaddr 	= new byte[6]; 	//node's MAC address
    private byte[] lan1macaddr 	= new byte[6]; 	//node's MAC address
    private byte[] lan2macaddr 	= new byte[6]; 	//node's MAC address
    private byte[] lan3macaddr 	= new byte[6]; 	//node's MAC address
    private byte[] lan4macaddr 	= new byte[6]; 	//node's MAC address
    private byte i2c_mux_port;		//stored i2c mux port
    private byte next_brdcmd; 		//next broadcast command
    /**
     * Holds the value after it has passed through the converter's swap, not the value as read from
     * the stream.
     */
    private long status; 			//node status
    private byte[] temperatures 	= new byte[8];	
    /**
     * Sixteen bytes hold eight two-byte readings; see getFan_reading.
     */
    private byte[] fan_reading 		= new byte[16];
    private byte[] fan_pwm 			= new byte[8];
    private byte fanLastID;
    private byte[] cpu_performance 	= new byte[2];
    private byte[] power_consumption = new byte[8];
    private byte cpu_watt;
    private byte[] padding4 		= new byte[9];
    /**
     * slotID and slotIndex are not part of the record; they stay 0 unless set20Id or set25Id has
     * been called.
     */
    private int slotID;
    private int slotIndex;
    
    /**
     * Keeps only the high byte of the raw id: a read value of 0x0C00 stores id 12. The slot number
     * and array index are then looked up with the 2.0 rack mapping.
     */
    public void set20Id(short Id){
        id = (short) (Id >> 8);
        slotID = GbtCommonConverters.OR20IDtoSlot(id);
        slotIndex = GbtCommonConverters.OR20IDtoArrayindex(id);
    }
    /**
     * Same as set20Id, but uses the 2.5 rack mapping, so the same id can map to a different slot.
     */
    public void set25Id(short Id){
        id = (short) (Id >> 8);
        slotID = GbtCommonConverters.OR25IDtoSlot(id);
        slotIndex = GbtCommonConverters.OR25IDtoArrayindex(id);
    }
    public void setFwvers(short Fwvers) { fwvers = Fwvers; }
    /**
     * Stores the given array itself without copying it, as do the other array setters; later
     * changes by the caller show through.
     */
    public void setBiosvers(byte[] Biosvers) { biosvers = Biosvers; }
    public void setType(byte Type) { type = Type; }
    public void setSlave_addr(byte Slave_addr) { slave_addr = Slave_addr; }
    public void setProduct_id(short Product_id) { product_id = Product_id; }
    public void setIpaddr(int Ipaddr) { ipaddr = Ipaddr; }
    public void setIpv6addr(byte[] Ipv6addr)  { ipv6addr = Ipv6addr; }
    public void setNr_children(byte Nr_children) { nr_children = Nr_children; }
    public void setFloor(byte Floor) { floor = Floor; }
    public void setTimeout_interval(byte Timeout_interval) { timeout_interval = Timeout_interval; }
    public void setMacaddr(byte[] Macaddr) { macaddr = Macaddr; }
    public void setLan1macaddr(byte[] Lan1macaddr) { lan1macaddr = Lan1macaddr; }
    public void setLan2macaddr(byte[] Lan2macaddr) { lan2macaddr = Lan2macaddr; }
    public void setLan3macaddr(byte[] Lan3macaddr) { lan3macaddr = Lan3macaddr; }
    public void setLan4macaddr(byte[] Lan4macaddr) { lan4macaddr = Lan4macaddr; }
    public void setI2c_mux_port(byte I2c_mux_port) { i2c_mux_port = I2c_mux_port; }
    public void setNext_brdcmd(byte Next_brdcmd) { next_brdcmd = Next_brdcmd; }
    public void setStatus(long Status) { status = GbtCommonConverters.swap(Status); }
    public void setTemperatures(byte[] Temperatures) { temperatures = Temperatures; }
    public void setFan_reading(byte[] Fan_reading)  { fan_reading = Fan_reading; }
    public void setFan_pwm(byte[] Fan_pwm) { fan_pwm = Fan_pwm; }
    public void setFanLastID(byte FanLastID) { fanLastID = FanLastID; }
    public void setCpu_performance(byte[] Cpu_performance) { cpu_performance = Cpu_performance; }
    public void setPower_consumption(byte[] Power_consumption) { power_consumption = Power_consumption; }
    public void setCpu_watt(byte Cpu_watt) { cpu_watt = Cpu_watt; }
    public void setPadding4(byte[] Padding4) { padding4 = Padding4; }
    
    public short getId() { return id; }
    public int getSlotID(){ return slotID; }
    public int getSlotArrayIndex(){ return slotIndex; }
    public short getFwvers() {return fwvers; }
    public String getFwversString() {
    	//Ex: fwvers is 258 (0x102). Major version = 1 (0x102 >> 8);
    	//Minor version = 02 in hex (0x102 & 0xFF).
    	if(fwvers != 0){
            // The major part is cast to byte, so it prints as a signed decimal. The minor part
            // prints as two hex digits, so 0x10A gives "1.0A".
            return (byte)((fwvers & 0xFF00) >> 8)+ "." + GbtCommonConverters.bytesToHex(new byte[]{(byte) (fwvers & 0xFF)});
    	} else {
    		// A zero version is treated as unknown rather than shown as "0.00".
    		return "N/A";
    	}
    }
    public byte[] getBiosvers() { return biosvers; }
    public String getBiosversString() { return new String(biosvers); }
    public byte getType() { return type; }
    /**
     * Returns the byte as hex text with an "h" suffix.
     */
    public String getSlave_addr() { return GbtCommonConverters.bytesToHex(new byte[]{slave_addr})+"h"; }
    public short getProduct_id() { return product_id; }
    public String getIpaddr() { 
        try{
        	return GbtCommonConverters.BigIntegerToIp(BigInteger.valueOf(ipaddr));
        }catch(RuntimeException e){
        	return "0.0.0.0";
        }
    }
    public String getIpv6addr()  { return GbtCommonConverters.bytesToIPv6Address(ipv6addr); }
    public byte getNr_children() { return nr_children; }
    public byte getFloor() { return floor; }
    public byte getTimeout_interval() { return timeout_interval; }
    public String getMacaddr() { return GbtCommonConverters.bytesToMacAddress(macaddr); }
    public String getLan1macaddr() { return GbtCommonConverters.bytesToMacAddress(lan1macaddr); }
    public String getLan2macaddr() { return GbtCommonConverters.bytesToMacAddress(lan2macaddr); }
    public String getLan3macaddr() { return GbtCommonConverters.bytesToMacAddress(lan3macaddr); }
    public String getLan4macaddr() { return GbtCommonConverters.bytesToMacAddress(lan4macaddr); }
    public byte getI2c_mux_port() { return i2c_mux_port; }
    public byte getNext_brdcmd() { return next_brdcmd; }
    public long getStatus() { return status; }
    /**
     * Converts each of the eight bytes on its own, giving one integer per sensor. The result is a
     * new array, so changing it does not affect the stored bytes.
     */
    public int[] getTemperatures() { 
        int[] temperature = new int[temperatures.length];
        for(int i = 0; i < temperatures.length; i++){
            byte[] value = new byte[]{temperatures[i]};
            temperature[i] = GbtCommonConverters.ByteArraytoInt(value);
        }
        return temperature;
    }
    public int[] getFan_reading()  {
        // Bytes 2i and 2i+1 are passed together, in that order, to make reading i, so 16 bytes
        // yield 8 readings.
        int[] reading = new int[fan_reading.length / 2];
        for (int i = 0; i < reading.length; i++){
            byte[] value = new byte[]{fan_reading[(i * 2)], fan_reading[(i * 2) + 1]};
            reading[i] = GbtCommonConverters.ByteArraytoInt(value);
        }
        return reading;
    }
    public byte[] getFan_pwm() { return fan_pwm; }
    public byte getFanLastID() { return fanLastID; }
    public byte[] getCpu_performance() { return cpu_performance; }
    /**
     * Converts one byte per entry, in the same way as getTemperatures.
     */
    public int[] getPower_consumption() { 
        int[] consumption = new int[power_consumption.length];
        for (int i =0; i < consumption.length; i++){
            byte[] value = new byte[]{power_consumption[i]};
            consumption[i] = GbtCommonConverters.ByteArraytoInt(value);
        }
        return consumption;
    }
    public byte getCpu_watt() { return cpu_watt; }
    public byte[] getPadding4() { return padding4; }
}
