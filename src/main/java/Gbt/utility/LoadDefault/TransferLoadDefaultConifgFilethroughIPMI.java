/*
 * Uploads a local file to a BMC in chunks of at most 100 bytes through an OEM IPMI request (netFn
 * 46, cmd 80), retrying each chunk before giving up. run checks the option and the file first. It
 * then opens an administrator session through setSession, which stores the connection handle that
 * the send loop uses for every request, and its finally block closes the session, connection and
 * stream whatever happened. The outcome is reported through the message and critical fields rather
 * than by exceptions, so callers read isCritical and getMessage after run returns.
 */
package Gbt.utility.LoadDefault;

import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.ipmi.GbtIpmiCommandCoder;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.utility.Common.GbtCommonConverters;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.commands.IpmiVersion;
import org.sentrysoftware.ipmi.core.coding.commands.PrivilegeLevel;
import org.sentrysoftware.ipmi.core.coding.commands.session.SetSessionPrivilegeLevel;
import org.sentrysoftware.ipmi.core.coding.protocol.AuthenticationType;
import org.sentrysoftware.ipmi.core.coding.security.CipherSuite;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Send a file to the BMC in portions through an OEM IPMI command
 */
public class TransferLoadDefaultConifgFilethroughIPMI {
	
	/**
	 * Retry is compared with >, so each chunk gets a first attempt plus three retries (retry 0, 1,
	 * 2, 3), and the fourth failure is rethrown.
	 */
	private static final int MAXIMUM_RETRY_COUNT = 2;
	
	/**
	 * Three-byte prefix placed at the start of every request body.
	 */
	private static final byte[] GBT_IANA = {0x0A, 0x3C, 0x00};

	private String message = "";
	
	/**
	 * Only ever assigned true in this class, so once a run fails the flag stays set for the life
	 * of the instance.
	 */
	private boolean critical = false;
	
	private ConnectionHandle handle;
	
	private List<CipherSuite> css;
	
	/**
	 * Has the critical failure.
	 * @return Has failed or not
	 */
	public boolean isCritical() {
		return critical;
	}
	
	/**
	 * Return the error string.
	 * @return Error message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Clear the message and drop the connection handle.
	 */
	public void close() {
		// After close, getMessage returns null rather than the last status.
		message = null;

		if (handle != null) {
			handle  = null;
		}
	}
	
	/**
	 * Run function
	 * @param IPAddress - IPMI IP address
	 * @param filepath - transfer file path
	 * @param option - sending option, 1 or 2
	 * @param username
	 * @param password
	 */
	public void run(String IPAddress, String filepath, byte option, String username, String password) {
		// Chunk length in bytes; it must stay at most 127, because it is cast to a signed byte for
		// fragSize and then used as an array length.
		long SEPERATE_PORTION_SIZE = 100L;
		
		byte netFn = 46;
		byte cmd = 80;
		
		byte[] fileSizeHex = new byte[4];
		long fileSize = 0L;
		long offset = 0L;
		FileInputStream fis = null;
			
		// Any option other than 1 or 2 is rejected before the file or the network is touched.
		if (!(option == 0x01 || option == 0x02)) {
			message = "Sending option is undefine: " + option;
			
			System.out.println("[TransferLoadDefaultConifgFilethroughIPMI] " + message);
			this.critical = true;
			
			return;
		}
		
    	File file = new File(filepath);    		
    	if (file.isFile()) {          
    		
        	fileSize = file.length();
        	
        	// For example, 2500 bytes gives "2.5 KB."; this text is later overwritten by the final
        	// status.
        	message = (fileSize/1000.0) + " KB.";
        	
			System.out.println("[TransferLoadDefaultConifgFilethroughIPMI] " + message);
			
        	fileSizeHex = GbtCommonConverters.LongToByteArray(fileSize);
        	
			try {				
				fis = new FileInputStream(file);
				
				// Must come before the loop, since each request is coded with the cipher suite of
				// the handle created here. An empty file still opens a session, skips the loop and
				// ends with "Transfer complete."
				setSession(IPAddress, username, password);
				
				while (offset < fileSize) {
					byte fragSize = 0;
					
					long restSize = fileSize - offset;
					
					// The last chunk carries only the remaining bytes: a 250-byte file goes out as
					// 100 bytes at offset 0, 100 at offset 100 and 50 at offset 200.
					if (restSize > SEPERATE_PORTION_SIZE) fragSize = (byte) (SEPERATE_PORTION_SIZE & 0xFF); else fragSize = (byte) ((fileSize - offset) & 0xFF);

					byte[] filePortion = new byte[fragSize];
					
					fis.read(filePortion);
					
					ArrayList<byte[]> rawdataList = new ArrayList<byte[]>();
					
					// Body layout: prefix, then 0x80 and the option, the total file size, this
					// chunk's length, its offset, and finally the chunk bytes.
					rawdataList.add(GBT_IANA);
					rawdataList.add(new byte[]{(byte) 0x80, option});
					rawdataList.add(fileSizeHex);
					rawdataList.add(new byte[]{fragSize});
					rawdataList.add(GbtCommonConverters.LongToByteArray(offset));
					rawdataList.add(filePortion);
					
					byte[] RequestData = GbtCommonConverters.ArrayListToRawdata(rawdataList);
					
					// retry function
					boolean success = false;
					int retry = 0;
					
					while (true) {
						try {
							// A new request is coded on each attempt from the same RequestData, so
							// a retry resends the identical chunk.
							GbtIpmiCommandCoder keyinipmiCommand = new GbtIpmiCommandCoder(handle.getCipherSuite(), netFn, cmd, RequestData);
							
							// A send failure, or a reply that is not a GbtIpmiCommandResponseData,
							// lands in the catch and counts as one failed attempt.
							GbtIpmiCommandResponseData kid = (GbtIpmiCommandResponseData) GbtIPMIConnector.getConnector().sendMessage(handle, keyinipmiCommand);
							
							kid.isHasResponseData();
							
							success = true;
							 
						} catch(Exception e) {								
							if (retry > MAXIMUM_RETRY_COUNT) {
								// Rethrown to the outer catch, which records the IP address and
								// the exception text and marks the run critical.
								throw e;
							}
							System.out.println("[TransferLoadDefaultConifgFilethroughIPMI] (" + IPAddress + ") send " + filepath + " portion " + offset + "failed. retry " + retry);
							retry++;
							success = false;
						}
						
						if (success) {
							// Advances by the full chunk size even after the short final chunk, so
							// offset ends past fileSize (300 for the 250-byte file), which ends
							// the loop.
							offset = offset + SEPERATE_PORTION_SIZE;
							break;
						}
					}
				}
				
				if (offset >= fileSize) {
					message = "Transfer complete.";				
				}
				

			} catch (Exception e) {
				message = "(" + IPAddress + ") exception: " + e.getMessage();				
				this.critical = true;
					
			} finally {
				// The handle is non-null once createConnection succeeds, so closeSession and
				// closeConnection are still called when setSession fails partway.
				if (handle != null) {
					try {
						//Closes the BMC session
						GbtIPMIConnector.getConnector().closeSession(handle);
						//Closes the connection
						GbtIPMIConnector.getConnector().closeConnection(handle);
					} catch (Exception e) {
						// Cleanup failures overwrite any earlier message, including "Transfer
						// complete.", and mark the run critical.
						this.critical = true;
						message = "Close session exception: " + e.getMessage();
					}					
				}
				
				if (fis != null) {
					try {
						fis.close();					
					} catch (Exception e) {
						this.critical = true;			
						message = "Close input stream exception: " + e.getMessage();
						
						System.out.println("[TransferLoadDefaultConifgFilethroughIPMI] " + message);
					}
				}						
			}
        } else {
			message = "No such file.";			
			this.critical = true;
        }
	}
	
	/**
	 * Connects to the host and asks which cipher suites the BMC offers. It checks channel
	 * authentication with the last suite in that list, opens a session with the credentials and
	 * raises it to Administrator privilege. An empty suite list makes css.get throw, which run
	 * reports as critical.
	 */
	private void setSession(String IPAddress, String username, String password) throws Exception {
		//Creates RmcpConnection object
		handle = GbtIPMIConnector.getConnector().createConnection(InetAddress.getByName(IPAddress));
		
		//Retrieve all available cipher suites the BMC supports
		css = GbtIPMIConnector.getConnector().getAvailableCipherSuites(handle);

		//Check channel authentication capabilities
		GbtIPMIConnector.getConnector().getChannelAuthenticationCapabilities(handle, css.get(css.size() - 1), PrivilegeLevel.Administrator);

		//Opens a BMC session
		GbtIPMIConnector.getConnector().openSession(handle, username, password, null);
		
		//Sets the session privilege level
		GbtIPMIConnector.getConnector().sendMessage(handle, new SetSessionPrivilegeLevel(IpmiVersion.V20, handle.getCipherSuite(), AuthenticationType.RMCPPlus, PrivilegeLevel.Administrator));
	}	
}
