/*
 * Lists the three kinds of FRU data the FRU command can read, each pairing a numeric FRU device ID
 * with the display label that toString returns for logs.
 */
package Gbt.utility.FRU;

public enum FRUType {
    FRU(0x00, "FRU info"),
    BPB(0x01, "BPB info"),
    PSU(0x02, "PSU info");
    
    private static final int FRU_ID = 0x00;
    private static final int BPB_ID = 0x01;
    private static final int PSU_ID = 0x02;
    
    private final int fruID;
    private final String item;
    private FRUType(int fruID, String item){
        this.fruID = fruID;
        this.item = item;
    }
    
    public int getFRUID(){
        return this.fruID;
    }
    
    @Override
    public String toString(){
        return item;
    }
}
