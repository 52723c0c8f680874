/*
 * Collects SSDP discovery results from a jUPnP registry, keeping only devices whose bare type name
 * is "management" and that offer at least one service in the "dmtf-org" namespace. For each kept
 * device it logs the descriptor location, identity, model, manufacturer and matching service
 * details under the "scan" log path, then records the device's host in a shared list. On registry
 * shutdown the collected hosts and their count are printed to standard output, and callers can
 * read the same list through getAvailableIPList. Every log write goes through the two private
 * helpers, which lock on the logger object.
 */
package Gbt.utility.scan.upnpimpl;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.scan.ScanCommand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryListener;

/**
 * This class is scan callback listener
 */
public final class UpnpScanRegistryListener implements RegistryListener {

    /**
     * Compared against device.getType().getType(), which is only the type name part of the device
     * type, not the full URN.
     */
    private static final String DEFAULT_DEVICE_TYPE = "management";
    private volatile AbstractLoggerWriter logger;
    /**
     * Hosts of kept devices, in the order their discovery started; add does not check for an
     * existing entry, so a host reported twice is listed twice. The CopyOnWriteArrayList lets
     * iteration in beforeShutdown or by callers work on a snapshot while registry callbacks keep
     * adding.
     */
    private volatile List<String> availableIPList;

    public UpnpScanRegistryListener() {
        this.logger = new DefaultLoggerWriter(this.getClass());
        this.availableIPList = new CopyOnWriteArrayList<String>();
    }

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
        String host = device.getIdentity().getDescriptorURL().getHost();

        // Both conditions must hold to continue: the type name equals "management" and the service
        // array is non-empty.
        if (!(device.getType().getType().equals(DEFAULT_DEVICE_TYPE) && device.getServices().length != 0)) {
            return;
        }
        
        // Only whether this count is above zero is used; a management device with services but
        // none in "dmtf-org" is dropped without any log.
        int redfishCount=0;
        for(RemoteService service: device.getServices()){
        	if(service.getServiceType().getNamespace().equals("dmtf-org")) redfishCount++;
        }
        
        if(redfishCount>0){
	        // The host alone goes under command ID "Nodelist", apart from the per-device detail
	        // entries that follow.
	        writeLogs(GbtLogLevel.INFO, "scan", "Nodelist", host);
	
	        // Detail lines use host + "_" + the SSDP scan type name as command ID, so each
	        // device's details are grouped under its own ID.
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Discover Location        : " + device.getIdentity().getDescriptorURL());
	
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Device UUID              : " + device.getIdentity().getUdn().getIdentifierString());
	
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Device Type              : " + device.getType().toString());
	
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Device Friendly Name     : " + device.getDetails().getFriendlyName());
	
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Device Model Name        : " + device.getDetails().getModelDetails().getModelName());
	
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Device Model Number      : " + device.getDetails().getModelDetails().getModelNumber());
	
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Device Model Description : " + device.getDetails().getModelDetails().getModelDescription());
	
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Device Manufacturer      : " + device.getDetails().getManufacturerDetails().getManufacturer());
	
	        writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                "Device Manufacturer URL  : " + device.getDetails().getManufacturerDetails().getManufacturerURI());
	        
	        
	        // The namespace test is repeated here so that only the "dmtf-org" services are logged,
	        // not every service of the device.
	        for(RemoteService service: device.getServices()){
	        	if(service.getServiceType().getNamespace().equals("dmtf-org")){
	        		writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                        "Service type             : " + service.getServiceType().toString());
	        		
	        		writeLogs(GbtLogLevel.INFO, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
	                        "Service ID               : " + service.getServiceId().toString());
	        	}
	        }
	
	        // The host is added only after all detail logs; if any getter in the chains above
	        // throws, the host is not recorded.
	        availableIPList.add(host);
        }
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
        String host = device.getIdentity().getDescriptorURL().getHost();

        // A failed discovery is only logged with its exception; the host is not added to the list.
        writeLogs(GbtLogLevel.ERROR, "scan", host + "_" + ScanCommand.ScanType.SSDP.toString(),
                "Discovery failed  : " + device.getDisplayString(), ex);
    }

    /**
     * This and the following callbacks ignore their events, so the list never shrinks when a
     * device is removed or updated.
     */
    @Override
	public void remoteDeviceAdded(Registry registry, RemoteDevice remotedevice) {
		
	}

	@Override
	public void remoteDeviceUpdated(Registry registry, RemoteDevice remotedevice) {
		
	}

	@Override
	public void remoteDeviceRemoved(Registry registry, RemoteDevice remotedevice) {
		
	}

	@Override
	public void localDeviceAdded(Registry registry, LocalDevice localdevice) {
		
	}

	@Override
	public void localDeviceRemoved(Registry registry, LocalDevice localdevice) {
		
	}

	@Override
    public void beforeShutdown(Registry registry) {
        // The heading is printed only when something was found, but the count line always is, e.g.
        // "Available IP address numbers : 0" on an empty scan.
        if (!this.availableIPList.isEmpty()) {
            System.out.println("Available BMC members : ");

            for (String ip : this.availableIPList) {
                System.out.println(ip);
            }
        }

        System.out.println("Available IP address numbers : " + this.availableIPList.size() + "\n");
    }

    @Override
    public void afterShutdown() {
        System.out.println("Shutdown registry complete.");
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and any change they
     * make affects beforeShutdown's output.
     */
    public List<String> getAvailableIPList() {
        return this.availableIPList;
    }

    private void writeLogs(GbtLogLevel level, String commandName, String commandID, String messages) {
        // Holding the logger lock keeps appendPath and the write that follows together when
        // callbacks arrive on several threads.
        synchronized (this.logger) {
            this.logger.appendPath(commandName).writeLogs(level, commandID, messages);
        }
    }

    private void writeLogs(GbtLogLevel level, String commandName, String commandID, String messages, Throwable ex) {
        synchronized (this.logger) {
            this.logger.appendPath(commandName).writeLogs(level, commandID, messages, ex);
        }
    }

}
