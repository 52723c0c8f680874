/*
 * Defines one OEM IPMI request, sent with a fixed network function and command code, whose parsed
 * reply gives the PSU count that GetFRUCommand uses to decide how many PSU FRU devices to read.
 * The request payload ignores the builder argument and ends in the constant's operate byte. The
 * reply parser keeps only one byte of the response.
 */
package Gbt.utility.FRU;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;

public enum GbtPowerCapacityIpmiOptions implements GbtIPMIOptions<GetFRUCommand.Builder>{
    GET(0x00, "Get GBT power capacity", (byte)0x9b);
    
    private static final String GET_ITEM = "Get GBT power capacity";
    private static final byte NetFn = 0x2e;
    private static final byte cmd = 0x11;
    
    private final int optionCode;
    private final String item;
    
    private byte operateByte;
    
    private GbtPowerCapacityIpmiOptions(int optionCode, String item, byte operateByte){
        this.optionCode = optionCode;
        this.item = item;
        this.operateByte = operateByte;
    }

    @Override
    public int getOptionCode() {
        return this.optionCode;
    }

    @Override
    public String getItem() {
        return this.item;
    }

    @Override
    public byte getNetFn() {
        return NetFn;
    }

    @Override
    public byte getCommandCode() {
        return cmd;
    }

    @Override
    public byte[] rebuildRequestData(GetFRUCommand.Builder commandArgs) {
        // For GET the payload is the three fixed bytes followed by operateByte, giving 0x0a, 0x3c,
        // 0x00, 0x9b.
        return new byte[]{0x0a, 0x3c, 0x00, this.operateByte};
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        GbtPowerCapacityJSONData gbtPowerCapacityJSONData = new GbtPowerCapacityJSONData();
        // Takes the fourth byte of the full response as the PSU count; a response shorter than
        // four bytes makes this index throw.
        int psuNumber = gbtResponseData.getAllResponseData()[3];
        gbtPowerCapacityJSONData.setPsuNmuber(psuNumber);
        return gbtPowerCapacityJSONData;
    }
    
}
