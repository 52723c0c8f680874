package Gbt.utility.Update.fwInfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Update.DualImageConfig;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.bmcinfo.BMCVendor;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.File;
import java.math.BigInteger;

/**
 * Description:Parent class of update FW info
 * 
 *
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public abstract class CommonUpdateFWInfo extends AbstractJSONPOJO {

	protected String targetBmcIp;

	protected UpdateType updateType;

	protected String imagePath;

	protected BMCVendor bmcVendor;

	protected Boolean withoutAsk;

	protected Boolean preserve;

	protected File releaseNote;
	
	protected BigInteger backupFlag;
	
	protected DualImageConfig dualImageConfig;
	
	/**
	 * is Hpm Update
	 */
	protected Boolean isHpmUpdate;
	
	/**
	 * is Pldm Case
	 */
	protected Boolean isPldmCase = false;


	/**
	 * Gets the target bmc ip.
	 *
	 * @return the target bmc ip
	 */
	@JsonProperty("TargetBmcIp")
	public String getTargetBmcIp() {
		return this.targetBmcIp;
	}
	
	/**
	 * Sets the target bmc ip.
	 *
	 * @param targetBmcIp the new target bmc ip
	 */
	public void setTargetBmcIp(final String targetBmcIp) {
		this.targetBmcIp = targetBmcIp;
	}

	/**
	 * Gets the update type.
	 *
	 * @return the update type
	 */
	@JsonProperty("UpdateType")
	public UpdateType getUpdateType() {
		return this.updateType;
	}
	
	/**
	 * Sets the update type.
	 *
	 * @param updateType the new update type
	 */
	public void setUpdateType(final UpdateType updateType) {
		this.updateType = updateType;
	}

	/**
	 * Gets the image path.
	 *
	 * @return the image path
	 */
	@JsonProperty("ImagePath")
	public String getImagePath() {
		return this.imagePath;
	}
	
	/**
	 * Sets the image path.
	 *
	 * @param imagePath the new image path
	 */
	public void setImagePath(final String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Gets the bmc vendor.
	 *
	 * @return the bmc vendor
	 */
	@JsonProperty("BmcVendor")
	public BMCVendor getBmcVendor() {
		return this.bmcVendor;
	}
	
	/**
	 * Sets the bmc vendor.
	 *
	 * @param bmcVendor the new bmc vendor
	 */
	public void setBmcVendor(final BMCVendor bmcVendor) {
		this.bmcVendor = bmcVendor;
	}

	/**
	 * Checks if is without ask.
	 *
	 * @return the boolean
	 */
	@JsonProperty("WithoutAsk")
	public Boolean isWithoutAsk() {
		return this.withoutAsk;
	}
	
	/**
	 * Sets the without ask.
	 *
	 * @param withoutAsk the new without ask
	 */
	public void setWithoutAsk(final Boolean withoutAsk) {
		this.withoutAsk = withoutAsk;
	}

	/**
	 * Checks if is preserve.
	 *
	 * @return the boolean
	 */
	@JsonProperty("IsPreserve")
	public Boolean isPreserve() {
		return this.preserve;
	}
	
	/**
	 * Sets the preserve.
	 *
	 * @param preserve the new preserve
	 */
	public void setPreserve(final Boolean preserve) {
		this.preserve = preserve;
	}

	/**
	 * Gets the release note.
	 *
	 * @return the release note
	 */
	@JsonProperty("ReleaseNote")
	public File getReleaseNote() {
		return this.releaseNote;
	}
	
	/**
	 * Sets the release note.
	 *
	 * @param releaseNote the new release note
	 */
	public void setReleaseNote(final File releaseNote) {
		this.releaseNote = releaseNote;
	}
	
	/**
	 * Gets the backup flag.
	 *
	 * @return the backup flag
	 */
	@JsonProperty("BackupFlag")
	public BigInteger getBackupFlag() {
		// A BigInteger, so the flag is not limited to the 64 bits of a long.
		return this.backupFlag;
	}
	
	/**
	 * Sets the backup flag.
	 *
	 * @param backupFlag the new backup flag
	 */
	public void setBackupFlag(final BigInteger backupFlag) {
		this.backupFlag = backupFlag;
	}
	
	/**
	 * Gets the dual image config.
	 *
	 * @return the dual image config
	 */
	@JsonProperty("DualImageConfig")
	public DualImageConfig getDualImageConfig() {
		return this.dualImageConfig;
	}

	/**
	 * Sets the dual image config.
	 *
	 * @param dualImageConfig the new dual image config
	 */
	public void setDualImageConfig(final DualImageConfig dualImageConfig) {
		this.dualImageConfig = dualImageConfig;
	}

	/**
	 * Gets the checks if is hpm update.
	 *
	 * @return the checks if is hpm update
	 */
	@JsonProperty("isHpmUpdate")
	public Boolean isHpmUpdate() {
		// May return null, because this flag has no default. Unboxing the result into a boolean
		// then throws NullPointerException.
		return this.isHpmUpdate;
	}

	/**
	 * Sets the checks if is hpm update.
	 *
	 * @param term the new checks if is hpm update
	 */
	public void setIsHpmUpdate(final Boolean term) {
		this.isHpmUpdate = term;
	}
	
	/**
	 * Gets the checks if is pldm case.
	 *
	 * @return the checks if is pldm case
	 */
	@JsonProperty("isPldmCase")
	public Boolean isPldmCase() {
		// Starts as false, unlike the other Boolean flags, but setIsPldmCase(null) still makes it
		// null.
		return this.isPldmCase;
	}

	/**
	 * Sets the checks if is pldm case.
	 *
	 * @param pldmCase the new checks if is pldm case
	 */
	public void setIsPldmCase(final Boolean pldmCase) {
		this.isPldmCase = pldmCase;
	}
	
}
