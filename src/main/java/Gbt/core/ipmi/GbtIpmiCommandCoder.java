package Gbt.core.ipmi;

import org.sentrysoftware.ipmi.core.coding.commands.IpmiCommandCoder;
import org.sentrysoftware.ipmi.core.coding.commands.IpmiVersion;
import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IPMIException;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IpmiLanMessage;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IpmiLanRequest;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IpmiLanResponse;
import org.sentrysoftware.ipmi.core.coding.payload.lan.NetworkFunction;
import org.sentrysoftware.ipmi.core.coding.protocol.AuthenticationType;
import org.sentrysoftware.ipmi.core.coding.protocol.IpmiMessage;
import org.sentrysoftware.ipmi.core.coding.security.CipherSuite;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

/**
 * Coder class for converting standard, optional and OEM BMC data to proper ipmi commands and from IPMI responses.
 */
public class GbtIpmiCommandCoder extends IpmiCommandCoder
{
    private byte NetFn;
    private byte CommandCode;
    private byte[] RequestData;

    /**
     * RequestData is kept by reference, not copied, and preparePayload may change it in place.
     */
    public GbtIpmiCommandCoder(CipherSuite cipherSuite, byte NetFn, byte CommandCode, byte[] RequestData)
    {
        //IPMI v2.0 with RMCP+ authentication only.
        super(IpmiVersion.V20, cipherSuite, AuthenticationType.RMCPPlus);
        this.NetFn = NetFn;
        this.CommandCode = CommandCode;
        this.RequestData = RequestData;
    }

    @Override
    protected IpmiLanMessage preparePayload(int sequenceNumber)
    {
        //NetFn 0x06, command 0x34: put the sequence number into byte 5 and adjust the last byte (checksum) by the difference.
        if(this.NetFn == 6 && this.CommandCode == 0x34)
        {

            // Needs at least 6 bytes of request data, or this index throws.
            final byte originalByte = this.RequestData[5];
            // "& ~0" keeps every bit; the shift puts the sequence number two bits up and the cast
            // keeps the low 8 bits, e.g. 5 becomes 20 and 70 becomes 24.
            this.RequestData[5] = (byte) ((sequenceNumber & ~0) << 2);
            // The last byte is lowered by as much as byte 5 rose, so their sum is unchanged mod
            // 256, e.g. byte 5 going from 16 to 20 takes 4 from the last byte.
            this.RequestData[this.RequestData.length - 1] -= (this.RequestData[5] - originalByte);
        }


        // Because the array was changed in place, a later call reads this call's sequence byte as
        // originalByte, so the last byte stays consistent across retries.
        // The library's NetworkFunction names no OEM or transport codes, so the raw NetFn is set here.
        return new IpmiLanRequest(NetworkFunction.ApplicationRequest, CommandCode, RequestData, TypeConverter.intToByte(sequenceNumber)) {{ networkFunction = NetFn; }};
    }

    @Override
    public byte getCommandCode()
    {
        return CommandCode;
    }

    @Override
    public NetworkFunction getNetworkFunction()
    {
        return NetworkFunction.parseInt(NetFn);
    }

    @Override
    public GbtIpmiCommandResponseData getResponseData(IpmiMessage message) throws IllegalArgumentException, IPMIException
    {
        //Payload is not correct IpmiLanResponse type.
        if (!(message.getPayload() instanceof IpmiLanResponse))
        {
            throw new IllegalArgumentException("Invalid response payload");
        }

        //Analyse the completionCode
        final CompletionCode completionCode = ((IpmiLanResponse) message.getPayload()).getCompletionCode();
        // Ok and DataNotPresent both return data; any other completion code becomes an
        // IPMIException carrying that code.
        switch (completionCode)
        {
            case Ok:
            case DataNotPresent:
                return new GbtIpmiCommandResponseData(message.getPayload().getIpmiCommandData()).setCompletionCode(((IpmiLanResponse) message.getPayload()).getCompletionCode());
            default:
                throw new IPMIException(((IpmiLanResponse) message.getPayload()).getCompletionCode());
        }
    }
}
