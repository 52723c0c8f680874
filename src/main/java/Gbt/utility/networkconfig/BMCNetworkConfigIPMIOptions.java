/*
 * Defines the two BMC network-configuration requests sent over IPMI, with the bytes each sends and
 * how each reply becomes a JSON result. Both use one shared net function and differ in command
 * code. A caller asks a constant for its request bytes, built from a
 * BMCNetworkConfigCommand.Builder, sends them, and passes the reply back to the same constant to
 * parse. SET_GENERAL packs host name, domain name and three mode flags into a fixed-size buffer
 * and ignores the reply content. GET_HOSTNAME sends a fixed request and reads a 64-byte host name
 * out of the reply.
 */
package Gbt.utility.networkconfig;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;

public enum BMCNetworkConfigIPMIOptions implements GbtIPMIOptions<BMCNetworkConfigCommand.Builder>
{      
      /**
       * The item strings are declared further down, but these are compile-time constants read
       * through the class name, so their values are inlined; an unqualified reference here would
       * be an illegal forward reference.
       */
      SET_GENERAL(0, BMCNetworkConfigIPMIOptions.SET_GENERAL_ITEM, (byte) 0x50),

      GET_HOSTNAME(1, BMCNetworkConfigIPMIOptions.GET_HOSTNAME_ITEM, (byte) 0x51);
     
      private final int optionCode;
      private final String item;
      private final byte commandCode;
      
      private static final String SET_GENERAL_ITEM = "Set general configurations";
      private static final String GET_HOSTNAME_ITEM = "Get host name";
      /**
       * Every option returns this net function; only the command code tells SET_GENERAL from
       * GET_HOSTNAME.
       */
      private static final byte NET_FN = (byte) 0x2E;

      
      private BMCNetworkConfigIPMIOptions(final int optionCode, final String item, byte commandCode) 
      { 
            this.optionCode = optionCode; 
            this.item = item;
            this.commandCode = commandCode;
      }
      
      @Override
      public int getOptionCode() { return this.optionCode; }
      
      @Override
      public String getItem() { return this.item; }
     
      @Override
      public byte getNetFn()  { return NET_FN; }
      
      @Override
      public byte getCommandCode() { return this.commandCode; }

      @Override
      public byte[] rebuildRequestData(BMCNetworkConfigCommand.Builder commandArgs)
      {
            switch(this) 
            {
                  case SET_GENERAL:
                        // A new Java array is zero-filled, so any string shorter than its 64-byte
                        // slot ends in zero padding without further work.
                        byte[] requestData = new byte[135];   //[byte]Off 0~3 + [string]Hostname 4~67 + [string]DomainName 68~131 + [byte]NWMode 132 + [byte]DNSEnable 133 + [byte]DDNSEnable 134
                        // These four leading bytes are a fixed prefix, the same one GET_HOSTNAME
                        // sends.
                        requestData[0] = (byte) 0x0A;
                        requestData[1] = (byte) 0x3C;
                        requestData[2] = (byte) 0x00;
                        requestData[3] = (byte) 0x01;
                        
                        // String.getBytes uses the platform default charset. The host name must
                        // encode to at most 64 bytes to stay in its slot: a 10-byte name fills
                        // offsets 4 to 13 and leaves 14 to 67 zero. A null host name throws
                        // NullPointerException here.
                        System.arraycopy(commandArgs.hostName.getBytes(), 0, requestData, 4, commandArgs.hostName.getBytes().length);
                        System.arraycopy(commandArgs.domainName.getBytes(), 0, requestData, 68, commandArgs.domainName.getBytes().length);
                        // Each of the three mode codes is one byte written at a fixed offset from
                        // 132 to 134, the last slot of the 135-byte buffer.
                        System.arraycopy(new byte[] {commandArgs.networkMode.getCode()}, 0, requestData, 132, 1);
                        System.arraycopy(new byte[] {commandArgs.dnsStates.getCode()}, 0, requestData, 133, 1);
                        System.arraycopy(new byte[] {commandArgs.dynamicDNSStates.getCode()}, 0, requestData, 134, 1);
                        
                        return requestData;
                  case GET_HOSTNAME:
                        // This request uses no builder field, so the same five bytes are sent
                        // whatever commandArgs holds.
                        return new byte[] { (byte) 0x0A, (byte) 0x3C, (byte) 0x00, (byte) 0x01, (byte) 0x01 };
                  // Java needs a return on every path out of the switch, so this default must stay
                  // even though both constants are handled above.
                  default:
                        return new byte[] { };
            }
      }

      @Override
      public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData)
      {
            switch(this) 
            {
            
                  case SET_GENERAL:
                        // The reply content is not read; any reply that reaches here yields a
                        // non-error result with the message "Set general configurations success.".
                        return new NullJSONData().setError(false).setMessages(getItem() + " success.");
                  case GET_HOSTNAME:
                        byte[] rawHostname = new byte[64];    //64 byte hostname starting at response offset 3
                        // The reply must hold at least 67 bytes (3 skipped plus 64 copied), or
                        // arraycopy throws IndexOutOfBoundsException.
                        System.arraycopy(gbtResponseData.getAllResponseData(), 3, rawHostname, 0, rawHostname.length);
                        
                        BMCNetworkHostnameData data = new BMCNetworkHostnameData();
                        data.setHostname(GbtCommonConverters.asciiBytesToString(rawHostname));
                        
                        return data;
                  default: 
                        return new NullJSONData().setError(true).setMessages("Unknown IPMI option." );
            }
      }
}
