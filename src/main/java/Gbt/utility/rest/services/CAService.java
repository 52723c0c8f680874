/*
 * Uploads a certificate and private key to a BMC's SSL certificate endpoint, or reads the current
 * certificate information from it. For "post", uploadFiles must first pick the two files into
 * caFile and keyFile, and execute then sends them as multipart form fields; "get" needs no input.
 * Requests use the inherited client, bmcPort and sessionData cookies. Each outcome is logged and
 * added to jsonResults as the deserialized model or an error entry.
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
import Gbt.utility.rest.models.AMIRestCAInfo;
import Gbt.utility.rest.models.AMIRestCAUpload;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class CAService extends RESTServices {

  public static final String       SERVICE_NAME      = "ca";

  /**
   * One URI serves both options: POST uploads the pair and GET returns the certificate
   * information.
   */
  private static final String      CA_URI            = "/api/settings/ssl/certificate";

  /**
   * Chosen by uploadFiles from a file named ca.pem, in any letter case.
   */
  private File                     caFile;

  /**
   * Chosen by uploadFiles from a file named key.pem, in any letter case.
   */
  private File                     keyFile;
  public CAService( AbstractLoggerWriter loggerWriter ) {
    super( loggerWriter );
  }

  @Override
  public String getServiceName() {
    return SERVICE_NAME;
  }

  @Override
  public boolean readJsonData( AbstractJSONPOJO jsonData,
      RESTServicesOptions restServicesOptions ) {
    return true;
  }

  @Override
  public boolean readJsonFiles( List< File > dataFiles,
      RESTServicesOptions restServicesOptions ) {
    // Accepts any option, because neither request reads JSON input files.
    return true;
  }

  @Override
  public boolean uploadFiles( List< File > uploadFiles,
      RESTServicesOptions restServicesOptions ) {
    switch (restServicesOptions.getOptionName()) {
      case "post" :
        // Names are compared in lower case, so "CA.PEM" sets caFile and "Key.Pem" sets keyFile,
        // while "ca.crt" or "cert.pem" are ignored; if two files match the same name, the later
        // one wins.
        for (File data : uploadFiles) {
          if(data.getName().toLowerCase().endsWith(".pem")) {
            if (data.getName().toLowerCase().equals("ca.pem")) {
              caFile = data;
            }
            if (data.getName().toLowerCase().equals("key.pem")) {
              keyFile = data;
            }
          }
        }
        // Succeeds only when both a certificate and a key have been found.
        if(caFile!=null && keyFile!=null) {
          return true;
        }
        return false;
      default:
        // Options other than "post", including unknown ones, need no files and pass here; execute
        // rejects unknown options later.
        return true;
    }
  }

  @Override
  public boolean execute( String ipAddress,
      RESTServicesOptions restServicesOptions ) {
    final String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();
    RESTRequest request;
    Response response = null;
    switch ( restServicesOptions.getOptionName() ) {
      case "post" :
        loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Start upload CA file." );
        try {
          // Sends caFile as new_certificate and keyFile as new_private_key, both picked by
          // uploadFiles.
          request = RESTRequest.create()
              .setCookies( sessionData )
              .setHostname( ipAddress ).setPort( bmcPort )
              .setHttpMethods( RESTHttpMethods.POST ).setServiceURI( CA_URI )
              .setContentType( MediaType.MULTIPART_FORM_DATA )
              .setFormData( "new_certificate", caFile )
              .setFormData( "new_private_key", keyFile )
              .build();
          response = clientReceiver.syncInvoke( client, request, logDirPath, logName );
          // The server's reply to the upload is deserialized and added to jsonResults as the
          // success result.
          final AMIRestCAUpload caUpload = clientReceiver.deserialize( response,
              new GenericType< AMIRestCAUpload >( ) {
              } );
          jsonResults.add( caUpload );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.INFO, logName, caUpload.toString() );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Upload CA file and key success." );
          return true;
        } catch ( RESTException re ) {
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Upload CA file and key fail." );
          restExceptionMessages( re, ipAddress, logName );
          jsonResults.add( new NullJSONData().setError( true ).setMessages( "Upload CA file and key fail." ) );
          return false;
        }
      case "get":
        loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Start Get CA information." );
        try {
          // Same URI, with GET and a JSON content type, returns the current certificate details.
          request = RESTRequest.create()
              .setCookies( sessionData )
              .setHostname( ipAddress ).setPort( bmcPort )
              .setHttpMethods( RESTHttpMethods.GET ).setServiceURI( CA_URI )
              .setContentType( MediaType.APPLICATION_JSON )
              .build();
          response = clientReceiver.syncInvoke( client, request, logDirPath, logName );
          // The reply is deserialized into the certificate-information model, which becomes the
          // only success entry for "get".
          final AMIRestCAInfo cainfo = clientReceiver.deserialize( response,
              new GenericType< AMIRestCAInfo >( ) {
              } );
          jsonResults.add( cainfo );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.INFO, logName, cainfo.toString() );
          return true;
        } catch ( RESTException re ) {
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Get CA Info fail." );
          restExceptionMessages( re, ipAddress, logName );
          jsonResults.add( new NullJSONData().setError( true ).setMessages( "Get CA Info fail." ) );
          return false;
        }
      default:
        // Unknown option names are logged and reported as errors rather than thrown.
        loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Unknown option of "+getServiceName()+" service." );
        jsonResults.add( new NullJSONData().setError( true ).setMessages( "Unknown option of "+getServiceName()+" service." ) );
        return false;
    }
  }
}
