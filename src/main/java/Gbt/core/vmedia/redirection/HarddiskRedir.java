package Gbt.core.vmedia.redirection;

/**
 * The state of one hard-disk redirection slot that {@link IusbRedirectionManager} reports: its
 * source, redirected amount, instance number, redirection and device status and stop mode. Nothing
 * in this tool starts a hard-disk redirection yet, so a slot keeps the values set through the
 * manager and the defaults otherwise.
 */
public final class HarddiskRedir {

	private boolean physicalDrive;
	private String sourceDrive;
	private int nBytesRedirected;
	private int hdInstanceNum;
	private int harddiskRedirStatus;
	/** 1, like the CD-ROM slots, until set otherwise. */
	private int hardDiskDeviceStatus = 1;
	private int hdStopMode;

	public boolean isPhysicalDevice() {
		return physicalDrive;
	}

	public String getSourceDrive() {
		return sourceDrive;
	}

	public int getBytesRedirected() {
		return nBytesRedirected;
	}

	public int getHdInstanceNum() {
		return hdInstanceNum;
	}

	public int getHarddiskRedirStatus() {
		return harddiskRedirStatus;
	}

	public void setHarddiskRedirStatus(int harddiskRedirStatus) {
		this.harddiskRedirStatus = harddiskRedirStatus;
	}

	public int getHardDiskDeviceStatus() {
		return hardDiskDeviceStatus;
	}

	public void setHardDiskDeviceStatus(int hardDiskDeviceStatus) {
		this.hardDiskDeviceStatus = hardDiskDeviceStatus;
	}

	public int getHdStopMode() {
		return hdStopMode;
	}

	public void setHdStopMode(int hdStopMode) {
		this.hdStopMode = hdStopMode;
	}
}
