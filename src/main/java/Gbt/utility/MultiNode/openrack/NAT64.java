package Gbt.utility.MultiNode.openrack;

import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.GbtCommonConverters;

import java.math.BigInteger;

public class NAT64 {
	private String NAT64Prefix = "";

	/**
	 * Keeps the text up to and including the second-to-last colon: "64:ff9b::c000:201" gives
	 * "64:ff9b::". Input with no colon makes substring throw.
	 */
	public NAT64(String IPv6){
		int ColonIndex = 0;
		//get ipv6 pure prefix.
		ColonIndex = IPv6.lastIndexOf(":");
		IPv6 = IPv6.substring(0,ColonIndex);
		ColonIndex = IPv6.lastIndexOf(":");
		IPv6 = IPv6.substring(0,ColonIndex+1);
		this.NAT64Prefix = IPv6;
	}

	/**
	 * Mixed NAT64 Prefix with IPv4 address to NAT64 address.
	 * Returns the input unchanged when it is not an IPv4 address.
	 */
	public String MixedNAT64Prefix(String IPv4){
		String IPv6;
		if(CommonFunction.isIPv4(IPv4)){
			byte[] bytes = GbtCommonConverters.ipv4ToBytes(IPv4);
			String IPv4Hex = GbtCommonConverters.bytesToIPv6Address(bytes);
			IPv6 = NAT64Prefix + IPv4Hex;
		} else {
			System.out.println("Cannot mixed IP:" + IPv4 + " to NAT64.");
			IPv6 = IPv4;
		}
		return IPv6;
	}
	
	public static String getNAT64IPv4(String IPv6) {
		String IPv4 = "0.0.0.0";
		
		byte[] IPv6bytes = GbtCommonConverters.ipv6ToBytes(IPv6);
		byte[] IPv4bytes = new byte[4];
		
		//NAT64 prefix length = 96. So, IPv4 map = 128-96=32.
		for(int i = 0; i < IPv4bytes.length; i++) {
			IPv4bytes[i] = IPv6bytes[i+12];
		}
		IPv4 = GbtCommonConverters.bytesToIPv4Address(IPv4bytes);
		return IPv4;
	}
	
	/**
	 * True when every bit of the IPv4 address is also set in the IPv6 address.
	 * @return boolean. 
	 */
	public static boolean isNAT64IP(String IPv4, String IPv6){
		BigInteger i6 = GbtCommonConverters.ipToBigInteger(IPv6);
		BigInteger i4 = GbtCommonConverters.ipToBigInteger(IPv4);
		BigInteger result = i6.and(i4);
		// Only the low 64 bits of the AND result are compared.
		long resultlong = result.longValue();
		long Ipv4Long = GbtCommonConverters.ipv4Tolong(IPv4);
		if(resultlong == Ipv4Long) {
			return true;
		} else {
			return false;
		}
	}
}
