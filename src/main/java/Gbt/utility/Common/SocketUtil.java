/*
 * Chooses local ports, lists interface addresses and opens client sockets. The port and address
 * helpers are static synchronized, so calls to them from different threads run one at a time on
 * the class lock. createHttpSocket tries createSSLSocket first and falls back to
 * createNonSSLSocket; each returns null instead of throwing when no connection can be made.
 */
package Gbt.utility.Common;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.ws.rs.client.Client;

public final class SocketUtil {
	/**
	 * Number of failed bind attempts after which the port helpers rethrow the last
	 * SocketException.
	 */
	private static final int MAXIMUM_RETRY_COUNT = 10;

	/**
	 * SSL Handshake Timeout Millisecond
	 */
	private static final int SSL_HANDSHAKE_TIMEOUT = 5000;

	/**
	 * Connection Timeout Millisecond
	 */
	private static final int SOCKET_CONNECT_TIMEOUT = 900;
	
	private SocketUtil() {}
	
	/**
	 * Allocate a port to the application
	 */	
	public static final synchronized int getFreePort() throws SocketException {
		boolean success = false;
		int retry = 0;
			
		int port = 0;
        DatagramSocket ds = null;

        while (!success) {
            try {
    			// Port 0 lets the operating system pick a free ephemeral port, e.g. 54321. The
    			// socket is closed in finally, so the number is free only when it is read, and
    			// another process can take it before the caller binds.
    			ds = new DatagramSocket(0);
    			port = ds.getLocalPort();
    				
    			success = true;
            } catch (SocketException se) {
                // The counter is raised before the comparison, so the tenth failure throws and
                // earlier failures loop and try again.
                if (++retry == MAXIMUM_RETRY_COUNT) {
                    // We failed too many times, break out and throw the exception
                    throw se;
                }
            } finally {
                if (ds != null) {
                     ds.close();
                }
            }
        }
            
        return port;
	}

	public static final synchronized DatagramSocket getAvailableDatagramSocket(InetAddress IPAddress) throws SocketException{
		int retry = 0;
		int port = 0;
		DatagramSocket ds = null;
		
		while(true) {
			try {
				ds = new DatagramSocket(0, IPAddress);
				// The returned socket stays open and bound to IPAddress; the caller owns it and
				// must close it.
				ds.setReuseAddress(true);
				port = ds.getLocalPort();
				
				break;
			} catch(SocketException e) {
					retry ++;
					System.out.println("DatagramSocket bind Port "+port+" get bind exception, retry: "+retry);
					if(retry == MAXIMUM_RETRY_COUNT)
						throw e;
					else if (retry >= MAXIMUM_RETRY_COUNT)
						break;
			}
		}

		return ds;
	}
	
	public static final synchronized List<String> getAllNonLoopbackAddress(boolean preferIpv4, boolean preferIPv6) throws SocketException {
		List<String> IPAddress = new ArrayList<String>();
		
		NetworkInterface 		i;
		InetAddress				addr;
		
		Enumeration<NetworkInterface> 	en = NetworkInterface.getNetworkInterfaces();
		
		while (en.hasMoreElements()) {
			  i = en.nextElement();
			  Enumeration<InetAddress> en2 = i.getInetAddresses();

			  while (en2.hasMoreElements()) {
				  addr = en2.nextElement();
				  
				  // preferIPv6 drops IPv4 addresses and preferIpv4 drops IPv6 ones. With both
				  // false every non-loopback address is listed; with both true the list is empty.
				  if (!addr.isLoopbackAddress()){					  
					  if (addr instanceof Inet4Address) {
						    if (preferIPv6)  continue;
						    IPAddress.add(addr.getHostAddress());
					  }
					  
					  if (addr instanceof Inet6Address) {
						    if (preferIpv4)  continue;
						    IPAddress.add(addr.getHostAddress());
					  }
				  }
			  }
		}
		
		return IPAddress;
	}
	
	public static final synchronized boolean isPortAvailable(int port) {
		
		DatagramSocket socket = null;
		boolean       portAvaliable=true;

		try {
		    // Binding a UDP socket on all local addresses tests only UDP. Any failure, such as the
		    // port being in use, reports it unavailable, and the probe socket is closed again.
		    socket = new DatagramSocket(port);
		} catch (IOException ioe) {
			portAvaliable = false;
		} finally {
		    if (socket != null) {
		     socket.close();
			}
		}
		return portAvaliable;
	}
	
	/**
	 * Checks to see if a specific port is available.
	 * This is used for check TCP port is available or not.
	 * @param port the port to check for availability
	 */
	public static final synchronized boolean isTCPPortAvailable(int port) {
	    ServerSocket socket = null;
	    boolean       portAvaliable=true;

	    try {
	        socket = new ServerSocket(port);
	    } catch (IOException e) {
	    	portAvaliable = false;	        
	    } finally {
	        if (socket != null) {
	            try {
					socket.close();
				} catch (IOException e1) {
					portAvaliable = false;
				}
	        }
	    }
	    
	    return portAvaliable;
	}

	/*
	 * Check use SSL protocol first, Next try none SSL protocol.
	 */
    public static final Socket createHttpSocket(Client httpClient, String ipaddress, final int port) {
        Socket sock = null;
        		
        // On SSL failure the same address is tried again as a plain TCP connection; a null result
        // means both attempts failed.
        sock = createSSLSocket(httpClient, ipaddress, port);
        if(sock == null)
        	sock = createNonSSLSocket(ipaddress, port);
        
        return sock;
    }
    
    public static final Socket createNonSSLSocket(String ipaddress, final int port) {
    	Socket sock;
    	try {
			sock = new Socket();
			// Waits at most 900 ms for the TCP connection; a timeout or a refusal returns null.
			sock.connect(new InetSocketAddress(ipaddress, port), SOCKET_CONNECT_TIMEOUT);
		} catch (IOException e) {
			sock = null;
		}
    	
    	return sock;	
	}

    public static final SSLSocket createSSLSocket(Client httpClient, String ipaddress, final int port) {
        SSLSocket socket = null;
        boolean handShakeSuccess=true;
    	SSLSocketFactory sslSocketFactory;
        
        // Reset the default HTTPS socket factory to the JVM default
		HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        
		// The default was just reset JVM-wide, so other HttpsURLConnection users get it too; this
		// first connect has no explicit timeout.
		SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        try {
            socket = (SSLSocket) factory.createSocket(ipaddress, port);
        } catch (NullPointerException | IOException e) {
            socket = null;
            return null;
        }
        
        if(socket != null) {
            // The read timeout stays set, so a socket returned after a successful handshake keeps
            // the 5000 ms limit.
            try {
                // Timeout if SSL handshake takes too long
                socket.setSoTimeout(SSL_HANDSHAKE_TIMEOUT);
                socket.startHandshake();
            } catch (IOException ste) {
                handShakeSuccess = false;
            } finally {
                try {
                    if (socket != null && !handShakeSuccess) {
                        socket.close();  
                        socket = null;
                    }
                } catch (IOException ioe) {
                    handShakeSuccess = false;
                    socket = null;
                } finally {
                    if (!handShakeSuccess) socket = null;
                }
            }
        }
        
        // Reached only after a handshake failure. A fresh socket from the client's SSL context
        // connects with the 900 ms limit, and its handshake is left to the first read or write. If
        // the first createSocket threw, the method has already returned null without trying this.
        if(! handShakeSuccess) {
        	try {
        		sslSocketFactory = httpClient.getSslContext().getSocketFactory();
        		socket = (SSLSocket) sslSocketFactory.createSocket();
        		socket.connect(new InetSocketAddress(ipaddress, port), SOCKET_CONNECT_TIMEOUT);
        		System.out.println("Target : "+ipaddress+":"+port+" connected.");
			} catch (IOException e) {
				System.out.println("Target : "+ipaddress+":"+port+" fail.");
				socket = null;
			}
        }
        
        return socket;	
	}
}
