/*
 * Maps each vmcli operation name to an enum constant and tells the REST layer which Jackson type
 * to read that operation's request body as, either as a single object or as a list of that class.
 * parse turns an incoming name into a constant, getOptionName and toString give the name back, and
 * the two type switches pick a class per constant. GET_GENERAL_CONFIG, LIST_IMAGE and UNKNOWN all
 * use NullJSONData.
 */
package Gbt.utility.rest.options;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.vmcli.AMIRestVmcliImages;
import Gbt.utility.rest.models.vmcli.AMIRestVmcliMedia;
import Gbt.utility.rest.models.vmcli.RestVmcliGeneralConfig;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

public enum VmcliServiceOptions implements RESTServicesOptions {

	/**
	 * UNKNOWN is what parse returns for null or for any name it does not recognise, and its
	 * payload type comes from the default branch.
	 */
	UNKNOWN("unknown"),
	GET_GENERAL_CONFIG("get"),
	SET_GENERAL_CONFIG("set"),
	LIST_IMAGE("imagelist"),
	SHOW_MEDIA("medialist"),
	MOUNT("mount"),
	UNMOUNT("unmount");

	/**
	 * These literals repeat the constructor arguments above because a switch on a String needs
	 * compile-time constant labels. If an operation's name changes, both places must change, or
	 * parse and getOptionName will disagree.
	 */
	public static final String UNKNOWN_ITEM = "unknown";
	public static final String GET_GENERAL_CONFIG_ITEM = "get";
	public static final String SET_GENERAL_CONFIG_ITEM = "set";
	public static final String LIST_IMAGE_ITEM = "imagelist";
	public static final String SHOW_MEDIA_ITEM = "medialist";
	public static final String MOUNT_ITEM = "mount";
	public static final String UNMOUNT_ITEM = "unmount";

	/**
	 * The wire name of the operation, returned unchanged by getOptionName and toString.
	 */
	private final String value;

	private VmcliServiceOptions(String value) {
		this.value = value;
	}

	@Override
	public String getOptionName() {
		return value;
	}

	@Override
	public JavaType getRequestPayloadType() {
		// MOUNT and UNMOUNT share AMIRestVmcliImages, SET_GENERAL_CONFIG takes
		// RestVmcliGeneralConfig and SHOW_MEDIA takes AMIRestVmcliMedia.
		switch (this) {
		case GET_GENERAL_CONFIG:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
		case SET_GENERAL_CONFIG:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructType(RestVmcliGeneralConfig.class);
		case LIST_IMAGE:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
		case MOUNT:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestVmcliImages.class);
		case UNMOUNT:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestVmcliImages.class);
		case SHOW_MEDIA:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructType(AMIRestVmcliMedia.class);
		default:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructType(NullJSONData.class);
	}
	}

	@Override
	public List<JavaType> getRequestPayloadTypes() {
		return null;
	}

	@Override
	public CollectionType getRequestPayloadCollectionType() {
		// Matches getRequestPayloadType case for case and wraps the same element class in a List
		// type, so a change to one switch needs the same change in the other.
		switch (this) {
		case GET_GENERAL_CONFIG:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class,
							NullJSONData.class);
		case SET_GENERAL_CONFIG:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class,
							RestVmcliGeneralConfig.class);
		case LIST_IMAGE:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class,
							NullJSONData.class);
		case MOUNT:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class,
							AMIRestVmcliImages.class);
		case UNMOUNT:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class,
							AMIRestVmcliImages.class);
		case SHOW_MEDIA:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class,
							AMIRestVmcliMedia.class);
		default:
			return JacksonCommonUtil.getUtil().getTypeFactory().constructCollectionType(List.class,
							NullJSONData.class);
	}
	}

	@Override
	public List<CollectionType> getRequestPayloadCollectionTypes() {
		return null;
	}

	@Override
	public String toString() {
		return value;
	}

	public static final VmcliServiceOptions parse(String optionName) {
		if (optionName == null) {
			return UNKNOWN;
		}
		// Input is lower-cased before matching, so matching ignores case: "ImageList" becomes
		// "imagelist" and returns LIST_IMAGE. The literal "unknown" has no case of its own and
		// reaches UNKNOWN through default.
		switch (optionName.toLowerCase()) {
		case GET_GENERAL_CONFIG_ITEM:
			return GET_GENERAL_CONFIG;
		case SET_GENERAL_CONFIG_ITEM:
			return SET_GENERAL_CONFIG;
		case LIST_IMAGE_ITEM:
			return LIST_IMAGE;
		case MOUNT_ITEM:
			return MOUNT;
		case UNMOUNT_ITEM:
			return UNMOUNT;
		case SHOW_MEDIA_ITEM:
			return SHOW_MEDIA;
		default:
			return UNKNOWN;
		}
	}

}
