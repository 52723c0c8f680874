/*
 * Thread that checks whether a BMC answers an RMCP ping. run opens an IPMI connection to the
 * address, sends the ping and sets gotIP if neither step throws. The finally block closes the
 * session and connection when one was opened, and a failed close also makes the result false
 * before done is set.
 */
package Gbt.utility.MultiNode;

import Gbt.core.ipmi.GbtIPMIConnector;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.net.InetAddress;

public class rmcpPing extends Thread{
	   private String currentIP;
	   private  boolean done = false;
	   private boolean gotIP = false ;
	   private ConnectionHandle handle;
	   
	   public rmcpPing(String IPAddress){
	     currentIP = IPAddress;
	     gotIP = false;
	   }

	   public void run(){
	      try {
	    	  handle = GbtIPMIConnector.getConnector().createConnection(InetAddress.getByName(currentIP));
	    	  GbtIPMIConnector.sendRmcpPingMessage(handle);
	    	  gotIP = true;
	      }
	      catch (Exception e){
		         // Any exception, including a failed host lookup, reports the address as
		         // unreachable.
		         gotIP = false;		
	      }
          finally {
			  if(handle != null){
			    try{
					GbtIPMIConnector.getConnector().closeSession(handle);
					GbtIPMIConnector.getConnector().closeConnection(handle);
				}
				catch (Exception e){
					e.printStackTrace();// connection close fail means rmcp ping fail
					gotIP = false;
				}
	      }
          done = true;
		  }
	   }

	   public boolean isDone(){
	        return done;
	   }

       public boolean isgotIP(){
    		return gotIP;
       }

	   public String getIPAddress(){
	        return currentIP;
	   }
}
