/*
 * Represents a manager and its properties, ignoring any JSON keys it does not map. Most
 * sub-resources, such as log services, network protocol and virtual media, are kept as
 * RedfishBasicUnitImpl references. The three consoles share the ManagerResourceConsoles type.
 * Hints on the overridden getters make Jackson read links as ManagerResourceLinks and actions as
 * ManagerResourceActions. The OEM part is not modeled.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import org.joda.time.DateTime;

/**
 * ManagerResource
 * This class provides a representation for Manager resource
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ManagerResource extends RedfishCommonResource {

    private ManagerResourceActions actions;
    private ManagerResourceConsoles commandShell;
    /**
     * Held as a Joda DateTime, while DateTimeLocalOffset is a separate string field; neither
     * setter touches the other.
     */
    private DateTime dateTime;
    private String dateTimeLocalOffset;
    private RedfishBasicUnitImpl ethernetInterfaces;
    private ManagerResourceConsoles graphicalConsole;
    private RedfishBasicUnitImpl hostInterfaces;
    private RedfishBasicUnitImpl logServices;
    private RedfishBasicUnitImpl virtualMedia;
    /**
     * ManagerType, Model and FirmwareVersion are kept as free text, and no set of allowed values
     * is checked here.
     */
    private String managerType;
    private String model;
    private String firmwareVersion;
    private RedfishBasicUnitImpl networkProtocol;
    private ManagerResourceConsoles serialConsole;
    private RedfishBasicUnitImpl serialInterfaces;
    private String serviceEntryPointUUID;
    private String UUID;
    private List<String> privilegesOemPostPrivileges;
    /**
     * Declared as the interface type. The getter's hint makes Jackson create ManagerResourceLinks,
     * but setLinks stores any implementation given to it.
     */
    private RedfishResourceLinks links;

    @Override
    @JsonDeserialize(as = ManagerResourceLinks.class)
    public RedfishResourceLinks getLinks() {
        return links;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
        this.links = links;
    }

    /**
     * The return type narrows the interface's type to ManagerResourceActions, so callers get the
     * concrete actions without a cast.
     */
    @Override
    @JsonDeserialize(as = ManagerResourceActions.class)
    public ManagerResourceActions getActions() {
        return actions;
    }

    /**
     * Casts to ManagerResourceActions, so passing another actions type throws ClassCastException,
     * while null is stored as is. The getter's hint makes Jackson build that type, which keeps the
     * cast valid during deserialization.
     */
    @Override
    public void setActions(RedfishResourceActions actions) {
        this.actions = (ManagerResourceActions) actions;
    }

    /**
     * The manager's OEM block is not modeled: this returns null and setResourceOem drops its
     * argument.
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem oem) { }

    /**
     * The command shell, graphical console and serial console are each read into a
     * ManagerResourceConsoles object from their own key.
     */
    @JsonProperty("CommandShell")
    public ManagerResourceConsoles getCommandShell() {
        return commandShell;
    }

    public void setCommandShell(ManagerResourceConsoles commandShell) {
        this.commandShell = commandShell;
    }

    @JsonProperty("DateTime")
    public DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    @JsonProperty("DateTimeLocalOffset")
    public String getDateTimeLocalOffset() {
        return dateTimeLocalOffset;
    }

    public void setDateTimeLocalOffset(String dateTimeLocalOffset) {
        this.dateTimeLocalOffset = dateTimeLocalOffset;
    }

    /**
     * EthernetInterfaces and the other RedfishBasicUnitImpl properties are read as
     * RedfishBasicUnitImpl objects, the same type the collections use for their members.
     */
    @JsonProperty("EthernetInterfaces")
    public RedfishBasicUnitImpl getEthernetInterfaces() {
        return ethernetInterfaces;
    }

    public void setEthernetInterfaces(RedfishBasicUnitImpl ethernetInterfaces) {
        this.ethernetInterfaces = ethernetInterfaces;
    }

    @JsonProperty("GraphicalConsole")
    public ManagerResourceConsoles getGraphicalConsole() {
        return graphicalConsole;
    }

    public void setGraphicalConsole(ManagerResourceConsoles graphicalConsole) {
        this.graphicalConsole = graphicalConsole;
    }

    @JsonProperty("HostInterfaces")
    public RedfishBasicUnitImpl getHostInterfaces() {
        return hostInterfaces;
    }

    public void setHostInterfaces(RedfishBasicUnitImpl hostInterfaces) {
        this.hostInterfaces = hostInterfaces;
    }

    @JsonProperty("LogServices")
    public RedfishBasicUnitImpl getLogServices() {
        return logServices;
    }

    public void setLogServices(RedfishBasicUnitImpl logServices) {
        this.logServices = logServices;
    }

    @JsonProperty("ManagerType")
    public String getManagerType() {
        return managerType;
    }

    public void setManagerType(String managerType) {
        this.managerType = managerType;
    }

    @JsonProperty("Model")
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @JsonProperty("FirmwareVersion")
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @JsonProperty("NetworkProtocol")
    public RedfishBasicUnitImpl getNetworkProtocol() {
        return networkProtocol;
    }

    public void setNetworkProtocol(RedfishBasicUnitImpl networkProtocol) {
        this.networkProtocol = networkProtocol;
    }

    @JsonProperty("SerialConsole")
    public ManagerResourceConsoles getSerialConsole() {
        return serialConsole;
    }

    public void setSerialConsole(ManagerResourceConsoles serialConsole) {
        this.serialConsole = serialConsole;
    }

    @JsonProperty("SerialInterfaces")
    public RedfishBasicUnitImpl getSerialInterfaces() {
        return serialInterfaces;
    }

    public void setSerialInterfaces(RedfishBasicUnitImpl serialInterfaces) {
        this.serialInterfaces = serialInterfaces;
    }

    @JsonProperty("ServiceEntryPointUUID")
    public String getServiceEntryPointUUID() {
        return serviceEntryPointUUID;
    }

    public void setServiceEntryPointUUID(String serviceEntryPointUUID) {
        this.serviceEntryPointUUID = serviceEntryPointUUID;
    }

    /**
     * The UUID key maps to a plain string and is not parsed into java.util.UUID, so any text is
     * accepted.
     */
    @JsonProperty("UUID")
    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Read from the PrivilegesOemPostPrivileges key as a list of strings, and left null when the
     * key is absent.
     */
    @JsonProperty("PrivilegesOemPostPrivileges")
    public List<String> getPrivilegesOemPostPrivileges() {
        return privilegesOemPostPrivileges;
    }

    public void setPrivilegesOemPostPrivileges(List<String> privilegesOemPostPrivileges) {
        this.privilegesOemPostPrivileges = privilegesOemPostPrivileges;
    }

    @JsonProperty("VirtualMedia")
    public RedfishBasicUnitImpl getVirtualMedia() {
        return virtualMedia;
    }

    public void setVirtualMedia(RedfishBasicUnitImpl virtualMedia) {
        this.virtualMedia = virtualMedia;
    }
}
