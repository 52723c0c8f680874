/*
 * Drives one BMC's backup-configuration REST endpoints. It can read or write which categories are
 * backed up, download the configuration archive, and upload an archive to restore it. openSession
 * must run first: it builds a normal client and a longer-timeout client, and stores the session
 * cookies that every execute request sends. For each option, readJsonFiles and uploadFiles stage
 * input into shared fields (backupConfig for "set", restoreBmcConfigFile for "restore"), and
 * execute then picks the request by option name. Every execute branch logs its outcome and adds an
 * entry to jsonResults, except a successful "dump", which only logs the saved path.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestBackupConfig;
import Gbt.utility.rest.models.AMIRestSessionData;
import Gbt.utility.rest.requests.SessionRequest;

import java.io.File;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class BackupService extends RESTServices {

  /**
   * Returned by getServiceName and appended to every log name this class builds.
   */
  public static final String          SERVICE_NAME     = "backup";

  /**
   * Supplies today's date for the results directory built in getPath; a SimpleDateFormat instance
   * keeps mutable state between format calls.
   */
  private static final SimpleDateFormat STD_FORMAT       = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Read by the "get" option, and written by "set" and by the first step of "fulldump".
   */
  private static final String         BACKUP_CFG_URI    = "/api/maintenance/backup_config";

  /**
   * GET target whose response body "dump" and "fulldump" save to a local .bak file.
   */
  private static final String         DOWNLOAD_URI      = "/api/maintenance/download_config";

  /**
   * Multipart POST target used only by "restore".
   */
  private static final String         RESTORE_URI   = "/api/maintenance/upload_restore";

  /**
   * Form-field name the restore file is sent under.
   */
  private static final String         UPLOAD_KEY      = "config";

  /**
   * Holds the configuration loaded by readJsonFiles for "set"; execute replaces it with the
   * server's reply after get, set or fulldump.
   */
  private AMIRestBackupConfig         backupConfig;

  /**
   * Set only by uploadFiles for "restore" and sent by execute; it stays null until uploadFiles has
   * handled that option.
   */
  private File                        restoreBmcConfigFile;

  /**
   * Created in openSession; only dump, fulldump and restore use it, while get and set go through
   * the inherited client.
   */
  private Client                      clientForLongTimeResp;

  public BackupService( AbstractLoggerWriter loggerWriter ) {
    super(loggerWriter);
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
    // Only "set" needs input; the other known options accept without reading anything, and unknown
    // options return false.
    switch ( restServicesOptions.getOptionName() ) {
      case "get" :
        return true;
      case "set" :
        try {
          // Only the first file is parsed, using the payload type from the options; an empty list
          // makes get(0) throw inside the try, so it returns false just like a parse failure.
          this.backupConfig = (AMIRestBackupConfig) JacksonCommonUtil.getUtil().readJSONFile(dataFiles.get( 0 ),
              restServicesOptions.getRequestPayloadType() );
          return true;
        } catch ( Exception e ) {
          return false;
        }
      case "dump" :
        return true;
      case "fulldump" :
        return true;
      case "restore":
        return true;
      default :
        return false;
    }
  }

  @Override
  public boolean uploadFiles( List< File > uploadFiles,
      RESTServicesOptions restServicesOptions ) {
    // Only "restore" needs a file; other known options pass and unknown ones fail.
    switch( restServicesOptions.getOptionName() ) {
      case "get":
        return true;
      case "set":
        return true;
      case "dump":
        return true;
      case "fulldump":
        return true;
      case "restore":
        // Only the first file is used; get(0) on an empty list throws here, because this branch
        // has no try.
        restoreBmcConfigFile = uploadFiles.get(0);
        // Together these checks mean execute is only reached after uploadFiles has returned true
        // with an existing regular file stored in the field.
        if(restoreBmcConfigFile==null){return false;}
        if(!restoreBmcConfigFile.exists()){return false;}
        if(!restoreBmcConfigFile.isFile()){return false;}
        return true;
      default:
        return false;
    }
  }

  @Override
  public boolean execute( String ipAddress,
      RESTServicesOptions restServicesOptions ) {
    final String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();
    RESTRequest request;
    Response response = null;
    File backupFile = null;
    switch ( restServicesOptions.getOptionName() ) {

      case "get" :
        // Sends the sessionData cookies stored by openSession, so this fails if no session was
        // opened.
        request = RESTRequest.create().setHttpMethods( RESTHttpMethods.GET )
        .setHostname( ipAddress ).setPort( bmcPort ).setServiceURI( BACKUP_CFG_URI )
        .setCookies( sessionData ).setContentType( MediaType.APPLICATION_JSON ).build();
        try {
          response = clientReceiver.syncInvoke( client, request, logDirPath, logName );
          // The reply overwrites backupConfig, so a later "set" without a new readJsonFiles call
          // would send back what was just read.
          backupConfig = clientReceiver.deserialize( response, new GenericType< AMIRestBackupConfig >( ) {} );
          jsonResults.add( backupConfig );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Get backup configuration success." );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.INFO, logName, backupConfig.toString() );
          return true;
        } catch ( RESTException re ) {
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Get backup configuration fail." );
          restExceptionMessages( re, ipAddress, logName );
          jsonResults.add( new NullJSONData().setError( true ).setMessages( "Get backup configuration fail." ) );
          return false;
        }

      case "set" :
        // Sends the backupConfig staged by readJsonFiles as raw JSON, then stores the server's
        // reply in its place.
        request = RESTRequest.create().setHttpMethods( RESTHttpMethods.PUT )
        .setHostname( ipAddress ).setPort( bmcPort ).setServiceURI( BACKUP_CFG_URI )
        .setCookies( sessionData ).setContentType( MediaType.APPLICATION_JSON )
        .setRawJsonData( backupConfig ).build();
        try {
          response = clientReceiver.syncInvoke( client, request, logDirPath, logName );
          backupConfig = clientReceiver.deserialize( response, new GenericType< AMIRestBackupConfig >( ) {} );
          jsonResults.add( backupConfig );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Set backup configuration success." );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.INFO, logName, backupConfig.toString() );
          return true;
        } catch ( RESTException re ) {
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Set backup configuration fail." );
          restExceptionMessages( re, ipAddress, logName );
          jsonResults.add( new NullJSONData().setError( true ).setMessages( "Set backup configuration fail." ) );
          return false;
        }

      case "dump" :
        loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "Start download BMC config file." );
        request = RESTRequest.create().setHttpMethods( RESTHttpMethods.GET )
        .setHostname( ipAddress ).setPort( bmcPort ).setServiceURI( DOWNLOAD_URI )
        .setCookies( sessionData ).setContentType( MediaType.APPLICATION_JSON ).build();
        try {
          response = clientReceiver.syncInvoke( clientForLongTimeResp, request, logDirPath, logName );
          backupFile = clientReceiver.downloadFile( response, new File( this.getPath() + ipAddress + "_bmcConfig.bak" ) );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Download BMC config file complete." );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Download path : " + backupFile.getAbsolutePath() );
          return true;
        } catch ( RESTException re ) {
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Download BMC config file fail." );
          restExceptionMessages( re, ipAddress, logName );
          jsonResults.add( new NullJSONData().setError( true )
              .setMessages( "Download BMC config file fail." ) );
          return false;
        }

      case "fulldump" :
        // Enable every backup category before downloading the full config
        backupConfig = new AMIRestBackupConfig();
        // The same BigInteger value 1 is passed to all eight setters below.
        BigInteger dbInteger = new BigInteger( "1" );
        backupConfig.setId( dbInteger );
        backupConfig.setKvm( dbInteger );
        backupConfig.setNetwork( dbInteger );
        backupConfig.setIpmi( dbInteger );
        backupConfig.setNtp( dbInteger );
        backupConfig.setAuthentication( dbInteger );
        backupConfig.setSyslog( dbInteger );
        backupConfig.setSnmp( dbInteger );
        // The PUT must succeed before the download starts; if it fails, the branch returns false
        // and no file is fetched.
        request = RESTRequest.create().setHttpMethods( RESTHttpMethods.PUT )
        .setHostname( ipAddress ).setPort( bmcPort ).setServiceURI( BACKUP_CFG_URI )
        .setCookies( sessionData ).setContentType( MediaType.APPLICATION_JSON )
        .setRawJsonData( backupConfig ).build();
        try {
          response = clientReceiver.syncInvoke( clientForLongTimeResp, request, logDirPath, logName );
          backupConfig = clientReceiver.deserialize( response, new GenericType< AMIRestBackupConfig >( ) {} );
          jsonResults.add( backupConfig );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Set full download configuration success." );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.INFO, logName, backupConfig.toString());
        } catch ( RESTException re ) {
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Set full download configuration fail." );
          restExceptionMessages( re, ipAddress, logName );
          jsonResults.add( new NullJSONData().setError( true ).setMessages( "Set full download configuration fail." ) );
          return false;
        }
        loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Start download BMC config file." );
        // The second request reuses the same session cookies.
        request = RESTRequest.create().setHttpMethods( RESTHttpMethods.GET )
        .setHostname( ipAddress ).setPort( bmcPort ).setServiceURI( DOWNLOAD_URI )
        .setCookies( sessionData ).setContentType( MediaType.APPLICATION_JSON ).build();
        try {
          response = clientReceiver.syncInvoke( clientForLongTimeResp, request, logDirPath, logName );
          // The _full suffix keeps this file apart from a plain dump's file in the same directory.
          backupFile = clientReceiver.downloadFile( response, new File( this.getPath() + ipAddress + "_bmcConfig_full.bak" ) );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Download BMC config file success." );
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Download path : " + backupFile.getAbsolutePath() );
          return true;
        } catch ( RESTException re ) {
          loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Download BMC config file fail." );
          restExceptionMessages( re, ipAddress, logName );
          jsonResults.add(
              new NullJSONData().setError( true ).setMessages( "Download BMC config file fail." ) );
          return false;
        }

      case "restore":
        request = RESTRequest.create().setHttpMethods(RESTHttpMethods.POST)
            .setHostname(ipAddress).setPort(bmcPort)
            .setServiceURI(RESTORE_URI)
            .setCookies(sessionData)
            .setContentType(MediaType.MULTIPART_FORM_DATA)
            .setFormData(UPLOAD_KEY, restoreBmcConfigFile)
            .build();
        try {
          response = clientReceiver.syncInvoke(clientForLongTimeResp, request, logDirPath, logName);
          // Nothing reads the restore reply body, so it is closed here when present.
          if (response != null) {
            response.close();
          }
          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Restore BMC Config file success.");
          // Success is reported as a NullJSONData entry with error set to false, since the reply
          // body is not deserialized.
          jsonResults.add(new NullJSONData().setError(false).setMessages("Restore Config file success."));
          return true;
        } catch (RESTException re) {
          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Restore BMC Config file fail.");
          restExceptionMessages(re, ipAddress, logName);
          jsonResults.add(new NullJSONData().setError(true).setMessages("Restore Config file fail."));
          return false;
        }

      default :
        // Unknown option names end here and are logged and reported as errors rather than thrown.
        loggerWriter.appendPath(logDirPath).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Unknown option of " + getServiceName() + " service." );
        jsonResults .add(new NullJSONData().setError( true )
            .setMessages("Unknown option of " + getServiceName() + " service."));
        return false;
    }
  }

  @Override
  public boolean openSession( String ipAddress, String username, String password,
      boolean debug ) {
    final String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();
    // Credentials are kept in the inherited fields as well as passed to both client builders.
    this.username = username;
    this.password = password;
    // Both clients are created before either is checked, so the second is built even when the
    // first returns null.
    client = clientReceiver.createHttpsClient( username, password, logDirPath, logName, debug );
    // Second client with longer timeouts for config download/restore
    clientForLongTimeResp = clientReceiver.createHttpsClient( username, password, logDirPath, logName,
        80000, 80000, debug );
    if ( client == null ) {
      loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "SSL context initialize fail." );
      return false;
    }
    if ( clientForLongTimeResp == null ) {
      loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "SSL context initialize fail." );
      return false;
    }
    // Login posts the credentials as URL-encoded form fields through the normal client; the
    // deserialized reply becomes sessionData, which execute sends as cookies.
    final RESTRequest request = new SessionRequest.Builder().setHttpMethods( RESTHttpMethods.POST )
        .setHostname( ipAddress ).setPort( bmcPort )
        .setContentType( MediaType.APPLICATION_FORM_URLENCODED )
        .setFormData( "username", username ).setFormData( "password", password )
        .build();
    Response response = null;
    try {
      response = clientReceiver.syncInvoke( client, request, logDirPath, logName );
      this.sessionData = clientReceiver.deserialize( response,
          new GenericType< AMIRestSessionData >( ) {
          } );
      loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Open session success." );
      loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.TRACE, logName, this.sessionData.toString() );
      return true;
    } catch ( RESTException re ) {
      loggerWriter.appendPath( logDirPath ).writeLogs( GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Open session fail." );
      // response is still null when syncInvoke itself throws, so detailed messages are logged only
      // when the failure came after a response arrived.
      if ( response != null ) {
        restExceptionMessages( re, ipAddress, logName );
      }
      jsonResults.add( new NullJSONData().setError( true ).setMessages( "Open session fail." ) );
      // A failed login leaves both clients closed, so execute cannot use them until openSession
      // succeeds again.
      client.close();
      clientForLongTimeResp.close();
      return false;
    } finally {
      // The login response is closed on both paths; on success, sessionData has already been
      // deserialized from it.
      if ( response != null ) {
        response.close();
      }
    }
  }

  /**
   * Returns a directory relative to the working directory, e.g. results/<yyyy-MM-dd>/node1/, to
   * which callers append the file name.
   */
  private final String getPath() {
    // The formatter is shared by every node's thread and is not thread-safe.
    synchronized ( STD_FORMAT ) {
      return "results/" + STD_FORMAT.format( new Date() ) + "/" + logDirPath + "/";
    }
  }
}
