/*
 * Collects SMBIOS data from a BMC and stores the parsed records in commandResults. A Builder
 * gathers the BMC IP and credentials, checkAll validates them and the IPMI receiver, and execute
 * opens an IPMI connection to learn the BMC vendor. For VERTIV, the SMBIOS binary is pulled over
 * IPMI into a local dump file and parsed there. For AMI, the IPMI connection is dropped and a REST
 * session is opened, used to download the data, and then closed. Any other vendor is rejected.
 */
package Gbt.utility.SMBIOS;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.RESTClientReceiver;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.menu.GbtUtility;
import Gbt.utility.rest.models.AMIRestSessionData;
import Gbt.utility.rest.requests.SMBIOSRequest;
import Gbt.utility.rest.requests.SessionRequest;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

public final class GetSMBIOSCommand extends AbstractCommand<GetSMBIOSCommand.Builder> {

	/** Command name */
	public static final String COMMAND_NAME = "smbios";
	/** IPMI command receiver */
	private final GbtIPMICommandReceiver ipmiReceiver;
	/** REST client receiver */
	private final RESTClientReceiver restReceiver;
	/** Remote file name for vertiv */
	private static final String REMOTE_FILE_NAME = "/var/smash/smbios_mv.bin";

	/**
	 * Constructor, Initialize command arguments.
	 * 
	 * @param commandArgs Command arguments
	 */
	protected GetSMBIOSCommand(Builder commandArgs) {
		super(commandArgs);
		// The ID is the BMC IP joined to "_smbios", and it is passed to every log and receiver
		// call this command makes.
		this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		this.restReceiver = RESTClientReceiver.getInstance();
	}

	/**
	 * Build class for command arguments
	 * 
	 */
	public static final class Builder extends AbstractCommandBuilder<Builder> {

		/** BMC IP */
		private String bmcIP;
		/** BMC username */
		private String bmcUsername = "admin";
		/** BMC password */
		private String bmcPassword = "password";

		/**
		 * Check the arguments for GetSMBIOSCommand.
		 * 
		 * @return Check result.
		 */
		@Override
		public boolean checkArgs() {
			// The builder is valid only when bmcIP is set and no extra positional arguments were
			// given. A null args array and an empty one both pass.
			if (this.bmcIP == null) {
				return false;
			}
			if (this.args != null && this.args.length != 0) {
				return false;
			}
			return true;
		}

        @Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public GetSMBIOSCommand build() {
			return new GetSMBIOSCommand(this);
		}

		/**
		 * Set BMC IP.
		 * 
		 * @param bmcIP
		 * @return source Builder
		 */
		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return getThis();
		}

		/**
		 * Set BMC username.
		 * 
		 * @param username
		 * @return source Builder
		 */
		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			return getThis();
		}

		/**
		 * Set BMC password.
		 * 
		 * @param password
		 * @return source Builder 
		 */
		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
			return getThis();
		}

		/**
		 * Clear the arguments and close the logger writer.
		 * 
		 * @throws Exception
		 */
		@Override
		public void close() throws Exception {
			// Clearing bmcIP here means a later checkArgs on this builder returns false.
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			this.loggerWriter.close();
		}
	}

	@Override
	public void close() throws Exception {
		this.commandArgs.close();
	}

	/**
	 * Get the GetSMBIOSCommand's commandName.
	 * 
	 * @return commandName
	 */
	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	/**
	 * Get the GetSMBIOSCommand's documentsName.
	 * 
	 * @return documentsName
	 */
	@Override
	public String getDocumentsName() {
		return COMMAND_NAME;
	}

	/**
	 * Check Command arguments and IPMI receiver.
	 * 
	 * @return Check result
	 */
	@Override
	public boolean checkAll() {
		if(!this.commandArgs.checkArgs()) {
			this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, this.commandID,
							"[" + this.commandArgs.bmcIP + "] Check arguments fail.");
			return false;
		}

		// Only the IPMI receiver is checked here; restReceiver is not tested for null.
		if(ipmiReceiver == null) {
			this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, this.commandID,
							"[" + this.commandArgs.bmcIP + "] IPMI ipmiReceiver is null.");
			return false;
		}
		return true;
	}

	/**
	 * Execute the target to get a summerized information about the smbios.
	 * 
	 * @return Execution result
	 */
	@Override
	public boolean execute() {
		// Each vendor branch below closes this handle before it returns or breaks. A null handle
		// means the connection failed, so there is nothing to close.
		ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
				this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID);
		if (handle == null) {
			this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, this.commandID,
							"[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
			return false;
		} else {
			this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.DEBUG, this.commandID,
							"[" + this.commandArgs.bmcIP + "] Start get SMBIOS info.");
			// Example: with results root R and BMC IP X, the dump file is R/smbios/X_SMBIOS.bin.
			// Both vendor branches pass this file to their download call.
			File dumpFile = new File(GbtUtility.getResultsRootPath() + "/" + COMMAND_NAME + "/"
					+ this.commandArgs.bmcIP + "_SMBIOS.bin");
			// The vendor decides the transport: VERTIV reads the data over IPMI, AMI reads it over
			// REST, and anything else fails in the default branch.
			BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, COMMAND_NAME, this.commandID);
			Client client = null;
			RESTRequest request = null;
			Response response = null;
			AMIRestSessionData sessionData = null;
			switch(bmcVendor) {
			case VERTIV:
				// Downloads the remote file into dumpFile through the open IPMI handle. On failure
				// the handle is closed and the elapsed time is logged before returning false.
				if (!ipmiReceiver.getSMBIOSAndHDDInfo(handle, REMOTE_FILE_NAME, dumpFile, 1, COMMAND_NAME, this.commandID)) {
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.ERROR, this.commandID,
									"[" + this.commandArgs.bmcIP + "] Download SMBIOS file fail.");
					this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.DEBUG, this.commandID,
									"[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				// addAll appends to commandResults. An empty list after parsing is treated as a
				// failure, just like a failed download.
				this.commandResults.addAll(SmbiosTypeCollection.parseFullSMBIOSData(dumpFile));
				if (this.commandResults.isEmpty()) {
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.ERROR, this.commandID,
									"[" + this.commandArgs.bmcIP + "] No SMBIOS data ...");
					this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.DEBUG, this.commandID,
									"[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				this.loggerWriter.appendPath(COMMAND_NAME)
						.writeLogs(GbtLogLevel.INFO, this.commandID,
								JacksonCommonUtil.getUtil().getPrettyPrintString(this.commandResults));
				this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
				break;
			case AMI:
				// The IPMI handle was needed only to read the vendor, so it is closed before the
				// REST work begins. From here on, the failure paths release the HTTPS client
				// instead.
				this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
				//Session Proccess
				client = this.restReceiver.createHttpsClient(this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID, false);
				if (client == null) {
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.ERROR, this.commandID,
									"[" + this.commandArgs.bmcIP + "] SSL context initialize fail.");
					return false;
				}

				//Open session proccess
				try {
					// Opens a session by POSTing the credentials as form fields. The deserialized
					// session data is then sent as cookies on the GET and DELETE requests below,
					// so this step has to succeed first.
					request = (new SessionRequest.Builder()).setHttpMethods(RESTHttpMethods.POST).setHostname(commandArgs.bmcIP)
							.setContentType("application/x-www-form-urlencoded")
							.setFormData("username",commandArgs.bmcUsername).setFormData("password",commandArgs.bmcPassword).build();
					response = restReceiver.syncInvoke(client, request, COMMAND_NAME, this.commandID);
					sessionData = this.restReceiver.deserialize(response, new GenericType<AMIRestSessionData>() {});
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.DEBUG, this.commandID,
									"[" + this.commandArgs.bmcIP + "] Open session success.");
				} catch (RESTException re) {
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.ERROR, this.commandID,
									"[" + this.commandArgs.bmcIP + "] Open session fail.", re);
					// No session data was obtained, so only the client is released on this path.
					client.close();
					return false;
				}

				//Get SMBIOS data proccess
				try {
					// Requests the SMBIOS data with the session cookies. downloadSmbios receives
					// the response and the dump file, and the records it returns are appended to
					// commandResults.
					request = (new SMBIOSRequest.Builder()).setHostname(commandArgs.bmcIP).setHttpMethods(RESTHttpMethods.GET)
							.setContentType("application/json").setCookies(sessionData).setDownloadFileNmae(dumpFile).build();
					response = this.restReceiver.syncInvoke(client, request, COMMAND_NAME, this.commandID);
					this.commandResults.addAll(this.restReceiver.downloadSmbios(response, dumpFile));
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.INFO, this.commandID,
									JacksonCommonUtil.getUtil().getPrettyPrintString(this.commandResults));
				} catch (RESTException re) {
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.ERROR, this.commandID,
									"[" + this.commandArgs.bmcIP + "] Get SMBIOS info fail, " + re.getMessage());
					client.close();
					return false;
				}

				//Close session proccess
				try {
					// Ends the session with a DELETE carrying the same cookies. The finally block
					// closes the client on both the success and the failure path, and a failed
					// DELETE makes execute return false even though commandResults already holds
					// the data.
					request = (new SessionRequest.Builder()).setHttpMethods(RESTHttpMethods.DELETE).setHostname(commandArgs.bmcIP)
							.setContentType("application/x-www-form-urlencoded").setCookies(sessionData).build();
					response = this.restReceiver.syncInvoke(client, request, COMMAND_NAME, this.commandID);
					sessionData = this.restReceiver.deserialize(response, new GenericType<AMIRestSessionData>() {});
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.DEBUG, this.commandID,
									"[" + this.commandArgs.bmcIP + "] Close session success.");
				} catch (RESTException re) {
					this.loggerWriter.appendPath(COMMAND_NAME)
							.writeLogs(GbtLogLevel.ERROR, this.commandID,
									"[" + this.commandArgs.bmcIP + "] Close session fail.", re);
					return false;
				} finally {
					if (client != null) {
						sessionData = null;
						client.close();
					}
				}
				break;
			default:
				this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
				this.loggerWriter.appendPath(COMMAND_NAME)
						.writeLogs(GbtLogLevel.ERROR, this.commandID,
								"[" + this.commandArgs.bmcIP + "] Not support on " + bmcVendor.toString() + " FW.");
				return false;
			}
			// Reached only after the VERTIV or AMI branch succeeds; the elapsed time is logged
			// before true is returned.
			this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.DEBUG, this.commandID,
							"[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return true;
		}
	}

	@Override
	public void cancelHook(Object handle) {

    }
}
