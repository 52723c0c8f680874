/*
 * Runs a firmware update on an OpenBMC board over HTTPS REST calls. readJsonData picks BMC or BIOS
 * firmware info and sets how long to wait for activation and whether to reboot the BMC.
 * openSession builds two HTTPS clients and logs in, keeping the returned session cookies. execute
 * then uploads the image asynchronously, requests activation of the image id the board returns,
 * polls activation status through waitFirmwareActivate, and for BMC updates sends a reboot
 * transition. Calls must run in the order readJsonData, openSession, execute, because execute
 * reads updateFWInfo, clientForLongTimeResp and sessionData, which only those earlier calls set.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTProtocolHeaders;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTRequestImpl;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.Update.fwInfo.BIOSUpdateFWInfo;
import Gbt.utility.Update.fwInfo.BMCUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.rest.models.OpenBmcRestSessionData;
import Gbt.utility.rest.models.update.OpenBmcActivateFirmwareData;
import Gbt.utility.rest.models.update.OpenBmcUploadResult;
import Gbt.utility.rest.models.update.RestOpenBmcLoginData;
import Gbt.utility.rest.options.UpdateServiceOptions;
import Gbt.utility.rest.requests.OpenBmcLoginRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;

/**
 * Class OpenBmcUpdateService.
 *
 */
public class OpenBmcUpdateService extends RESTServices {
	/** OpenBMC update firmware service name. **/
	public static final String SERVICE_NAME = "openbmcupdate";

	private static final int MAX_RETRY_COUNT = 50;
	private static final int MAX_UPDATE_PROGRESS_TIMEOUT = 20;
	/**
	 * The image is POSTed here as a raw octet stream, and the response's data field carries the id
	 * used by the activation and status URIs.
	 */
	private static final String UPLOAD_FW_URI = "/upload/image";

	/**
	 * The <code> placeholder is replaced with the image id returned by the upload before the PUT
	 * is sent.
	 */
	private static final String ACIVATE_FW_URI =
			"/xyz/openbmc_project/software/<code>/attr/RequestedActivation";
	/**
	 * This read attribute is polled with GET until its value reports the image as active.
	 */
	private static final String ACTIVATION_STATUS_URI =
			"/xyz/openbmc_project/software/<code>/attr/Activation";

	/**
	 * A PUT of the Reboot transition value to this attribute restarts the BMC; it is sent only
	 * when rebootBMC is set.
	 */
	private static final String REBOOT_BMC_URI =
			"/xyz/openbmc_project/state/bmc0/attr/RequestedBMCTransition";

	private static final String FW_INFO_URI =
			"/xyz/openbmc_project/software/enumerate";

	/**
	 * Set only by readJsonData and null until then; execute dereferences it straight away.
	 */
	private CommonUpdateFWInfo updateFWInfo;
	/**
	 * Maximum count of extra status polls: polling stops once the retry count exceeds this, so 5
	 * allows six polls and 60 allows sixty-one, each preceded by a 6 s sleep.
	 */
	private int waitActivateTimes;

	/**
	 * True for BMC images only, so a BIOS update never restarts the BMC.
	 */
	private boolean rebootBMC = false;

	private BMCVendor vendor = BMCVendor.OPENBMC;

	private static final int WAIT_BMC_ACTIVATE_TIMES = 5;

	private static final int WAIT_BIOS_ACTIVATE_TIMES = 60;

	/**
	 * Client built with the caller's timeouts and used for the upload, the activation request and
	 * status polling; login and reboot go through the default client instead.
	 */
	private Client clientForLongTimeResp;

	/**
	 * A value of -1 means no override; openSession uses the default for any value of zero or less,
	 * and readTimeout below follows the same rule.
	 */
	private int connectionTimeout = -1;

	private int readTimeout = -1;

	private static final int DEFAULT_READ_TIMEOUT = 300000;

	private static final int DEFAULT_CONNECTION_TIMEOUT = 20000;

	/**
	 * Instantiates a new open bmc update service.
	 *
	 * @param loggerWriter            the logger writer
	 */
	public OpenBmcUpdateService(final AbstractLoggerWriter loggerWriter) {
		// Leaves both timeouts at -1, so the long-response client gets the defaults.
		super(loggerWriter);
	}

	/**
	 * Instantiates a new open bmc update service.
	 *
	 * @param loggerWriter            the logger writer
	 * @param connectionTimeout            the connection timeout
	 * @param readTimeout            the read timeout
	 */
	public OpenBmcUpdateService(final AbstractLoggerWriter loggerWriter,
			final int connectionTimeout,
			final int readTimeout) {
		// Non-positive values are accepted here and replaced by the defaults when openSession
		// builds the clients.
		super(loggerWriter);
		this.connectionTimeout =
				connectionTimeout;
		this.readTimeout = readTimeout;
	}

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean readJsonData(final AbstractJSONPOJO jsonData,
			final RESTServicesOptions restServicesOptions) {
		// Any other options type is rejected before state is touched, so a failed call leaves
		// earlier settings intact.
		if (!(restServicesOptions instanceof UpdateServiceOptions)) {
			return false;
		}
		final UpdateServiceOptions options =
				(UpdateServiceOptions) restServicesOptions;
		// Each option must come with its matching firmware-info type; for example, BMC with a
		// BIOSUpdateFWInfo returns false.
		switch (options) {
		case BMC:
			if (!(jsonData instanceof BMCUpdateFWInfo)) {
				return false;
			}
			this.updateFWInfo = jsonData.castConcreteJSON(BMCUpdateFWInfo.class);
			this.waitActivateTimes = WAIT_BMC_ACTIVATE_TIMES;
			this.rebootBMC = true;
			return true;
		case BIOS:
			if (!(jsonData instanceof BIOSUpdateFWInfo)) {
				return false;
			}
			this.updateFWInfo = jsonData.castConcreteJSON(BIOSUpdateFWInfo.class);
			// BIOS activation gets a much longer polling budget (about 61 × 6 s) and no BMC
			// reboot.
			this.waitActivateTimes = WAIT_BIOS_ACTIVATE_TIMES;
			this.rebootBMC = false;
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean readJsonFiles(final List<File> dataFiles,
			final RESTServicesOptions restServicesOptions) {
		// Firmware info arrives through readJsonData, so this reports success without reading
		// anything.
		return true;
	}

	@Override
	public boolean uploadFiles(final List<File> uploadFiles,
			final RESTServicesOptions restServicesOptions) {
		// The image is uploaded inside execute, so this reports success without uploading
		// anything.
		return true;
	}

	@Override
	public boolean execute(final String ipAddress,
			final RESTServicesOptions restServicesOptions) {
		final String logName = ipAddress + "_" + getServiceName();
		Response response = null;
		loggerWriter.appendPath(logDirPath).writeLogs(
				GbtLogLevel.DEBUG, logName,
				"[" + ipAddress + "] Upload file path: " + updateFWInfo.getImagePath());
		// A missing image file fails the call before any request is sent; nothing is added to
		// jsonResults in that case.
		final File uploadFile = new File(updateFWInfo.getImagePath());
		InputStream uploadFileStream = null;
		try {
			uploadFileStream = new FileInputStream(uploadFile);
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		loggerWriter.appendPath(logDirPath).writeLogs(
				GbtLogLevel.DEBUG, logName,
				"[" + ipAddress + "] Start upload FW image (RT="
						+ clientForLongTimeResp.getConfiguration().getProperty("jersey.config.client.readTimeout")
						+ ", CT="
						+ clientForLongTimeResp.getConfiguration().getProperty("jersey.config.client.connectTimeout")
						+ ").");
		// Authenticates with the session cookies from openSession; the multipart file name is the
		// image's base name only.
		RESTRequest request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS).setHostname(ipAddress).setPort(bmcPort)
				.setServiceURI(
						UPLOAD_FW_URI)
				.setHttpMethods(RESTHttpMethods.POST).setUploadFileName(uploadFile.getName())
				.setInputStream(uploadFileStream).setCookies(sessionData)
				.setContentType("application/octet-stream")
				.build();

		// Runs the upload asynchronously on the long-timeout client so this thread can log
		// progress while a large image transfers.
		final Future<Response> responseFuture = clientReceiver
				.asyncInvoke(clientForLongTimeResp, request, logDirPath, logName);
		// Polls every 4 s until the future completes or is cancelled; there is no upper limit here
		// beyond the client's own timeouts.
		while (!responseFuture.isDone() && !responseFuture.isCancelled()) {
			try {
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Wait for uploading FW image......");
				Thread.sleep(4000);
			} catch (final InterruptedException ie) {
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.WARN, logName,
						"[" + ipAddress + "] Interrupt upload image firmware.");
				jsonResults.add(new NullJSONData().setError(true)
						.setMessages("Interrupt upload image firmware."));
				IOUtils.closeQuietly(uploadFileStream);
				return false;
			} finally {
				if (response != null) {
					response.close();
				}
			}
		}
		OpenBmcUploadResult uploadResult = null;
		try {
			// Returns at once because the loop has already seen the future finish; a cancelled
			// future throws CancellationException, handled below.
			response = responseFuture.get();
			uploadResult = clientReceiver.deserialize(
					response,
					OpenBmcUploadResult.class);

			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.DEBUG, logName,
					"[" + ipAddress + "] "
							+ JacksonCommonUtil.getUtil().getPrettyPrintString(uploadResult));
			// A status other than "ok" is only logged; execute still continues to activation using
			// the data field as the image id.
			if (uploadResult.getStatus().equalsIgnoreCase("ok")) {
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Upload firmware success.");
			} else {
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Upload firmware fail.");
			}
			// Short pause after upload before the activation request is sent.
			Thread.sleep(3000);
		} catch (CancellationException | InterruptedException ie) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.WARN, logName,
					"[" + ipAddress + "] Upload firmware interrupted, "
							+ ie.getMessage());
			return false;
		} catch (final ExecutionException ee) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.ERROR, logName,
					"[" + ipAddress + "] Upload firmware fail, "
							+ ee.getMessage());
			return false;
		} catch (final RESTException e) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.ERROR, logName,
					"[" + ipAddress + "] Upload firmware fail, " + e.getMessage());
			return false;
		} finally {
			if (response != null) {
				response.close();
			}
			// Runs on every path, including success, so the stream is closed before activation
			// starts.
			IOUtils.closeQuietly(uploadFileStream);
		}

		try {
			if (uploadFileStream != null) {
				uploadFileStream.close();
			}
		} catch (final Exception e) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.ERROR, logName,
					"[" + ipAddress + "] Close file stream fail, " + e.getMessage());
			return false;
		}
		// replaceAll treats "<code>" as a regex, which matches literally, while a $ or \ in the id
		// would be treated specially; an id of abc123 yields
		// /xyz/openbmc_project/software/abc123/attr/RequestedActivation.
		final String activateUri =
				ACIVATE_FW_URI.replaceAll("<code>", uploadResult.getData());

		// PUT of the Active requested-activation value asks the board to activate the uploaded
		// image.
		request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS).setHttpMethods(RESTHttpMethods.PUT)
				.setServiceURI(
						activateUri)
				.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
				.setContentType("application/json")
				.setRawJsonData(new OpenBmcActivateFirmwareData().setData(
						"xyz.openbmc_project.Software.Activation.RequestedActivations.Active"))
				.build();
		try {
			response =
					clientReceiver.syncInvoke(clientForLongTimeResp, request, logDirPath, logName);
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.DEBUG, logName,
					"[" + ipAddress + "] Send activate firmware success. (RT="
							+ clientForLongTimeResp.getConfiguration().getProperty("jersey.config.client.readTimeout")
							+ ", CT="
							+ clientForLongTimeResp.getConfiguration().getProperty("jersey.config.client.connectTimeout")
							+ ").");
			Thread.sleep(1000);
		} catch (final RESTException re) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.ERROR, logName,
					"[" + ipAddress + "] Send activate firmware fail. ", re);
			// Adds the REST error details to the results alongside the log entry.
			restExceptionMessages(re, ipAddress, logName);
			return false;
		} catch (final InterruptedException ie) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.ERROR, logName,
					"[" + ipAddress + "] Send activate firmware fail. ", ie);
			return false;
		} finally {
			if (response != null) {
				response.close();
			}
		}

		//stop check for insyde update
		if (updateFWInfo.getBmcVendor().isInsyde()) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.DEBUG, logName,
					"[" + ipAddress + "] Skip getting activate status."
					);
			return true;
		}

		// The polling outcome is kept, but the reboot below is still sent when activation failed
		// or timed out.
		final boolean updateProgress =
				waitFirmwareActivate(ipAddress, uploadResult, logName);

		if (rebootBMC) {
			// The reboot request goes through the default client, not the long-timeout one.
			request = RESTRequest.create()
					.setProtocolHeader(RESTProtocolHeaders.HTTPS).setHttpMethods(RESTHttpMethods.PUT)
					.setServiceURI(
							REBOOT_BMC_URI)
					.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
					.setContentType("application/json")
					.setRawJsonData(new OpenBmcActivateFirmwareData().setData(
							"xyz.openbmc_project.State.BMC.Transition.Reboot"))
					.build();
			try {
				response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Reboot BMC command success.");
				Thread.sleep(2000);
			} catch (final RESTException re) {
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Reboot BMC command fail. ", re);
				restExceptionMessages(re, ipAddress, logName);
				return false;
			} catch (final InterruptedException ie) {
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Reboot BMC command fail. ", ie);
				return false;
			} finally {
				if (response != null) {
					response.close();
				}
			}
			// A failed reboot request returns false above; a successful one passes on the
			// activation result.
			return updateProgress;
		} else {
			return updateProgress;
		}
	}

	@Override
	public boolean openSession(final String ipAddress,
			final String username,
			final String password,
			boolean debug) {
		final String logName = ipAddress + "_" + getServiceName();
		// Credentials are stored on the shared base-class fields before either client is created.
		this.username = username;
		this.password = password;
		// The default client always uses the fixed timeouts, whatever was passed to the
		// constructor.
		client = clientReceiver.createHttpsClient(username, password, logDirPath, logName,
				DEFAULT_CONNECTION_TIMEOUT,
				DEFAULT_READ_TIMEOUT, debug);
		// Only this client honours the constructor's timeouts, each falling back to its default
		// when not positive.
		clientForLongTimeResp = clientReceiver.createHttpsClient(username, password, logDirPath, logName,
				connectionTimeout > 0 ? connectionTimeout : DEFAULT_CONNECTION_TIMEOUT,
						readTimeout > 0 ? readTimeout : DEFAULT_READ_TIMEOUT,
								debug);
		// A null client means HTTPS setup failed, and the login is not attempted.
		if (client == null) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.ERROR, logName, "SSL context initialize fail.");
			return false;
		}

		if (clientForLongTimeResp == null) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.ERROR, logName, "SSL context initialize fail.");
			return false;
		}

		// The login body carries username and password as a two-element array; the cookies it
		// returns become sessionData for every later request.
		final RESTRequest request = new OpenBmcLoginRequest.Builder()
				.setHttpMethods(RESTHttpMethods.POST).setHostname(ipAddress).setPort(bmcPort)
				.setContentType("application/json")
				.setRawJsonData(new RestOpenBmcLoginData().setData(new String[] {username, password}))
				.build();
		Response response = null;
		try {
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			// If syncInvoke throws, response stays null, so the catch below adds REST details only
			// when a response arrived but could not be read.
			sessionData = clientReceiver.deserialize(response,
					new GenericType<OpenBmcRestSessionData>() {
					});
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Login success.");
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.TRACE, logName, sessionData.toString());
			return true;
		} catch (final RESTException re) {
			loggerWriter.appendPath(logDirPath).writeLogs(
					GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Login fail.");
			if (response != null) {
				restExceptionMessages(re, ipAddress, logName);
			}
			// Both clients are closed on login failure, so execute must not be called after a
			// false return.
			jsonResults.add(new NullJSONData().setError(true).setMessages("Login fail."));
			client.close();
			clientForLongTimeResp.close();
			return false;
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	/**
	 * Wait firmware activate.
	 *
	 * @param ipAddress            the ip address
	 * @param uploadResult            the upload result
	 * @param logName            the log name
	 * @return true, if successful
	 */
	private boolean waitFirmwareActivate(final String ipAddress,
			final OpenBmcUploadResult uploadResult,
			final String logName) {
		final String activationStatusUri =
				ACTIVATION_STATUS_URI.replaceAll(
						"<code>",
						uploadResult.getData());
		// One GET request is built once and reused for every poll.
		final RESTRequest request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS).setHttpMethods(RESTHttpMethods.GET)
				.setServiceURI(
						activationStatusUri)
				.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
				.setContentType("application/json")
				.build();
		int retry = 0;
		boolean updateProgress = true;
		Response response = null;
		while (true) {
			try {
				// Sleeping before each GET gives the board time to start activating; with a budget
				// of 5, the loop sleeps at least 36 s before timing out.
				Thread.sleep(6000);
				response = clientReceiver.syncInvoke(clientForLongTimeResp, request, logDirPath, logName);
				final OpenBmcUploadResult activationResult = clientReceiver.deserialize(
						response,
						OpenBmcUploadResult.class);
				// Matches case-insensitively on the value's tail, e.g.
				// "...Activation.Activations.Active" succeeds while "...Activations.Activating"
				// keeps polling.
				if (activationResult.getData().toLowerCase().contains("activations.active")) {
					loggerWriter.appendPath(logDirPath).writeLogs(
							GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Activate firmware success.(RT="
									+ clientForLongTimeResp.getConfiguration().getProperty("jersey.config.client.readTimeout")
									+ ", CT="
									+ clientForLongTimeResp.getConfiguration().getProperty("jersey.config.client.connectTimeout")
									+ ").");
					Thread.sleep(2000);
					break;
				} else {
					loggerWriter.appendPath(logDirPath).writeLogs(
							GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Activation status: "
									+ activationResult.getData());
				}
				// Counts non-active polls; for a budget of 5, the sixth non-active reply makes
				// retry 6 and ends polling with false.
				retry++;
				if (retry > waitActivateTimes) {
					loggerWriter.appendPath(logDirPath).writeLogs(
							GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Wait activation status timeout!");
					updateProgress = false;
					break;
				}
			} catch (final RESTException re) {
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Get activation status fail, waiting for next time.", re);
				restExceptionMessages(re, ipAddress, logName);
				// A failed request uses up the same retry budget as a non-active reply, so
				// repeated errors also end polling with false.
				retry++;
				if (retry > waitActivateTimes) {
					updateProgress = false;
					break;
				}
				continue;
			} catch (final InterruptedException ie) {
				loggerWriter.appendPath(logDirPath).writeLogs(
						GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Get activation status fail.", ie);
				// An interrupt stops polling at once and reports failure.
				updateProgress = false;
				break;
			} finally {
				if (response != null) {
					response.close();
				}
			}
		}
		return updateProgress;
	}
}
