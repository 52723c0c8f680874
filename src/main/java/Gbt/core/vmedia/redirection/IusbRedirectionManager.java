/*
 * Keeps one redirection session per CD-ROM slot and per hard-disk slot, with slot counts taken
 * from the instance config, and forwards status, source, byte-count, instance-number and stop-mode
 * calls to the session at a given index. StartISORedir fills a CD-ROM slot with a new
 * CdromIsoRedirection and StopISORedir empties it again, while hard-disk slots are filled only
 * through setHarddiskSession. Many getters return a fallback (0, 1, "" or null) instead of
 * touching an empty slot.
 */
package Gbt.core.vmedia.redirection;

import Gbt.core.vmedia.data.KvmSessionToken;
import Gbt.core.vmedia.data.VmediaInstanceConfig;

import java.io.File;

import javax.ws.rs.client.Client;

public class IusbRedirectionManager {

	public static final byte AUTH_USER_PKT_SIZE = 98;	
	public static final short WEB_AUTH_PKT_MAX_SIZE = 98;
	public static final short SSI_AUTH_PKT_MAX_SIZE = 210;		

	public static final int DEVICE_REDIR_STATUS_IDLE = 0;	
	public static final int DEVICE_REDIR_STATUS_CONNECTED = 1;

	public static final int JVIEWER = 0x2;
	public static final int VMAPP = 0x4;

	public static final int MAX_IMAGE_LENGTH = 256; 
	public static final int DEVICE_INFO_MAX_SIZE = 260;

	/**
	 * StopISORedir compares a session's stored stop mode with 6, the value of
	 * STOP_PORT_NOT_IN_LISTEN.
	 */
	public static final byte STOP_NORMAL = 0;
	public static final byte STOP_ON_EJECT = 1;
	public static final byte STOP_ON_TERMINATE = 2;
	public static final byte STOP_ON_DEVICE_REMOVAL = 3;
	public static final byte STOP_ON_SERVER_RESTART = 4;
	public static final byte STOP_ON_CONNECTION_LOSS = 5;
	public static final byte STOP_PORT_NOT_IN_LISTEN = 6;

	public static final byte DEVICE_USED = 0x0;
	public static final byte DEVICE_FREE = 0x1;
	public static final int CONNECTION_ACCEPTED = 0x1;
	public static final int CONNECTION_PERM_DENIED = 0x5;
	public static final int CONNECTION_INVALID_SESSION_TOKEN = 0x3;
	public static final int CONNECTION_MAX_USER = 0x8;
	public static final int LICENSE_EXPIRED = 0xd;

	public static final int LINUX_DRIVE_TYPE_USB = 0;
	public static final int LINUX_DRIVE_TYPE_HDD = 1;
	public static final int WINDOWS_DRIVE_TYPE_USB = 2;
	public static final int WINDOWS_DRIVE_TYPE_HDD = 3;
	public static final byte MEDIA_TYPE_HDD =(byte) 0x00;
	public static final byte MEDIA_TYPE_USB =(byte) 0x80;

	/**
	 * The index into each array is the device number. Lengths are fixed in the constructor, so an
	 * index at or past the length throws ArrayIndexOutOfBoundsException in most accessors.
	 */
	private CdromIsoRedirection[] cdromSession;
	private HarddiskRedir[] hardDiskSession;
	private boolean cdButtonRedirState = false;
	private boolean hdButtonRedirState = false;

	/**
	 * Every slot starts as null, meaning no session.
	 */
	public IusbRedirectionManager (VmediaInstanceConfig vmediaInstanceConfig) {
		cdromSession = new CdromIsoRedirection[vmediaInstanceConfig.getCdromNumber()];
		hardDiskSession = new HarddiskRedir[vmediaInstanceConfig.getHddNumber()];
	}

	/**
	 * Returns false without changes when the slot already holds an active redirection. An inactive
	 * leftover session is dropped and replaced. If the start fails or throws, StopISORedir is
	 * called with stop mode 0 to tear the new session down.
	 */
	public boolean StartISORedir(Client httpClient, KvmSessionToken kvmToken, String serverName,
			File isoImagePath, int port, int cddevice_no) {

		try {
			if (cdromSession[cddevice_no] != null) {
				if (cdromSession[cddevice_no].isRedirActive()) {
					return false;
				}

				cdromSession[cddevice_no] = null;
				System.gc();
			}

			cdromSession[cddevice_no] = new CdromIsoRedirection(false);
			if (cdromSession[cddevice_no]
					.startRedirection(httpClient, kvmToken, serverName, isoImagePath, port, cddevice_no)) {
				return true;
			}

			System.out.println("Mount vmedia fail");
			cdromSession[cddevice_no].setErrorMessage(" ");
			StopISORedir(cddevice_no, 0);

			return false;
		} catch (UnsatisfiedLinkError e) {
			System.out.println("6_8_IUBREDIR 6_12_IUSBREDIR");
			StopISORedir(cddevice_no, 0);

			return false;
		} catch (Exception e) {
			System.out.println("6_8_IUSBREDIR " + e.getMessage());
			StopISORedir(cddevice_no, 0);

			return false;
		}
	}

	/**
	 * An empty slot gives true. If stopRedirection fails, it returns false and the session stays.
	 * In reconnect mode it returns true and also keeps the session. Otherwise the stop mode is
	 * overwritten with stopMode and the slot is cleared. The overwrite is skipped when the stored
	 * mode is 6: for example, stored 6 with stopMode 0 keeps 6.
	 */
	public boolean StopISORedir(int cddevice_no, int stopMode) {
		int ret = 0;

		if (cdromSession[cddevice_no] != null) {
			if (!cdromSession[cddevice_no].stopRedirection()) {
				return false;
			}
			if (cdromSession[cddevice_no].getCdReconnect()) {
				return true;
			}
			ret = cdromSession[cddevice_no].getCdStopMode();
			if(ret != 6) {
				setCDStopMode(stopMode, cddevice_no);
			}
			cdromSession[cddevice_no] = null;
			System.gc();

		}
		return true;
	}

	public boolean isCDROMPhysicalDrive(int cddevice_no) {
		if (cdromSession[cddevice_no] != null
				&& cdromSession[cddevice_no].isPhysicalDevice())
			return true;

		return false;
	}

	public boolean isHarddiskPhysicalDrive(int device_no) {
		if (hardDiskSession[device_no] != null
				&& hardDiskSession[device_no].isPhysicalDevice())
			return true;

		return false;
	}

	/**
	 * Sets the redirection status to 0, the value of DEVICE_REDIR_STATUS_IDLE, and clears the slot
	 * without calling stopRedirection. Only an out-of-range index is caught, so the slot must hold
	 * a session.
	 */
	public void stopCDROMAbnormal(int device_no) {
		try {
			System.gc();
			cdromSession[device_no].setCdromRedirStatus(0);
			cdromSession[device_no] = null;
		} catch (ArrayIndexOutOfBoundsException aie) {
			System.gc();
			System.out.println(aie.getMessage());
		}
	}

	public void stopHarddiskAbnormal(int device_no) {
		try {
			System.gc();
			hardDiskSession[device_no].setHarddiskRedirStatus(0);
			hardDiskSession[device_no] = null;
		} catch (ArrayIndexOutOfBoundsException aie) {
			System.gc();
			System.out.println(aie.getMessage());
		}
	}

	/**
	 * An empty slot or any exception, including a bad index, gives 0, the value of
	 * DEVICE_REDIR_STATUS_IDLE.
	 */
	public int getCdromIsoRedirectionStatus(int device_no) {
		int ret = 0;
		try {
			if (cdromSession[device_no] != null) {
				ret = cdromSession[device_no].getCdromRedirStatus();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			ret = 0;
		}
		return ret;

	}

	public int getHarddiskRedirStatus(int device_no) {
		int ret = 0;
		try {
			if (hardDiskSession[device_no] != null) {
				ret = hardDiskSession[device_no].getHarddiskRedirStatus();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			ret = 0;
		}
		return ret;

	}

	/**
	 * Gives the absolute path of the session's source File, or "" when the slot is empty.
	 */
	public String getCDROMSource(int cddevice_no) {
		if (cdromSession[cddevice_no] != null) {
			return cdromSession[cddevice_no].getSourceDrive().getAbsolutePath();
		}
		return "";
	}

	public String getHarddiskSource(int device_no) {
		if (hardDiskSession[device_no] != null) {
			return hardDiskSession[device_no].getSourceDrive();
		}
		return "";
	}

	public int getCDROMReadBytes(int cddevice_no) {
		if (cdromSession[cddevice_no] != null) {
			return cdromSession[cddevice_no].getBytesRedirected();
		}
		return 0;
	}

	public int getHarddiskReadBytes(int device_no) {
		if (hardDiskSession[device_no] != null) {
			return hardDiskSession[device_no].getBytesRedirected();
		}
		return 0;
	}

	/**
	 * Only the upper bound is checked, so a too-large index gives null, the same as an empty slot,
	 * while a negative index still throws.
	 */
	public CdromIsoRedirection getCdromSession(int cddevice_no) {
		CdromIsoRedirection cdROMSession = null;
		if (cddevice_no < cdromSession.length) {
			cdROMSession = cdromSession[cddevice_no];
		}
		return cdROMSession;
	}

	public void setCdromSession(CdromIsoRedirection cdromSession,int cddevice_no) {
		this.cdromSession[cddevice_no] = cdromSession;
	}

	public HarddiskRedir getHarddiskSession(int device_no) {
		HarddiskRedir hardDiskRedir = null;
		if (device_no < hardDiskSession.length) {
			hardDiskRedir = hardDiskSession[device_no];
		}
		return hardDiskRedir;
	}

	public void setHarddiskSession(HarddiskRedir harddiskSession, int device_no) {
		this.hardDiskSession[device_no] = harddiskSession;
	}

	/**
	 * The slot must hold a session, since there is no null check.
	 */
	public int getCDInstanceNumber(int devNum) {

		return cdromSession[devNum].getCdInstanceNum();
	}

	public int getHDInstanceNumber(int devNum) {

		return hardDiskSession[devNum].getHdInstanceNum();
	}

	/**
	 * Falls back to 1, the same value as DEVICE_FREE, for an empty slot or any exception.
	 */
	public int getCDROMDeviceStatus(int instanceNum) {
		int ret = 1;
		try {
			if (cdromSession[instanceNum] != null) {
				ret = cdromSession[instanceNum].getCdROMDeviceStatus();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			ret = 1;
		}
		return ret;
	}

	/**
	 * Any exception, including one from an empty slot, is printed and then ignored.
	 */
	public void setCDROMDeviceStatus(int instanceNum, int deviceStatus) {
		try {
			cdromSession[instanceNum].setCdROMDeviceStatus(deviceStatus);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	public int getHardDiskDeviceStatus(int instanceNum) {
		int ret = 1;
		try {
			if (hardDiskSession[instanceNum] != null) {
				ret = hardDiskSession[instanceNum].getHardDiskDeviceStatus();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			ret = 1;
		}
		return ret;
	}

	public void setHardDiskDeviceStatus(int instanceNum, int deviceStatus) {
		try {
			hardDiskSession[instanceNum].setHardDiskDeviceStatus(deviceStatus);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * An empty slot or any exception gives 0.
	 */
	public int getCDStopMode(int index) {
	  int ret;
	  try {
	    if (cdromSession[index] == null)
	      return 0; 
	    ret = cdromSession[index].getCdStopMode();
	  } catch (Exception aie) {
	    aie.printStackTrace();
	    ret = 0;
	  } 
	  return ret;
	}

	/**
	 * On an exception it retries with mode 0 on the same slot. That retry runs outside the try, so
	 * an empty slot or bad index makes it throw again to the caller.
	 */
	public void setCDStopMode(int mode, int index) {
	  try {
	    cdromSession[index].setCdStopMode(mode);
	  } catch (Exception e) {
	    e.printStackTrace();
	    cdromSession[index].setCdStopMode(0);
	  } 
	}

	/**
	 * Works the same as getCDStopMode, but exceptions are swallowed without printing.
	 */
	public int getHDStopMode(int index) {
	  int ret;
	  try {
	    if (hardDiskSession[index] == null)
	      return 0; 
	    ret = hardDiskSession[index].getHdStopMode();
	  } catch (Exception e) {
	    ret = 0;
	  } 
	  return ret;
	}

	/**
	 * Works like setCDStopMode: the fallback write of 0 is uncaught, so the slot must hold a
	 * session.
	 */
	public void setHDStopMode(int mode, int index) {
	  try {
	    hardDiskSession[index].setHdStopMode(mode);
	  } catch (Exception e) {
	    hardDiskSession[index].setHdStopMode(0);
	  } 
	}

}
