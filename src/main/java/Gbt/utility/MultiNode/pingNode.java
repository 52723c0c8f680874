/*
 * Thread that checks whether one address is reachable with InetAddress.isReachable, waiting up to
 * timeout milliseconds. The timeout is 1050 unless the two-argument constructor sets it. Callers
 * read isDone and isgotIP after run ends, and gotIP stays false on any lookup or I/O error.
 */
package Gbt.utility.MultiNode;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class pingNode extends Thread{
	   private String currentIP;
	   private int timeout = 1050;
	   private  boolean done = false;
	   private boolean gotIP = false ;
	   public pingNode(String IPAddress){
	     currentIP = IPAddress;
	     done = false;
	     gotIP = false;
	   }

	   public pingNode(String IPAddress,int timeout){
	     currentIP = IPAddress;
	     this.timeout = timeout;
	     done = false;
	     gotIP = false;
	   }

	   public void run(){
	      try {
	         InetAddress address = InetAddress.getByName(currentIP);
	         if (address.isReachable(timeout)){
	             gotIP = true;
	         }
	     }
	      catch (UnknownHostException e){
	          // Errors are printed to standard output and leave gotIP false; the finally block
	          // still sets done.
	          System.out.println("UnknownHostException PingNode"+currentIP+": "+e);
	     }
	      catch (IOException e){
	          System.out.println("IOException PingNode"+currentIP+": "+e);
	     }
          finally {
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
