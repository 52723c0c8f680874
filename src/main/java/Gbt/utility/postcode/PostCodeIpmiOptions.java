/*
 * Lists the six kinds of POST code request, all sent as one IPMI command with the same net
 * function and command code. They are told apart only by the single request byte, which is the
 * option code. Replies are passed back untouched, and PostCodeCommand reads the length from the
 * first two bytes or joins the data blocks.
 */
package Gbt.utility.postcode;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;

public enum PostCodeIpmiOptions implements GbtIPMIOptions<PostCodeCommand.Builder>
{
      /**
       * The option codes are the bytes sent on the wire, so renumbering a constant changes the
       * request the BMC receives; the declaration order does not matter.
       */
      GET_FIRST_CURRENT_DATA(0, "Get first current data"),
      GET_FIRST_PREVIOUS_DATA(1, "Get first previous data"),
      GET_NEXT_CURRENT_DATA(2, "Get next current data"),
      GET_NEXT_PREVIOUS_DATA(3, "Get next previous data"),
      GET_CURRENT_LENGTH(4, "Get current length"),
      GET_PREVIOUS_LENGTH(5, "Get previous Length");
      
      private static final byte NET_FN = 0x32;
      private static final byte CMD = 0x73;
      
      private final int optionCode;
      private final String item;
      
      private PostCodeIpmiOptions(final int optionCode, final String item) 
      { 
            this.optionCode = optionCode; 
            this.item = item;
      }
      
      @Override
      public int getOptionCode() { return this.optionCode; }
      
      @Override
      public String getItem() { return this.item; }
     
      @Override
      public byte getNetFn()  { return NET_FN; }
      
      @Override
      public byte getCommandCode() { return CMD; }

      //Request data is the option code
      @Override
      public byte[] rebuildRequestData(PostCodeCommand.Builder commandArgs) { return new byte[] { (byte)this.optionCode }; }

      /**
       * No parsing is done: the same response object is returned, and PostCodeCommand slices its
       * raw bytes itself.
       */
      @Override
      public GbtIpmiCommandResponseData parserResponseData(GbtIpmiCommandResponseData gbtResponseData) { return gbtResponseData; }
}
