package Gbt.core.receivers;

import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.engines.records.EngineRecords;
import Gbt.core.engines.records.SSHCmdRecords;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.async.AsyncSshExecuteCmdTask;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Future;

/**
 * Provides some methods of operating sub-processing by using SSH API.
 * This class is also a singleton and thread-safe object.
 *
 */
public final class GbtSSHCommandReceiver extends AbstractCommandReceiver {
	
	// Syncronized access the instance of this class
	private volatile static GbtSSHCommandReceiver sshReceiver = null;
	// SSH receiver buffer size
	private static final int BUFFER_SIZE = 512;

	// Thread-safe for JSch
	private volatile JSch jsch = null;
	
	/** 
	 * Create the instance of this class and initial the JSch object
	 */
	private GbtSSHCommandReceiver() {
		// Initial
		if (jsch == null) {
			synchronized(this) {
				if (jsch == null) jsch = new JSch();
			}
		}
	}
	
	/**
	 * Get the instance of this class
	 * @return	The instance of this class 
	 */
	public final static GbtSSHCommandReceiver getInstance() {
		if (sshReceiver == null) {
			synchronized(GbtSSHCommandReceiver.class) {
				if (sshReceiver == null) sshReceiver = new GbtSSHCommandReceiver();
			}
		}
		return sshReceiver;
	}
	
	public String getReceiverName() { return "Gbt SSH Receiver"; }

	public final boolean closeReceivers() {
		if (sshReceiver != null) {
			synchronized(GbtSSHCommandReceiver.class) {
				if (sshReceiver != null) {
					try {
						sshReceiver.close();
						sshReceiver = null;
					} catch (Exception e) {
						taskPool.shutdownNow();
						taskPool = null;
						sshReceiver = null;
						writeLogs(GbtLogLevel.ERROR, getReceiverName(), getReceiverName(), "Close " + getReceiverName() + " fail.", e);
						return false;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * Connect remote host via SSH protocol
	 * @param ipAddress			The target SSH IP address
	 * @param username			Valid username of target login as
	 * @param password			Valid password of target login with
	 * @param commandName		Display command name message
	 * @param commandID		display new task or command ID message
	 * @return					{@link com.jcraft.jsch.Session}. Target session instance
	 */
	public Session openSession(String ipAddress, String username, String password, String commandName, String commandID) {
		Session session = null;
		
		try {
			// Create connection to remote host
			session = jsch.getSession(username, ipAddress, 22); // Default port 22
			
			// Setting the session
			session.setConfig("StrictHostKeyChecking", "no");
			session.setPassword(password);
		} catch (JSchException je) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + ipAddress + "] Create SSH session fail.");
			return session;
		}
		
		try { // Initial the session
			session.connect();
		} catch (JSchException je) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + ipAddress + "] SSH session connection fail.");
			return session;
		}
		
		return session;
	}
	
	/**
	 * Connect remote host via SSH protocol
	 * @param ipAddress		The target SSH IP address
	 * @param username			Valid username of target login as
	 * @param password			Valid password of target login with
	 * @return					{@link com.jcraft.jsch.Session}. Target session instance
	 */
	public Session openSession(String ipAddress, String username, String password) {
		return openSession(ipAddress, username, password, this.getReceiverName(), ipAddress + "_" + this.getReceiverName());
	}
	
	/**
	 * Close the SSH session, including inputs stream, outputs stream and connection
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param commandName		Display command name message
	 * @param commandID		Display new task or command ID message
	 */
	public void closeSession(Session session, String commandName, String commandID) {
		if (session == null) {
			writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "The given session is null.");
			return;
		}
		
		// Disconnect the session and close inputs and outputs stream
		if (session.isConnected()) {
			writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "[" + session.getHost() + "] SSH session disconnected.");
			session.disconnect();
		}
	}
	
	/**
	 * Close the SSH session, including inputs stream, outputs stream and connection
	 * @param session	{@link com.jcraft.jsch.Session}
	 */
	public void closeSession(Session session) {
		this.closeSession(session, this.getReceiverName(), session.getHost() + "_" + this.getReceiverName());
	}

	/**
	 * Transport request command with given SSH session and retrieve results
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param command			The required manipulate command with SSH
	 * @param timeout			The limited timeout (milliseconds) while executing command
	 * @param redirection		It is executed by SSH exec channel. If true, it redirection the err pipe to out pipe.
	 * @param commandName		Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return					{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords executeCMD(Session session, String command, int timeout, boolean redirection, String commandName, String commandID) {
		SSHCmdRecords records = new SSHCmdRecords(commandID);
		
		// Redirection the error message to normal response result
		if (redirection && !command.endsWith("2>&1")) {
			command += " 2>&1";
		}
		
		// Check input parameters
		if (null == session) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "The given session instance is null.");
			return records.setStates(EngineRecordStates.Fail).addErrors("The given session instance is null.");
		}
		
		// Check connected
		if (!session.isConnected()) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + session.getHost() + "] SSH session is not connected.");
			return records.setStates(EngineRecordStates.Fail).addErrors("["+ session.getHost() +"] SSH session is not connected.");
		}
		
		// Initial the channel, input stream and output stream of SSH
		ChannelExec channel = null;
		int i = 0;
		byte[] bytesBuffer = new byte[BUFFER_SIZE];
		StringBuilder resultBuffer = new StringBuilder();
		StringBuilder errorBuffer = new StringBuilder();
		ByteArrayOutputStream pendingBytes = new ByteArrayOutputStream();
		ByteArrayOutputStream pendingErrors = new ByteArrayOutputStream();
		OutputStream writeStream = null;
		InputStream readStream = null;
		InputStream errorStream = null;
		
		try {
			// Setting the new connection timeout
			session.setTimeout(timeout);
			
			// Create a new connection channel
			channel = (ChannelExec)session.openChannel("exec");
			
			// Setting the channel IO
			channel.setErrStream(System.err);
			channel.setCommand(command);
			
			// Readable and writable
			writeStream = channel.getOutputStream();
			readStream = channel.getInputStream();
			errorStream = channel.getErrStream();
			
			channel.connect();
			writeStream.flush();
			
			// Retrieve response results
			while (!Thread.currentThread().isInterrupted()) {
				// Once closed, what came before the close is still read below, then the loop ends.
				final boolean closed = channel.isClosed();
				
				// Normal response result
				while (readStream.available() > 0) {
					i = readStream.read(bytesBuffer, 0, bytesBuffer.length);
					
					if (i < 0) {
						break;
					}
					
					appendCompleteLines(pendingBytes, bytesBuffer, i, resultBuffer);
					
					if (resultBuffer.length() > 0) {
						String[] resultLines = resultBuffer.toString().split("[\\r\\n]+");
						for (String lines : resultLines) {
							records.addMessages(lines);
							writeLogs(GbtLogLevel.TRACE, commandName, commandID, lines);
						}
						resultBuffer.setLength(0); // Clean the result buffer
					}
					
					if (Thread.currentThread().isInterrupted()) {
						channel.disconnect();
						this.closeSession(session, commandName, commandID);
						writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH connection while reading response.");
						
						if (i >= 0) {
							writeStream.write(3); // 3 for binary form of command ctrl + c
							writeStream.flush();
						} else {
							if (writeStream != null) {
								writeStream.close();
								writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH request write stream.");
							}
							if (readStream != null) {
								readStream.close();
								writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH normal response read stream.");
							}
							break;
						}
					}
				}
				
				// Error response result
				while (errorStream.available() > 0) {
					i = errorStream.read(bytesBuffer, 0, bytesBuffer.length);

					if (i < 0) {
						break;
					}
					
					appendCompleteLines(pendingErrors, bytesBuffer, i, errorBuffer);
					
					if (errorBuffer.length() > 0) {
						String[] errorLines = errorBuffer.toString().split("[\\r\\n]+");
						for (String lines : errorLines) {
							records.addErrors(lines);
							writeLogs(GbtLogLevel.ERROR, commandName, commandID, lines);
						}
						errorBuffer.setLength(0); // Clean the error buffer
					}
					
					if (Thread.currentThread().isInterrupted()) {
						channel.disconnect();
						this.closeSession(session, commandName, commandID);
						writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH connection while reading error response.");

						if (i >= 0) {
							writeStream.write(3); // 3 for binary form of command ctrl + c
							writeStream.flush();
						} else {
							if (writeStream != null) {
								writeStream.close();
								writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH request write stream.");
							}
							if (errorStream != null) {
								errorStream.close();
								writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH error response read stream.");
							}
							break;
						}
					}
				}
				if (closed) {
					break;
				}
			}
			
			// Keep the last line even without a trailing line break
			if (pendingBytes.size() > 0) {
				for (String lines : new String(pendingBytes.toByteArray()).split("[\\r\\n]+")) {
					records.addMessages(lines);
					writeLogs(GbtLogLevel.TRACE, commandName, commandID, lines);
				}
				pendingBytes.reset();
			}
			if (pendingErrors.size() > 0) {
				for (String lines : new String(pendingErrors.toByteArray()).split("[\\r\\n]+")) {
					records.addErrors(lines);
					writeLogs(GbtLogLevel.ERROR, commandName, commandID, lines);
				}
				pendingErrors.reset();
			}
			
			// Intrrupt
			if (Thread.currentThread().isInterrupted()) {
				if (writeStream != null) {
					writeStream.close();
					writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH request write stream.");
				}
				if (readStream != null) {
					readStream.close();
					writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH normal response read stream.");
				}
				if (errorStream != null) {
					errorStream.close();
					writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH error response read stream.");
				}
				
				channel.disconnect();
				writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + session.getHost() + "] SSH channel interrupted.");
				this.closeSession(session, commandName, commandID);
				return records.setStates(EngineRecordStates.Fail);
			} else {
				if (writeStream != null) {
					writeStream.close();
					writeLogs(GbtLogLevel.TRACE, commandName, commandID, "[" + session.getHost() + "] Close SSH request write stream.");
				}
				if (readStream != null) {
					readStream.close();
					writeLogs(GbtLogLevel.TRACE, commandName, commandID, "[" + session.getHost() + "] Close SSH normal response read stream.");
				}
				if (errorStream != null) {
					errorStream.close();
					writeLogs(GbtLogLevel.TRACE, commandName, commandID, "[" + session.getHost() + "] Close SSH error response read stream.");
				}
				
				channel.disconnect();
				writeLogs(GbtLogLevel.TRACE, commandName, commandID, "[" + session.getHost() + "] SSH channel disconnected.");
				
				return records.setStates((records.containsError()) ? EngineRecordStates.Fail : EngineRecordStates.Pass);
			}
		} catch (JSchException je) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + session.getHost() + "] SSH channel open fail.", je);
			this.closeSession(session, commandName, commandID);
			return records.setStates(EngineRecordStates.Fail).addErrors("[" + session.getHost() + "] SSH channel open fail : " + je.getMessage());
		} catch (IOException ioe) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + session.getHost() + "] SSH channel I/O exceptions.", ioe);
			this.closeSession(session, commandName, commandID);
			return records.setStates(EngineRecordStates.Fail).addErrors("[" + session.getHost() + "] SSH channel I/O exceptions : " + ioe.getMessage());
		}
	}
	
	/**
	 * Transport request command with given SSH session and retrieve results
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param command			The required manipulate command with SSH
	 * @param redirection		It is executed by SSH exec channel. If true, it redirection the err pipe to out pipe.
	 * @param commandName		Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return					{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords executeCMD(Session session, String command, boolean redirection, String commandName, String commandID) {
		return executeCMD(session, command, 5000, redirection, commandName, commandID);
	}
	
	/**
	 * Transport request command with given SSH session and retrieve results
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param command			The required manipulate command with SSH
	 * @param timeout			The limited timeout (milliseconds) while executing command
	 * @param redirection		It is executed by SSH exec channel. If true, it redirection the err pipe to out pipe.
	 * @return					{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords executeCMD(Session session, String command, int timeout, boolean redirection) {
		return executeCMD(session, command, timeout, redirection, this.getReceiverName(), session.getHost() + "_" + this.getReceiverName());
	}
	
	/**
	 * Transport request command with given SSH session and retrieve results
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param command			The required manipulate command with SSH
	 * @param redirection		It is executed by SSH exec channel. If true, it redirection the err pipe to out pipe.
	 * @return					{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords executeCMD(Session session, String command, boolean redirection) {
		return executeCMD(session, command, 5000, redirection, this.getReceiverName(), session.getHost() + "_" + this.getReceiverName());
	}
		
	/**
	 * Asynchronously transport request command with given SSH session.
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param command			The required manipulate command with SSH
	 * @param timeout			The limited timeout (milliseconds) while executing command
	 * @param redirection		It is executed by SSH exec channel. If true, it redirection the err pipe to out pipe.
	 * @param commandName		Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return					{@link Future} of the {@link EngineRecords} message records
	 */
	public Future<EngineRecords> asynExecuteCMD(Session session, String command, int timeout, boolean redirection, String commandName, String commandID) {
		return taskPool.submit(new AsyncSshExecuteCmdTask.Builder().setSession(session).setReqCmd(command).setTimeout(timeout)
				.setRedirection(redirection).setLogFolderName(commandName).setTaskName(commandID).build());
	}
	
	/**
	 * Asynchronously transport request command with given SSH session.
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param command			The required manipulate command with SSH
	 * @param timeout			The limited timeout (milliseconds) while executing command
	 * @param redirection		It is executed by SSH exec channel. If true, it redirection the err pipe to out pipe.
	 * @return					{@link Future} of the {@link EngineRecords} message records
	 */
	public Future<EngineRecords> asynExecuteCMD(Session session, String command, int timeout, boolean redirection) {
		return taskPool.submit(new AsyncSshExecuteCmdTask.Builder().setSession(session).setReqCmd(command).setTimeout(timeout)
				.setRedirection(redirection).setLogFolderName(this.getReceiverName()).setTaskName(session.getHost() + "_" + this.getReceiverName()).build());
	}
	
	/**
	 * Simulate a terminal manipulation event with given SSH session 
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param shell				The required manipulate command with SSH
	 * @param commandName		Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return						{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords executeShell(Session session, String shell, String commandName, String commandID) {
		SSHCmdRecords records = new SSHCmdRecords(commandID);
		
		// Check input parameters
		if (null == session) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "The given session instance is null.");
			return records.setStates(EngineRecordStates.Fail).addErrors("The given session instance is null.");
		}
		
		// Check connected
		if (!session.isConnected()) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + session.getHost() + "] SSH session is not connected.");
			return records.setStates(EngineRecordStates.Fail).addErrors("[" + session.getHost() + "] SSH session is not connected.");
		}
		
		// Initial the channel, input stream and output stream of SSH
		Channel channel = null;
		OutputStream writeStream = null;
		InputStream readStream = null;
		
		try {
			// Create a new connection channel
			channel = session.openChannel("shell");
			
			// Readable and writable
			writeStream = channel.getOutputStream();
			readStream = channel.getInputStream();
			
			channel.connect();
		} catch (JSchException je) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "SSH channel open fail.", je);
			this.closeSession(session, commandName, commandID);
			return records.setStates(EngineRecordStates.Fail).addErrors("SSH channel open fail.");
		} catch (IOException ioe) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "SSH I/O channel exceptions.", ioe);
			this.closeSession(session, commandName, commandID);
			return records.setStates(EngineRecordStates.Fail).addErrors("SSH I/O channel exceptions.");
		}
		
		// Transport command

		PrintStream commander = new PrintStream(writeStream, true);
		commander.println(shell);
		commander.println("exit"); // Force to exit
		commander.close();
		
		// Retrieve response results
		int i = 0;
		byte[] bytesBuffer = new byte[BUFFER_SIZE];
		StringBuilder resultBuffer = new StringBuilder();
		
		try {
			while (true) {
				while (readStream.available() > 0) {
					i = readStream.read(bytesBuffer, 0, bytesBuffer.length);
					
					if (i < 0) {
						break;
					}
					
					resultBuffer.append(new String(bytesBuffer, 0, i));
					
					if (Thread.currentThread().isInterrupted()) {
						if (channel.isConnected()) { // Connection disconnected
							channel.disconnect();
							writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH connection.");
						}
						if (writeStream != null) {
							writeStream.close();
							writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH request write stream.");
						}
						if (readStream != null) {
							readStream.close();
							writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "[" + session.getHost() + "] Interrupted SSH normal response read stream.");
						}
						break;
					}
				}
				
				if (channel.isClosed()) { // Client close connection
					if (resultBuffer.length() > 0) {
						String[] resultLines = resultBuffer.toString().split("[\\r\\n]+");
						for (String lines : resultLines) {
							records.addMessages(lines);
							writeLogs(GbtLogLevel.TRACE, commandName, commandID, lines);
						}
						resultBuffer.setLength(0); // Clean the result buffer
					}
					// Check flag
					if (!(records.containsError()) && !Thread.interrupted()) {
						return records.setStates(EngineRecordStates.Pass);
					} else {
						return records.setStates(EngineRecordStates.Fail);
					}
				}
			}
		} catch (IOException ioe) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + session.getHost() + "] I/O error exception : ", ioe);
			return records.setStates(EngineRecordStates.Fail).addErrors("[" + session.getHost() + "] I/O error exception : " + ioe.getMessage());
		} finally {
			try {
				if (channel.isConnected()) {
					channel.disconnect();
					writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "[" + session.getHost() + "] SSH channel disconnected.");
				}
				if (writeStream != null) {
					writeStream.close();
					writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "[" + session.getHost() + "] SSH write stream closed.");
				}
				if (readStream != null) {
					readStream.close();
					writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "[" + session.getHost() + "] SSH read stream closed.");
				}
			} catch (IOException ioe) {
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + session.getHost() + "] I/O stream close error exception : ", ioe);
				records.setStates(EngineRecordStates.Fail).addErrors("[" + session.getHost() + "] I/O stream close error exception : ");
			}
		}
	}
	
	/**
	 * Simulate a terminal manipulation event with given SSH session 
	 * @param session			{@link com.jcraft.jsch.Session}
	 * @param shell				The required manipulate command with SSH
	 * @return					{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords executeShell(Session session, String shell) {
		return executeShell(session, shell, this.getReceiverName(), session.getHost() + "_" + this.getReceiverName());
	}
	
	/**
	 * Copy file to SSH server with given session
	 * @param session		{@link com.jcraft.jsch.Session}
	 * @param srcFile				Source file object
	 * @param dstPath				Destination path
	 * @param commandName		Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return							{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords scp(Session session, File srcFile, String dstPath, String commandName, String commandID) {
		SSHCmdRecords records = new SSHCmdRecords(commandID);
		
		// Check session
		if (session == null) {
			writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "The given session is null.");
			return records.setStates(EngineRecordStates.Fail).addErrors("The given session is null.");
		}
		
		// Start copy files
		writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "Start copy " + srcFile.getName() + " to " +
				          session.getUserName() + "@" + session.getHost() + ":" + dstPath);
		
		// Check session connection
		if (!session.isConnected()) {
			return records.setStates(EngineRecordStates.Fail).addErrors("SSH session is not connected.");
		}
		
		// Initial the channel, input stream and output stream of SSH
		Channel channel = null;
		OutputStream writeStream = null;
		InputStream readStream = null;
		
		// Define the command of scp
		FileInputStream fis = null;
		StringBuilder commandBuilder = new StringBuilder("scp -p -t " + dstPath);
		
		try {
			// Open channel
			channel = session.openChannel("exec");
			((ChannelExec)channel).setCommand(commandBuilder.toString());
			
			// Open stream
			writeStream = channel.getOutputStream();
			readStream = channel.getInputStream();
			
			// Setting the connection
			channel.connect();
			
			// Check ack of the initial channel
			if (checkAck(readStream, commandName, commandID) != 0) {
				this.closeSession(session, commandName, commandID);
				return records.setStates(EngineRecordStates.Fail).addErrors("SCP response errors.");
			}
			
			// Send "T t0 (t1 times) and t2 (t3 times)\n"
			commandBuilder.setLength(0);
			commandBuilder.append("T").append(srcFile.lastModified() / 1000).append(" 0");
			commandBuilder.append(" ").append(srcFile.lastModified() / 1000).append(" 0\n");
			writeStream.write(commandBuilder.toString().getBytes());
			writeStream.flush();
			
			// Check ack
			if (checkAck(readStream, commandName, commandID) != 0) {
				commandBuilder.setLength(0);
				this.closeSession(session, commandName, commandID);
				return records.setStates(EngineRecordStates.Fail).addErrors("SCP response errors.");
			}
			
			// Send "C0644 filesize filename", where filename should not include '/'
			commandBuilder.setLength(0); // Clean the command
			long filesize = srcFile.length();
			commandBuilder.append("C0644 ").append(filesize).append(" ");
			
			if (srcFile.getAbsolutePath().lastIndexOf(File.separator) > 0) { // Strip the parent directories
				commandBuilder.append(srcFile.getAbsolutePath().substring(srcFile.getAbsolutePath().lastIndexOf(File.separator) + 1)).append("\n");
			} else {
				commandBuilder.append(srcFile.getAbsolutePath()).append("\n");
			}
			
			writeStream.write(commandBuilder.toString().getBytes());
			writeStream.flush();

			// Check ack
			if (checkAck(readStream, commandName, commandID) != 0) {
				commandBuilder.setLength(0);
				this.closeSession(session, commandName, commandID);
				return records.setStates(EngineRecordStates.Fail).addErrors("SCP response errors.");
			}
			
			// Send a content of source path file
			commandBuilder.setLength(0); // Clean the command
			fis = new FileInputStream(srcFile);
			byte[] buffer = new byte[1024];
			
			while (true) {
				if (Thread.currentThread().isInterrupted()) {
					readStream.close();
					writeStream.close();
					this.closeSession(session, commandName, commandID);
					return records.setStates(EngineRecordStates.Fail).addErrors("SCP command interrupt.");
				}
				
				int len = fis.read(buffer, 0, buffer.length);
				
				if (len <= 0) {
					break;
				}
				
				writeStream.write(buffer, 0, len);
			}
			
			// Send '\0'
			buffer[0] = 0;
			writeStream.write(buffer, 0, 1);
			writeStream.flush();

			// Check ack
			if (checkAck(readStream, commandName, commandID) != 0) {
				this.closeSession(session, commandName, commandID);
				return records.setStates(EngineRecordStates.Fail).addErrors("SCP response errors.");
			}
			
			// Return results
			return records.addMessages("SCP complete and success.").setStates(EngineRecordStates.Pass);
		} catch (JSchException je) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "SSH channel open fail.", je);
			this.closeSession(session, commandName, commandID);
			return records.setStates(EngineRecordStates.Fail).addErrors("SSH channel open fail.");
		} catch (IOException ioe) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "SSH I/O channel exceptions.", ioe);
			this.closeSession(session, commandName, commandID);
			return records.setStates(EngineRecordStates.Fail).addErrors("SSH I/O channel exceptions.");
		} finally {
			if (channel != null) {
				channel.disconnect();
			}
			// Close stream
			try {
				if (writeStream != null) {
					writeStream.close();
				}
				if (readStream != null) {
					readStream.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException ioe) {
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, "I/O stream close error exception : ", ioe);
				records.setStates(EngineRecordStates.Fail);
			}
		}
	}
	
	/**
	 * Download files to local disk storage with given session
	 * @param session		{@link com.jcraft.jsch.Session}
	 * @param srcPath				Source path
	 * @param dstPath				Destination path
	 * @param dstName				Destination name
	 * @param commandName		Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return							{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords scpDownload(Session session, String srcPath, String dstPath, String dstName, String commandName, String commandID) {
		SSHCmdRecords records = new SSHCmdRecords(commandID);
		
		// Check session
		if (session == null) {
			writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "The given session is null.");
			return records.setStates(EngineRecordStates.Fail).addErrors("The given session is null.");
		}
		
		// Start copy files
		writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "Start download " +
				          session.getUserName() + "@" + session.getHost() + ":" + srcPath + " to " + dstPath);
		
		// Check session connection
		if (!session.isConnected()) {
			return records.setStates(EngineRecordStates.Fail).addErrors("SSH session is not connected.");
		}
		
		// Initial the channel, input stream and output stream of SSH
		Channel channel = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		
		// Define the command of scp --> default recursive mode (directory)
		StringBuilder commandBuilder = new StringBuilder("scp -r -d -f " + srcPath);
		FileOutputStream fos = null;
		
		try {
			// Open channel
			channel = session.openChannel("exec");
			((ChannelExec)channel).setCommand(commandBuilder.toString());

			// Open stream
			outputStream = channel.getOutputStream();
			inputStream = channel.getInputStream();
			
			// Setting the connection
			channel.connect();

			// Send '\0'
			byte[] buffer = new byte[1024];
			buffer[0] = 0;
			outputStream.write(buffer, 0, 1);
			outputStream.flush();
			
			// Receive file header
			while (true) {
				int c = checkAck(inputStream, commandName, commandID);
				// Error response from remote side
				if (c == 1 || c == 2) {
					return records.setStates(EngineRecordStates.Fail).addErrors("SCP response errors.");
				}
				// Not regular file format
				if (c != 'C') {
					break;
				}
				
				// Read file mode : "0644 "
				inputStream.read(buffer, 0, 5);
				
				// Read file size
				long filesize = 0L;
				while (true) {
					if (inputStream.read(buffer, 0, 1) < 0) {
						break;
					}
					
					if (buffer[0] == ' ') {
						break;
					}
					
					filesize = filesize * 10L + (buffer[0] - '0');
				}
				
				// Initial filename
				String file = null;
				
				for (int i = 0; ; i++) {
					inputStream.read(buffer, i, 1);
					
					if (buffer[i] == (byte)0x0a) {
						file = new String(buffer, 0, i);
						break;
					}
				}
				
				// Send '\0'
				buffer[0] = 0;
				outputStream.write(buffer, 0, 1);
				outputStream.flush();
				
				// Filename settings
				if (dstName != null && !dstName.equals("")) {
					file = dstName;
				} else if (!isInsideFolder(dstPath, file)) {
					writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Invalid SCP file name : " + file);
					return records.setStates(EngineRecordStates.Fail).addErrors("Invalid SCP file name : " + file);
				}
				
				// Read a content of lfile
				fos = new FileOutputStream(dstPath + File.separator + file);
				
				int readLength = 0;
				while (true) {
					if (buffer.length < filesize) {
						readLength = buffer.length;
					} else {
						readLength = (int)filesize;
					}
					
					readLength = inputStream.read(buffer, 0, readLength);
					
					if (readLength < 0) {
						break;
					}
					
					fos.write(buffer, 0, readLength);
					filesize -= readLength;
					
					if (filesize == 0L)
						break;
				}
				
				// Close file stream
				fos.close();
				fos = null;
				
				// Check response
				// Error message or normal message
				int ack = checkAck(inputStream, commandName, commandID);
				if (ack == 1 || ack == 2) {
					return records.setStates(EngineRecordStates.Fail).addErrors("SCP response errors.");
				}
				if (ack != 0) {
					break;
				}
				
				buffer[0] = 0;
				outputStream.write(buffer, 0, 1);
				outputStream.flush();
			}
			
			// Return results
			return records.addMessages("SCP download complete and success.").setStates(EngineRecordStates.Pass);
		} catch (JSchException je) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "SSH channel open fail.", je);
			this.closeSession(session, commandName, commandID);
			return records.setStates(EngineRecordStates.Fail).addErrors("SSH channel open fail.");
		} catch (IOException ioe) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "SSH I/O channel exceptions.", ioe);
			this.closeSession(session, commandName, commandID);
			return records.setStates(EngineRecordStates.Fail).addErrors("SSH I/O channel exceptions.");
		} finally {
			if (channel != null) {
				channel.disconnect();
			}
			// Close stream
			try {
				if (fos != null) {
					fos.close();
				}
				outputStream.close();
				inputStream.close();
			} catch (IOException ioe) {
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, "I/O stream close error exception : ", ioe);
				records.setStates(EngineRecordStates.Fail);
			}
		}
	}
	
	/**
	 * Send a file to SSH server with defined path
	 * @param session		{@link com.jcraft.jsch.Session}
	 * @param srcFile				Source file object
	 * @param dstPath				Destination path of target file
	 * @return							{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords scp(Session session, File srcFile, String dstPath) {
		return scp(session, srcFile, dstPath, this.getReceiverName(), session.getHost() + "_" + this.getReceiverName());
	}
	
	/**
	 * Download files from SSH server to defined path
	 * @param session		{@link com.jcraft.jsch.Session}
	 * @param srcPath				Source path
	 * @param dstPath				Destination path
	 * @return							{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords scpDownload(Session session, String srcPath, String dstPath) {
		return scpDownload(session, srcPath, dstPath, null, this.getReceiverName(), session.getHost() + "_" + this.getReceiverName());
	}
	
	/**
	 * Download files from SSH server to defined path and name
	 * @param session		{@link com.jcraft.jsch.Session}
	 * @param srcPath				Source path
	 * @param dstPath				Destination path
	 * @param dstName				Destination name
	 * @return							{@link SSHCmdRecords}. Message records
	 */
	public SSHCmdRecords scpDownload(Session session, String srcPath, String dstPath, String dstName) {
		return scpDownload(session, srcPath, dstPath, dstName, this.getReceiverName(), session.getHost() + "_" + this.getReceiverName());
	}
		
	/**
	 * Ping the LAN IP address
	 * @param ipAddress		The target SSH IP address
	 * @param commandName		Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return							Valid check of reachable IP address
	 */
	public boolean pingLAN(String ipAddress, String commandName, String commandID) {
		try {
			// Creates an InetAddress object
			InetAddress address = InetAddress.getByName(ipAddress);
			Thread.sleep(1050);
		
			// Check the IP address is alive or not
			if (address.isReachable(5250)) {
				writeLogs(GbtLogLevel.INFO, commandName, commandID, ipAddress + " is alive.");
				return true;
			} else {
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, ipAddress + " is unreachable.");
				return false;
			}
		} catch (UnknownHostException ue) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Unknown host : " + ipAddress, ue);
			return false;
		} catch (IOException ioe) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Network connection fail.", ioe);
			return false;
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			writeLogs(GbtLogLevel.WARN, commandName, commandID, "Interrupt the check IP alive process.", ie);
			return false;
		}
	}
	
	/**
	 * Ping the LAN IP address
	 * @param ipAddress		The target SSH IP address
	 * @return							Valid check of reachable IP address
	 */
	public boolean pingLAN(String ipAddress) {
		return pingLAN(ipAddress, this.getReceiverName(), ipAddress + "_" + this.getReceiverName());
	}
	
	/**
	 * Process for till boot complete
	 * @param ipAddress		The target SSH IP address
	 * @param username		Valid username of target login as
	 * @param password			Valid password of target login with
	 * @param maxRetry			Limited retry times
	 * @param commandName	Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return							Connected {@link Session} if successful, null or an unconnected session for fail
	 */
	public Session waitBootComplete(String ipAddress, String username, String password, int maxRetry, String commandName, String commandID) {
		int count = 0;
		Session session = null;
		
		do {
			count++;
			
			// Interrupt
			if (Thread.currentThread().isInterrupted()) {
				writeLogs(GbtLogLevel.WARN, commandName, commandID, "Interrupt the process of try open SSH session.");
				return session;
			}
			
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ie) {
				writeLogs(GbtLogLevel.WARN, commandName, commandID, "Interrupt the process of try open SSH session.");
				return session;
			}
			
			if (!pingLAN(ipAddress, commandName, commandID)) {
				if (count > maxRetry) {
					writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + ipAddress + "] Target boot timeout ... (" + count + ")");
					return session;
				}
				writeLogs(GbtLogLevel.INFO, commandName, commandID, "[" + ipAddress + "] Wait for target boot complete ... (" + count + ")");
			} else {
				session = this.openSession(ipAddress, username, password, commandName, commandID);
				if (session.isConnected()) {
					writeLogs(GbtLogLevel.INFO, commandName, commandID, "[" + ipAddress + "] Target boot complete ... (" + count + ")");
					return session;
				} else {
					if (count > maxRetry) {
						writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + ipAddress + "] Target boot timeout ... (" + count + ")");
						return session;
					}
					writeLogs(GbtLogLevel.INFO, commandName, commandID, "[" + ipAddress + "] Wait for target boot complete ... (" + count + ")");
				}
			}
		} while (count <= maxRetry);
		
		return session;
	}
	
	/**
	 * Process for till boot complete
	 * @param ipAddress		The target SSH IP address
	 * @param username		Valid username of target login as
	 * @param password			Valid password of target login with
	 * @param maxRetry			Limited retry times
	 * @return							Connected {@link Session} if successful, null or an unconnected session for fail
	 */
	public Session waitBootComplete(String ipAddress, String username, String password, int maxRetry) {
		return waitBootComplete(ipAddress, username, password, maxRetry, this.getReceiverName(), ipAddress + "_" + this.getReceiverName());
	}
	
	/**
	 * Process for till boot complete
	 * @param mac				The target NIC mac address
	 * @param username		Valid username of target login as
	 * @param password			Valid password of target login with
	 * @param maxRetry			Limited retry times
	 * @param commandName	Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return							Connected {@link Session} if successful, null or an unconnected session for fail
	 */
	public Session waitBootCompleteByMac(String mac, String username, String password, int maxRetry, String commandName, String commandID) {
		int count = 0;
		String ipAddress = "0.0.0.0";
		
		if (!mac.contains(":")) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < mac.length(); i += 2) {
				if (i == (mac.length() - 2)) {
					builder.append(mac.substring(i));
				} else {
					builder.append(mac, i, i + 2).append(":");
				}
			}
			mac = builder.toString();
		}
		
		Session session = null;
		
		do {
			count++;
			
			// Interrupt
			if (Thread.currentThread().isInterrupted()) {
				writeLogs(GbtLogLevel.WARN, commandName, commandID, "Interrupt the process of try open SSH session.");
				return session;
			}
			
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ie) {
				writeLogs(GbtLogLevel.WARN, commandName, commandID, "Interrupt the process of try open SSH session.");
				return session;
			}
			
			// Retry to find DHCP IP address
			ipAddress = GbtLocalCommandReceiver.getInstance().findDHCPIPbyMAC(mac, commandName, commandID);
			
			if (ipAddress.equals("0.0.0.0")) {
				if (count > maxRetry) {
					writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + ipAddress + "] Target boot timeout ... (" + count + ")");
					return session;
				}
				writeLogs(GbtLogLevel.INFO, commandName, commandID, "[" + ipAddress + "] Wait for target boot complete ... (" + count + ")");
			} else {
				if (!pingLAN(ipAddress, commandName, commandID)) {
					if (count > maxRetry) {
						writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + ipAddress + "] Target boot timeout ... (" + count + ")");
						return session;
					}
					writeLogs(GbtLogLevel.INFO, commandName, commandID, "[" + ipAddress + "] Wait for target boot complete ... (" + count + ")");
				} else {
					session = this.openSession(ipAddress, username, password, commandName, commandID);
					if (session.isConnected()) {
						writeLogs(GbtLogLevel.INFO, commandName, commandID, "[" + ipAddress + "] Target boot complete ... (" + count + ")");
						return session;
					} else {
						if (count > maxRetry) {
							writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + ipAddress + "] Target boot timeout ... (" + count + ")");
							return session;
						}
						writeLogs(GbtLogLevel.INFO, commandName, commandID, "[" + ipAddress + "] Wait for target boot complete ... (" + count + ")");
					}
				}
			}
		
		} while (count <= maxRetry);
	
		return session;
	}
	
	/**
	 * Process for till boot complete
	 * @param mac				The target NIC mac address
	 * @param username		Valid username of target login as
	 * @param password			Valid password of target login with
	 * @param maxRetry			Limited retry times
	 * @return							Connected {@link Session} if successful, null or an unconnected session for fail
	 */
	public Session waitBootCompleteByMac(String mac, String username, String password, int maxRetry) {
		return waitBootCompleteByMac(mac, username, password, maxRetry, this.getReceiverName(), mac.replace(":", "") + "_" + this.getReceiverName());
	}
	
	/**
	 * Check that the given file name resolves to a location inside the given folder
	 * @param folder		Destination folder
	 * @param name			File name received from the remote side
	 * @return				True if the resolved file stays inside the folder
	 */
	private boolean isInsideFolder(String folder, String name) throws IOException {
		String basePath = new File(folder + File.separator).getCanonicalPath();
		String targetPath = new File(folder + File.separator + name).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix) && targetPath.length() > prefix.length();
	}
	
	/**
	 * Confirm the response commands, readers must be null before sending commands, otherwise read the remaining characters
	 * @param in				{@link java.io.InputStream} messages records
	 * @param commandName	Display command name message
	 * @param commandID		Display new task or command ID message
	 * @return				The response code
	 */
	private int checkAck(InputStream in, String commandName, String commandID) throws IOException {
		int b = in.read();
		
		// b may be 0 for success,
		//          1 for error,
		//          2 for fatal error,
		//          -1
		if (b == 0) {
			return b;
		}
		if(b == -1) {
			return b;
		}

		if (b == 1 || b == 2) {
			StringBuilder sb = new StringBuilder();
			int c;
			
			do {	
				c = in.read();
				if (c < 0) {
					break;
				}
				sb.append((char)c);
				
				if (Thread.currentThread().isInterrupted()) {
					break;
				}
			} while (c != '\n');
			 
			if (b == 1) { // Error
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, "SCP error.");
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, sb.toString());
				sb.setLength(0);
			}
			
			if (b == 2) { // Fatal error
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, "SCP response inputstream error.");
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, sb.toString());
				sb.setLength(0);
			}
		}
		
		return b;
	}

	/**
	 * Adds the bytes read to pending and moves its complete lines into buffer, so a line that spans
	 * two reads stays one line. The bytes after the last line break stay pending.
	 */
	public static void appendCompleteLines(ByteArrayOutputStream pending, byte[] read, int length, StringBuilder buffer) {
		pending.write(read, 0, length);
		byte[] bytes = pending.toByteArray();
		int end = bytes.length;
		while (end > 0 && bytes[end - 1] != '\n') {
			end--;
		}
		buffer.append(new String(bytes, 0, end));
		pending.reset();
		pending.write(bytes, end, bytes.length - end);
	}
}
