package Gbt.core.ipmi;

import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;

/**
 * IPMI command create options interface
 * @param <T> the command builder type
 */
public interface GbtIPMIOptions<T extends AbstractCommandBuilder<T>>
{
    /**
     * @return the code of this option
     */
    int getOptionCode();
    /**
     * The NetFn and command code are sent in every request built for this option.
     */
    String getItem();
    byte getNetFn();
    byte getCommandCode();

    /**
     * Pack user specified data to format that BMC can read it.
     * @param builder A builder to package up the full data.
     * @return request data.
     */
    byte[] rebuildRequestData(T builder);

    /**
     * Parse the data that BMC returns to the client.
     * @param responseData the response data from the BMC
     * @return the parsed result
     */
    AbstractJSONPOJO parserResponseData(final GbtIpmiCommandResponseData responseData);
}
