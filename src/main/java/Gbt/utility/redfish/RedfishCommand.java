/*
 * Runs one Redfish API call against a BMC as a command. The nested Builder collects the target
 * address, IPMI and Redfish credentials, port, protocol, and either raw text arguments or a ready
 * payload, and checkArgs validates them. checkAll runs that check again and confirms both shared
 * receivers exist. When no port was set, execute uses IPMI to detect the BMC vendor, fills in
 * vendor default Redfish credentials and probes the service root, retrying on port 8080 after a
 * 404. It then builds or reuses a payload, validates and executes the service, and appends its
 * response data to commandResults; because execute changes Builder state, build, checkAll and
 * execute must run in that order.
 */
package Gbt.utility.redfish;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.RESTClientReceiver;
import Gbt.core.redfish.RedfishApiPayload;
import Gbt.core.redfish.RedfishApiService;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTProtocolHeaders;
import Gbt.core.rest.RESTRequest;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.options.RootServiceApiOptions;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.ArrayUtils;

/**
 * Gbt redfish utility.
 *
 */
public final class RedfishCommand extends AbstractCommand<RedfishCommand.Builder> {

	/**
	 * Command name of redfish using.
	 */
	public static final String COMMAND_NAME = "redfish";
	
	/**
	 * Default String "N/A" when the given argument is not available.
	 */
	public static final String NA_USER_PASSWORD = "N/A";

	private static final String AMI_REDFISH_DEFAULT_USERNAME = "Administrator";
	
	private static final String AMI_REDFISH_DEFAULT_PASSWORD = "superuser";

	private final RESTClientReceiver restReceiver;
	
	private final GbtIPMICommandReceiver ipmiReceiver;

	protected RedfishCommand(Builder commandArgs) {
		super(commandArgs);
		// commandID takes the form <bmcIP>_redfish_<api name>; build() has already resolved
		// apiMenu before this constructor runs.
		commandID = commandArgs.bmcIP + "_" + getCommandName() + "_" + commandArgs.apiMenu.getApiName();
		// Both receivers are shared singletons; checkAll rejects the command if either is null.
		restReceiver = RESTClientReceiver.getInstance();
		ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	/**
	 * Builder of redfish command.
	 *
	 */
	public static final class Builder extends AbstractCommandBuilder<Builder> {
		
		/**
		 * Required: checkArgs fails while this is null.
		 */
		private String bmcIP;

		/**
		 * IPMI credentials, also passed to createHttpsClient when probing the service root;
		 * NA_USER_PASSWORD marks a value that was never set.
		 */
		private String username = NA_USER_PASSWORD;

		private String password = NA_USER_PASSWORD;
		
		/**
		 * Redfish credentials; while they still equal NA_USER_PASSWORD, findServiceRoot replaces
		 * them with defaults for the detected vendor.
		 */
		private String redfishUsername = NA_USER_PASSWORD;

		private String redfishPassword = NA_USER_PASSWORD;
		
		/**
		 * Resolved from args[0] or from the payload's service name in build(); UNKNOWN makes
		 * checkArgs fail.
		 */
		private RedfishApiMenu apiMenu = RedfishApiMenu.UNKNOWN;

		/**
		 * Zero means no port was given, which makes execute probe the service root to choose the
		 * port and credentials; any non-zero value skips that probe.
		 */
		private int port = 0;
		
		private boolean debug = false;
		
		/**
		 * When set, execute uses this payload instead of creating one from apiMenu, and build()
		 * takes apiMenu from its service name.
		 */
		private RedfishApiPayload<?,?> redfishApiPayload;
		
		/**
		 * Defaults to HTTPS; findServiceRoot switches it to HTTP for one vendor, and execute
		 * copies it onto the payload.
		 */
		private RESTProtocolHeaders protocolHeader = RESTProtocolHeaders.HTTPS;

		/**
		 * Has two modes. With raw args, args[0] must name a known API and args[1] a known option
		 * of it, and port and debug flags are read from the arguments. Without args, a payload
		 * with a known option is required. The first failed rule returns false.
		 */
		@Override
		public boolean checkArgs() {
			if (bmcIP == null) {
				return false;
			}
			
			if (args != null) {
				// Fewer than two arguments fail, for example an API name with no option.
				if (args.length < 2) {
					return false;
				}
				   
				apiMenu = RedfishApiMenu.parse(args[0]);
				if (apiMenu == RedfishApiMenu.UNKNOWN) {
					return false;
				}
				
				// An option that resolves to the UNKNOWN name, compared in lower case, is rejected
				// for every API except LOGSERVICE.
				if (apiMenu.getApiOption(args[1]).getOptionName().toLowerCase().equals(RedfishApiMenu.UNKNOWN.getApiName())) {
					if (apiMenu != RedfishApiMenu.LOGSERVICE) {
						return false;
					}
				}
				
				// Every argument is scanned, including the first two. The port is the text after
				// the last "port=", so "port=8443" sets 8443. A non-numeric value makes checkArgs
				// return false.
				for (String arg : args) {
					if (arg.contains("port=")) {
						try {
							setPort(Integer.parseInt(arg.substring(arg.lastIndexOf("port=") + "port=".length())));
						} catch (NumberFormatException nfe) {
							return false;
						}
					}
					// Only the exact lowercase word debug turns on debug logging.
					if ("debug".equals(arg)) {
						setDebug(true);
					}
				}
			} else {
				if (redfishApiPayload == null) {
					return false;
				}
				// apiMenu stays UNKNOWN unless build() has already derived it from the payload, so
				// this check relies on build() running first.
				if (apiMenu == RedfishApiMenu.UNKNOWN) {
					return false;
				}
				if (redfishApiPayload.getServiceOption().getOptionName().toLowerCase().equals(RedfishApiMenu.UNKNOWN.getApiName())) {
					return false;
				}
			}
			
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public RedfishCommand build() {
			// apiMenu is parsed here as well as in checkArgs because build() runs before the
			// check; an empty args array gives UNKNOWN.
			if (args != null) {
				apiMenu = args.length > 0 ? RedfishApiMenu.parse(args[0]) : RedfishApiMenu.UNKNOWN;
			}
			
			// A payload takes precedence: its built service name overrides any API parsed from
			// args.
			if (redfishApiPayload != null) {
				apiMenu = RedfishApiMenu.parse(redfishApiPayload.build().getServiceName());
			}
			
			return new RedfishCommand(this);
		}

		/**
		 * Set target server IP address.
		 * 
		 * @param bmcIP Target server IP.
		 * @return Builder.
		 */
		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return getThis();
		}
		
		/**
		 * Set target server authentication username for IPMI connection.
		 * 
		 * @param userName Username.
		 * @return Builder.
		 */
		public Builder setBMCUsername(String userName) {
			this.username = userName;
			return getThis();
		}
		
		/**
		 * Set target server authentication password for IPMI connection.
		 * 
		 * @param password Password.
		 * @return Builder.
		 */
		public Builder setBMCPassword(String password) {
			this.password = password;
			return getThis();
		}
		
		/**
		 * Set target server authentication username for Redfish connection.
		 * 
		 * @param redfishUsername Redfish username.
		 * @return Builder.
		 */
		public Builder setRedfishUsername(String redfishUsername) {
			this.redfishUsername = redfishUsername;
			return getThis();
		}
		
		/**
		 * Set target server authentication password for Redfish connection.
		 * 
		 * @param redfishPassword Redfish password.
		 * @return Builder.
		 */
		public Builder setRedfishPassword(String redfishPassword) {
			this.redfishPassword = redfishPassword;
			return getThis();
		}
		
		/**
		 * Set port for Redfish REST connection.
		 * 
		 * @param port Port.
		 * @return Builder.
		 */
		public Builder setPort(int port) {
			this.port = port;
			return getThis();
		}
		
		/**
		 * Set this command to show all the debug log.
		 * 
		 * @param debug Debug flag.
		 * @return Builder.
		 */
		public Builder setDebug(boolean debug) {
			this.debug = debug;
			return getThis();
		}
		
		/**
		 * Set service payload.
		 * 
		 * @param redfishApiPayload Payload.
		 * @return Builder.
		 */
		public Builder setServicePayload(RedfishApiPayload<?,?> redfishApiPayload) {
			this.redfishApiPayload = redfishApiPayload;
			return getThis();
		}
		

		/**
		 * Set protocol header for Redfish REST connection.
		 * 
		 * @param protocolHeader Protocol header.
		 * @return Builder.
		 */
		public Builder setProtocolHeader(RESTProtocolHeaders protocolHeader) {
			this.protocolHeader = protocolHeader;
			return getThis();
		}
		
		/**
		 * Get rest raw args.
		 * 
		 * @return Raw args.
		 */
		protected String[] getRestRawArgs() {
			// Hands the unmodified raw args to parseRawArgs, which strips the API name, port and
			// debug tokens.
			return args;
		}

		@Override
		public void close() {
			// Clears arguments and credentials; afterwards checkArgs fails because bmcIP is null.
			args = null;
			bmcIP = null;
			username = null;
			password = null;
			redfishUsername = null;
			redfishPassword = null;
		}
		
	}

	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}	
	
	@Override
	public String getDocumentsName() {
		return getCommandName() + '/' + commandArgs.apiMenu.toString();
	}

	@Override
	public boolean checkAll() {
		// Validation runs again here, so the port and debug settings that checkArgs reads from
		// args are in place before execute.
		if (!commandArgs.checkArgs()) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Check arguments fail.");
			return false;
		}

		if (ipmiReceiver == null) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI client receiver is null.");
			return false;
		}

		if (restReceiver == null) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] REST client receiver is null.");
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean execute() {
		
		// A zero port triggers vendor detection and service-root probing, which may also set port
		// 8080, default Redfish credentials and HTTP.
		if (commandArgs.port == 0) {
			if (!findServiceRoot()) {
				return false;
			}
		}
		
		/* Init redfishApiPayload when none was given */
		if (commandArgs.redfishApiPayload == null) {
			// The new payload gets the Redfish credentials, which may have been filled in by
			// vendor, plus the port, the debug flag and the raw args minus the API name, port and
			// debug tokens.
			RedfishApiPayload<?,?> payLoad = commandArgs.apiMenu.getApiPayload(commandArgs.bmcIP, commandArgs.redfishUsername, commandArgs.redfishPassword, loggerWriter)
					.setPort(commandArgs.port).setDebug(commandArgs.debug).setRestRawArgs(parseRawArgs());
			commandArgs.setServicePayload(payLoad);
		} else {
			// A caller-supplied payload keeps its own settings; only the logger here and the
			// protocol header below are applied to it.
			commandArgs.redfishApiPayload.setLoggerWriter(loggerWriter);
		}
		
		/* Set protocol header */
		commandArgs.redfishApiPayload.setProtocolHeader(commandArgs.protocolHeader);
		
		RedfishApiService<?> service = commandArgs.redfishApiPayload.build();
		
		// Failed validation returns false without adding results, unlike a failed execute, which
		// still records the service's response data.
		if (!service.requestValidation()) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
			return false;
		}
		
		if (!service.execute()) {
			commandResults.addAll(service.getResponseData());
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
			return false;
		}
		
		commandResults.addAll(service.getResponseData());
		loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
				"[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());

		return true;
	}

	@Override
	public void close() throws Exception {
		commandID = null;
		commandArgs.close();
		loggerWriter.close();		
	}

	@Override
	public void cancelHook(Object obj) {
		// Cancellation does nothing for this command.
		return;		
	}
	
	/**
	 * Returns the args left for the service: ["api","option","port=8443","debug"] loses index 0,
	 * then the port and debug tokens, leaving ["option"]. Null args give an empty array.
	 */
	private String[] parseRawArgs() {
		if (commandArgs.getRestRawArgs() == null) {
			return new String[0];
		}
		
		String[] temp = commandArgs.getRestRawArgs();
		
		/* Remove the service name, the first argument in any case */
		temp = (String[]) ArrayUtils.remove(temp, 0);
		
		/* Remove the port and debug args */
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].contains("port=")) {
				// removeElement returns a new array without the first equal element; i steps back
				// so the element shifted into slot i is examined next.
				temp = (String[]) ArrayUtils.removeElement(temp, temp[i]);
				i--;
			} else if ("debug".equals(temp[i])) {
				temp = (String[]) ArrayUtils.removeElement(temp, temp[i]);
				i--;
			}
		}
		
		return temp;
	}
	
	/*
	 *		Detects the BMC vendor, sets vendor default Redfish credentials
	 *		and checks that the Redfish service root is reachable.
	 *		Falls back to port 8080 when the service root returns 404.
	 *
	 */
	private boolean findServiceRoot() {
		/* Step 1. Get BMC vendor */
		ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.username, commandArgs.password, getCommandName(), commandID);
		// Without an IPMI session the vendor cannot be detected, so the probe fails.
		if (handle == null) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI connection fail.");
			return false;
		}
		
		BMCVendor vendor = ipmiReceiver.getBmcVendor(handle, getCommandName(), commandID);
		RESTRequest request = null;
		// Each recognised vendor gets a GET on the service root URI with JSON content type and
		// defaults for whichever Redfish credential is still unset, then its IPMI session is
		// closed. Any other vendor closes the session and fails.
		switch (vendor) {
		case VERTIV:
			request = RESTRequest.create().setHostname(commandArgs.bmcIP).setProtocolHeader(RESTProtocolHeaders.HTTPS)
					.setHttpMethods(RESTHttpMethods.GET).setServiceURI(RootServiceApiOptions.SHOW.getMainUri())
					.setContentType(MediaType.APPLICATION_JSON).build();
			if (commandArgs.redfishUsername.equals(NA_USER_PASSWORD)) {
				commandArgs.setRedfishUsername("admin");
			}
			
			if (commandArgs.redfishPassword.equals(NA_USER_PASSWORD)) {
				commandArgs.setRedfishPassword("password");
			}
			ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
			break;
		case AMI:
			request = RESTRequest.create().setHostname(commandArgs.bmcIP).setProtocolHeader(RESTProtocolHeaders.HTTPS)
					.setHttpMethods(RESTHttpMethods.GET).setServiceURI(RootServiceApiOptions.SHOW.getMainUri())
					.setContentType(MediaType.APPLICATION_JSON).build();
			if (commandArgs.redfishUsername.equals(NA_USER_PASSWORD)) {
				commandArgs.setRedfishUsername(AMI_REDFISH_DEFAULT_USERNAME);
			}
			
			if (commandArgs.redfishPassword.equals(NA_USER_PASSWORD)) {
				commandArgs.setRedfishPassword(AMI_REDFISH_DEFAULT_PASSWORD);
			}
			ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
			break;
		case OPENBMC:
			// This branch uses plain HTTP for the probe and, through setProtocolHeader below, for
			// the later payload.
			request = RESTRequest.create().setHostname(commandArgs.bmcIP).setProtocolHeader(RESTProtocolHeaders.HTTP)
					.setHttpMethods(RESTHttpMethods.GET).setServiceURI(RootServiceApiOptions.SHOW.getMainUri())
					.setContentType(MediaType.APPLICATION_JSON).build();
			if (commandArgs.redfishUsername.equals(NA_USER_PASSWORD)) {
				commandArgs.setRedfishUsername("admin");
			}
			
			if (commandArgs.redfishPassword.equals(NA_USER_PASSWORD)) {
				commandArgs.setRedfishPassword("password");
			}
			commandArgs.setProtocolHeader(RESTProtocolHeaders.HTTP);
			ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
			break;
		default:
			ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Get BMC vendor fail.");
			return false;
		}
		
		/* Step 2. Query the service root on the default port */
		Client client = null;
		try {
			// The HTTP client is built with the IPMI credentials, not the Redfish ones.
			client = restReceiver.createHttpsClient(commandArgs.username, commandArgs.password, commandArgs.debug);
		} catch (RESTException re) {
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Create HTTPS client fail.");
			return false;
		}
		
		try {
			Response response = restReceiver.syncInvoke(client, request, getCommandName(), commandID);
			RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
			// A JSON body carrying the Redfish error property counts as failure even though the
			// request returned normally.
			if (desResp.isRedfishErrorResponse()) {
				loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] Cannot find service root of Redfish.");
			}
			return !desResp.isRedfishErrorResponse();
		} catch (RESTException re) {
			/* Step 3. Test port 8080. */
			if (re.getStatusCode() != 404) {
				loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] Cannot find service root of Redfish.");
				return false;
			} else {
				// Only a 404 on the default port leads here; unlike the first probe, the retry on
				// port 8080 sets no protocol header.
				try {
					request = RESTRequest.create().setHostname(commandArgs.bmcIP)
							.setHttpMethods(RESTHttpMethods.GET).setPort(8080).setServiceURI(RootServiceApiOptions.SHOW.getMainUri())
							.setContentType(MediaType.APPLICATION_JSON).build();
					Response response = restReceiver.syncInvoke(client, request, getCommandName(), commandID);
					
					/* Set port=8080 */
					RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
					// Port 8080 and the default credentials are stored once the retry returns
					// without exception, even if the body holds a Redfish error; in that case this
					// method returns false and execute stops.
					commandArgs.setPort(8080);
					
					if (commandArgs.redfishUsername.equals(NA_USER_PASSWORD)) {
						commandArgs.setRedfishUsername("admin");
					}
					
					if (commandArgs.redfishPassword.equals(NA_USER_PASSWORD)) {
						commandArgs.setRedfishPassword("password");
					}
					
					if (desResp.isRedfishErrorResponse()) {
						loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
								"[" + commandArgs.bmcIP + "] Cannot find service root of Redfish.");
					}
					
					return !desResp.isRedfishErrorResponse();
				} catch (RESTException re2) {
					loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Cannot find service root of Redfish.");
					return false;
				}
			}
		} finally {
			// Runs on every path once the client exists, including after the 8080 retry.
			client.close();
		}
	}
	
}
