/*
 * Maps Redfish service names given as text to enum constants. It then maps each constant to the
 * option parser and the request payload class for that service. A caller first uses parse to turn
 * a name into a constant, then getApiOption to turn an option name into that service's
 * RedfishApiOptions, and getApiPayload to build the matching RedfishApiPayload for a host address,
 * with or without credentials. The lowercase name strings are the shared key: each constant stores
 * one as apiName, and parse switches on the same strings. ROOT and UNKNOWN have no
 * service-specific payload branch, so both fall back to the root service payload.
 */
package Gbt.utility.redfish.factories;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.redfish.RedfishApiOptions;
import Gbt.core.redfish.RedfishApiPayload;
import Gbt.utility.redfish.options.AccountServiceApiOptions;
import Gbt.utility.redfish.options.BiosApiOptions;
import Gbt.utility.redfish.options.ChassisApiOptions;
import Gbt.utility.redfish.options.EthernetApiOptions;
import Gbt.utility.redfish.options.EventServiceApiOptions;
import Gbt.utility.redfish.options.JsonSchemasApiOptions;
import Gbt.utility.redfish.options.LogServiceApiOptions;
import Gbt.utility.redfish.options.ManagersApiOptions;
import Gbt.utility.redfish.options.MemoryApiOptions;
import Gbt.utility.redfish.options.NetworkProtocolApiOptions;
import Gbt.utility.redfish.options.PowerApiOptions;
import Gbt.utility.redfish.options.ProcessorsApiOptions;
import Gbt.utility.redfish.options.RedfishRawOptions;
import Gbt.utility.redfish.options.RegistriesApiOptions;
import Gbt.utility.redfish.options.RolesApiOptions;
import Gbt.utility.redfish.options.RootServiceApiOptions;
import Gbt.utility.redfish.options.SecureBootApiOptions;
import Gbt.utility.redfish.options.SerialInterfacesApiOptions;
import Gbt.utility.redfish.options.SessionServiceApiOptions;
import Gbt.utility.redfish.options.SystemsApiOptions;
import Gbt.utility.redfish.options.TaskServiceApiOptions;
import Gbt.utility.redfish.options.ThermalApiOptions;
import Gbt.utility.redfish.options.UpdateServiceApiOptions;
import Gbt.utility.redfish.services.AccountServiceApi;
import Gbt.utility.redfish.services.BiosApi;
import Gbt.utility.redfish.services.ChassisApi;
import Gbt.utility.redfish.services.EthernetApi;
import Gbt.utility.redfish.services.EventServiceApi;
import Gbt.utility.redfish.services.JsonSchemasApi;
import Gbt.utility.redfish.services.LogServiceApi;
import Gbt.utility.redfish.services.ManagersApi;
import Gbt.utility.redfish.services.MemoryApi;
import Gbt.utility.redfish.services.NetworkProtocolApi;
import Gbt.utility.redfish.services.PowerApi;
import Gbt.utility.redfish.services.ProcessorsApi;
import Gbt.utility.redfish.services.RedfishRawApi;
import Gbt.utility.redfish.services.RegistriesApi;
import Gbt.utility.redfish.services.RolesApi;
import Gbt.utility.redfish.services.RootServiceApi;
import Gbt.utility.redfish.services.SecureBootApi;
import Gbt.utility.redfish.services.SerialInterfacesApi;
import Gbt.utility.redfish.services.SessionServiceApi;
import Gbt.utility.redfish.services.SystemsApi;
import Gbt.utility.redfish.services.TaskServiceApi;
import Gbt.utility.redfish.services.ThermalApi;
import Gbt.utility.redfish.services.UpdateServiceApi;

/**
 * Every constant's apiName leads back to that constant through parse, including UNKNOWN, whose
 * name "unknown" has no case and so reaches the default branch. Adding a service means adding a
 * name constant, an enum constant, and a case in parse, getApiOption and both getApiPayload
 * overloads; a missed case silently takes the fallback.
 */
public enum RedfishApiMenu {

	 /**
	  * The names are reached through the enum's own qualified name because they are declared after
	  * the constants, and an unqualified use there would be an illegal forward reference. They
	  * hold their values at this point only because they are compile-time constant literals, which
	  * the compiler inlines; a name computed at run time would still be null when these
	  * constructors run.
	  */
	 UNKNOWN ( RedfishApiMenu.UNKNOWN_API_NAME )
	,ACCOUNTSERVICE ( RedfishApiMenu.ACCOUNTSERVICE_API_NAME )
	,BIOS ( RedfishApiMenu.BIOS_API_NAME )
	,CHASSIS ( RedfishApiMenu.CHASSIS_API_NAME )
	,ETHERNET ( RedfishApiMenu.ETHERNET_API_NAME )
	,EVENTSERVICE ( RedfishApiMenu.EVENTSERVICE_API_NAME )
	,JSONSCHEMAS ( RedfishApiMenu.JSONSCHEMA_API_NAME )
	,MANAGERS ( RedfishApiMenu.MANAGERS_API_NAME )
	,MEMORY ( RedfishApiMenu.MEMORY_API_NAME )
	,NETWORKPROTOCOL ( RedfishApiMenu.NETWORKPROTOCOL_API_NAME )
	,LOGSERVICE ( RedfishApiMenu.LOGSERVICE_API_NAME )
	,PROCESSORS ( RedfishApiMenu.PROCESSORS_API_NAME )
	,POWER ( RedfishApiMenu.POWER_API_NAME )
	,RAW ( RedfishApiMenu.RAW_API_NAME )
	,REGISTRIES ( RedfishApiMenu.REGISTRIES_API_NAME )
	,ROLES ( RedfishApiMenu.ROLES_API_NAME )
	,ROOT ( RedfishApiMenu.ROOT_API_NAME )
	,SECUREBOOT ( RedfishApiMenu.SECUREBOOT_API_NAME )
	,SERIAL ( RedfishApiMenu.SERIAL_API_NAME )
	,SESSION ( RedfishApiMenu.SESSION_API_NAME )
	,SYSTEMS ( RedfishApiMenu.SYSTEMS_API_NAME )
	,TASKSERVICE ( RedfishApiMenu.TASKSERVICE_API_NAME )
	,THERMAL ( RedfishApiMenu.THERMAL_API_NAME )
	,UPDATESERVICE ( RedfishApiMenu.UPDATE_API_NAME )
	;

	//-----------------------------------------------------------------------
	// File Level Private Static String Constants contain API names
	//-----------------------------------------------------------------------
	
	private static final String UNKNOWN_API_NAME = "unknown";
	
	/**
	 * Each name must stay a distinct, lowercase, compile-time constant. The switch in parse uses
	 * these strings as case labels, which requires constants and rejects duplicates. It also
	 * compares them with lower-cased input, so an uppercase letter here could never match.
	 */
	private static final String ACCOUNTSERVICE_API_NAME = "accountservice";
	private static final String BIOS_API_NAME = "bios";
	private static final String CHASSIS_API_NAME = "chassis";
	private static final String ETHERNET_API_NAME = "ethernet";
	private static final String EVENTSERVICE_API_NAME = "eventservice";
	private static final String JSONSCHEMA_API_NAME = "jsonschemas";
	private static final String MANAGERS_API_NAME = "managers";
	private static final String MEMORY_API_NAME = "memory";
	private static final String NETWORKPROTOCOL_API_NAME = "networkprotocol";
	private static final String LOGSERVICE_API_NAME = "logservice";
	private static final String PROCESSORS_API_NAME = "processors";
	private static final String POWER_API_NAME = "power";
	private static final String RAW_API_NAME = "raw";
	private static final String REGISTRIES_API_NAME = "registries";
	private static final String ROLES_API_NAME = "roles";
	private static final String ROOT_API_NAME = "root";
	private static final String SECUREBOOT_API_NAME = "secureboot";
	private static final String SERIAL_API_NAME = "serial";
	private static final String SESSION_API_NAME = "session";
	private static final String SYSTEMS_API_NAME = "systems";
	private static final String TASKSERVICE_API_NAME = "taskservice";
	private static final String THERMAL_API_NAME = "thermal";

	/**
	 * The field is named UPDATE_API_NAME, but its value is "updateservice", which is the same text
	 * that UPDATESERVICE reports from getApiName and toString.
	 */
	private static final String UPDATE_API_NAME = "updateservice";
	
	//-----------------------------------------------------------------------
	// Standard Properties
	//-----------------------------------------------------------------------
	private final String apiName; 

	
	//-----------------------------------------------------------------------
	// Private Parameter Constructor
	//-----------------------------------------------------------------------
	private RedfishApiMenu( String apiName )
	{
		// The name is fixed per constant, so toString and getApiName both return it, for example
		// "chassis" for CHASSIS, and the value can be fed straight back into parse.
		this.apiName = apiName;
	}
	
	
	//-----------------------------------------------------------------------
	// Public getApiName() method
	//-----------------------------------------------------------------------
	public final String getApiName() {  return this.apiName; }
	
	
	//-----------------------------------------------------------------------
	// toString() - return authentic service name
	//-----------------------------------------------------------------------
	@Override
	public String toString() {  return this.apiName; }	

	
	//-----------------------------------------------------------------------
	// getApiOption() - return an API option corresponding to the specified name.
	//-----------------------------------------------------------------------
	public final RedfishApiOptions getApiOption(String optionName) {
		
		// A null option name yields the root SHOW option whatever the constant is, so
		// BIOS.getApiOption(null) returns RootServiceApiOptions.SHOW rather than anything from
		// BiosApiOptions.
		if( optionName == null )
			return RootServiceApiOptions.SHOW;

		// Each service defers to its own options type, so the meaning of optionName depends on the
		// constant. For example, CHASSIS.getApiOption("x") returns whatever
		// ChassisApiOptions.parse("x") yields.
		switch( this ) {
			
			case ACCOUNTSERVICE:	return AccountServiceApiOptions.parse(optionName);
			case BIOS:				return BiosApiOptions.parse(optionName);
			case CHASSIS:			return ChassisApiOptions.parse(optionName);
			case ETHERNET:			return EthernetApiOptions.parse(optionName);
			case EVENTSERVICE:		return EventServiceApiOptions.parse(optionName);
			case JSONSCHEMAS:		return JsonSchemasApiOptions.parse(optionName);
			case MANAGERS:			return ManagersApiOptions.parse(optionName);
			case MEMORY:			return MemoryApiOptions.parse(optionName);
			case NETWORKPROTOCOL:	return NetworkProtocolApiOptions.parse(optionName);
			case PROCESSORS:		return ProcessorsApiOptions.parse(optionName);
			case POWER:				return PowerApiOptions.parse(optionName);
			case RAW:				return RedfishRawOptions.parse(optionName);
			case REGISTRIES:		return RegistriesApiOptions.parse(optionName);
			case ROLES:				return RolesApiOptions.parse(optionName);
			// ROOT ignores optionName entirely, so any non-null text gives the same SHOW option
			// that a null name gives.
			case ROOT:				return RootServiceApiOptions.SHOW;	// root service always shows
			case SECUREBOOT:		return SecureBootApiOptions.parse(optionName);
			case SERIAL:			return SerialInterfacesApiOptions.parse(optionName);
			case SESSION:			return SessionServiceApiOptions.parse(optionName);
			case SYSTEMS:			return SystemsApiOptions.parse(optionName);
			case TASKSERVICE:		return TaskServiceApiOptions.parse(optionName);
			case THERMAL:			return ThermalApiOptions.parse(optionName);
			case LOGSERVICE:		return LogServiceApiOptions.parse(optionName);
			case UPDATESERVICE:		return UpdateServiceApiOptions.parse(optionName);
				
			// Only UNKNOWN reaches this branch, because every other constant has its own case
			// above. It leaves the switch and takes the RootServiceApiOptions.UNKNOWN return
			// below.
			default:	// UNKNOWN
			break;					
		}
		
		//-----------------------------------------------------
		// Fall back to the unknown option
		//-----------------------------------------------------
		return RootServiceApiOptions.UNKNOWN;
	}

	
	
	//-----------------------------------------------------------------------
	// getApiPayload() -- general purpose API factory
	//-----------------------------------------------------------------------
	public final RedfishApiPayload<?,?> getApiPayload( String ipAddress, AbstractLoggerWriter logger ) {

		// The switch has no default and no case for ROOT or UNKNOWN, so both leave it and get the
		// root service payload below. The address and logger are passed unchanged to the payload
		// constructor of the selected service.
		switch( this ) {
			
			case ACCOUNTSERVICE:	return new AccountServiceApi.Payload( ipAddress, logger);
			case BIOS:				return new BiosApi.Payload( ipAddress, logger );
			case CHASSIS:			return new ChassisApi.Payload( ipAddress, logger );
			case ETHERNET:			return new EthernetApi.PayLoad( ipAddress, logger );
			case EVENTSERVICE:		return new EventServiceApi.PayLoad( ipAddress, logger );
			case JSONSCHEMAS:		return new JsonSchemasApi.Payload( ipAddress, logger );
			case MANAGERS:			return new ManagersApi.Payload( ipAddress, logger );
			case MEMORY:			return new MemoryApi.Payload( ipAddress, logger );
			case NETWORKPROTOCOL:	return new NetworkProtocolApi.Payload( ipAddress, logger );
			case PROCESSORS:		return new ProcessorsApi.Payload( ipAddress, logger );
			case POWER:				return new PowerApi.Payload( ipAddress, logger );
			case RAW:				return new RedfishRawApi.PayLoad( ipAddress, logger );
			case REGISTRIES:		return new RegistriesApi.Payload( ipAddress, logger );
			case ROLES:				return new RolesApi.PayLoad( ipAddress, logger );
			case SECUREBOOT:		return new SecureBootApi.Payload( ipAddress, logger );
			case SERIAL:			return new SerialInterfacesApi.Payload( ipAddress, logger );
			case SESSION:			return new SessionServiceApi.Payload( ipAddress, logger );
			case SYSTEMS:			return new SystemsApi.Payload( ipAddress, logger );
			case TASKSERVICE:		return new TaskServiceApi.Payload( ipAddress, logger );
			case THERMAL:			return new ThermalApi.Payload( ipAddress, logger );
			case LOGSERVICE:		return new LogServiceApi.Payload( ipAddress, logger );
			case UPDATESERVICE:		return new UpdateServiceApi.Payload( ipAddress, logger );
		}

		//------------------------------------------------------------------------
		// Fall (back) to the Root Service API payload
		//------------------------------------------------------------------------
		return new RootServiceApi.Paylaod( ipAddress, logger );
		
	}

	
	
	//-----------------------------------------------------------------------
	// redfish api factory
	//-----------------------------------------------------------------------
	public final RedfishApiPayload<?,?> getApiPayload( String ipAddress, String username, String password, AbstractLoggerWriter logger ) {
		
		// The mapping matches the two-argument overload, and the username and password are passed
		// straight through as well. ROOT and UNKNOWN likewise fall through to the root service
		// payload.
		switch( this ) {
			
			case ACCOUNTSERVICE:	return new AccountServiceApi.Payload( ipAddress, username, password, logger);
			case BIOS:				return new BiosApi.Payload( ipAddress, username, password, logger );
			case CHASSIS:			return new ChassisApi.Payload( ipAddress, username, password, logger );
			case ETHERNET:			return new EthernetApi.PayLoad( ipAddress, username, password, logger );
			case EVENTSERVICE:		return new EventServiceApi.PayLoad( ipAddress, username, password, logger );
			case JSONSCHEMAS:		return new JsonSchemasApi.Payload( ipAddress, username, password, logger );
			case MANAGERS:			return new ManagersApi.Payload( ipAddress, username, password, logger );
			case MEMORY:			return new MemoryApi.Payload( ipAddress, username, password, logger );
			case NETWORKPROTOCOL:	return new NetworkProtocolApi.Payload( ipAddress, username, password, logger );
			case PROCESSORS:		return new ProcessorsApi.Payload( ipAddress, username, password, logger );
			case POWER:				return new PowerApi.Payload( ipAddress, username, password, logger );
			case RAW:				return new RedfishRawApi.PayLoad( ipAddress, username, password, logger );
			case REGISTRIES:		return new RegistriesApi.Payload( ipAddress, username, password, logger );
			case ROLES:				return new RolesApi.PayLoad( ipAddress, username, password, logger );
			case SECUREBOOT:		return new SecureBootApi.Payload( ipAddress, username, password, logger );
			case SERIAL:			return new SerialInterfacesApi.Payload( ipAddress, username, password, logger );
			case SESSION:			return new SessionServiceApi.Payload( ipAddress, username, password, logger );
			case SYSTEMS:			return new SystemsApi.Payload( ipAddress, username, password, logger );
			case TASKSERVICE:		return new TaskServiceApi.Payload( ipAddress, username, password, logger );
			case THERMAL:			return new ThermalApi.Payload( ipAddress, username, password, logger );
			case LOGSERVICE:		return new LogServiceApi.Payload( ipAddress, username, password, logger );
			case UPDATESERVICE:		return new UpdateServiceApi.Payload( ipAddress, username, password, logger );
		}

		//--------------------------------------------------------------
		// Fall (back) to Root Service API Payload.
		//--------------------------------------------------------------
		return new RootServiceApi.Paylaod( ipAddress, username, password, logger );
		
	}

	
	//-----------------------------------------------------------------------
	// Get Redfish Service from Name
	//-----------------------------------------------------------------------
	public final static RedfishApiMenu parse( String serviceName ) {
		
		//-------------------------------------------------------------------------------------------------
		// Treat Null names as ROOT service request
		//-------------------------------------------------------------------------------------------------
		if( serviceName == null )
			return ROOT;
		
		//-----------------------------------------------------------------------
		// Determine Requested Service Name after lower-casing
		//-----------------------------------------------------------------------
		switch( serviceName.toLowerCase() ) {
        
			// The switch runs on the lower-cased input, so mixed-case input matches. For example,
			// "Chassis" becomes "chassis", matches CHASSIS_API_NAME and returns CHASSIS. Each
			// label returns at once, so there is no fall-through between cases.
			case ACCOUNTSERVICE_API_NAME:   return ACCOUNTSERVICE;
			case BIOS_API_NAME:				return BIOS;
			case CHASSIS_API_NAME:			return CHASSIS;
			case ETHERNET_API_NAME:			return ETHERNET;
			case EVENTSERVICE_API_NAME:		return EVENTSERVICE;
			case JSONSCHEMA_API_NAME:		return JSONSCHEMAS;
			case LOGSERVICE_API_NAME:		return LOGSERVICE;
			case MANAGERS_API_NAME:			return MANAGERS;
			case MEMORY_API_NAME:			return MEMORY;
			case NETWORKPROTOCOL_API_NAME:	return NETWORKPROTOCOL;
			case PROCESSORS_API_NAME:		return PROCESSORS;
			case POWER_API_NAME:			return POWER;
			case RAW_API_NAME:				return RAW;
			case REGISTRIES_API_NAME:		return REGISTRIES;
			case ROLES_API_NAME:			return ROLES;
			case ROOT_API_NAME:				return ROOT;
			case SECUREBOOT_API_NAME:		return SECUREBOOT;
			case SERIAL_API_NAME:			return SERIAL;
			case SESSION_API_NAME:			return SESSION;
			case SYSTEMS_API_NAME:			return SYSTEMS;
			case TASKSERVICE_API_NAME:		return TASKSERVICE;
			case THERMAL_API_NAME:			return THERMAL;
			case UPDATE_API_NAME:			return UPDATESERVICE;
				
			// Any unlisted name, including "unknown" itself, returns UNKNOWN and never throws.
			// Null is the only input that yields ROOT without the text "root".
			default:
				return UNKNOWN;
		}			
	}
	
}
