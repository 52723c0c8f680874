/*
 * Reads the BIOS POST code log, for either the current or the previous boot, from a BMC over IPMI.
 * The Builder gathers the BMC address, credentials and which log to read, and checkArgs or
 * checkAll must pass before execute runs. execute opens one IPMI session and proceeds only on AMI
 * firmware. It then asks for the log length, fetches the first data block, and fetches a second
 * block when the length is over 256. The blocks are joined, stored as a PostCodeData in
 * commandResults and logged as a hex dump. Error replies are added to commandResults instead, and
 * every exit after the session opens closes it.
 */
package Gbt.utility.postcode;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.bmcinfo.BMCVendor;

import com.google.common.primitives.Bytes;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public final class PostCodeCommand extends AbstractCommand<PostCodeCommand.Builder>
{
      /**
       * Taken once from the shared receiver instance at construction; checkAll refuses to run when
       * it is null.
       */
      private final GbtIPMICommandReceiver ipmiReceiver;

      public static final String COMMAND_NAME = "postcode";

      protected PostCodeCommand(Builder commandArgs) 
      {
            super(commandArgs);
            
            // The ID is the BMC IP followed by "_postcode" and tags every log entry. It is built
            // from builder state at construction, so later setBMCIP calls do not change it.
            this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
            this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
      }

      /**
       * build() does no validation; checkArgs, called from checkAll, decides whether the arguments
       * are usable.
       */
      public static final class Builder extends AbstractCommandBuilder<Builder>
      {
            private String bmcIP;
            /**
             * These defaults are used when setBMCUsername or setBMCPassword is never called.
             */
            private String bmcUsername = "admin";
            private String bmcPassword = "password"; 
            /**
             * Starting at Unknown makes a builder with neither setPostCodeOptions nor positional
             * args fail checkArgs.
             */
            private PostCodeOptions postCodeOptions = PostCodeOptions.Unknown;
            
            public Builder() { }
            
            @Override
            public boolean checkArgs()
            {
                  // The IP is mandatory, but its format is not checked here.
                  if(this.bmcIP == null) 
                        return false;
                  
                  // Positional args, when present, override any value given to setPostCodeOptions.
                  // For example {"Previous"} parses to Previous because parse lowercases,
                  // {"current", "previous"} is rejected, and an empty array is rejected too.
                  if(this.args != null)
                  {
                        //Exactly one option is expected
                        if(this.args.length != 1)
                              return false;
                        
                        this.postCodeOptions = PostCodeOptions.parse(this.args[0]);
                  }
                  
                  // This catches both an unrecognized positional arg and an option that was never
                  // set.
                  if(this.postCodeOptions == PostCodeOptions.Unknown)
                        return false;
                  
                  return true;
            }
            
            @Override
            protected Builder getThis() { return this; }
            
            @Override
            public PostCodeCommand build() { return new PostCodeCommand(this); }

            /**
             * Every field is nulled, so after close checkArgs returns false because bmcIP is null,
             * and the builder cannot be reused.
             */
            @Override
            public void close() throws Exception {
                  
                  this.args = null;
                  this.bmcIP = null;
                  this.bmcUsername = null;
                  this.bmcPassword = null;
                  this.postCodeOptions = null;
                  
                  // The inherited logger is closed here; PostCodeCommand.close reaches this method
                  // through commandArgs.close().
                  loggerWriter.close();
            }
            
            public Builder setBMCIP(String bmcIP)             
            { 
                  this.bmcIP = bmcIP;
                  return getThis();
            }
            
            public Builder setBMCUsername(String username )             
            {
                  this.bmcUsername = username;
                  return getThis();
            }
            
            public Builder setBMCPassword(String password )             
            { 
                  this.bmcPassword = password;
                  return getThis();
            }

            public Builder setPostCodeOptions(PostCodeOptions postCodeOptions)
            {
                  this.postCodeOptions = postCodeOptions;
                  return getThis();
            }
      }

      @Override
      public String getCommandName() { return PostCodeCommand.COMMAND_NAME; }

      @Override
      public String getDocumentsName() { return PostCodeCommand.COMMAND_NAME; }

      /**
       * checkAll runs checkArgs again, so a positional arg is parsed again each time this is
       * called.
       */
      @Override
      public boolean checkAll()
      {
            if(!this.commandArgs.checkArgs()) 
            {
                  this.loggerWriter
                        .appendPath(getCommandName())
                        .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Check arguments fail.");
                  
                  return false;
            }
            
            if(this.ipmiReceiver == null) 
            {
                  this.loggerWriter
                        .appendPath(getCommandName())
                        .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI ipmiReceiver is null.");
                  
                  return false;
            }
            
            return true;
      }

      @Override
      public boolean execute()
      {
            // resp holds the latest reply and is reused for each request. A failed request comes
            // back as a NullJSONData with its error flag set, while data and lengths are read from
            // a GbtIpmiCommandResponseData.
            AbstractJSONPOJO resp = null;
            
            // One IPMI session serves the whole run. Each return after this point, except the
            // null-handle case, closes it first.
            final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, 
                                                                                   this.commandArgs.bmcUsername, 
                                                                                   this.commandArgs.bmcPassword, 
                                                                                   getCommandName(), 
                                                                                   this.commandID );
           
            // With no handle there is no session to close, so the method only logs and fails.
            if(handle == null)
            {
                  this.loggerWriter
                        .appendPath(getCommandName())
                        .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
                  
                  return false;
            }
            
            final BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, getCommandName(), this.commandID );

            // The vendor decides support. AMI continues; VERTIV and OPENBMC close the session and
            // fail with a "Not support" log, and any other vendor closes and fails with a
            // vendor-lookup error.
            switch(bmcVendor)
            {
                  case AMI:
                        //Only AMI firmware supports post code
                        break;
                  case VERTIV:
                  case OPENBMC:
                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                        this.loggerWriter
                              .appendPath(getCommandName())
                              .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Not support on " + bmcVendor.toString() + " FW.");
                        return false;
                  default:
                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                        this.loggerWriter
                              .appendPath(getCommandName())
                              .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Fail to get BMC vendor.");
                        return false;
            }
            
            this.loggerWriter
                  .appendPath(getCommandName())
                  .writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to get " + this.commandArgs.postCodeOptions.toString() + " BIOS post code.");
                  
            // postCodeData collects the length and bytes for the result. Each branch uses only one
            // of currentLength and previousLength.
            final PostCodeData postCodeData = new PostCodeData();
            int currentLength = 0, previousLength = 0;
                  
            //Send IPMI command through the IPMI receiver
            //Receiving data will be stored to responseBuffer
            //If length more than 256 we need to send command twice
            List<Byte> responseBuffer = new ArrayList<>();
                  
            // Each branch keeps this order: length request, stop on zero, first data block, second
            // block only when the length exceeds 256, then join the blocks. A length of 300 sends
            // two data requests, 256 sends one, and no branch sends more than two.
            switch(this.commandArgs.postCodeOptions)
            {
                  case Current:
                        //Get current data, need to get length first
                        //command_name = GET_CURRENT_LENGTH
                        resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
                                                                    PostCodeIpmiOptions.GET_CURRENT_LENGTH, 
                                                                    this.commandArgs, 
                                                                    getCommandName(), 
                                                                    this.commandID);
                        // The error object itself goes into commandResults, so the caller can see
                        // why the read failed.
                        if(resp instanceof NullJSONData)
                        {
                              final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
                              
                              //Stop on error response
                              if(temp.isError() )
                              {
                                    this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                                    this.commandResults.add(temp);
                                    this.loggerWriter
                                          .appendPath(getCommandName())
                                          .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                    this.loggerWriter
                                          .appendPath(getCommandName())
                                          .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + PostCodeIpmiOptions.GET_CURRENT_LENGTH.getItem() + " fail.");
                                    return false;
                              }
                        }
                        //The first two response bytes hold the length, low byte first
                        currentLength = GbtCommonConverters.ByteArraytoInt(ArrayUtils.subarray(resp.castConcreteJSON(GbtIpmiCommandResponseData.class)
                                          .getAllResponseData(), 0, 2));

                        //Set current post code length to JSON POJO
                        postCodeData.setLength(new BigDecimal(currentLength) );

                        //No current post code in BMC
                        if(currentLength == 0 ) 
                        {
                              this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                              this.commandResults.add(postCodeData );
                              this.loggerWriter
                                    .appendPath(getCommandName())
                                    .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] No current post code.");
                              return true;    
                        }
                        else {
                              this.loggerWriter
                                    .appendPath(getCommandName())
                                    .writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Post code length : " + currentLength);
                        }

                        //After get length we get current data
                        resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
                                                              PostCodeIpmiOptions.GET_FIRST_CURRENT_DATA, 
                                                              this.commandArgs,
                                                              getCommandName(), 
                                                              this.commandID);
                        if(resp instanceof NullJSONData)
                        {
                              final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
                              
                              if(temp.isError() )
                              {
                                    this.commandResults.add(temp);
                                    this.loggerWriter
                                          .appendPath(getCommandName())
                                          .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages() );
                                    this.loggerWriter
                                          .appendPath(getCommandName())
                                          .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + PostCodeIpmiOptions.GET_FIRST_CURRENT_DATA.getItem() + " fail." );
                                    this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                                    return false;
                              }
                        }

                        //Set first data block to responseBuffer
                        final byte[] firstData = resp.castConcreteJSON(GbtIpmiCommandResponseData.class)
                                                     .getAllResponseData();
                        // Guava's Bytes.asList wraps the array as a List<Byte>, and addAll copies
                        // the boxed values, so blocks are joined in the order they arrive.
                        responseBuffer.addAll(Bytes.asList(firstData) );
                        
                        //Send again for rest data if length more than 256
                        if(currentLength > 256){
                              
                              //command_name = GET_NEXT_CURRENT_DATA
                              resp = this.ipmiReceiver.sendIPMIRawCommand(handle,  
                                                                    PostCodeIpmiOptions.GET_NEXT_CURRENT_DATA, 
                                                                    this.commandArgs,
                                                                    getCommandName(), 
                                                                    this.commandID);

                              if(resp instanceof NullJSONData)
                              {
                                    final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
                                    if(temp.isError() )
                                    {
                                          this.commandResults.add(temp);
                                          this.loggerWriter
                                                .appendPath(getCommandName())
                                                .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages() );
                                          this.loggerWriter
                                                .appendPath(getCommandName())
                                                .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + PostCodeIpmiOptions.GET_NEXT_CURRENT_DATA.getItem() + " fail." );
                                          this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                                          responseBuffer.clear();
                                          return false;
                                    }
                              }
                        
                              //Set second data block to responseBuffer
                              final byte[] secondData = resp.castConcreteJSON(GbtIpmiCommandResponseData.class)
                                                            .getAllResponseData();
                              // The second block is appended after the first, giving one
                              // continuous byte sequence.
                              responseBuffer.addAll(Bytes.asList(secondData));
                        }
                  
                        //Convert Byte[] to byte[]
                        final Byte[] tempBuffer = responseBuffer.toArray(new Byte[0]);
                        // The reported length is reset to the number of bytes actually received,
                        // so it can differ from the length read first. For example, a length of 40
                        // with 64 bytes returned gives length 64.
                        final byte[] finalResponse = ArrayUtils.toPrimitive(tempBuffer);
                        
                        //Set current post code length to JSON POJO
                        postCodeData.setLength(new BigDecimal(finalResponse.length) );
                        
                        //Set current post code data to JSON POJO
                        postCodeData.setData(finalResponse);
                        
                        // A successful run adds exactly one PostCodeData to commandResults.
                        this.commandResults.add(postCodeData);
                        
                        // The hex dump is logged before the session is closed.
                        rawByteDataPrinter(finalResponse);
                        
                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                        responseBuffer.clear();

                        return true;
                  // This branch mirrors Current with the PREVIOUS request options, with the same
                  // error handling, zero-length exit and 256-byte threshold.
                  case Previous:
                        resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
                                                                    PostCodeIpmiOptions.GET_PREVIOUS_LENGTH, 
                                                                    this.commandArgs,  
                                                                    getCommandName(), 
                                                                    this.commandID);
                        if(resp instanceof NullJSONData)
                        {
                              final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
                              
                              if(temp.isError() )
                              {
                                    this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                                    this.commandResults.add(temp);
                                    this.loggerWriter
                                          .appendPath(getCommandName())
                                          .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                    this.loggerWriter
                                          .appendPath(getCommandName())
                                          .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + PostCodeIpmiOptions.GET_PREVIOUS_LENGTH.getItem() + " fail.");
                                    return false;
                              }
                        }
                        // The first two response bytes hold the length, low byte first, read
                        // unsigned, so a byte such as 0xC8 counts 200, not -56.
                        previousLength = GbtCommonConverters.ByteArraytoInt(ArrayUtils.subarray(resp.castConcreteJSON(GbtIpmiCommandResponseData.class)
                                             .getAllResponseData(), 0, 2));

                        // The length is set before the zero check so that the zero case returns a
                        // result reporting 0.
                        postCodeData.setLength(new BigDecimal(previousLength) );

                        //No previous post code in BMC
                        if(previousLength == 0 )
                        {
                              this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                              this.commandResults.add(postCodeData );
                              this.loggerWriter
                                    .appendPath(getCommandName())
                                    .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] No previous post code.");
                              return true;
                        }
                        else {
                              this.loggerWriter
                                    .appendPath(getCommandName())
                                    .writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Post code length : " + previousLength);
                        }

                        // The request byte for GET_FIRST_PREVIOUS_DATA is its option code, 1.
                        resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
                                                              PostCodeIpmiOptions.GET_FIRST_PREVIOUS_DATA, 
                                                              this.commandArgs,
                                                              getCommandName(), 
                                                              this.commandID);

                        if(resp instanceof NullJSONData)
                        {
                              final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
                              if(temp.isError()) 
                              {
                                    this.commandResults.add(temp);
                                    this.loggerWriter
                                          .appendPath(getCommandName())
                                          .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                    this.loggerWriter
                                          .appendPath(getCommandName())
                                          .writeLogs(GbtLogLevel.ERROR, this.commandID,  "[" + this.commandArgs.bmcIP + "] " + PostCodeIpmiOptions.GET_FIRST_PREVIOUS_DATA.getItem() + " fail.");
                                    this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                                    return false;
                              }
                        }

                        //Set first data block to responseBuffer
                        final byte[] firstDataP = resp.castConcreteJSON(GbtIpmiCommandResponseData.class)
                                                      .getAllResponseData();
                        
                        responseBuffer.addAll(Bytes.asList(firstDataP) );
      
                        //Send again for rest data
                        if(previousLength > 256)
                        {
                              // The request byte for GET_NEXT_PREVIOUS_DATA is its option code, 3;
                              // its reply is appended after the first block.
                              resp = this.ipmiReceiver.sendIPMIRawCommand(handle,  
                                                                          PostCodeIpmiOptions.GET_NEXT_PREVIOUS_DATA, 
                                                                          this.commandArgs,
                                                                          getCommandName(), 
                                                                          this.commandID);

                              if(resp instanceof NullJSONData)
                              {
                                    final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
                                    if(temp.isError()) 
                                    {
                                          this.commandResults.add(temp);
                                          this.loggerWriter
                                                .appendPath(getCommandName())
                                                .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                          this.loggerWriter
                                                .appendPath(getCommandName())
                                                .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + PostCodeIpmiOptions.GET_NEXT_PREVIOUS_DATA.getItem() + " fail.");
                                          this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                                          responseBuffer.clear();
                                    return false;
                                    }
                              }
                              final byte[] secondData = resp.castConcreteJSON(GbtIpmiCommandResponseData.class)
                                                            .getAllResponseData();
                              responseBuffer.addAll(Bytes.asList(secondData) );
                        }

                        // The same unboxing as in Current turns the joined list into the byte[]
                        // stored in the result.
                        final Byte[] tempBufferP = responseBuffer.toArray(new Byte[0]);
                        final byte[] finalResponseP = ArrayUtils.toPrimitive(tempBufferP);

                        // As with Current, the length is the number of bytes received, not the
                        // length read first.
                        postCodeData.setLength(new BigDecimal(finalResponseP.length) );
                        postCodeData.setData(finalResponseP);
                        commandResults.add(postCodeData);

                        rawByteDataPrinter(finalResponseP);

                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                        responseBuffer.clear();
                        
                        return true;
                  // Unknown lands here. checkArgs rejects it, so this runs only when execute is
                  // called without a passing check; the session is still closed.
                  default:
                        this.loggerWriter
                              .appendPath(getCommandName())
                              .writeLogs(GbtLogLevel.ERROR, this.commandID,  "[" + this.commandArgs.bmcIP + "] Unknown option of post code command." );
                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID );
                        return false;
            }
      }

      /**
       * Closing the command closes its builder, which nulls the arguments and closes the builder's
       * logger.
       */
      @Override
      public void close() throws Exception { this.commandArgs.close(); }
      
      /**
       * There is no cancellation state, so this hook does nothing and does not interrupt an IPMI
       * request in progress.
       */
      @Override
      public void cancelHook(Object obj) { }
      
      /**
       * Formats the bytes as hex, 16 per line, and logs them as a single INFO entry.
       */
      private void rawByteDataPrinter(byte[] rawData)
      {
            final StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < rawData.length; ++i) 
            {
                  stringBuilder.append(GbtCommonConverters.bytesToHex(rawData[i]));

                  // A newline follows every 16th byte and a space follows every other byte. Twenty
                  // bytes give one line of 16 values, then 4 values each followed by a space.
                  if((i + 1) % 16 == 0 && i != 0) stringBuilder.append("\n"); 
                  else stringBuilder.append(" "); 
            }
           
            this.loggerWriter
                  .appendPath(getCommandName())
                  .writeLogs(GbtLogLevel.INFO, this.commandID, stringBuilder.toString() );
            stringBuilder.setLength(0);
      }
}
