package Gbt.utility.bmclanconfig;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import Gbt.core.ipmi.PrivilegeLevel;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class BMCLanConfigData extends AbstractJSONPOJO {
	
	/**
	 * Start progress, commit progress, and etc. of the BMC LAN progress.
	 */
	private BMCLanProgressStates lanProgressStates;
	
	/**
	 * Supported BMC authentication types.
	 */
	private List<BMCLanConfigAuthType> authTypeSupports;
	
	/**
	 * BMC authentication types enabled for different types.
	 */
	private Map<PrivilegeLevel, List<BMCLanConfigAuthType>> authTypeEnables;
	
	/**
	 * IP address source for IPv4.
	 */
	private BMCLanConfigIPSource ipAddressSource;
	
	/**
	 * IP address source for IPv6.
	 */
	private BMCLanConfigIPSource ipv6AddressSource;
	
	/**
	 * BMC IPv4 IP address.
	 */
	private String ipAddress;
	
	/**
	 * BMC IPv6 IP address.
	 */
	private String ipv6Address;
	
	/**
	 * BMC MAC address.
	 */
	private String macAddress;
	
	/**
	 * Subnet mask for IPv4.
	 */
	private String subnetMask;
	
	/**
	 * Subnet mask for IPv6.
	 */
	private BigInteger ipv6Prefix;
	
	/**
	 * IP headers settings of the IPv4 for targeting BMC.
	 */
	private BMCLanConfigIPHeaders ipHeaders;
	
	/**
	 * BMC primary RMCP port number.
	 */
	private BigInteger primaryRMCPPort;
	
	/**
	 * BMC secondary RMCP port number.
	 */
	private BigInteger secondaryRMCPPort;
	
	/**
	 * BMC ARP control and states.
	 */
	private BMCARPControlStates bmcARPControl;
	
	/**
	 * Gratuitous ARP interval.
	 */
	private BigInteger gratuitousARPInterval;
	
	/**
	 * Default gateway IP address.
	 */
	private String defaultGatewayIPAddress;
	
	/**
	 * Link local IP address of IPv6.
	 */
	private String ipv6LinkLocalAddress;
	
	/**
	 * Router IPv6 IP address of IPv6. (Neighbor)
	 */
	private String ipv6RouterAddress;
	
	/**
	 * IPv6 dynamic router address discovery enabled.
	 */
	private Boolean ipv6DynamicRouterAddressControl;
	
	/**
	 * IPv6 static router address discovery enabled.
	 */
	private Boolean ipv6StaticRouterAddressControl;
	
	/**
	 * Default gateway MAC address.
	 */
	private String defaultGatewayMAC;
	
	/**
	 * Backup gateway IP address.
	 */
	private String backupGatewayIPAddress;
	
	/**
	 * Backup gateway MAC address.
	 */
	private String backupGatewayMAC;
	
	/**
	 * SNMP community string.
	 */
	private String communityStrings;
	
	/**
	 * IPv6 settings enabled.
	 */
	private Boolean ipv6Enable;
	
	/**
	 * Start progress, commit progress, and etc. of the BMC LAN progress.
	 */
	@JsonProperty(value = "LanProgressStates")
	public BMCLanProgressStates getLanProgressStates() {
		// Every property uses a reference or boxed type, so null means the value was not read. The
		// copy in BMCLanConfigCommand skips nulls, so a primitive property here would always be
		// copied and overwrite earlier values.
		return lanProgressStates;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#lanProgressStates}
	 * @param lanProgressStates - The value that represent start progress, commit progress, and etc. of the BMC LAN progress
	 */
	public void setLanProgressStates(BMCLanProgressStates lanProgressStates) {
		this.lanProgressStates = lanProgressStates;
	}
	
	/**
	 * Supported BMC authentication types.
	 */
	@JsonProperty(value = "AuthTypeSupports")
	public List<BMCLanConfigAuthType> getAuthTypeSupports() {
		return authTypeSupports;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#authTypeSupports}
	 * @param authTypeSupports - The value that represent supported BMC authentication types
	 */
	public void setAuthTypeSupports(List<BMCLanConfigAuthType> authTypeSupports) {
		// The list is kept by reference, not copied, so later changes to the caller's list show
		// through here.
		this.authTypeSupports = authTypeSupports;
	}
	
	/**
	 * BMC authentication types enabled for different types.
	 */
	@JsonProperty(value = "AuthTypeEnables")
	public Map<PrivilegeLevel, List<BMCLanConfigAuthType>> getAuthTypeEnables() {
		return authTypeEnables;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#authTypeEnables}
	 * @param authTypeEnables - The value that represent BMC authentication types enabled for different types
	 */
	public void setAuthTypeEnables(Map<PrivilegeLevel, List<BMCLanConfigAuthType>> authTypeEnables) {
		// Holds one list of auth types per privilege level. The map is kept by reference, as
		// given.
		this.authTypeEnables = authTypeEnables;
	}
	
	/**
	 * IP address source for IPv4.
	 */
	@JsonProperty(value = "IpAddressSource")
	public BMCLanConfigIPSource getIpAddressSource() {
		return ipAddressSource;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipAddressSource}
	 * @param ipAddressSource - The value that represent IP address source for IPv4
	 */
	public void setIpAddressSource(BMCLanConfigIPSource ipAddressSource) {
		this.ipAddressSource = ipAddressSource;
	}
	
	/**
	 * IP address source for IPv6.
	 */
	@JsonProperty(value = "Ipv6AddressSource")
	public BMCLanConfigIPSource getIpv6AddressSource() {
		return ipv6AddressSource;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipv6AddressSource}
	 * @param ipv6AddressSource - The value that represent IP address source for IPv6
	 */
	public void setIpv6AddressSource(BMCLanConfigIPSource ipv6AddressSource) {
		this.ipv6AddressSource = ipv6AddressSource;
	}
	
	/**
	 * BMC IPv4 IP address.
	 */
	@JsonProperty(value = "IpAddress")
	public String getIpAddress() {
		return ipAddress;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipAddress}
	 * @param ipAddress - The value that represent BMC IPv4 IP address
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
	/**
	 * BMC IPv6 IP address.
	 */
	@JsonProperty(value = "Ipv6Address")
	public String getIpv6Address() {
		return ipv6Address;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipv6Address}
	 * @param ipv6Address - The value that represent BMC IPv6 IP address
	 */
	public void setIpv6Address(String ipv6Address) {
		this.ipv6Address = ipv6Address;
	}
	
	/**
	 * BMC MAC address.
	 */
	@JsonProperty(value = "MacAddress")
	public String getMacAddress() {
		return macAddress;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#macAddress}
	 * @param macAddress - The value that represent BMC MAC address
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	
	/**
	 * Subnet mask for IPv4.
	 */
	@JsonProperty(value = "SubnetMask")
	public String getSubnetMask() {
		return subnetMask;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#subnetMask}
	 * @param subnetMask - The value that represent subnet mask for IPv4
	 */
	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}
	
	/**
	 * Subnet mask for IPv6.
	 */
	@JsonProperty(value = "Ipv6Prefix")
	public BigInteger getIpv6Prefix() {
		return ipv6Prefix;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipv6Prefix}
	 * @param ipv6Prefix - The value that represent subnet mask for IPv6
	 */
	public void setIpv6Prefix(BigInteger ipv6Prefix) {
		this.ipv6Prefix = ipv6Prefix;
	}
	
	/**
	 * IP headers settings of the IPv4 for targeting BMC.
	 */
	@JsonProperty(value = "IpHeaders")
	public BMCLanConfigIPHeaders getIpHeaders() {
		return ipHeaders;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipHeaders}
	 * @param ipHeaders - The value that represent IP headers settings of the IPv4 for targeting BMC
	 */
	public void setIpHeaders(BMCLanConfigIPHeaders ipHeaders) {
		this.ipHeaders = ipHeaders;
	}
	
	/**
	 * BMC primary RMCP port number.
	 */
	@JsonProperty(value = "PrimaryRMCPPort")
	public BigInteger getPrimaryRMCPPort() {
		return primaryRMCPPort;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#primaryRMCPPort}
	 * @param primaryRMCPPort - The value that represent BMC primary RMCP port number
	 */
	public void setPrimaryRMCPPort(BigInteger primaryRMCPPort) {
		this.primaryRMCPPort = primaryRMCPPort;
	}
	
	/**
	 * BMC secondary RMCP port number.
	 */
	@JsonProperty(value = "SecondaryRMCPPort")
	public BigInteger getSecondaryRMCPPort() {
		return secondaryRMCPPort;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#secondaryRMCPPort}
	 * @param secondaryRMCPPort - The value that represent BMC secondary RMCP port number
	 */
	public void setSecondaryRMCPPort(BigInteger secondaryRMCPPort) {
		this.secondaryRMCPPort = secondaryRMCPPort;
	}
	
	/**
	 * BMC ARP control and states.
	 */
	@JsonProperty(value = "BmcARPControl")
	public BMCARPControlStates getBmcARPControl() {
		return bmcARPControl;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#bmcARPControl}
	 * @param bmcARPControl - The value that represent BMC ARP control and states
	 */
	public void setBmcARPControl(BMCARPControlStates bmcARPControl) {
		// The nested object is stored by reference and is written through its own annotated
		// getters.
		this.bmcARPControl = bmcARPControl;
	}
	
	/**
	 * Gratuitous ARP interval.
	 */
	@JsonProperty(value = "GratuitousARPInterval")
	public BigInteger getGratuitousARPInterval() {
		return gratuitousARPInterval;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#gratuitousARPInterval}
	 * @param gratuitousARPInterval - The value that represent gratuitous ARP interval
	 */
	public void setGratuitousARPInterval(BigInteger gratuitousARPInterval) {
		this.gratuitousARPInterval = gratuitousARPInterval;
	}
	
	/**
	 * Default gateway IP address.
	 */
	@JsonProperty(value = "DefaultGatewayIPAddress")
	public String getDefaultGatewayIPAddress() {
		return defaultGatewayIPAddress;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#defaultGatewayIPAddress}
	 * @param defaultGatewayIPAddress - The value that represent default gateway IP address
	 */
	public void setDefaultGatewayIPAddress(String defaultGatewayIPAddress) {
		this.defaultGatewayIPAddress = defaultGatewayIPAddress;
	}
	
	/**
	 * Router IPv6 IP address of IPv6. (Neighbor)
	 */
	@JsonProperty(value = "Ipv6RouterAddress")
	public String getIpv6RouterAddress() {
		return ipv6RouterAddress;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipv6RouterAddress}
	 * @param ipv6RouterAddress - The value that represent router IPv6 IP address of IPv6
	 */
	public void setIpv6RouterAddress(String ipv6RouterAddress) {
		this.ipv6RouterAddress = ipv6RouterAddress;
	}
	
	/**
	 * Default gateway MAC address.
	 */
	@JsonProperty(value = "DefaultGatewayMAC")
	public String getDefaultGatewayMAC() {
		return defaultGatewayMAC;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#defaultGatewayMAC}
	 * @param defaultGatewayMAC - The value that represent default gateway MAC address
	 */
	public void setDefaultGatewayMAC(String defaultGatewayMAC) {
		this.defaultGatewayMAC = defaultGatewayMAC;
	}
	
	/**
	 * Backup gateway IP address.
	 */
	@JsonProperty(value = "BackupGatewayIPAddress")
	public String getBackupGatewayIPAddress() {
		return backupGatewayIPAddress;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#backupGatewayIPAddress}
	 * @param backupGatewayIPAddress - The value that represent backup gateway IP address
	 */
	public void setBackupGatewayIPAddress(String backupGatewayIPAddress) {
		this.backupGatewayIPAddress = backupGatewayIPAddress;
	}
	
	/**
	 * Backup gateway MAC address.
	 */
	@JsonProperty(value = "BackupGatewayMAC")
	public String getBackupGatewayMAC() {
		return backupGatewayMAC;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#backupGatewayMAC}
	 * @param backupGatewayMAC - The value that represent backup gateway MAC address
	 */
	public void setBackupGatewayMAC(String backupGatewayMAC) {
		this.backupGatewayMAC = backupGatewayMAC;
	}
	
	/**
	 * SNMP community string.
	 */
	@JsonProperty(value = "CommunityStrings")
	public String getCommunityStrings() {
		return communityStrings;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#communityStrings}
	 * @param communityStrings - The value that represent SNMP community string
	 */
	public void setCommunityStrings(String communityStrings) {
		this.communityStrings = communityStrings;
	}
	
	/**
	 * IPv6 settings enabled.
	 */
	@JsonProperty(value = "Ipv6Enable")
	public Boolean getIpv6Enable() {
		return ipv6Enable;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipv6Enable}
	 * @param ipv6Enable - The value that represent IPv6 settings enabled or not
	 */
	public void setIpv6Enable(Boolean ipv6Enable) {
		// Null here means the IPv6 state was not read, which differs from false.
		this.ipv6Enable = ipv6Enable;
	}
	
	/**
	 * IPv6 dynamic router address discovery enabled.
	 */
	@JsonProperty(value = "Ipv6DynamicRouterAddressControl")
	public Boolean getIpv6DynamicRouterAddressControl() {
		return ipv6DynamicRouterAddressControl;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipv6DynamicRouterAddressControl}
	 * @param ipv6DynamicRouterAddressControl - The value that represent IPv6 dynamic router address discovery enabled or not
	 */
	public void setIpv6DynamicRouterAddressControl(Boolean ipv6DynamicRouterAddressControl) {
		this.ipv6DynamicRouterAddressControl = ipv6DynamicRouterAddressControl;
	}
	
	/**
	 * IPv6 static router address discovery enabled.
	 */
	@JsonProperty(value = "Ipv6StaticRouterAddressControl")
	public Boolean getIpv6StaticRouterAddressControl() {
		return ipv6StaticRouterAddressControl;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipv6StaticRouterAddressControl}
	 * @param ipv6StaticRouterAddressControl - The value that represent IPv6 static router address discovery enabled or not
	 */
	public void setIpv6StaticRouterAddressControl(Boolean ipv6StaticRouterAddressControl) {
		this.ipv6StaticRouterAddressControl = ipv6StaticRouterAddressControl;
	}
	
	/**
	 * Link local IP address of IPv6.
	 */
	@JsonProperty(value = "Ipv6LinkLocalAddress")
	public String getIpv6LinkLocalAddress() {
		return ipv6LinkLocalAddress;
	}
	
	/**
	 * Setter of {@link BMCLanConfigData#ipv6LinkLocalAddress}
	 * @param ipv6LinkLocalAddress - The value that represent link local IP address of IPv6
	 */
	public void setIpv6LinkLocalAddress(String ipv6LinkLocalAddress) {
		this.ipv6LinkLocalAddress = ipv6LinkLocalAddress;
	}
}
