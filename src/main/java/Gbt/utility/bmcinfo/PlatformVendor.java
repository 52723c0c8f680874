package Gbt.utility.bmcinfo;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Platform vendor ENUM data for user friendly accessing.<br>
 * <br>
 * Fields:<br>
 * {@link PlatformVendor#UNKNOWN_ITEM}: The pre-defined String literal for {@link PlatformVendor#Unknown} ENUM.<br>
 * {@link PlatformVendor#INTEL_ITEM}: The pre-defined String literal for {@link PlatformVendor#Intel} ENUM.<br>
 * {@link PlatformVendor#AMD_ITEM}: The pre-defined String literal for {@link PlatformVendor#AMD} ENUM.<br>
 * {@link PlatformVendor#MARVELL_ITEM}: The pre-defined String literal for {@link PlatformVendor#MARVELL} ENUM.<br>
 * {@link PlatformVendor#NVIDIA_ITEM}: The pre-defined String literal for {@link PlatformVendor#NVIDIA} ENUM.<br>
 * {@link PlatformVendor#QUALCOMM_ITEM}: The pre-defined String literal for {@link PlatformVendor#QUALCOMM} ENUM.<br>
 * {@link PlatformVendor#AMPERE_ITEM}: The pre-defined String literal for {@link PlatformVendor#AMPERE} ENUM.<br>
 * {@link PlatformVendor#RMC_CB_ITEM}: The pre-defined String literal for {@link PlatformVendor#RMC_CB} ENUM.<br>
 * <br>
 * Enums:<br>
 * {@link PlatformVendor#Unknown}: The default ENUM indicates it is a fail accessing ENUM.<br>
 * {@link PlatformVendor#Intel}: The ENUM indicates the platform vendor is Intel.<br>
 * {@link PlatformVendor#AMD}: The ENUM indicates the platform vendor is AMD.<br>
 * {@link PlatformVendor#MARVELL}: The ENUM indicates the platform vendor is Marvell.<br>
 * {@link PlatformVendor#NVIDIA}: The ENUM indicates the platform vendor is Nvidia.<br>
 * {@link PlatformVendor#QUALCOMM}: The ENUM indicates the platform vendor is Qualcomm.<br>
 * {@link PlatformVendor#AMPERE}: The ENUM indicates the platform vendor is Ampere.<br>
 * {@link PlatformVendor#RMC_CB}: The ENUM indicates the platform vendor is RMC &amp; CB.<br>
 */
public enum PlatformVendor {
	
	/**
	 * The default ENUM indicates it is a fail accessing ENUM.
	 */
	Unknown(PlatformVendor.UNKNOWN_ITEM),
	
	/**
	 * The ENUM indicates the platform vendor is Intel.
	 */
	Intel(PlatformVendor.INTEL_ITEM),
	
	/**
	 * The ENUM indicates the platform vendor is AMD.
	 */
	AMD(PlatformVendor.AMD_ITEM),
	
	/**
	 * The ENUM indicates the platform vendor is Marvell.
	 */
	MARVELL(PlatformVendor.MARVELL_ITEM),
	
	/**
	 * The ENUM indicates the platform vendor is Nvidia.
	 */
	NVIDIA(PlatformVendor.NVIDIA_ITEM),
	
	/**
	 * The ENUM indicates the platform vendor is Qualcomm.
	 */
	QUALCOMM(PlatformVendor.QUALCOMM_ITEM),
	
	/**
	 * The ENUM indicates the platform vendor is Ampere.
	 */
	AMPERE(PlatformVendor.AMPERE_ITEM),
	
	/**
	 * The ENUM indicates the platform vendor is RMC &amp; CB.
	 */
	RMC_CB(PlatformVendor.RMC_CB_ITEM)
	;
	
	/**
	 * The pre-defined String literal for {@link PlatformVendor#Unknown} ENUM.
	 */
	private final static String UNKNOWN_ITEM = "Unknown";
	
	/**
	 * The pre-defined String literal for {@link PlatformVendor#Intel} ENUM.
	 */
	private final static String INTEL_ITEM = "Intel";
	
	/**
	 * The pre-defined String literal for {@link PlatformVendor#AMD} ENUM.
	 */
	private final static String AMD_ITEM = "AMD";
	
	/**
	 * The pre-defined String literal for {@link PlatformVendor#MARVELL} ENUM.
	 */
	private final static String MARVELL_ITEM = "Marvell";
	
	/**
	 * The pre-defined String literal for {@link PlatformVendor#NVIDIA} ENUM.
	 */
	private final static String NVIDIA_ITEM = "Nvidia";
	
	/**
	 * The pre-defined String literal for {@link PlatformVendor#QUALCOMM} ENUM.
	 */
	private final static String QUALCOMM_ITEM = "Qualcomm";
	
	/**
	 * The pre-defined String literal for {@link PlatformVendor#AMPERE} ENUM.
	 */
	private final static String AMPERE_ITEM = "Ampere";
	
	/**
	 * The pre-defined String literal for {@link PlatformVendor#RMC_CB} ENUM.
	 */
	private final static String RMC_CB_ITEM = "RMC & CB";
	
	/**
	 * The String literal defined for each ENUM.
	 */
	private final String item;
	
	/**
	 * The constructor for each ENUM.
	 * @param item - The String literal for the ENUM.
	 */
	private PlatformVendor(String item) {
		// The item constants are compile-time constants, so their values are already in place when
		// the enum constants above are built, even though they are declared later. Computing them
		// at run time would pass null to this constructor.
		this.item = item;
	}
	
	/**
	 * The toString that help to show the String literal for the ENUM.<br>
	 * <br>
	 * Returns the String literal for ENUM only.
	 */
	@Override
	@JsonValue
	public String toString() {
		// With @JsonValue, Jackson writes this text instead of the constant name, so RMC_CB is
		// written as "RMC & CB".
		return this.item;
	}
	
	/**
	 * Secondary parsing method that use to parse the {@link PlatformVendor} ENUM for current using platform vendor.
	 * @param id - The raw vendor id byte.
	 * @return Returns the corresponding {@link PlatformVendor} ENUM for current using platform, returns {@link PlatformVendor#Unknown} if raw input id is invalid.
	 */
	public final static PlatformVendor parse(byte id) {
		// A Java byte is signed, so this first test only sees 0x00 to 0x6f. Ids 0x80 and up are
		// negative here and fall through to the later tests.
		if(id >= 0 && id <= 0x6f) {
			return Intel;
		}
		// Masking with 0xff compares the unsigned value. This range crosses the sign boundary:
		// 0x70 to 0x7f are positive, but 0x80 to 0x9f are negative. For example (byte)0x85 is -123
		// signed but 133 after the mask.
		if((id & 0xff) >= 0x70 && (id & 0xff) <= 0x9f) {
			return AMD;
		}
		// From here on every bound is above 0x7f. Both ends cast to negative bytes and keep their
		// order, so a signed compare works, e.g. 0xa0 is -96 and 0xa3 is -93. The ranges do not
		// overlap, so the order of the tests does not change the result.
		if(id >= (byte)0xa0 && id <= (byte)0xa3) {
			return MARVELL;
		}
		if(id >= (byte)0xa4 && id <= (byte)0xaf) {
			return NVIDIA;
		}
		if(id >= (byte)0xb0 && id <= (byte)0xb7) {
			return QUALCOMM;
		}
		if(id >= (byte)0xb8 && id <= (byte)0xbf) {
			return AMPERE;
		}
		if(id >= (byte)0xc0 && id <= (byte)0xcf) {
			return RMC_CB;
		}
		// Ids 0xd0 to 0xff match no range and end here.
		return Unknown;
	}
}
