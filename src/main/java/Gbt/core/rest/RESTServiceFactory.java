package Gbt.core.rest;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.utility.rest.AMIRestServiceFactory;

/**
 * This class is an abstraction factory for creating REST services.
 *
 */
public abstract class RESTServiceFactory {

    /**
     *
     * @return Factory name in String.
     */
    public abstract String getFactoryName();

    /**
     * This method will help on creating service.
     * 
     * @param serviceName Need service object instance.
     * @param loggerWriter This is Gbt logger service.
     * @return A {@link RESTServices} depends on service name input.
     */
    public abstract RESTServices createService(String serviceName, AbstractLoggerWriter loggerWriter);

    /**
     * This method will return cast the {@link RESTServices} as specific services and return the pre-defined options
     * that testcase done call used.
     * 
     * @param service Need service object instance.
     * @param optionName The specific option request name.
     * @return A {@link RESTServicesOptions} depends on service name input.
     */
    public abstract RESTServicesOptions getServiceOptions(RESTServices service, String optionName);

    /**
     * Will return pre-defined services factory.
     * 
     * @param factoryName Factory that implements this, can use factory name to help always get that factory.
     * @return A {@link RESTServiceFactory}, if services factory not exists, will return Gbt predefined AMI factory
     * services.
     */
    public static final RESTServiceFactory getFactory(String factoryName) {
        // The null check must come first, because switching on a null String throws
        // NullPointerException.
        if (factoryName == null) {
            return AMIRestServiceFactory.getFactory();
        }
        // Every branch returns the AMI factory, so unknown names fall back to it instead of
        // failing.
        switch (factoryName) {
            case "AMIFactory":
                return AMIRestServiceFactory.getFactory();
            default:
                return AMIRestServiceFactory.getFactory();
        }

    }
}
