/*
 * Lists the nodes behind a multi-node management controller and reports each node's position, BMC
 * address and LAN MACs. The Builder collects the target IP and credentials, and checkAll validates
 * them. execute then opens an IPMI session, confirms the controller is a CMC and pings the rack
 * manager over RMCP. It pulls the rack node file through getRackEXNodeInfo, GRackMgrGetNodeData
 * and rmcPublishWrite, which fill the rack field's arrays and slotInfo entries, and turns those
 * into MultiNodeData results. The rack's presence flag and miss count carry across execute calls
 * on the same instance, so disconnect and reconnect detection depends on reusing one command
 * object.
 */
package Gbt.utility.MultiNode;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.MultiNode.openrack.GRackNodeStruct;
import Gbt.utility.MultiNode.openrack.GRackParser;
import Gbt.utility.MultiNode.openrack.NAT64;
import Gbt.utility.MultiNode.openrack.SlotInfo;
import Gbt.utility.MultiNode.openrack.rackStruct;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.maclist.LANMacData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class GetMultiNodeCommand extends AbstractCommand<GetMultiNodeCommand.Builder> {

	public static final String COMMAND_NAME = "multinode";

	/**
	 * Number of consecutive unreachable runs counted before the next one logs a disconnection;
	 * with 2, the third miss in a row triggers it.
	 */
	private static final int DisconnectionCount = 2;
	/**
	 * Marks an unset address. Pings are skipped for it, and execute leaves exeIP at it when no
	 * ping answers. CB nodes that report it keep no IPv4 entry.
	 */
	private final static String DEFALUT_IP = "0.0.0.0";
	/**
	 * Nodes with an id up to this value and type 3 are stored in the CB arrays instead of the slot
	 * arrays.
	 */
	private final static short BIGGEST_CB_ID = 7;

	private final GbtIPMICommandReceiver ipmiReceiver;

	/**
	 * Replaced on each execute; only presence and presenceCount are copied from the previous
	 * instance.
	 */
	private rackStruct rack;

	/**
	 * Node records from the last parsed rack file. GRackMgrGetNodeData assigns a list on every
	 * normal return, and the list is empty when the publish step or the file lookup fails.
	 */
	private ArrayList<GRackNodeStruct> list;

	protected GetMultiNodeCommand(final Builder commandArgs) {
		super(commandArgs);
		// Prefixes the id with the target IP, as in "<ip>_multinode", so log lines from different
		// BMCs stay apart.
		commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
		ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	/**
	* The Builder of get Multi-Node command which is used to get information of online nodes under multi-node BMCs.
	*/
	public static final class Builder extends AbstractCommandBuilder<Builder> {

		private String bmcIP;

		private String bmcUsername = "admin";

		private String bmcPassword = "password";

		/**
		* Check the necessary arguments.
		* @return If all the conditions are satisfied, get multi-node command can be executed.
		*/
		@Override
		public boolean checkArgs() {
			// check args
			if (bmcIP == null) return false;
			// Positional arguments are rejected: only a null or empty array passes.
			if (args != null && args.length != 0) return false;
			return true;
		}

		/**
		* Get the instance of this Builder.
		*/
		@Override
		protected Builder getThis() {
			return this;
		}

		/**
		* Build the command.
		*/
		@Override
		public GetMultiNodeCommand build() {
			return new GetMultiNodeCommand(this);
		}

		/**
		* Set argument BMC IP.
		* @param bmcIP BMC IP
		* @return Builder.
		*/
		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return getThis();
		}

		/**
		* Set argument BMC username.
		* @param username BMC username.
		* @return Builder.
		*/
		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			return getThis();
		}

		/**
		* Set argument BMC password.
		* @param password BMC password.
		* @return Builder.
		*/
		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
			return getThis();
		}

		/**
		* Release resources.
		* Released possibly exception.
		*/
		@Override
		public void close() throws Exception {
			args = null;
			bmcIP = null;
			loggerWriter.close();
		}
	}

	/**
	* Release resources.
	* Released possibly exception.
	*/
	@Override
	public void close() throws Exception {
		commandArgs.close();
	}

	/**
	* Get the name of get Multi-Node command.
	*/
	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	/**
	* Get the name of get Multi-Node command used to identify its JSON delegate to display the command results.
	*/
	@Override
	public String getDocumentsName() {
		return COMMAND_NAME;
	}

	/**
	* Check all the necessary arguments and conditions.
	* @return True if all arguments are correct and conditions are satisfied.
	*/
	@Override
	public boolean checkAll() {
		// check args
		if (!commandArgs.checkArgs()) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] Command arguments check fail.");
			return false;
		}
		// check receiver
		if (ipmiReceiver == null) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
			return false;
		}
		return true;
	}

	@Override
	public boolean execute() {
	    int i;
		ConnectionHandle handle = null;
		// create connection
		handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername, commandArgs.bmcPassword, COMMAND_NAME, commandID);
		// Each return below this check closes the handle through closeIPMIConnection before
		// leaving.
		if (handle == null) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] IPMI connection fail.");
			return false;
		}
		// get bmc info
		BMCInfoJSONData bmcInfo = ipmiReceiver.getBmcInfo(handle, commandArgs.bmcIP, COMMAND_NAME, commandID);
		if (bmcInfo == null) {
			// Only this failure adds an error entry to the results; the unsupported-BMC path below
			// returns false without adding one.
			commandResults.add(new NullJSONData().setError(true).setMessages("Get BMC info fail."));
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] Get BMC info fail.");
			ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
			return false;
		}
		// check multi-node command supported
		if (!bmcInfo.isCMC()) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] multinode command no supported BMC.");
			ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
			return false;
		}
		loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] Start to get all node information by " + bmcInfo.getProductName() + ".");
			//Get Rack Info List
			rackStruct prevRack = rack;
        	// prevRack holds the previous run's rack so its presence state can be copied into the
        	// fresh rackStruct built here.
        	rack = new rackStruct();
			// set Slot format init
        	rack.rackVersion = "2.5";
        	rack.rackType = "full";
			rack.init();
			// The presence state and miss count carry over from the previous run.
			if (prevRack != null) {
				rack.presence = prevRack.presence;
				rack.presenceCount = prevRack.presenceCount;
			}
			// Both manager addresses are the target IP, so the two pings below reach the same
			// host, and AM is chosen when it answers.
			rack.RMC_AM_IP = commandArgs.bmcIP;
			rack.RMC_BS_IP = commandArgs.bmcIP;
			String exeIP = DEFALUT_IP;
			if(rack.rackVersion.equals("2.0") || rack.rackVersion.equals("2.5")){	
				rmcpPing rpingA = null , rpingB = null;
				if(!rack.RMC_AM_IP.equals(DEFALUT_IP)){
						rpingA = new rmcpPing(rack.RMC_AM_IP);
						// run() is called directly rather than start(), so the ping completes on
						// this thread before its result is read.
						rpingA.run();
					}
				if(!rack.RMC_BS_IP.equals(DEFALUT_IP)){
					rpingB = new rmcpPing(rack.RMC_BS_IP);
					rpingB.run();
				}
				if(rpingA!=null && rpingA.isgotIP()){
					exeIP = rack.RMC_AM_IP;
				}
				else if(rpingB!=null && rpingB.isgotIP()){
					exeIP = rack.RMC_BS_IP;
				}				
				// Neither ping answered. Starting with presenceCount at 0, the first miss makes it
				// 1 and the second makes it 2. The third miss finds 2, clears presence, resets the
				// count to 0 and logs the disconnect. Presence is set true at the start of each
				// miss, so only the run that hits the limit leaves it false.
				if(exeIP.equals(DEFALUT_IP)){
						rack.presence = true;
					boolean setNodeDisconnectFlag=true;
						if(setNodeDisconnectFlag){
							 if(rack.presenceCount== DisconnectionCount){
								rack.presence =false;
								rack.presenceCount=0;
								loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO , commandID, "["+commandArgs.bmcIP+"] disconnected.");
							 }
							 else{
								rack.presenceCount++;
							 }
						   }				   
				}//detect bs & am failure
				else{
					// A success right after a run that cleared presence logs the reconnection; any
					// success resets the miss count.
					if(!rack.presence){
						rack.presence = true;
						rack.presenceCount = 0;
						loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO , commandID, "["+commandArgs.bmcIP+"] reconnected.");
					}
					else rack.presenceCount = 0;
					// Node data is fetched only when some manager answered; otherwise the slots
					// keep what rack.init() gave them.
					getRackEXNodeInfo(handle, exeIP);
				}	
			}//fw 2.0 , 2.5 			
			else if(rack.rackVersion.contains("Standard with CMC")){
				exeIP = rack.RMC_AM_IP;
				getRackEXNodeInfo(handle, exeIP);
			}
			//====Display====
		for(SlotInfo slotInfo : rack.slotInfo){
			if(! slotInfo.position.equals("")){
				MultiNodeData multiNodeData=new MultiNodeData();
				multiNodeData.setPosition(slotInfo.position);
				multiNodeData.setBmcMAC(slotInfo.BMCMAC);
				multiNodeData.setBmcIP(slotInfo.BMCIP);
				LANMacData lanMacData=new LANMacData();
				// LAN ids start at 1, so nodeMAC[0] becomes LAN 1.
				for(i=0 ; i< slotInfo.nodeMAC.length ;i++){
					lanMacData.setLANMacByID(slotInfo.nodeMAC[i],i+1);
				}
				multiNodeData.setLanMacData(lanMacData);
				commandResults.add(multiNodeData);
			}
		}
		// log results
		loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO , commandID,JacksonCommonUtil.getUtil().getPrettyPrintString(commandResults));
		ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
		return true;
	}

	@Override
	public void cancelHook(final Object obj) {

	}

	/**
	 * Downloads the node list, then under the rack's lock sorts each node into the CB arrays or
	 * the slot arrays by getSlotArrayIndex. For slot nodes it copies the firmware, BIOS and BMC
	 * addresses and maps the node id to a position for the rack version. It strips colons and
	 * lowercases every MAC, so "AA:BB:CC:00:11:22" becomes "aabbcc001122". An IPv6 of "::" is
	 * treated as unset and not stored, and NAT64 forms are stored only when rack.NAT64Method is
	 * set.
	 */
	private void getRackEXNodeInfo(ConnectionHandle handle, String rmcIP){
		GRackMgrGetNodeData(handle,rmcIP);
		// rack is reassigned on each execute, so this lock covers only the current run's instance.
		synchronized (rack)
        {
       	NAT64 nat64 = null;
        if (rack.NAT64Method) nat64 = new NAT64(rack.RMC_AM_IP);
        	for (GRackNodeStruct node : list)
        	{
        		if (node.getId() <= BIGGEST_CB_ID && node.getType() == 3)
        		{
        			// CB entries keep their previous IPv4 when the node reports the unset address;
        			// slot entries below store the IPv4 unconditionally.
        			if (!node.getIpaddr().equals(DEFALUT_IP))
        			{
                        if (rack.NAT64Method) rack.CB_IP64[node.getSlotArrayIndex()] = nat64.MixedNAT64Prefix(node.getIpaddr());
        				rack.CB_IP[node.getSlotArrayIndex()] = node.getIpaddr();
        			}
                    if (!node.getIpv6addr().equals("::"))
                    {
                        rack.CB_IPv6[node.getSlotArrayIndex()] = node.getIpv6addr();
                    }
        		}
        		else
        		{
                    if (rack.NAT64Method) rack.Slot_IP64[node.getSlotArrayIndex()] = nat64.MixedNAT64Prefix(node.getIpaddr());
        			rack.Slot_IP[node.getSlotArrayIndex()] = node.getIpaddr();
        			rack.slotInfo[node.getSlotArrayIndex()].BMCVersion = node.getFwversString();
        			rack.slotInfo[node.getSlotArrayIndex()].BIOSVersion = node.getBiosversString();
        			rack.slotInfo[node.getSlotArrayIndex()].BMCIP = node.getIpaddr();
					rack.slotInfo[node.getSlotArrayIndex()].BMCMAC = node.getMacaddr().replace(":","").toLowerCase();
					rack.slotInfo[node.getSlotArrayIndex()].nodeMAC[0] = node.getLan1macaddr().replace(":","").toLowerCase();
					rack.slotInfo[node.getSlotArrayIndex()].nodeMAC[1] = node.getLan2macaddr().replace(":","").toLowerCase();
					rack.slotInfo[node.getSlotArrayIndex()].nodeMAC[2] = node.getLan3macaddr().replace(":","").toLowerCase();
					rack.slotInfo[node.getSlotArrayIndex()].nodeMAC[3] = node.getLan4macaddr().replace(":","").toLowerCase();
        			//add position
        			switch(rack.rackVersion){
	        			case "2.0":        				
	        				rack.slotInfo[node.getSlotArrayIndex()].position = GbtCommonConverters.OR20IDtoPosition(node.getId());
	        				break;
	        			case "2.5":
	        				rack.slotInfo[node.getSlotArrayIndex()].position = GbtCommonConverters.OR25IDtoPosition(node.getId());
	        				break;
	        			case "OCP":
	        				rack.slotInfo[node.getSlotArrayIndex()].position = GbtCommonConverters.OCPIDtoPosition(node.getId());
	        				break;
	        			// Unrecognized versions fall back to the 2.0 mapping.
	        			default:
	        				rack.slotInfo[node.getSlotArrayIndex()].position = GbtCommonConverters.OR20IDtoPosition(node.getId());
	        		}        			
                    if (!node.getIpv6addr().equals("::"))
                    {
                        rack.slotInfo[node.getSlotArrayIndex()].BMCIPv6 = node.getIpv6addr();
                    }
                    if (!node.getIpv6addr().equals("::"))
                    {
                        rack.Slot_IPv6[node.getSlotArrayIndex()] = node.getIpv6addr();
                    }
        	    }
        	}
        }
	}
	
	/**
	 * Raises the publish flag, fetches RackNodeInfo.vol over TFTP from rmcIP into
	 * "<bmcIP>_grack.vol", lowers the flag, then parses the local copy into list. A failure to
	 * lower the flag is only logged. Returns false only when the local file is missing; a failed
	 * first publish write leaves list empty and still returns true.
	 */
	private boolean GRackMgrGetNodeData(ConnectionHandle handle, String rmcIP){
		File localfileName = new File("./"+ commandArgs.bmcIP + "_grack.vol");
		if(rmcPublishWrite(handle,true)){
			// getName() passes only the bare file name, without the "./" prefix.
			CommonFunction.downloadFileFromTFTP(rmcIP, localfileName.getName(), "RackNodeInfo.vol");
			if(!rmcPublishWrite(handle,false)){
            	loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO , commandID, commandArgs.bmcIP + " set publish done failed!");
			}
			try{
				GRackParser parser = new GRackParser(localfileName);
				// The parser is set to the 2.0 layout regardless of rack.rackVersion.
				parser.setRackVersion("2.0");
				parser.parser();
				list = parser.getnodeDataList();	
				// Deletion is deferred to JVM exit, so the file stays on disk while the process
				// runs.
				localfileName.deleteOnExit();
				return true;
			}
			catch(FileNotFoundException fe){
				list = new ArrayList<GRackNodeStruct>();
            	loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO , commandID, commandArgs.bmcIP + " File not found.");
				return false;
			}    
		}
		else{
			list = new ArrayList<GRackNodeStruct>();
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR , commandID, commandArgs.bmcIP + " set publish done failed!");
		}		
		return true;
	}
	
	/**
	 * Sends the publish write over the open handle; write chooses the final byte, true before the
	 * download and false after it.
	 */
	private boolean rmcPublishWrite(ConnectionHandle handle, boolean write){
		// last byte: 0x01 when write is set, 0x00 otherwise
		return ipmiReceiver.rmcPublishWrite(handle, new byte[]{0x0a, 0x3c, 0x00, 0x43, (byte)(write ? 0x01 : 0x00)}, COMMAND_NAME, commandID);
	}
	
}
