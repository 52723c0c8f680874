package Gbt.core.receivers;

import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.engines.records.SolMessageRecords;
import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.async.SolMessageListener;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.api.sol.SOLException;
import org.sentrysoftware.ipmi.core.api.sol.SerialOverLan;
import org.sentrysoftware.ipmi.core.api.sync.IpmiConnector;
import org.sentrysoftware.ipmi.core.coding.commands.PrivilegeLevel;
import org.sentrysoftware.ipmi.core.coding.commands.payload.DeactivatePayload;
import org.sentrysoftware.ipmi.core.coding.commands.payload.DeactivatePayloadResponseData;
import org.sentrysoftware.ipmi.core.coding.protocol.PayloadType;
import org.sentrysoftware.ipmi.core.coding.security.CipherSuite;
import org.sentrysoftware.ipmi.core.connection.Session;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Singleton that opens Serial over LAN sessions through the IPMI connector and keeps at most one
 * asynchronous listener per remote host address.
 */
public final class SolCommandReceiver extends AbstractCommandReceiver {

    private final static String RECEIVER_NAME = "Gbt Sol Receiver"; // Sol command
                                                                    // receiver name.
    private volatile static SolCommandReceiver solReceiver = null; // SolCommandReceiver instance.
    private IpmiConnector ipmiConnector; // IPMI connector
    /**
     * Both maps use the same key, the remote host address string; an entry in one is expected to
     * have a partner in the other, and deactivateSol removes both together.
     */
    private volatile Map<String, SolMessageListener> messageListeners = new ConcurrentHashMap<>();
    private volatile Map<String, Future<SolMessageRecords>> futures = new ConcurrentHashMap<>();

    /**
     * Get the singleton of SolReceiver to communicate with SOL interface.
     * @return An instance of SolCommandReceiver.
     */
    public static final SolCommandReceiver getInstance() {
        // Double-checked locking; the volatile field lets a second thread see the fully
        // constructed instance after the first one publishes it.
        if (solReceiver == null)
            synchronized (SolCommandReceiver.class) {
                if (solReceiver == null)
                    solReceiver = new SolCommandReceiver();
            }
        return solReceiver;
    }

    /**
     * A connector failure is only logged, so ipmiConnector stays null and the instance is still
     * created.
     */
    private SolCommandReceiver() {
        try {
            this.ipmiConnector = GbtIPMIConnector.getConnector();
        } catch (IOException ioe) {
            writeLogs(GbtLogLevel.ERROR, getReceiverName(), getReceiverName(), "Cannot get IPMI connector.");
        }
    }

    @Override
    public boolean closeReceivers() {
        if (solReceiver == null)
            return true;
        synchronized (SolCommandReceiver.this) {
            // Checked again under the lock because another caller may have closed the receiver
            // while this one waited.
            if (solReceiver == null)
                return true;
            try {
                if (!futures.isEmpty()) {
                    for (String ipAddress : futures.keySet()) {
                        Future<SolMessageRecords> taskFuture = futures.get(ipAddress);
                        // Cancel interrupts the listener; the 1 ms wait loop runs until the task
                        // reports done, so no listener is still reading when the maps are cleared.
                        if (!taskFuture.isDone()) {
                            taskFuture.cancel(true);
                            do {
                                Thread.sleep(1);
                            } while (!taskFuture.isDone());
                        }
                    }
                    futures.clear();
                    messageListeners.clear();
                }
                // After the field is reset, the next getInstance builds a new receiver with a new
                // connector.
                solReceiver.close();
                solReceiver = null;
            } catch (Exception e) {
                // On any failure the task pool is shut down and dropped with the receiver, so the
                // next getInstance builds a new one, and false is returned.
                taskPool.shutdownNow();
                taskPool = null;
                solReceiver = null;
                writeLogs(GbtLogLevel.ERROR, getReceiverName(), getReceiverName(), "Close " + getReceiverName() + " fail.", e);
                return false;
            }
            return true;
        }
    }

    @Override
    public String getReceiverName() {
        return RECEIVER_NAME;
    }

    /**
     * Activate the Sol connection.
     * @param IP IPMI IP address.
     * @param username IPMI login username.
     * @param password IPMI login password.
     * @param commandName Recording command name.
     * @return Return the SerialOverLan instance.
     * @throws SOLException
     */
    public SerialOverLan activateSol(String IP, String username, String password, String commandName) throws SOLException {
        // Starts as null so every catch block can pass it to closeIPMIConnection, including when
        // createConnection itself failed.
        ConnectionHandle handle = null;
        try {
            // Create Connection.
            ipmiConnector = GbtIPMIConnector.getConnector();  // the current one: a disconnect tears the old one down
            handle = ipmiConnector.createConnection(InetAddress.getByName(IP));
            writeLogs(GbtLogLevel.TRACE, commandName, IP + "_" + commandName, "[" + IP + "] Connection created.");

            // Get cipher suit
            List<CipherSuite> css = ipmiConnector.getAvailableCipherSuites(handle);
            writeLogs(GbtLogLevel.TRACE, commandName, IP + "_" + commandName, "[" + IP + "] Get available cipher suites.");

            // The steps run in this order on one handle: the session is opened only after the
            // cipher suites and the channel capabilities at Administrator level have been fetched.
            ipmiConnector.getChannelAuthenticationCapabilities(handle, css.get(css.size() - 1), PrivilegeLevel.Administrator);
            writeLogs(GbtLogLevel.TRACE,
                commandName,
                IP + "_" + commandName,
                "[" + IP + "] Channel authentication capabilities receivied.");

            // Open session
            Session session = ipmiConnector.openSession(handle, username, password, null);
            writeLogs(GbtLogLevel.TRACE, commandName, IP + "_" + commandName, "[" + IP + "] IPMI session open success.");

            // Create SOL instance.
            SerialOverLan serialOverLan = new SerialOverLan(ipmiConnector, session);
            writeLogs(GbtLogLevel.TRACE, commandName, IP + "_" + commandName, "[" + IP + "] Sol activate success.");
            return serialOverLan;

        } catch (FileNotFoundException fe) {
            writeLogs(GbtLogLevel.ERROR,
                commandName,
                IP + "_" + commandName,
                "[" + IP + "] The vxipmi properties not found.");
            writeLogs(GbtLogLevel.ERROR, commandName, IP + "_" + commandName, "[" + IP + "] " + fe.getMessage());
            GbtIPMICommandReceiver.getInstance().closeIPMIConnection(handle, commandName, IP + "_" + commandName);
            throw new SOLException("[" + IP + "] The vxipmi properties not found.", fe);
        } catch (UnknownHostException ue) {
            writeLogs(GbtLogLevel.ERROR, commandName, IP + "_" + commandName, "[" + IP + "] Unknown host : " + IP);
            GbtIPMICommandReceiver.getInstance().closeIPMIConnection(handle, commandName, IP + "_" + commandName);
            throw new SOLException("[" + IP + "] Unknown host : " + IP, ue);
        } catch (IOException ioe) {
            writeLogs(GbtLogLevel.ERROR,
                commandName,
                IP + "_" + commandName,
                "[" + IP + "] The vxipmi properties parameters read error.");
            writeLogs(GbtLogLevel.ERROR, commandName, IP + "_" + commandName, "[" + IP + "] " + ioe.getMessage());
            GbtIPMICommandReceiver.getInstance().closeIPMIConnection(handle, commandName, IP + "_" + commandName);
            throw new SOLException("[" + IP + "] The vxipmi properties parameters read error.", ioe);
        } catch (Exception e) {
            writeLogs(GbtLogLevel.ERROR, commandName, IP + "_" + commandName, "[" + IP + "] " + e.getMessage());
            GbtIPMICommandReceiver.getInstance().closeIPMIConnection(handle, commandName, IP + "_" + commandName);
            throw new SOLException("[" + IP + "] " + e.getMessage(), e);
        }
    }

    /**
     * Send the message command to Sol interface.
     * @param serialOverLan
     * @param requestMessages
     * @param commandName
     * @return The command's responded message recorded in SolMessageRecords instance.
     */
    public SolMessageRecords sendCommand(SerialOverLan serialOverLan,
                                         String requestMessages,
                                         String commandName,
                                         int timeout) {
        serialOverLan.writeBytes(rebuildRequestByte(requestMessages));
        String ip = GbtIPMIConnector.getSession(serialOverLan)
                                 .getConnectionHandle()
                                 .getRemoteAddress()
                                 .getHostAddress();
        SolMessageRecords solRecords = new SolMessageRecords(ip + "_" + commandName);
        // keep reading until no new text arrives for "timeout" consecutive 1 ms idle polls.
        for (int count = 0; !Thread.currentThread()
                                   .isInterrupted() && count < timeout;) {
            String text = serialOverLan.readString();
            if (!text.isEmpty()) {
                solRecords.appendMessages(text);
                count = 0;
            } else
                try {
                    Thread.sleep(1L);
                    count++;
                } catch (InterruptedException ie) {
                    // An interrupt ends the reading early; the text collected so far is still
                    // split and logged below.
                    break;
                }
        }
        // trim the request command message, reduce the write log process's work.
        if (solRecords.getFullMessages()
                      .length() > 0)
            for (String lineMessage : solRecords.getFullMessages()
                                                .split("\\r?\\n"))
                if (!lineMessage.equals(requestMessages)) {
                    solRecords.addLineMessages(lineMessage);
                    writeLogs(GbtLogLevel.INFO, commandName, solRecords.getRecordsID(), lineMessage);
                }
        // The state is always Pass, also when nothing was read and no lines were added.
        return solRecords.setStates(EngineRecordStates.Pass);
    }

    /**
     * Send the message command using asynchronous messengers to Sol interface.
     * Each request messages need to delimit by using "\n" as delimiter, and this method setup the
     * carriage return form for the messages.
     * @param serialOverLan
     * @param requestMessages
     * @param commandName
     * @return The command send execution status.
     */
    public boolean asyncSendCommand(SerialOverLan serialOverLan,
                                 String requestMessages,
                                 String commandName) {
        String ip = GbtIPMIConnector.getSession(serialOverLan)
                                 .getConnectionHandle()
                                 .getRemoteAddress()
                                 .getHostAddress();
        // Only the first call for an address creates a listener; later calls reuse it and keep its
        // original commandName.
        if (!futures.containsKey(ip)) {
            messageListeners.put(ip, new SolMessageListener(serialOverLan, commandName));
            futures.put(ip, taskPool.submit(messageListeners.get(ip)));
        }
        try {
            // Every call waits one second before writing, also when the listener already existed;
            // an interrupt here keeps the thread's interrupt status and skips the write.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return serialOverLan.writeBytes(rebuildRequestByte(requestMessages));
    }

    /**
     * Get the asynchronous command execution results.
     * @param serialOverLan
     * @return The asynchronous execution command results.
     */
    public SolMessageRecords getAsyncCommandRecords(SerialOverLan serialOverLan) {
        String ip = GbtIPMIConnector.getSession(serialOverLan)
                                 .getConnectionHandle()
                                 .getRemoteAddress()
                                 .getHostAddress();
        // Returns null when no asynchronous listener was started for this address.
        if (messageListeners.containsKey(ip))
            return messageListeners.get(ip)
                                   .getSolRecords();
        return null;
    }

    /**
     * Deactivate the SOL message listener.
     * @param sol
     * @param commandName
     * @return The listener's recorded messages, or return null if no any messages listener
     *         detected.
     * @throws IOException
     */
    public SolMessageRecords deactivateSol(SerialOverLan sol,
                                           String commandName) throws IOException {
        String targetIP = GbtIPMIConnector.getSession(sol)
                             .getConnectionHandle()
                             .getRemoteAddress()
                             .getHostAddress();
        // Without a listener for this address, the session is closed and null is returned.
        if (!futures.containsKey(targetIP)) {
            sol.close();
            writeLogs(GbtLogLevel.INFO, commandName, targetIP + "_" + commandName, "[" + targetIP + "] SOL deactivate success.");
            return null;
        }
        for (String ipAddress : futures.keySet()) {
            if (!ipAddress.equals(targetIP))
                continue;
            Future<SolMessageRecords> taskFuture = futures.get(ipAddress);
            if (!taskFuture.isDone()) {
                taskFuture.cancel(true);
                do {
                    try {
                        writeLogs(GbtLogLevel.INFO,
                            commandName,
                            ipAddress + "_" + commandName,
                            "[" + ipAddress + "] Waiting for SOL message listener terminate.");
                        Thread.sleep(10L);
                    } catch (InterruptedException ie) {
                        // An interrupt of the caller stops the waiting; the cancelled future is
                        // then handled by the catch below.
                        break;
                    }
                } while (!taskFuture.isDone());
            }
            break;
        }
        sol.close();
        writeLogs(GbtLogLevel.INFO, commandName, targetIP + "_" + commandName, "[" + targetIP + "] SOL deactivate success.");
        try {
            // A cancelled future throws CancellationException here, so records come from get()
            // only when the listener finished before cancel; otherwise the catch returns what the
            // listener collected.
            SolMessageRecords records = futures.get(targetIP)
                                               .get();
            writeLogs(records.getStates()
                             .isPass() ? GbtLogLevel.INFO : GbtLogLevel.ERROR,
                commandName,
                targetIP + "_" + commandName,
                "[" + targetIP + "] SOL record status : " + records.getStates());
            return records;
        } catch (InterruptedException | ExecutionException | CancellationException fe) {
            SolMessageRecords records = messageListeners.get(targetIP)
                                                        .getSolRecords();
            writeLogs(GbtLogLevel.DEBUG, commandName, targetIP + "_" + commandName, "[" + targetIP + "] Sol Message listener has interrupted.");
            writeLogs(records.getStates()
                             .isPass() ? GbtLogLevel.INFO : GbtLogLevel.ERROR,
                commandName,
                targetIP + "_" + commandName,
                "[" + targetIP + "] SOL record status : " + records.getStates());
            return records;
        } finally {
            // Both entries are removed on every path, so the next asyncSendCommand for this
            // address starts a new listener.
            futures.remove(targetIP);
            messageListeners.remove(targetIP);
        }
    }

    /**
     * Deactivate Serial over LAN.
     * @param connectionHandle the connection to IPMI Target.
     * @return the Serial over LAN deactivation response.
     * @throws IOException whenever there's an exception while communicating with the Target.
     */
    public DeactivatePayloadResponseData deactivateSol(ConnectionHandle connectionHandle,
                                                       String commandName) throws IOException {
        try {
            ipmiConnector = GbtIPMIConnector.getConnector();
            DeactivatePayload deactivatePayload = new DeactivatePayload(connectionHandle.getCipherSuite(),
                                                                        PayloadType.Sol,
                                                                        1);
            // send message to IPMI interface.
            DeactivatePayloadResponseData responseData = (DeactivatePayloadResponseData) ipmiConnector.sendMessage(connectionHandle,
                deactivatePayload);
            return responseData;
        } catch (Exception e) {
            throw new IOException("Error while closing Serial over LAN instance", e);
        }
    }

    /**
     * Fill carriage return to the request messages.
     * @param requestMessages
     * @return The request messages bytes filled in the carriage return.
     */
    private byte[] rebuildRequestByte(String requestMessages) {
        // Null and empty requests both send a bare CR LF.
        if (requestMessages == null)
            return new byte[] { 0x0D, 0x0A };
        if (requestMessages.equals(""))
            return new byte[] { 0x0D, 0x0A };
        // Otherwise the text is encoded with the platform default charset and only a CR is
        // appended, no LF; for example "ls" becomes 3 bytes ending in 0x0D.
        byte[] orgBytes = requestMessages.getBytes();
        byte[] buffer = new byte[orgBytes.length + 1];
        System.arraycopy(orgBytes, 0, buffer, 0, orgBytes.length);
        buffer[orgBytes.length] = 0x0D;
        return buffer;
    }

}
