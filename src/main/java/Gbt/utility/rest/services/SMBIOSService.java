/*
 * Fetches a host's SMBIOS data from the BMC as a download and records the entries returned by the
 * download step. Only execute does any work; the read and upload steps accept any input and report
 * success. execute ignores the option name and sends the same GET for every option.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.menu.GbtUtility;
import Gbt.utility.rest.requests.SMBIOSRequest;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class SMBIOSService extends RESTServices {

	public static final String SERVICE_NAME = "smbios";

	public SMBIOSService(AbstractLoggerWriter loggerWriter) {
		super(loggerWriter);
	}

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {

		return true;
	}

	@Override
	public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {

		return true;
	}

	@Override
	public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {

		return true;
	}

	@Override
	public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) {

		// As in the other services, the log name is host, log directory and service name joined by
		// underscores, e.g. hostA_run1_smbios.
		String logName = ipAddress + '_' + logDirPath + '_' + getServiceName();

		// The download target is results root, log directory, then log name plus .bin. For
		// example, root R, directory run1 and host hostA give R/run1/hostA_run1_smbios.bin.
		File downloadFile = new File(
				GbtUtility.getResultsRootPath() + '/' + logDirPath + '/' + logName + ".bin");

		RESTRequest request = new SMBIOSRequest.Builder()
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setHttpMethods(RESTHttpMethods.GET)
				.setContentType(MediaType.APPLICATION_JSON)
				.setCookies(sessionData)
				.setDownloadFileNmae(downloadFile)
				.build();

		try {

			// Send REST request and get REST response.

			Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

			// The list that downloadSmbios returns for this response and file is appended to
			// jsonResults, and these entries are what the INFO line prints.
			jsonResults.addAll(clientReceiver.downloadSmbios(response, downloadFile));

			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
					getJsonListsPrettyPrintString());

			return true;

		} catch (RESTException re) {

			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
					"[" + ipAddress + "] Get SMBIOS info fail.");

			restExceptionMessages(re, ipAddress, logName);

			// On failure, an error NullJSONData is appended straight to jsonResults rather than
			// passed through acceptJsonResults.
			jsonResults.add(new NullJSONData().setError(true).setMessages("Get SMBIOS info fail."));

			return false;
		}
	}
}
