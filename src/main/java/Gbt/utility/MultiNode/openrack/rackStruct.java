package Gbt.utility.MultiNode.openrack;

import Gbt.utility.Common.CommonFunction;
import Gbt.utility.MultiNode.RandomString;

import java.util.HashMap;

public class rackStruct {
	/**
	 * Slot counts per version: 80 for 1.0, 84 for 2.0 and 2.5, 120 for OCP. A half 2.5 rack uses
	 * 42.
	 */
	public static final int LASTEST_BUTTOM_RACK_NODE = 80;
	public static final int LASTEST_UPPER_RACK20_NODE = 42;
	public static final int LASTEST_BUTTOM_RACK20_NODE = 84;
	public static final int LASTEST_BUTTOM_RACK25_NODE = 84;
	public static final int LASTEST_BUTTOM_OCP_NODE = 120;
	public static final int RACK20_CENTER_UNIT = 6;
	public static final int RACK25_CENTER_UNIT = 6;
	public static final int OCP_CENTER_UNIT = 2;
	public static final int MAXIMUM_FULL_CB_NODE = 6;
	private static final int CB_NODE = 6; //all new rack with 6 cb number.
	public boolean NAT64Method = false; //use nat64 connection
	//item will told uploader stop to upload MAC/CPLD
	//if setting "Show Presence"
	public boolean presence = true;
	public int presenceCount = 0;
	/**
	 * A new random 6-character ID for every instance.
	 */
	public String rackID = new RandomString(6).nextString();
	public String rackVersion = "N/A";
	public String rackType = "N/A";
	//new for rack 2.0 CB is "RMC" node for rack 1.0
	public String RMC_AM_IP = "0.0.0.0";
	public String RMC_BS_IP = "0.0.0.0";
	public String RMC_AM_BMC_IP = "0.0.0.0";
	public String RMC_BS_BMC_IP = "0.0.0.0";
	//rack 2.0 new cb ip
	public String CB_IP[];
	public String CB_IPv6[];
	public String CB_IP64[];
	public String CB_MAC[];
	//for rack 2.0 new slot ip, for rack1.0, it is "slave node"
	public String Slot_IP[];
	public String Slot_IPv6[];
	public String Slot_IP64[];
	//if not 64 dont use this. or is different value when 64 is set.
	public String NAT64Prefix = "";
	public SlotInfo slotInfo[];
	//Calculate which node in rack to know rack oversize
	//new rack = 84, if rack20 but officer set 120 is not correctly.
	//connect firmware that have wrong node informtion.
	public int RackMaximumNode;
	//use for safe rack update
	public boolean rackBusy = false;
	/**
	 * Keyed by node id as a Short, so a plain int key will not match.
	 */
	public HashMap<Short,String> updateFailed = new HashMap<Short,String>();
	public int currentStage = 0;
	public int totalUpdatePlatform = 0;
	public String updatestate = "";

	/**
	 * Set rackVersion first. For 2.5, also set rackType to "half" or "full". For every other
	 * version, set RackMaximumNode before calling, or it stays 0 and no slots are made. Arrays a
	 * version does not allocate stay null: CB arrays for 1.0, CB_MAC for 2.0, CB_IP64 for 2.5.
	 */
	public void init() {
		//for new rack init..
		if(rackVersion.equals(RackType.OR10)) {
			Slot_IP = new String[LASTEST_BUTTOM_RACK_NODE];
			Slot_IPv6 = new String[LASTEST_BUTTOM_RACK_NODE];
			Slot_IP64 = new String[LASTEST_BUTTOM_RACK_NODE];
			for(int i = 0; i < LASTEST_BUTTOM_RACK_NODE; i++) {
				Slot_IP[i] = "0.0.0.0";
				Slot_IPv6[i] = "::";
				Slot_IP64[i] = "::"; //for nat64 mode, need to remove it.
			}
		} else if (rackVersion.equals(RackType.OR20)) {
			Slot_IP = new String[LASTEST_BUTTOM_RACK20_NODE];
			Slot_IPv6 = new String[LASTEST_BUTTOM_RACK20_NODE];
			Slot_IP64 = new String[LASTEST_BUTTOM_RACK20_NODE];
			CB_IP = new String[CB_NODE];
			CB_IPv6 = new String[CB_NODE];
			CB_IP64 = new String[CB_NODE];
			for(int i = 0; i < LASTEST_BUTTOM_RACK20_NODE; i++) {
				Slot_IP[i] = "0.0.0.0";
				Slot_IPv6[i] = "::";
				Slot_IP64[i] = "::"; //for nat64 mode, need to remove it.
			}
			for(int i = 0; i < CB_NODE; i++) {
				CB_IP[i] = "0.0.0.0";
				CB_IPv6[i] = "::";
				CB_IP64[i] = "::";
			}
		} else if (rackVersion.equals(RackType.OR25)) {
			// These 2.5 slot arrays are made but never filled, so their entries are null.
			Slot_IP = new String[LASTEST_BUTTOM_RACK25_NODE];
			Slot_IPv6 = new String[LASTEST_BUTTOM_RACK25_NODE];
			Slot_IP64 = new String[LASTEST_BUTTOM_RACK25_NODE];
			CB_MAC = new String[CB_NODE];
			CB_IP = new String[CB_NODE];
			CB_IPv6 = new String[CB_NODE];
			// Any other rackType leaves RackMaximumNode unchanged.
			if(rackType.equalsIgnoreCase("half")){
				RackMaximumNode = LASTEST_UPPER_RACK20_NODE;
			} else if(rackType.equalsIgnoreCase("full")){
				RackMaximumNode = LASTEST_BUTTOM_RACK25_NODE;
			}
			for(int i = 0; i < CB_NODE; i++) {
				CB_IP[i] = "0.0.0.0";
				CB_IPv6[i] = "::";
				CB_MAC[i] = "00:00:00:00:00:00";
			}
		} else if (rackVersion.equals(RackType.StandardwithCMC)) {
			Slot_IP = new String[RackMaximumNode];
			Slot_IPv6 = new String[RackMaximumNode];
			Slot_IP64 = new String[RackMaximumNode];
		}
		slotInfo = new SlotInfo[RackMaximumNode];
		for (int i = 0; i < RackMaximumNode; i++) {
			slotInfo[i] = new SlotInfo();
			slotInfo[i].init(Integer.toString(i + 1));
			// Replaces the single interface set up by init with four default interfaces.
			slotInfo[i].setnumberofIP(4);
		}
	}
	/**
	 * The form of RMC_AM_IP decides which array is used: IPv6 gives the NAT64 or IPv6 list,
	 * anything else the IPv4 list. The result may be null if init never made that array.
	 */
	public String[] getCBList() {
		if (CommonFunction.isIPv6(RMC_AM_IP)) {
			if (NAT64Method) {
				return CB_IP64;
			}
			return CB_IPv6;
		}
		return CB_IP;
	}

	public String[] getSlotList() {
		if (CommonFunction.isIPv6(RMC_AM_IP)) {
			if (NAT64Method) {
				return Slot_IP64;
			}
			return Slot_IPv6;
		}
		return Slot_IP;
	}
}
