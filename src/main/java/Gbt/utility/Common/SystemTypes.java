/*
 * Classifies the running operating system from the os.name system property into one of four
 * constants, each carrying a display name that toString returns.
 */
package Gbt.utility.Common;

/*
 * Type of Operation System
 */
public  enum SystemTypes {
	UNKNOWN("Unknown"),
	WINDOWS("Windows"),
	LINUX("Linux"),
	MACOS("Mac");
	
	private static final String PRO_ITEM = "os.name";
	private static final String NA_ITEM  = "Unknown";
	private static final String WIN_ITEM = "Windows";
	private static final String LIN_ITEM = "Linux";
	private static final String LIN_ITEM_2 = "nix";
	private static final String MAC_ITEM = "Mac";
	
	private final String name;
	
	private SystemTypes(String name) {
		this.name = name;
	}
	
	public boolean isWindows() {
		return (this == WINDOWS);
	}
	
	public boolean isLinux() {
		return (this == LINUX);
	}
	
	public boolean isMacOS() {
		return (this == MACOS);
	}
	
	@Override
	public String toString() {
		return this.name;
	}
	
	public static final SystemTypes getOsType() {
		// Checks run in order and the first match wins. A name starting with "Windows" gives
		// WINDOWS, and one starting with "Linux" or containing "nix" in lower case gives LINUX.
		// "Mac OS X" gives MACOS, and anything unmatched gives UNKNOWN.
		if(System.getProperty(PRO_ITEM).startsWith(WIN_ITEM)) {
			return WINDOWS;
		} else if(System.getProperty(PRO_ITEM).startsWith(LIN_ITEM) ||
				  System.getProperty(PRO_ITEM).toLowerCase().contains(LIN_ITEM_2)) {
			return LINUX;
		} else if((System.getProperty(PRO_ITEM).startsWith(MAC_ITEM)) ||
				  (System.getProperty(PRO_ITEM).indexOf("aix") > 0)) {
			return MACOS;
		} else {
			return UNKNOWN;
		}
	}
}
