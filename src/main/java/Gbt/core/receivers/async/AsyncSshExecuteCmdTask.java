package Gbt.core.receivers.async;

import Gbt.core.engines.AbstractSingleTask;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.engines.records.SSHCmdRecords;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtSSHCommandReceiver;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

/**
 * Task that executes a command over an opened SSH session.
 *
 */
public final class AsyncSshExecuteCmdTask extends AbstractSingleTask {

    private final Session session;
    private final String reqCmd;
    /**
     * Used only as the channel connect timeout in milliseconds; it does not limit how long the
     * command runs.
     */
    private int timeout;
    private final boolean redirection;
    private final String logFolderName;
    private final SSHCmdRecords records;

    /**
     * Build and initial to create a task.
     * @param builder Task builder.
     */
    protected AsyncSshExecuteCmdTask(Builder builder) {
        super(builder);
        this.session = builder.session;
        this.reqCmd = builder.reqCmd;
        this.timeout = builder.timeout;
        this.redirection = builder.redirection;
        this.logFolderName = builder.logFolderName;
        this.records = new SSHCmdRecords(taskID);
    }

    /**
     * Task builder, use to set the opened session instance and command strings for the task.
     *
     */
    public static final class Builder extends AbstractSingleTask.TaskBuilder<Builder> {
        private Session session;
        private String reqCmd;
        /**
         * Default connect timeout of 5000 ms.
         */
        private int timeout = 5000;
        private boolean redirection = false;
        /**
         * Evaluated for every new Builder, so each builder fetches the SSH receiver instance.
         */
        private String logFolderName = GbtSSHCommandReceiver.getInstance()
                                                            .getReceiverName();

        /**
         * Stub for method chaining.
         */
        @Override
        protected Builder getThis() {
            return this;
        }

        /**
         * Task builder, use to construct a task with SSH connection and executing SSH command. The command string and
         * its return log set in <code>records</code> that can fetch result by using <code>getResult</code>
         * method.
         * @return An AsyncSshExecuteCmdTask instance with an empty SSHCmdRecords instance.
         */
        @Override
        public AsyncSshExecuteCmdTask build() {
            return new AsyncSshExecuteCmdTask(this);
        }

        public Builder setSession(Session session) {
            this.session = session;
            return getThis();
        }
        public Builder setReqCmd(String reqCmd) {
            this.reqCmd = reqCmd;
            return getThis();
        }
        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return getThis();
        }
        public Builder setRedirection(boolean redirection) {
            this.redirection = redirection;
            return getThis();
        }
        public Builder setLogFolderName(String logFolderName) {
            this.logFolderName = logFolderName;
            return getThis();
        }
    }

    /**
     * Execute command and return task execution results include message string.
     */
    @Override
    public SSHCmdRecords call() throws CancellationException {
        currentThread = Thread.currentThread();
        // With redirection, " 2>&1" is appended unless already present; for example "ls /x"
        // becomes "ls /x 2>&1", so error text lands in messages and does not make the task Fail.
        String command = redirection && !reqCmd.endsWith("2>&1") ? reqCmd + " 2>&1" : reqCmd;

        // check the session by given instance to ensure theirs validity
        if (session == null) {
            loggerWriter.appendPath(logFolderName)
                        .writeLogs(GbtLogLevel.ERROR, taskID, "The given session instance is null.");
            return records.setStates(EngineRecordStates.Fail)
                          .addErrors("The given session instance is null.");
        }

        if (!session.isConnected()) {
            loggerWriter.appendPath(logFolderName)
                        .writeLogs(GbtLogLevel.ERROR, taskID, "[" + session.getHost() + "] SSH session is not connected.");
            return records.setStates(EngineRecordStates.Fail)
                          .addErrors("[" + session.getHost() + "] SSH session is not connected.");
        }

        // start to build buffers and channel instances.
        byte[] bytesBuffer = new byte[512];
        StringBuilder resultBuffer = new StringBuilder();
        StringBuilder errorBuffer = new StringBuilder();
        // bytes after the last line break of what was read so far, kept until the line is complete.
        ByteArrayOutputStream pendingBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream pendingErrors = new ByteArrayOutputStream();
        ChannelExec channel = null; // nullable while exceptions thrown
        try {
            // fetch the channel by using the given session
            channel = (ChannelExec) session.openChannel("exec");
            channel.setErrStream(System.err);
            channel.setPty(true);
            channel.setCommand(command);

            // create the input stream to catch the responded message, plus output stream use to input command request.
            OutputStream writeStream = channel.getOutputStream();
            InputStream readStream = channel.getInputStream();
            InputStream errorStream = channel.getErrStream();
            channel.connect(timeout);
            writeStream.flush();

            int i;

            // start to read message as bytes
            while (!currentThread.isInterrupted()
                    && (!channel.isClosed() || readStream.available() > 0 || errorStream.available() > 0)) {

                // read normal message bytes and append to result buffer.
                while (readStream.available() > 0) {
                    // Chunks of up to 512 bytes are read; only complete lines are flushed, so a
                    // line spanning two reads is recorded as one entry.
                    i = readStream.read(bytesBuffer, 0, bytesBuffer.length);

                    // no any message was read, or reach the EOF flag.
                    if (i < 0) break;
                    // append the complete lines to result buffer
                    GbtSSHCommandReceiver.appendCompleteLines(pendingBytes, bytesBuffer, i, resultBuffer);

                    // split the buffered text into lines
                    if (resultBuffer.length() > 0) {
                        // Runs of CR and LF count as one separator; a chunk starting with a
                        // separator yields an empty first entry, e.g. "\r\nok\r\n" gives "" and
                        // "ok".
                        for (String line : resultBuffer.toString().split("[\\r\\n]+")) {
                            records.addMessages(line);
                            loggerWriter.appendPath(logFolderName)
                                        .writeLogs(GbtLogLevel.DEBUG, taskID, line);
                        }
                        // clear the result buffer length to zero for append message value.
                        resultBuffer.setLength(0);
                    }

                    // disconnect SSH connection and service while interrupted flag were detected.
                    if (currentThread.isInterrupted()) {
                        channel.disconnect();
                        closeSession();
                        loggerWriter.appendPath(logFolderName)
                                    .writeLogs(GbtLogLevel.WARN,
                                               taskID,
                                               "[" + session.getHost() + "] Interrupted SSH connection while reading response.");

                        // if the end of stream was not reached, input the interrupt key "ETX" into the request write
                        // stream to stop the running command, else close the streams.
                        if (i >= 0) {
                            // 0x03 is ETX, which a remote terminal handles as Ctrl-C; the pseudo
                            // terminal requested above is what lets it stop the command.
                            writeStream.write(0x03);
                            writeStream.flush();
                        } else {
                            // stop the socket stream objects while it no longer needed.
                            if (writeStream != null) {
                                writeStream.close();
                                loggerWriter.appendPath(logFolderName)
                                            .writeLogs(GbtLogLevel.WARN,
                                                       taskID,
                                                       "[" + session.getHost() + "] Interrupted SSH request write stream.");
                            }
                            if (readStream != null) {
                                readStream.close();
                                loggerWriter.appendPath(logFolderName)
                                            .writeLogs(GbtLogLevel.WARN,
                                                       taskID,
                                                       "[" + session.getHost() + "] Interrupted SSH normal response read stream.");
                            }
                            break;
                        }
                    }
                }

                // read error messages bytes and append to error buffer.
                while (errorStream.available() > 0) {
                    // read messages from requested command
                    i = errorStream.read(bytesBuffer, 0, bytesBuffer.length);

                    // no any message was read, or reach the EOF flag.
                    if (i < 0) break;
                    // append the complete lines to the error buffer
                    GbtSSHCommandReceiver.appendCompleteLines(pendingErrors, bytesBuffer, i, errorBuffer);

                    if (errorBuffer.length() > 0) {
                        for (String lines : errorBuffer.toString().split("[\\r\\n]+")) {
                            // Any line recorded here makes the final state Fail through
                            // containsError.
                            records.addErrors(lines);
                            loggerWriter.appendPath(logFolderName)
                                        .writeLogs(GbtLogLevel.ERROR, taskID, lines);
                        }
                        // clear the string buffer length to zero for appending message value
                        errorBuffer.setLength(0);
                    }

                    // the current thread task was interrupted. try to stop all running activities as soon as possible!!!
                    if (currentThread.isInterrupted()) {
                        channel.disconnect();
                        closeSession();
                        loggerWriter.appendPath(logFolderName)
                                    .writeLogs(GbtLogLevel.WARN,
                                               taskID,
                                               "[" + session.getHost() + "] Interrupted SSH connection while reading error response.");

                        // if the end of stream was reached, close the streams, else input the interrupt key "ETX"
                        // into the request write stream to stop the running command.
                        if (i < 0) {
                            // stop the socket stream objects while it no longer needed.
                            if (writeStream != null) {
                                writeStream.close();
                                loggerWriter.appendPath(logFolderName)
                                            .writeLogs(GbtLogLevel.WARN,
                                                       taskID,
                                                       "[" + session.getHost() + "] Interrupted SSH request write stream.");
                            }
                            if (errorStream != null) {
                                errorStream.close();
                                loggerWriter.appendPath(logFolderName)
                                            .writeLogs(GbtLogLevel.WARN,
                                                       taskID,
                                                       "[" + session.getHost() + "] Interrupted SSH error response read stream.");
                            }
                            break;
                        } else {
                            writeStream.write(0x03);
                            writeStream.flush();
                        }
                    }
                }
            }

            // keep the last lines even without a trailing line break
            if (pendingBytes.size() > 0) {
                for (String line : new String(pendingBytes.toByteArray()).split("[\\r\\n]+")) {
                    records.addMessages(line);
                    loggerWriter.appendPath(logFolderName)
                                .writeLogs(GbtLogLevel.DEBUG, taskID, line);
                }
            }
            if (pendingErrors.size() > 0) {
                for (String lines : new String(pendingErrors.toByteArray()).split("[\\r\\n]+")) {
                    records.addErrors(lines);
                    loggerWriter.appendPath(logFolderName)
                                .writeLogs(GbtLogLevel.ERROR, taskID, lines);
                }
            }

            // forcibly stopped the stream while no data was reading.
            if (currentThread.isInterrupted()) {
                if (writeStream != null) {
                    writeStream.close();
                    loggerWriter.appendPath(logFolderName)
                                .writeLogs(GbtLogLevel.WARN,
                                           taskID,
                                           "[" + session.getHost() + "] Interrupted SSH request write stream.");
                }
                if (readStream != null) {
                    readStream.close();
                    loggerWriter.appendPath(logFolderName)
                                .writeLogs(GbtLogLevel.WARN,
                                           taskID,
                                           "[" + session.getHost() + "] Interrupted SSH normal response read stream.");
                }
                if (errorStream != null) {
                    errorStream.close();
                    loggerWriter.appendPath(logFolderName)
                                .writeLogs(GbtLogLevel.WARN,
                                           taskID,
                                           "[" + session.getHost() + "] Interrupted SSH error response read stream.");
                }
                channel.disconnect();
                loggerWriter.appendPath(logFolderName)
                            .writeLogs(GbtLogLevel.DEBUG,
                                       taskID,
                                       "[" + session.getHost() + "] SSH channel disconnected.");
                closeSession();
                return records.setStates(EngineRecordStates.Fail);
            }
            channel.disconnect();
            loggerWriter.appendPath(logFolderName).writeLogs(GbtLogLevel.DEBUG, taskID, "[" + session.getHost() + "] SSH channel disconnected.");
            // Pass only when no error lines were recorded; the command's exit status is not
            // consulted.
            return records.setStates(records.containsError() ? EngineRecordStates.Fail : EngineRecordStates.Pass);
        } catch (JSchException je) {
            // Channel is null when openChannel itself failed.
            if (channel != null)
                channel.disconnect();
            closeSession();
            loggerWriter.appendPath(logFolderName)
                        .writeLogs(GbtLogLevel.ERROR, taskID, "[" + session.getHost() + "] SSH channel open fail.", je);
            return records.setStates(EngineRecordStates.Fail)
                          .addErrors("[" + session.getHost() + "] SSH channel open fail : " + je.getMessage());
        } catch (IOException ioe) {
            // An IOException can only occur after openChannel returned, so the channel is set
            // here.
            channel.disconnect();
            closeSession();
            loggerWriter.appendPath(logFolderName)
                        .writeLogs(GbtLogLevel.ERROR, taskID, "[" + session.getHost() + "] SSH channel I/O exceptions.", ioe);
            return records.setStates(EngineRecordStates.Fail)
                          .addErrors("[" + session.getHost() + "] SSH channel I/O exceptions : " + ioe.getMessage());
        } finally {
            try {
                // The logger is closed after every run; if that fails, the reference is dropped
                // instead.
                close();
            } catch (Exception e) {
                loggerWriter = null; // clean logger instance and wait to garbage collection.
            }
        }
    }

    /**
     * Interrupt the running task, close the session and mark the records as failed.
     */
    @Override
    public synchronized void cancelConsideration() {
        // Sets the flag the read loops check and disconnects the session; the state is set to Fail
        // here, so a result fetched after cancellation reports Fail.
        currentThread.interrupt();
        closeSession();
        records.setStates(EngineRecordStates.Fail);
    }

    /**
     * @return The SSH command records of this task.
     */
    @Override
    public synchronized SSHCmdRecords getResult() {
        return records;
    }

    @Override
    public void close() throws Exception {
        loggerWriter.close();
    }

    /*
     * closeSession -> close the session object that associate with Jsch channel instance.
     */
    private void closeSession() {
        // Disconnects only a connected session, so repeated calls from cancel and from call are
        // harmless.
        if (session == null) {
            loggerWriter.appendPath(logFolderName)
                        .writeLogs(GbtLogLevel.WARN, taskID, "The given session is null.");
            return;
        }
        if (session.isConnected()) {
            loggerWriter.appendPath(logFolderName)
                        .writeLogs(GbtLogLevel.DEBUG, taskID, "[" + session.getHost() + "] SSH session disconnected.");
            session.disconnect();
        }
    }
}
