/*
 * Queries one BMC's load-default status with a single raw IPMI request and turns the last byte of
 * the reply into flags. run opens its own connection, sends the fixed request and sets critical
 * when no response comes back. Otherwise it passes the final response byte to judgeStatus and then
 * closes the connection. Callers make a fresh instance for each query and read the getters after
 * run; message is never assigned here, so it stays empty.
 */
package Gbt.utility.LoadDefault;

import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public class GetLoadDefaultStatusCommand {
	private String message = "";
	private boolean BMCSuccess = false;
	private boolean BIOSSucess=false;
	private boolean unmount = false;
	private boolean critical = false;
	
	public boolean isBMCSuccess() {
		return BMCSuccess ;
	}
	
	public boolean isBIOSSucess() {
		return BIOSSucess ;
	}
	
	public boolean isUnmount() {
		return unmount ;
	}
	
	public boolean isCritical() {
		return critical ;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void run(String IPAddress, String username, String password) {
		byte NetFn;
		byte Cmd;
		NetFn = 0x2e;
		Cmd = 0x51;
		byte[] Req = {(byte) 0x0a, (byte) 0x3c, (byte) 0x00,(byte) 0x81 };
		
		ConnectionHandle handle = GbtIPMICommandReceiver.getInstance().createIPMIConnection(IPAddress,username,password);
		
		GbtIpmiCommandResponseData result = GbtIPMICommandReceiver
				.getInstance()
				.sendRawRequest(handle, (byte) 0x2e,(byte) 0x51, Req);
		
		if(result ==null) {
			this.critical = true;
		}else {
			// Only the last byte of the response data counts; for example, a reply ending in 0x02
			// sets BMCSuccess.
			byte status = result.getResponseData(result.getAllResponseData().length -1);
			judgeStatus(status);
		}
		
		// The connection is closed whether or not a response arrived.
		GbtIPMICommandReceiver
			.getInstance()
			.closeIPMIConnection(handle, IPAddress);
	}

	private void judgeStatus(byte status) {
		
		// Status 0 sets unmount and clears both success flags, while 1 and 2 each set only one
		// flag, so a single reply never sets both. Any other value leaves every flag at its
		// initial false.
		switch (status) {
		case 0:
			BMCSuccess = false;
			BIOSSucess = false;
			unmount = true;
			break;
		case 1:
			BIOSSucess = true;
			break;
		case 2:
			BMCSuccess = true;
			break;
		}
		
	}
	

	
	
	
	
}
