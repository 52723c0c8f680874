package Gbt.core.redfish;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.rest.RESTProtocolHeaders;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The parent class for Redfish service argument.<br>
 * 
 * @param <T> The concrete payload type.
 * @param <P> The RedfishApi options related with service.
 */
public abstract class RedfishApiPayload <T extends RedfishApiPayload<T, P>, P extends RedfishApiOptions> {
	
	/** The remote BMC IP address. */
	protected String ipAddress;
	/** The Redfish service login username. */
	protected String username;
	/** The Redfish service login password. */
	protected String  password;
	/** The http connection port number. */
	protected int port;
	/** The AbstractLoggerWriter instance. */
	protected AbstractLoggerWriter loggerWriter;
	/** The Redfish service option type. */
	protected P serviceOption;
	/** The Redfish service raw arguments. */
	protected String[] restRawArgs;
	/** The upload json file for POST/PUT request. */
	protected File uploadJsonFile;
	/** The debug flag, false == disable, true == enable. */
	protected boolean debug;
	/** The client side HTTP protocol header. */
	protected RESTProtocolHeaders protocolHeader;
	
	/**
	 * Instantiates a new redfish api payload.
	 *
	 * @param ipAddress the ip address
	 * @param loggerWriter the logger writer
	 */
	public RedfishApiPayload (final String ipAddress, final AbstractLoggerWriter loggerWriter) {
		
		// Both constructors start with debug off and HTTPS. The port stays 0 until setPort is
		// called.
		this.debug = false;
		this.ipAddress = ipAddress;
		this.loggerWriter = loggerWriter;
		this.protocolHeader = RESTProtocolHeaders.HTTPS;
		final Properties props = new Properties();
		try {
			// Credentials come from the classpath properties file. If a key is missing, the field
			// becomes null.
			try (InputStream in = (this.getClass()).getResourceAsStream("/properties/gbtutil.properties")) {
				props.load(in);
			}
			this.username = props.getProperty("gbtutil.redfish.username");
			this.password = props.getProperty("gbtutil.redfish.password");
		} catch (IOException ioe) {
			// An IOException while reading the file falls back to built-in default credentials.
			this.username = "admin";
			this.password = "password";
		} finally {
			// The Properties copy is emptied so it does not keep holding the loaded credentials.
			props.clear();
		}
	}
	
	/**
	 * Instantiates a new redfish api payload with specific service username/password.
	 *
	 * @param ipAddress the ip address
	 * @param username the username
	 * @param password the password
	 * @param loggerWriter the logger writer
	 */
	public RedfishApiPayload (final String ipAddress, final String username, final String password, 
			final AbstractLoggerWriter loggerWriter) {
		
		this.ipAddress = ipAddress;
		this.username = username;
		this.password = password;
		this.loggerWriter = loggerWriter;
		this.protocolHeader = RESTProtocolHeaders.HTTPS;
	}
	
	/**
	 * Correctly typed reference to this, a self reference.
	 * 
	 * @return this
	 */
	protected abstract T getThis ();
	
	/**
	 * Builds the RedfishApiService and sub service objects...
	 *
	 * @return the redfish api service
	 */
	public abstract RedfishApiService<T> build ();
	
	/**
	 * Set the remote IP address attribute.
	 * 
	 * @param ipAddress String presentation of IP address
	 * @return the instance
	 */
	public final T setIpAddress (final String ipAddress) {
		this.ipAddress = ipAddress;
		// Every setter returns getThis() rather than this, so chained calls keep the concrete
		// subclass type.
		return this.getThis();
	}
	
	/**
	 * Set the Redfish service login username attribute.
	 *
	 * @param username the username
	 * @return the instance
	 */
	public final T setUsername (final String username) {
		this.username = username;
		return this.getThis();
	}
	
	/**
	 * Set the Redfish service login password attribute.
	 *
	 * @param password the password
	 * @return the instance
	 */
	public final T setPassword (final String password) {
		this.password = password;
		return this.getThis();
	}
	
	/**
	 * Set the http connection port.
	 *
	 * @param port the http connection port
	 * @return the instance
	 */
	public final T setPort (final int port) {
		this.port = port;
		return this.getThis();
	}
	
	/**
	 * Set the Redfish service option type.
	 *
	 * @param serviceOption the of the Redfish service service option type
	 * @return the instance
	 */
	public final T setServiceOption (final P serviceOption) {
		this.serviceOption = serviceOption;
		return this.getThis();
	}
	
	/**
	 * Set the Redfish service option type.
	 *
	 * @param serviceOption the of the Redfish service service option type
	 * @return the instance
	 */
	public final T setServiceApiOption (final RedfishApiOptions serviceOption) {
		// The option is replaced only when it has the same runtime class as the current one;
		// anything else is silently ignored. A current option must already be set, because its
		// class is read here.
		if (this.serviceOption.getClass().isInstance(serviceOption)) {
			this.serviceOption = (P)serviceOption;
		}
		return this.getThis();
	}
	
	/**
	 * Set the Redfish service raw arguments.
	 *
	 * @param restRawArgs the redfish service raw arguments
	 * @return the instance
	 */
	public final T setRestRawArgs (final String[] restRawArgs) {
		this.restRawArgs = restRawArgs;
		return this.getThis();
	}
	
	/**
	 * Set the upload json file for POST/PUT request.
	 *
	 * @param uploadJsonFile the upload json file for POST/PUT request
	 * @return the instance
	 */
	public final T setUploadJsonFile (final File uploadJsonFile) {
		this.uploadJsonFile = uploadJsonFile;
		return this.getThis();
	}
	
	/**
	 * Set the debug flag.
	 *
	 * @param debug the flag
	 * @return the instance
	 */
	public final T setDebug (final boolean debug) {
		this.debug = debug;
		return this.getThis();
	}
	
	/**
	 * Sets the protocol header.
	 *
	 * @param protocolHeader the protocol header
	 * @return the instance
	 */
	public final T setProtocolHeader (final RESTProtocolHeaders protocolHeader) {
		this.protocolHeader = protocolHeader;
		return this.getThis();
	}
	
	/**
	 * Sets the logger writer instance.
	 *
	 * @param loggerWriter the logger writer instance
	 * @return the instance
	 */
	public final T setLoggerWriter (final AbstractLoggerWriter loggerWriter) {
		this.loggerWriter = loggerWriter;
		return this.getThis();
	}
	
	/**
	 * Gets the ip address attribute.
	 * @return the IP address
	 */
	public final String getIpAddress () {
		return this.ipAddress;
	}
	
	/**
	 * Gets the Redfish service login username attribute.
	 *
	 * @return the username
	 */
	public final String getUsername () {
		return this.username;
	}
	
	/**
	 * Gets the Redfish service login password attribute.
	 *
	 * @return the password
	 */
	public final String getPassword () {
		return this.password;
	}
	
	/**
	 * Gets the Redfish service connection port.
	 *
	 * @return the connection port
	 */
	public final int getPort () {
		return this.port;
	}
	
	/**
	 * Gets the Redfish service option type.
	 *
	 * @return the redfish service option type
	 */
	public final P getServiceOption () {
		return this.serviceOption;
	}
	
	/**
	 * Gets the Redfish service raw arguments.
	 *
	 * @return the redfish service raw arguments
	 */
	public final String[] getRestRawArgs () {
		// The array itself is returned, so changes by the caller show up in this payload.
		return this.restRawArgs;
	}
	
	/**
	 * Gets the upload json file for POST/PUT request.
	 *
	 * @return the upload json file for POST/PUT request
	 */
	public final File getUploadJsonFile () {
		return this.uploadJsonFile;
	}
	
	/**
	 * Checks if is debug.
	 *
	 * @return the debug flag
	 */
	public final boolean isDebug () {
		return this.debug;
	}
	
	/**
	 * Gets the protocol header.
	 *
	 * @return the protocol header enum
	 */
	public final RESTProtocolHeaders getProtocolHeader () {
		return this.protocolHeader;
	}
}
