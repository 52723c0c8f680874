package Gbt.core.ipmi;

import Gbt.utility.Common.SocketUtil;

import com.veraxsystems.vxipmi.api.sync.IpmiConnector;

import java.io.IOException;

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
}
