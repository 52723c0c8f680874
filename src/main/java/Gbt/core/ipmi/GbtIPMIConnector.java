package Gbt.core.ipmi;

import Gbt.utility.Common.SocketUtil;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.api.sol.SerialOverLan;
import org.sentrysoftware.ipmi.core.api.sync.IpmiConnector;
import org.sentrysoftware.ipmi.core.connection.Session;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

public final class GbtIPMIConnector {
    /**
     * volatile so that a thread reading a non-null value in the unlocked check sees a fully built
     * connector.
     */
    private static volatile IpmiConnector connector = null;

    private GbtIPMIConnector(){}
    /**
     * thread safe get a connector.
     * @return IpmiConnector
     * @throws IOException if the connector cannot be created.
     */
    public static final IpmiConnector getConnector() throws IOException {
        if(connector == null)
        {
            // Double-checked locking: the lock is taken only while no connector exists, and the
            // second check stops two threads from both creating one.
            synchronized (GbtIPMIConnector.class)
            {
                if(connector == null)
                {
                    // Binds to a port picked at creation; after disconnect the next call builds a
                    // new connector, maybe on another port.
                    connector = new IpmiConnector(SocketUtil.getFreePort());
                }
            }
        }
        return connector;
    }

    /**
     * thread safe disconnect the connector.
     * @return true if the connector is disconnected.
     */
    public static final boolean disconnect()
    {
        if(connector != null)
        {
            synchronized (GbtIPMIConnector.class)
            {
                if(connector != null)
                {
                    // The field is cleared only after tearDown returns; if tearDown throws, the
                    // old connector stays in place.
                    connector.tearDown();
                    connector = null;
                }
            }
        }
        // Always true, even when no connector existed.
        return true;
    }

    /**
     * Sends an RMCP presence ping (ASF) to the handle's remote address and port and waits for the
     * presence pong.
     * @throws IOException if no pong arrives within one second.
     */
    public static final void sendRmcpPingMessage(final ConnectionHandle handle) throws IOException
    {
        // RMCP v1.0 header, class ASF; ASF IANA 4542, Presence Ping (0x80), tag 0, no data.
        final byte[] ping = {0x06, 0x00, (byte) 0xFF, 0x06, 0x00, 0x00, 0x11, (byte) 0xBE, (byte) 0x80, 0x00, 0x00, 0x00};
        try (DatagramSocket socket = new DatagramSocket())
        {
            socket.setSoTimeout(1000);
            socket.send(new DatagramPacket(ping, ping.length, handle.getRemoteAddress(), handle.getRemotePort()));
            final DatagramPacket pong = new DatagramPacket(new byte[64], 64);
            do
            {
                socket.receive(pong);
            } while (pong.getLength() < 9 || pong.getData()[3] != 0x06 || pong.getData()[8] != 0x40);
        }
    }

    /**
     * The session that a SerialOverLan instance runs on; the IPMI library keeps it private.
     */
    public static final Session getSession(final SerialOverLan serialOverLan)
    {
        try
        {
            final java.lang.reflect.Field field = SerialOverLan.class.getDeclaredField("session");
            field.setAccessible(true);
            return (Session) field.get(serialOverLan);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
