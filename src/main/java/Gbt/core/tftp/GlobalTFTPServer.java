/*
 * Runs one shared Apache Commons Net TFTPServer per process and counts its users by the names of
 * calling threads. The instance comes from access(). startTFTPServer opens the server on the first
 * call, using port 69 when the port is 0 or omitted, and adds the caller's thread name to
 * threadMembers. shutdownTFTPServer removes that name and stops the server, deletes an optional
 * root directory and resets the singleton only when no names remain or force is set.
 * copyFileToTFTPServer and removeFileFromTFTPServer stage files under the served path and track
 * them per thread in fileUsageMap. Outcomes are logged under the given command name, tagged with
 * the ID's text before its first underscore.
 */
package Gbt.core.tftp;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.SocketUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.net.tftp.TFTPServer;

/**
 * Every public method locks on the instance for its checks, so start, stop, copy and remove calls
 * from different threads run one at a time once they reach their locked sections.
 */
public final class GlobalTFTPServer
{
	// >>> Constant value.
	private static final String SERVICE_NAME = "tftp";
	// <<< Constant value.

	private volatile static GlobalTFTPServer instance = null;
	/**
	 * Null means no server is open; it is tested once without the lock and again inside it, and
	 * set back to null by a full shutdown.
	 */
	private volatile TFTPServer tftpServer;
	/**
	 * One entry is added per successful start call, so a thread that starts twice appears twice;
	 * shutdown removes a single occurrence, so that thread needs two shutdowns before the server
	 * stops.
	 */
	private volatile List<String> threadMembers;
	/**
	 * Keyed by thread name, so each thread holds at most one entry and a later put replaces its
	 * earlier file; a full shutdown does not clear this map.
	 */
	private volatile Map<String, File> fileUsageMap;
	private AbstractLoggerWriter logger;

	private GlobalTFTPServer()
	{
		logger = new DefaultLoggerWriter(this.getClass());
		threadMembers = new ArrayList<String>();
		fileUsageMap = new ConcurrentHashMap<String, File>();
	}

	/**
	 * Uses double-checked locking on the class object, and instance is volatile so the fully built
	 * object becomes visible to other threads; after a full shutdown instance is null again and
	 * the next call builds a fresh object.
	 */
	public static final GlobalTFTPServer access()
	{
		if(instance == null)
		{
			synchronized(GlobalTFTPServer.class)
			{
				if(instance == null)
				{ instance = new GlobalTFTPServer(); }
			}
		}
		return instance;
	}

	public final boolean startTFTPServer(File tftpPath, int port, String commandName, String commandID)
	{
		// >>> Default port number is 69.
		if(port == 0)
		{ port = 69; }
		// <<< Default port number is 69.

		// >>> If file server hasn't started.
		if(tftpServer == null)
		{
			// The second null check stops two racing callers from both opening a server; the one
			// that loses falls through and only registers its thread name.
			synchronized(this)
			{
				// The name is added only once the server is opened or found running, so a call
				// that fails the port check leaves no registration.
				if(tftpServer == null)
				{
					// >>> Check TFTP server port.
					if(!SocketUtil.isPortAvailable(port))
					{
						// split("_")[0] turns an ID such as "tftp_records" into the tag "tftp"; an
						// ID without an underscore is used whole.
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] The given port : " + port + " is unavailable or already used by other program.");
						return false;
					}
					// <<< Check TFTP server port.

					try
					{
						// The same directory serves as both read and write root, and GET_AND_PUT
						// lets clients download and upload.
						tftpServer = new TFTPServer(tftpPath, tftpPath, port, TFTPServer.ServerMode.GET_AND_PUT, System.out, System.err);
						tftpServer.setSocketTimeout(1000);
						// The thread is registered only after construction succeeds, so a failed
						// open leaves threadMembers unchanged.
						threadMembers.add(Thread.currentThread().getName());

						// The result is whatever isRunning reports immediately after construction,
						// and the success message is logged whatever that value is.
						boolean state = tftpServer.isRunning();
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Open TFTP server(" + port + ") success.");

						return state;
					}
					catch(IOException ioe)
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Given TFTP path not exist.", ioe);
						return false;
					}
					catch(Exception e)
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Open TFTP server fail.", e);
						return false;
					}
				}
				threadMembers.add(Thread.currentThread().getName());
				logger.appendPath(commandName)
				.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] TFTP server has been activated.");
				return true;
			}
		}
		// <<< If file server hasn't started.

		synchronized(this)
		{
			// On this path the server is already open, so the given path and port are ignored and
			// the existing root and port stay in use.
			threadMembers.add(Thread.currentThread().getName());
			logger.appendPath(commandName)
			.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] TFTP server has been activated.");
		}
		return true;
	}

	/**
	 * Unlike the File overload, this version checks that the path exists and is a directory before
	 * opening, and logs a distinct error for each case.
	 */
	public final boolean startTFTPServer(String tftpPath, int port, String commandName, String commandID)
	{
		// >>> Default port number is 69.
		if(port == 0)
		{ port = 69; }
		// <<< Default port number is 69.

		// >>> If file server hasn't started.
		if(tftpServer == null)
		{
			synchronized(this)
			{
				if(tftpServer == null)
				{
					// >>> Check TFTP server port.
					if(!SocketUtil.isPortAvailable(port))
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] The given port : " + port + " is unavailable or already used by other program.");
						return false;
					}
					// <<< Check TFTP server port.

					// >>> Check TFTP server root directory.
					File tftpRoot = new File(tftpPath);
					if(!tftpRoot.exists())
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] The given TFTP path is not exist.");
						return false;
					}
					if(!tftpRoot.isDirectory())
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] The given TFTP path is not a directory.");
						return false;
					}
					// <<< Check TFTP server root directory.

					try
					{
						tftpServer = new TFTPServer(tftpRoot, tftpRoot, port, TFTPServer.ServerMode.GET_AND_PUT, System.out, System.err);
						tftpServer.setSocketTimeout(1000);
						threadMembers.add(Thread.currentThread().getName());

						boolean state = tftpServer.isRunning();
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Open TFTP server(" + port + ") success.");

						return state;
					}
					catch(IOException ioe)
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Given TFTP path not exist.", ioe);
						return false;
					}
					catch(Exception e)
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Open TFTP server(" + port + ") fail.", e);
						return false;
					}
				}
				threadMembers.add(Thread.currentThread().getName());
				logger.appendPath(commandName)
				.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] TFTP server has been activated.");
				return true;
			}
		}
		// <<< If file server hasn't started.

		synchronized(this)
		{
			threadMembers.add(Thread.currentThread().getName());
			logger.appendPath(commandName)
			.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] TFTP server has been activated.");
		}
		return true;
	}

	/**
	 * Logs under the service name with the ID "tftp_records", which gives the tag "tftp".
	 */
	public final boolean startTFTPServer(File tftpPath, int port)
	{
		return startTFTPServer(tftpPath, port, SERVICE_NAME, "tftp_records");
	}

	public final boolean startTFTPServer(String tftpPath, int port)
	{
		return startTFTPServer(tftpPath, port, SERVICE_NAME, "tftp_records");
	}

	/**
	 * Always passes port 69.
	 */
	public final boolean startTFTPServer(File tftpPath, String commandName, String commandID)
	{
		return startTFTPServer(tftpPath, 69, commandName, commandID);
	}

	public final boolean startTFTPServer(String tftpPath, String commandName, String commandID)
	{
		return startTFTPServer(tftpPath, 69, commandName, commandID);
	}

	public final boolean startTFTPServer(File tftpPath)
	{
		return startTFTPServer(tftpPath, 69);
	}

	public final boolean startTFTPServer(String tftpPath)
	{
		return startTFTPServer(tftpPath, 69);
	}

	/**
	 * Does nothing while no server is open. Otherwise it unregisters the calling thread, or every
	 * thread when force is true, and tears everything down only when the list ends up empty.
	 */
	public final void shutdownTFTPServer(File tftpPath, boolean force, String commandName, String commandID)
	{
		if(tftpServer != null)
		{
			synchronized(this)
			{
				String threadName = Thread.currentThread().getName();
				// Removes a single matching name. A thread that never registered removes nothing,
				// but it still stops the server if the list was already empty.
				threadMembers.remove(threadName);

				// >>> Force shutdown this service.
				if(force)
				{ threadMembers.clear(); }
				// <<< Force shutdown this service.

				if(threadMembers.isEmpty())
				{
					tftpServer.shutdown();

					// >>> Wait for the server to stop.
					int count = 0;
					// Polls every 500 ms and gives up after 10 tries, about 5 seconds. The close
					// message below is written whether the loop ended because the server stopped,
					// on the tenth try or on an exception.
					while(true)
					{
						try
						{
							count++;
							logger.appendPath(commandName)
							.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Wait for TFTP server shutdown ... (" + count + ")");

							Thread.sleep(500);

							if(!tftpServer.isRunning() || count >= 10)
							{ break; }
						}
						catch(Exception ie)
						{
							logger.appendPath(commandName)
							.writeLogs(GbtLogLevel.WARN, commandID, "[" + commandID.split("_")[0] + "] Interrupt wait the TFTP server shutdown.", ie);
							break;
						}
					}
					// <<< Wait for the server to stop.
					logger.appendPath(commandName)
					.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Close TFTP server success.");

					// >>> Delete TFTP server path.
					try
					{
						// The overloads without a path pass null, so they stop the server but
						// delete no directory.
						if(tftpPath != null && tftpPath.exists())
						{
							FileUtils.deleteDirectory(tftpPath);
							logger.appendPath(commandName)
							.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Remove the TFTP path : " + tftpPath.getAbsolutePath());
						}
					}
					catch(IOException ioe)
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Can not remove the TFTP path : "+ tftpPath.getAbsolutePath(), ioe);
					}
					finally
					{
						try
						{
							// Runs in finally, so the reset happens even if deleting the directory
							// fails. Callers still holding the old object see a null server, while
							// access() will build a new one.
							tftpServer = null;
							threadMembers = new ArrayList<String>();
							// The logger is closed and replaced, so later log calls on this object
							// go to a fresh writer.
							logger.close();
							logger = new DefaultLoggerWriter(this.getClass());
							instance = null;
						}
						catch (Exception e)
						{
							logger.appendPath(commandName)
							.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Resource close fail.");
						}
					}
					// <<< Delete TFTP server path.
				}
				else
				{
					logger.appendPath(commandName)
					.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] TFTP server still used by other threads, so skip close.");
				}
			}
		}
	}

	public final void shutdownTFTPServer(File tftpPath, boolean force)
	{
		shutdownTFTPServer(tftpPath, force, SERVICE_NAME, "tftp_records");
	}

	public final void shutdownTFTPServer(boolean force, String commandName, String commandID)
	{
		shutdownTFTPServer(null, force, commandName, commandID);
	}

	public final void shutdownTFTPServer(boolean force)
	{
		shutdownTFTPServer(null, force, SERVICE_NAME, "tftp_records");
	}

	/**
	 * Returns true when the copy succeeds or the destination already exists. It returns false when
	 * the source is missing or an IOException occurs, and in that case the caller's usage entry
	 * stays registered.
	 */
	public final boolean copyFileToTFTPServer(File srcFile, File dstFileName, String commandName, String commandID)
	{
		if(!srcFile.exists())
		{
			synchronized(this)
			{
				if(!srcFile.exists())
				{
					logger.appendPath(commandName)
					.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Given source file or dictionary not exists.");
					return false;
				}
			}
		}

		if(!dstFileName.exists())
		{
			synchronized(this)
			{
				// Registered before the copy, so this thread's claim on the destination is visible
				// to removeFileFromTFTPServer even if the copy then fails.
				fileUsageMap.put(Thread.currentThread().getName(), dstFileName);

				if(!dstFileName.exists())
				{
					// mkdir creates only the immediate parent; when a higher directory is missing
					// it returns false, and opening the output stream then throws
					// FileNotFoundException, which lands in the IOException branch.
					if(!dstFileName.getParentFile().exists())
					{ dstFileName.getParentFile().mkdir(); }

					FileInputStream srcInputStream = null;
					FileOutputStream dstOutputStream = null;
					try
					{
						if(srcFile.isDirectory())
						{ FileUtils.copyDirectory(srcFile, dstFileName); }
						else
						{
							srcInputStream = new FileInputStream(srcFile);
							dstOutputStream = new FileOutputStream(dstFileName);

							FileChannel srcChannel = srcInputStream.getChannel();
							FileChannel dstChannel = dstOutputStream.getChannel();

							// Copies the whole source in one call, starting at position 0, for
							// srcChannel.size() bytes.
							dstChannel.transferFrom(srcChannel, 0, srcChannel.size());

							srcChannel.close();
							dstChannel.close();
							srcInputStream.close();
							dstOutputStream.close();
						}

						if(srcFile.isDirectory())
						{
							logger.appendPath(commandName)
							.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Copy source dir  : " + srcFile.getAbsolutePath());
						}
						else
						{
							logger.appendPath(commandName)
							.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Copy source file : " + srcFile.getAbsolutePath());
						}

						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] To destination   : " + dstFileName.getAbsolutePath());
						return true;
					}
					catch(IOException ioe)
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Copy file fail.", ioe);
						return false;
					}
					finally
					{
						// Closes the streams when an exception skipped the explicit closes; on the
						// normal path they are already closed.
						IOUtils.closeQuietly(srcInputStream);
						IOUtils.closeQuietly(dstOutputStream);
					}
				}
				logger.appendPath(commandName)
				.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Destination files or dictionary has already copied, skip override it.");
				return true;
			}
		}

		// An existing destination is not compared with the source; the caller is only registered
		// as a user of it.
		synchronized(this)
		{
			fileUsageMap.put(Thread.currentThread().getName(), dstFileName);
			logger.appendPath(commandName)
				.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Destination files or dictionary has already copied, skip override it.");
		}
		return true;
	}

	public final boolean copyFileToTFTPServer(File srcFile, File dstFileName)
	{
		return copyFileToTFTPServer(srcFile, dstFileName, SERVICE_NAME, "tftp_records");
	}

	/**
	 * Unregisters the calling thread, then deletes the file only if no other registered file has
	 * the same content. Two different files with identical bytes therefore count as in use.
	 */
	public final void removeFileFromTFTPServer(File usageFile, String commandName, String commandID)
	{
		if(usageFile == null)
		{
			synchronized(this)
			{
				// usageFile is a parameter, so the repeated test under the lock gives the same
				// result as the first one.
				if(usageFile == null)
				{
					logger.appendPath(commandName)
					.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] Destination file or dictionary is null.");
					return;
				}
			}
		}

		if(usageFile.exists())
		{
			synchronized(this)
			{
				if(usageFile.exists())
				{
					String threadName = Thread.currentThread().getName();
					// The caller's own entry is dropped first so that its own registration cannot
					// block the deletion.
					fileUsageMap.remove(threadName);

					// Keep the file while another thread still uses it.
					for(String key : fileUsageMap.keySet())
					{
						try
						{
							// contentEquals compares bytes, not paths: for example, two threads
							// that copied the same source to different names still block each
							// other's removal.
							if(FileUtils.contentEquals(usageFile, fileUsageMap.get(key)))
							{
								logger.appendPath(commandName)
								.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] " + usageFile.getAbsolutePath() + " still used by other threads.");
								return;
							}
						}
						catch(IOException ioe)
						{
							logger.appendPath(commandName)
							.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] File or dictionary read fail.", ioe);
							// A read failure also keeps the file, because the method returns
							// before any deletion.
							return;
						}
					}

					try
					{
						// deleteDirectory throws on failure and reaches the error branch, while
						// deleteQuietly swallows errors, so a failed file delete is still logged
						// as removed.
						if(usageFile.isDirectory())
						{ FileUtils.deleteDirectory(usageFile); }
						else
						{ FileUtils.deleteQuietly(usageFile); }
						
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Remove " + usageFile.getAbsolutePath() + " from TFTP server path.");
						return;
					}
					catch(IOException ioe)
					{
						logger.appendPath(commandName)
						.writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandID.split("_")[0] + "] File or dictionary read fail.", ioe);
						return;
					}
				}
				// Reached when the file disappeared between the unlocked existence check and the
				// locked one.
				logger.appendPath(commandName)
				.writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandID.split("_")[0] + "] Destination files or dictionary has already removed.");
			}
		}
	}
}
