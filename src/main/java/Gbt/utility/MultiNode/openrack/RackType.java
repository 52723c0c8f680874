/*
 * Holds the string constants for rack versions and types, which callers compare with equals.
 */
package Gbt.utility.MultiNode.openrack;

public class RackType {
    public static final String OR10 = "1.0";
    public static final String OR20 = "2.0";
    public static final String OR25 = "2.5";
    public static final String OCP = "OCP";
    public static final String StandardwithCMC = "Standard with CMC";
    public static final String Standard = "Standard";
}
