/*
 * Drives the load-default sequence on one node: upload a BMC and/or BIOS config archive, then
 * confirm each upload with a status query. Each upload goes through
 * TransferLoadDefaultConifgFilethroughIPMI, is followed by an 8 s pause, and is then checked with
 * a fresh GetLoadDefaultStatusCommand. The BIOS path first compares FRU product and board names
 * with those read from the file and skips the node on a mismatch. Afterwards a caller uses
 * reInitial, resetSystem and then checkUnmount repeatedly until isComplete. Every step goes
 * through log, which prints the message and appends it to logMessage.
 */
package Gbt.utility.LoadDefault;

import Gbt.utility.Chassis.ChassisPowerCommand;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.FRU.FRUType;
import Gbt.utility.FRU.GetFRUCommand;
import Gbt.utility.FRU.record.ProductInfo;

public class LoadDefault {
	private boolean done;
	private boolean unmountStatus;
	/**
	 * checkUnmount times out only once the retry count exceeds this value. Counting from 0, that
	 * allows 71 status queries, and the 72nd call reports the timeout.
	 */
	private int unmountMaxRetry = 70;
	private int unmountRetry = 0;
	private String logMessage = "";
	private String progressMessage = "";
	private boolean uploadSuccess = false;
	private boolean skip = false;
	
	public boolean isUnmount() {
		return unmountStatus;
	}
	
	public boolean isComplete() {
		return done;
	}
	
	public boolean isSkip() {
		return skip;
	}
	
	public boolean isSuccess() {
		return uploadSuccess;
	}
	
	/**
	 * skip and progressMessage are not reset here, so a skip from an earlier run still shows
	 * through isSkip.
	 */
	public void reInitial() {
		this.done = false;
		this.unmountStatus = false;
		this.uploadSuccess = false;
		this.unmountRetry = 0;
		this.logMessage = "";
	}
	
	public String getLogMessage() {
		return this.logMessage;
	}
	
	public void run(
			String IP,
			String BMCFile,
			String BIOSFile,
			String productNameFromFile,
			String boardProductFromFile,
			boolean loadBMC,
			boolean loadBIOS,
			String username,
			String password) {
		uploadSuccess = false;
		
		if(loadBMC) {
			
			log("Upload BMC config to " + IP + "...");
			// This provisional true is always replaced by the outcome of the status check below.
			uploadSuccess = true;
			
			TransferLoadDefaultConifgFilethroughIPMI sendtoBMC = new TransferLoadDefaultConifgFilethroughIPMI();									
			// The BMC upload passes target byte 0x02, and the BIOS upload below passes 0x01.
			sendtoBMC.run(IP, BMCFile, (byte) 0x02,username,password);
			
			log(sendtoBMC.getMessage());
			sendtoBMC.close();
			
			log("Wait for checking status....");
			try {
				// An interruption is swallowed, so the status query may then run before the full 8
				// s has passed.
				Thread.sleep(8000);
			} catch (InterruptedException e) {}
			
			GetLoadDefaultStatusCommand gds = new GetLoadDefaultStatusCommand();
			gds.run(IP,username, password);
			// Only the BMC flag counts here, so a reply of 1 (BIOS success) still takes the
			// failure branch.
			if(gds.isBMCSuccess()) {
				log("Upload success!");
				uploadSuccess = true;
			}else {
				if(gds.isCritical()) log(gds.getMessage());
				log("Upload fail, please try again.");
				uploadSuccess = false;
			}
		}

		if(loadBIOS) {
			// When both loads are requested, the BIOS outcome overwrites uploadSuccess, so
			// isSuccess then reflects only the BIOS upload.
			uploadSuccess = false;
			// A mismatch sets done and skip and returns at once, so no BIOS upload happens.
			if(checkproductName(IP,productNameFromFile,boardProductFromFile,username,password) == false) {
				log(IP + " system product/board product name is not compatible! Skip it.");
				done = true;
				skip = true;
				return;
			}
			log("Upload BIOS config to BMC...");
			TransferLoadDefaultConifgFilethroughIPMI sendtoBMC = new TransferLoadDefaultConifgFilethroughIPMI();									
			sendtoBMC.run(IP, BIOSFile, (byte) 0x01,username,password);
			
			log(sendtoBMC.getMessage());
			sendtoBMC.close();
			
			log("Wait for checking status....");
			try {
				Thread.sleep(8000);
			} catch (InterruptedException e) {}
			
			GetLoadDefaultStatusCommand gds = new GetLoadDefaultStatusCommand();
			gds.run(IP,username, password);
			if(gds.isBIOSSucess()) {
				log("Upload success!");
				uploadSuccess = true;
			}else {
				if(gds.isCritical()) log(gds.getMessage());
				log("Upload fail, please try again.");
				uploadSuccess = false;
			}
		}
		
		done = true;
	}
	
	/**
	 * Power-cycles the node with the given BMC account and returns false when the command's check
	 * or execute fails.
	 */
	public boolean resetSystem(String IP, String username, String password)throws Exception {
		log("Send chassis power cycle.");
		
		ChassisPowerCommand command = new ChassisPowerCommand.Builder()
				.setBMCIP(IP)
				.setBMCUsername(username)
				.setBMCPassword(password)
				.setPowerCommand(PowerCommand.PowerCycle)
				.build();
		
		try {
			if(!command.checkAll()) return false;
			if(!command.execute()) return false;
		} finally {
			// close runs even when checkAll or execute throws, and an exception from close itself
			// propagates to the caller.
			command.close();
		}
		
		return true;
	}
	
	public void checkUnmount(String IP, String uaername, String password) throws Exception{
		if(unmountRetry > this.unmountMaxRetry) {
			log("Waitting unmonut time out, skip it.");
			done = true;
			unmountStatus = false;
			return ;
		}
		GetLoadDefaultStatusCommand gds = new GetLoadDefaultStatusCommand();
		gds.run(IP,uaername, password);
		if(gds.isUnmount()) {
			log("Load default complete.");
			unmountStatus = true;
			done = true;
		}
		// The count advances even on a successful query, but done is set then, so polling callers
		// stop calling.
		unmountRetry++;
	}
	
	private boolean checkproductName(String IP,String productNameFromFile,String boardProductFromFile,String username,String password) {
		// An empty product name from the file counts as incompatible, so the BIOS upload is
		// skipped without reading the FRU.
		if(productNameFromFile.equals("")) return false;
		
		log("Read product name from file: " + productNameFromFile);
		log("Read board product from file: " + boardProductFromFile);
		
		GetFRUCommand command = new GetFRUCommand.Builder()
				.setFRUType(FRUType.FRU)
				.setBMCIP(IP)
				.setBMCUsername(username)
				.setBMCPassword(password)
				.build();
		
		try {
		if(!command.checkAll()) return false;
		if(!command.execute()) return false;
		
		String targetBoardProduct = command.getBoardInfo().getBoardProductName();
		String targetProductName = ((ProductInfo) command.getProductInfo().get(0)).getProductName();
		
		// Both names must match exactly, including case, for the node to be accepted.
		if(targetProductName.equals(productNameFromFile) && targetBoardProduct.equals(boardProductFromFile)) {
			return true;
		}
		return false;
		} finally {
			// Exceptions from close are swallowed so that the comparison result is returned
			// unchanged.
			try {
				command.close();
			} catch (Exception e) {}
		}
	}
	
	private void log(String msg) {
		this.progressMessage = msg;
		System.out.println("[LoadDefault] " + this.progressMessage );
		this.logMessage += this.progressMessage + "\n";
	}
	
}
