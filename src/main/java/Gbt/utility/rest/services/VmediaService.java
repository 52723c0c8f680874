/*
 * Mounts local image files as virtual CD-ROM media on a remote host. uploadFiles must run first to
 * store the file list. execute then makes three GETs in order, for the media instance config, the
 * adviser config and a KVM session token, adding each parsed object to the results and stopping at
 * the first REST failure. It checks the file count against the CD-ROM count and starts one
 * redirection per file through an IusbRedirectionManager; on any failure it stops every slot.
 * unmountIsoImages later stops the slots that execute opened, using the manager that execute
 * stored.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTProtocolHeaders;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.core.vmedia.data.KvmSessionToken;
import Gbt.core.vmedia.data.VmediaAdviserConfig;
import Gbt.core.vmedia.data.VmediaInstanceConfig;
import Gbt.core.vmedia.redirection.IusbRedirectionManager;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class VmediaService extends RESTServices{

	public static final String SERVICE_NAME = "vmedia";
	
	/**
	 * Default port when none is set, and also the port always passed to StartISORedir, even if
	 * bmcPort differs.
	 */
	private static final int VMEDIA_PORT = 443;
	
	/** GET : get virtual media instance config */
	private static final String VMEDIA_INS_URI = "/api/settings/media/instance";
	
	/** GET : get the adviser media config */
	private static final String VMEDIA_ADVISER_URI = "/api/settings/media/adviser";
	
	/** GET : get the KVM session token */
	private static final String VMEDIA_KVM_TOKEN_URI = "/api/settings/kvm/token";
	
	/**
	 * Files to mount, stored by uploadFiles; each file's list index is the slot index it is
	 * mounted and unmounted on.
	 */
	private List<File> mountImageFiles;
	
	/**
	 * Created by execute and used again by unmountIsoImages; volatile makes the new manager
	 * visible to a thread other than the one that ran execute.
	 */
	private volatile IusbRedirectionManager iusbRedirSession;
	
	public VmediaService(AbstractLoggerWriter loggerWriter) {

		super(loggerWriter);
		
		// A port of 0 after the parent constructor means none was given, so 443 is used.
		if (bmcPort == 0)
			bmcPort = VMEDIA_PORT;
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

		// The list is kept even when empty; false then tells the caller there is nothing to mount.
		mountImageFiles = uploadFiles;
		
		if (mountImageFiles.isEmpty())
			return false;
		
		return true;
	}

	@Override
	public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) {

		final String logName = ipAddress+ "_" + logDirPath + "_" + getServiceName();
		
		Response response = null;
		
		RESTRequest request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHostname(ipAddress)
				.setPort(this.bmcPort)
				.setServiceURI(VMEDIA_INS_URI)
				.setHttpMethods(RESTHttpMethods.GET)
					.setContentType(MediaType.APPLICATION_JSON)
					.setCookies(sessionData)
					.build();
		
		VmediaInstanceConfig vmediaInstanceConfig = null;
		
		// A REST failure only logs and returns false: no error entry is added to the results, and
		// the later requests are not sent.
		try {
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			
			vmediaInstanceConfig  = clientReceiver.deserialize(response, VmediaInstanceConfig.class);
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.TRACE, logName, 
					vmediaInstanceConfig.toString());
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, 
					"[" + ipAddress + "] Get virtual media config success.");
			
			jsonResults.add(vmediaInstanceConfig);
		} catch (RESTException re) {
			
			restExceptionMessages(re, ipAddress, logName);
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, 
					"[" + ipAddress + "] Get virtual media config fail.");
			return false;
		} finally {
			if (response != null)
				response.close();
		}
		
		// The file count may not exceed the slots the host reports. For example, three files with
		// a CD-ROM number of 2 fail here, before the token is fetched or anything is mounted.
		if (mountImageFiles.size() > vmediaInstanceConfig.getCdromNumber()) {
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, 
					"[" + ipAddress + "] ISO image is too many.");
			return false;
		}
		
		
		request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHostname(ipAddress)
				.setPort(this.bmcPort)
				.setServiceURI(VMEDIA_ADVISER_URI)
				.setHttpMethods(RESTHttpMethods.GET)
					.setContentType(MediaType.APPLICATION_JSON)
					.setCookies(sessionData)
					.build();
		
		VmediaAdviserConfig vmediaAdviserConfig = null;
		
		try {
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			
			vmediaAdviserConfig  = clientReceiver.deserialize(response, VmediaAdviserConfig.class);
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.TRACE, logName, 
					vmediaAdviserConfig.toString());
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, 
					"[" + ipAddress + "] Get virtual media adviser config success.");
			
			jsonResults.add(vmediaAdviserConfig);
		} catch (RESTException re) {
			
			restExceptionMessages(re, ipAddress, logName);
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, 
					"[" + ipAddress + "] Get virtual media adviser config fail.");
			return false;
		} finally {
			if (response != null)
				response.close();
		}
		
		request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHostname(ipAddress)
				.setPort(this.bmcPort)
				.setServiceURI(VMEDIA_KVM_TOKEN_URI)
				.setHttpMethods(RESTHttpMethods.GET)
					.setContentType(MediaType.APPLICATION_JSON)
					.setCookies(sessionData)
					.build();
		
		KvmSessionToken kvmSessionToken = null;
		
		try {
			// The token is handed to every StartISORedir call below.
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			
			kvmSessionToken  = clientReceiver.deserialize(response, KvmSessionToken.class);
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.TRACE, logName, 
					kvmSessionToken.toString());
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, 
					"[" + ipAddress + "] Get kvm session token success.");
			
			jsonResults.add(kvmSessionToken);
		} catch (RESTException re) {
			
			restExceptionMessages(re, ipAddress, logName);
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, 
					"[" + ipAddress + "] Get kvm session token fail.");
			return false;
		} finally {
			if (response != null)
				response.close();
		}
		
		boolean mountAllOk = true;
		
		// A new manager replaces any earlier one, so unmountIsoImages acts on the slots started by
		// this run.
		iusbRedirSession = new IusbRedirectionManager(vmediaInstanceConfig);
		
		// The &= together with the break stops at the first failure: with files A, B and C where B
		// fails, the loop ends at i = 1 and C is never started.
		for (int i = 0; i < mountImageFiles.size(); i++) {
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, 
					"[" + ipAddress + "] Start mount : " + mountImageFiles.get(i).getAbsolutePath());
			mountAllOk &= iusbRedirSession.StartISORedir(client, kvmSessionToken, ipAddress, 
							mountImageFiles.get(i), VMEDIA_PORT, i);
			if (!mountAllOk)
				break;
		}
		
		if (!mountAllOk) {
			// Rollback stops every slot up to the CD-ROM number, not just those started. With 4
			// slots and 2 files, StopISORedir runs for 0 to 3, but only 0 and 1 get an unmount log
			// line, since only they have a file.
			for (int i = 0; i < vmediaInstanceConfig.getCdromNumber(); i++) {
				iusbRedirSession.StopISORedir(i, 0);
				if (i < mountImageFiles.size())
					loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Unmount : " + mountImageFiles.get(i).getAbsolutePath());
			}
			return false;
		}
		
		loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, 
				"[" + ipAddress + "] All media has already to play." );
		
		return true;
	}
	
	
	public void unmountIsoImages(String ipAddress) {
		
		// Stops slots 0 to size minus one, the same indices execute used; this relies on execute
		// having created iusbRedirSession.
		for (int i = 0; i < mountImageFiles.size(); i++) {
			iusbRedirSession.StopISORedir(i, 0);
		}
		
		final String logName = ipAddress + "_" + logDirPath + "_" + getServiceName() ;
		loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, 
				"[" + ipAddress + "] Unmount virtual vmedia OK." );
	}
}
