/*
 * Exposes a REST service named biosmenu that either uploads a BIOS setup file to a BMC or
 * downloads it to the local results folder. Each transfer sits between an IPMI raw command that
 * unlocks the setup menu and one that locks it again. The framework first passes files to
 * readJsonFiles or uploadFiles, which store one matching file in uploadFile, and execute reads
 * that field for the upload option. Upload gzips a JSON file when needed and posts it as multipart
 * form data, while dump fetches a gzip and expands it to JSON. Outcomes are reported by appending
 * messages to the inherited jsonResults list.
 */
package Gbt.utility.rest.services;

import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.Common.CompressFile;
import Gbt.utility.Common.UncompressFile;
import Gbt.utility.menu.GbtUtility;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.ws.rs.core.Response;

public final class BIOSSetupService extends RESTServices
{
    /**
     * Returned by getServiceName and used as the last part of each log name, so a log name reads
     * host_dir_biosmenu.
     */
    public static final String SERVICE_NAME = "biosmenu";
    /**
     * Receiver obtained once in the constructor; execute opens its own connection through it on
     * each call.
     */
    private final GbtIPMICommandReceiver ipmiReceiver;
    /**
     * Holds the first .json file picked by readJsonFiles or the first .gz file picked by
     * uploadFiles. It stays on the instance between calls, and the upload option of execute sends
     * it.
     */
    private File uploadFile;
    
    /**
     * Relative BMC endpoints. The upload path is the download path plus /upload, and each is
     * combined with the host and the inherited bmcPort.
     */
    private static final String DOWNLOAD_URL = "/api/system_inventory_gbt/bios-setup-file";
    private static final String UPLOAD_URL = "/api/system_inventory_gbt/bios-setup-file/upload";

    public BIOSSetupService(final AbstractLoggerWriter loggerWriter)
    {
        super(loggerWriter);
        ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }
    
    @Override
    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    @Override
    public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions)
    {
        // Returns true without reading the data; neither option of execute uses it.
        return true;
    }

    @Override
    public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions)
    {
        // Only the upload option needs a file, so other option names pass without any check.
        switch (restServicesOptions.getOptionName())
        {
            case "upload" :
            {
                for (File data : dataFiles)
                {
                    // The match ignores case, so MENU.JSON is taken; the first match wins and
                    // later .json files are skipped.
                    if (data.getName().toLowerCase().endsWith(".json"))
                    {
                        uploadFile = data;
                        break;
                    }
                }
                
                // Succeeds only when uploadFile is set and that file still exists on disk. With an
                // empty list and no earlier selection, uploadFile is null and this returns false.
                return uploadFile != null && uploadFile.exists();
            }
            default:
            {
                return true;
            }
        }
    }

    @Override
    public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions)
    {
        switch (restServicesOptions.getOptionName())
        {
            case "upload" :
            {
                for (File data : uploadFiles)
                {
                    // Same selection as readJsonFiles but for .gz names, so execute can send an
                    // already compressed file without compressing it again.
                    if (data.getName().toLowerCase().endsWith(".gz"))
                    {
                        uploadFile = data;
                        break;
                    }
                }
                
                return uploadFile != null && uploadFile.exists();
            }
            default:
            {
                return true;
            }
        }
    }
    
    @Override
    public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions)
    {
        // Joins host, log directory and service name, for example host_dir_biosmenu; the dump
        // option also uses it to name its output files.
        final String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();
        // One IPMI connection per call. A failed unlock, the re-lock or an unknown option closes it.
        final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(ipAddress, username, password, "rest", logName);
        
        switch (restServicesOptions.getOptionName())
        {
            case "upload" :
            {
                // The menu must be unlocked before the transfer. If this fails, unlockBiosMenu has
                // already closed the connection, so the method returns without a lock call.
                if (!unlockBiosMenu(handle, logName, true))
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Unlock BIOS setup menu fail.");
                    return false;
                }
                
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Start upload BIOS setup menu.");
                // gzipFile starts as the selected file so the finally block can tell a temporary
                // gzip, which is a different object, from the caller's own .gz, which it leaves in
                // place.
                File gzipFile = uploadFile;
                
                try
                {
                    gzipFile = uploadFile;
                
                    // A .json selection is compressed into a new gzip, and a .gz selection is
                    // posted unchanged.
                    if (uploadFile.getName().toLowerCase().endsWith(".json"))
                    {
                        gzipFile = CompressFile.compressGzipFile(uploadFile);
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Compress upload temp gzip file success.");
                    }

                    // Posts the gzip as a multipart form field named file, with the session
                    // cookies held by the base class.
                    final RESTRequest request = RESTRequest.create()
                        .setCookies(sessionData)
                        .setHostname(ipAddress).setPort(bmcPort)
                        .setHttpMethods(RESTHttpMethods.POST)
                        .setServiceURI(UPLOAD_URL)
                        .setContentType("multipart/form-data")
                        .setFormData("file", gzipFile)
                        .build();

                    final Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
                    // The response body is deserialized to a generic object only so it can be
                    // logged; its content does not affect the result.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, clientReceiver.deserialize(response, Object.class).toString());
                    
                    if (uploadFile.getName().toLowerCase().endsWith(".json"))
                    {
                        gzipFile.delete();
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Remove upload temp gzip file.");
                    }
                    
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Upload BIOS setup menu success.");
                    jsonResults.add(new NullJSONData().setError(false).setMessages("Upload BIOS setup menu success."));
                    return true;
                }
                catch (IOException ioe)
                {
                    // Both catch blocks add the same error message to jsonResults, so callers see
                    // one message whichever step failed; only the log text differs.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Compress gzip file fail.");
                    jsonResults.add(new NullJSONData().setError(true).setMessages("Upload BIOS setup menu fail."));
                    return false;
                }
                catch (RESTException re)
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Upload BIOS setup menu fail.");
                    restExceptionMessages(re, ipAddress, logName);
                    jsonResults.add(new NullJSONData().setError(true).setMessages("Upload BIOS setup menu fail."));
                    return false;
                }
                finally
                {
                    // Runs after every attempt that got past the unlock, success or failure. It
                    // removes a temporary gzip, re-locks the menu and closes the connection.
                    if (gzipFile != uploadFile) gzipFile.delete();
                    // The result of the lock call is ignored, so a failed re-lock does not change
                    // the returned value. Either way unlockBiosMenu leaves the connection closed.
                    unlockBiosMenu(handle, logName, false);
                }
            }
            case "dump" :
            {
                if (!unlockBiosMenu(handle, logName, true))
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Unlock BIOS setup menu fail.");
                    return false;
                }
                
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Start download BIOS setup menu.");
                
                // Both files sit under the results root in a rest folder and share the log name,
                // so host_dir_biosmenu gives host_dir_biosmenu.gz and host_dir_biosmenu.json.
                final File temp = new File(GbtUtility.getResultsRootPath() + "/" + "rest" + "/" + logName + ".gz");
                final File dump = new File(GbtUtility.getResultsRootPath() + "/" + "rest" + "/" + logName + ".json");

                final RESTRequest request = RESTRequest.create()
                    .setCookies(sessionData)
                    .setHostname(ipAddress).setPort(bmcPort)
                    .setHttpMethods(RESTHttpMethods.GET)
                    .setServiceURI(DOWNLOAD_URL)
                    .setContentType("application/json")
                    .build();

                try
                {
                    final Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
                    // Hands the response and temp to downloadBase64EncodedFile; whether temp
                    // exists afterwards decides the outcome.
                    clientReceiver.downloadBase64EncodedFile(response, temp);

                    // A missing temp file means nothing was written, so this counts as a download
                    // failure and no JSON file is produced.
                    if (temp.exists())
                    {
                        // Expands the gzip into dump, then removes the intermediate archive. An
                        // IOException while expanding goes to the second catch block.
                        UncompressFile.deCompressGZFile(temp, dump);
                        temp.delete();
                    }
                    else
                    {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Download BIOS setup menu fail.");
                        jsonResults.add(new NullJSONData().setError(true).setMessages("Download BIOS setup menu fail."));
                        return false;
                    }

                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Download success at : " + dump.getAbsolutePath());
                    jsonResults.add(new NullJSONData().setError(false).setMessages("Download success at : " + dump.getAbsolutePath()));
                    return true;
                }
                catch (RESTException re)
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Download BIOS setup menu fail.");
                    restExceptionMessages(re, ipAddress, logName);
                    jsonResults.add(new NullJSONData().setError(true).setMessages("Download BIOS setup menu fail."));
                    return false;
                }
                catch (IOException ioe)
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Uncompress gzip file fail.");
                    jsonResults.add(new NullJSONData().setError(true).setMessages("Download BIOS setup menu fail."));
                    return false;
                }
                finally
                {
                    // Runs for each outcome after a successful unlock: it locks the menu again and
                    // closes the connection.
                    unlockBiosMenu(handle, logName, false);
                }
            }
            default :
            {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Unknown option of " + getServiceName() + " service.");
                jsonResults.add(new NullJSONData().setError(true).setMessages("Unknown option of " + getServiceName() + " service."));
                // An unknown option never unlocks the menu, so the connection is closed here
                // directly rather than through unlockBiosMenu.
                ipmiReceiver.closeIPMIConnection(handle, "rest", logName);
                return false;
            }
        }
    }
    
    /**
     * Sends the OEM raw IPMI command that unlocks (or locks again) the BIOS setup menu.
     * The connection is closed on failure and after locking.
     */
    private boolean unlockBiosMenu(final ConnectionHandle handle, final String logName, final boolean unlock)
    {
        // Every payload byte is fixed except the last, which is 1 to unlock and 0 to lock. Within
        // one execute call both requests reuse the same handle.
        final GbtIpmiCommandResponseData respu = ipmiReceiver.sendRawRequest(
            handle,
            (byte) 0x2E, (byte) 0x50,
            new byte[] {(byte) 0x0A, (byte) 0x3C, (byte) 0x00, (byte) 0x84, unlock ? (byte) 0x01 : (byte) 0x00},
            "rest", logName
        );

        // A null response and a completion code other than Ok both count as failure. Each closes
        // the connection here, so execute does not have to.
        if (respu == null)
        {
            ipmiReceiver.closeIPMIConnection(handle, "rest", logName);
            return false;
        }
        else if (respu.getCompletionCode() != CompletionCode.Ok)
        {
            ipmiReceiver.closeIPMIConnection(handle, "rest", logName);
            return false;
        }

        // After a successful unlock the connection stays open for the later lock call; after a
        // successful lock it is closed here.
        if (!unlock) ipmiReceiver.closeIPMIConnection(handle, "rest", logName);
        return true;
    }

}
