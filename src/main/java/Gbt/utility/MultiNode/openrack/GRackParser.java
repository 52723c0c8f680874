/*
 * Reads a binary file of fixed-size node records and turns each one into a GRackNodeStruct, in
 * file order. Every record is 128 bytes, and its fields are read in the same order as the fields
 * of GRackNodeStruct. The rack version picks the id-to-slot mapping, so setRackVersion must be
 * called before parser(). parser() closes the stream when it finishes, so each instance parses its
 * file only once; after that, getnodeDataList returns what was read.
 */
package Gbt.utility.MultiNode.openrack;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class GRackParser {
    private DataInputStream dis; 
    private ArrayList<GRackNodeStruct> nodeDataList;
    /**
     * Defaults to the 2.0 layout when setRackVersion is never called.
     */
    private String rackVersion = RackType.OR20;
    
    /**
     * Opens the file right away, so a missing file fails here rather than in parser().
     */
    public GRackParser(File s_FilePath)throws FileNotFoundException {
        dis = new DataInputStream(new FileInputStream(s_FilePath));
        nodeDataList = new ArrayList<GRackNodeStruct>();
    }
    
    public void setRackVersion(String rackVersion) { this.rackVersion = rackVersion; }
    
    /**
     * Any exception is printed and then swallowed, and the records already read stay in the list.
     * A record whose readShort, readByte, readInt or readLong reaches the end of the stream throws
     * before it is added, so a cut-off record is dropped.
     */
    public void parser() {
        try{
            while(dis.available() > 0){
                GRackNodeStruct nodeInfo = new GRackNodeStruct();
                // Any version other than 2.0 or 2.5 falls back to the 2.0 id mapping.
                if(rackVersion.equals(RackType.OR20)) { nodeInfo.set20Id(dis.readShort()); }
                else if(rackVersion.equals(RackType.OR25)) { nodeInfo.set25Id(dis.readShort());  }
                else { nodeInfo.set20Id(dis.readShort());  }
                nodeInfo.setFwvers(dis.readShort());
                byte[] biosvers = new byte[4];
                dis.read(biosvers, 0, biosvers.length);
                nodeInfo.setBiosvers(biosvers);
                nodeInfo.setType(dis.readByte());
                nodeInfo.setSlave_addr(dis.readByte());
                nodeInfo.setProduct_id(dis.readShort());
                nodeInfo.setIpaddr(dis.readInt());
                byte[] ipv6addr = new byte[16];
                dis.read(ipv6addr, 0, ipv6addr.length);
                nodeInfo.setIpv6addr(ipv6addr);
                nodeInfo.setNr_children(dis.readByte());
                nodeInfo.setFloor(dis.readByte());
                nodeInfo.setTimeout_interval(dis.readByte());
                byte[] macaddr = new byte[6];
                dis.read(macaddr, 0, macaddr.length);
                nodeInfo.setMacaddr(macaddr);
                byte[] lan1macaddr = new byte[6];
                dis.read(lan1macaddr, 0, lan1macaddr.length);
                nodeInfo.setLan1macaddr(lan1macaddr);
                byte[] lan2macaddr = new byte[6];
                dis.read(lan2macaddr, 0, lan2macaddr.length);
                nodeInfo.setLan2macaddr(lan2macaddr);
                byte[] lan3macaddr = new byte[6];
                dis.read(lan3macaddr, 0, lan3macaddr.length);
                nodeInfo.setLan3macaddr(lan3macaddr);
                byte[] lan4macaddr = new byte[6];
                dis.read(lan4macaddr, 0, lan4macaddr.length);
                nodeInfo.setLan4macaddr(lan4macaddr);
                nodeInfo.setI2c_mux_port(dis.readByte());
                nodeInfo.setNext_brdcmd(dis.readByte());
                nodeInfo.setStatus(dis.readLong());
                byte[] temperatures = new byte[8];
                dis.read(temperatures, 0, temperatures.length);
                nodeInfo.setTemperatures(temperatures);
                byte[] fan_reading = new byte[16];
                dis.read(fan_reading, 0, fan_reading.length);
                nodeInfo.setFan_reading(fan_reading);
                byte[] fan_pwm = new byte[8];
                dis.read(fan_pwm, 0, fan_pwm.length);
                nodeInfo.setFan_pwm(fan_pwm);
                nodeInfo.setFanLastID(dis.readByte());
                byte[] cpu_performance = new byte[2];
                dis.read(cpu_performance, 0, cpu_performance.length);
                nodeInfo.setCpu_performance(cpu_performance);
                byte[] power_consumption = new byte[8];
                dis.read(power_consumption, 0, power_consumption.length);
                nodeInfo.setPower_consumption(power_consumption);
                nodeInfo.setCpu_watt(dis.readByte());
                // Reading the trailing nine bytes brings the record to 128 bytes, so the next loop
                // starts at the next record's first byte.
                byte[] padding4 = new byte[9];
                dis.read(padding4, 0, padding4.length);
                nodeInfo.setPadding4(padding4);
                nodeDataList.add(nodeInfo);
	    }
        }catch(Exception e){
            System.out.println("[GRackParser] Exception: " + e);
	}finally{
            // A failure to close is ignored so that it cannot hide the parse result.
            try { dis.close(); } catch(Exception e) { }
        }
    }

    /**
     * Returns the live list. It is empty if parser() has not run or the file had no complete
     * record.
     */
    public ArrayList<GRackNodeStruct> getnodeDataList() {
        return nodeDataList;
    }
}
