package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define enumeration type for Redfish account services APIs and
 * also the options string supported by the console.
 */
public enum AccountServiceApiOptions implements RedfishApiOptions{
    
    /**
     * Enumerations for account service APIs.
     */
    // undefined
    UNKNOWN("unknown", "/redfish/v1/AccountService"),
    // get the specified account data
    GET("get", "/redfish/v1/AccountService/Accounts"),
    // list all accounts 
    LIST("list", "/redfish/v1/AccountService/Accounts"),
    // add new account
    ADD("add", "/redfish/v1/AccountService/Accounts"),
    // modify the account data
    MODIFY("modify", "/redfish/v1/AccountService/Accounts"),
    // delete a specific account
    DELETE("delete", "/redfish/v1/AccountService/Accounts"),
    // account service information
    INFO("info", "/redfish/v1/AccountService"),
    // account service configuration
    CONFIG("config", "/redfish/v1/AccountService"),
    // PAM (Pluggable Authentication Modules) service information
    PAMINFO("paminfo", "/redfish/v1/AccountService/Configurations"),
    // PAM (Pluggable Authentication Modules) configuration
    PAMCONFIG("pamconfig", "/redfish/v1/AccountService/Configurations");
    
    //-------------------------------------------------------------

    /**
     * Present URI of account service APIs.
     */
    private final static String ACCOUNTSERVICE_URI  = "/redfish/v1/AccountService";
    private final static String ACCOUNTS_URI        = "/redfish/v1/AccountService/Accounts";
    private final static String PAM_CONFIG_URI      = "/redfish/v1/AccountService/Configurations";
    
    //-------------------------------------------------------------
    
    /**
     * Account service options shows on the SMSHell console. 
     */
    private final static String UNKNOWN_ITEM        = "unknown";
    private final static String GET_ITEM            = "get";
    private final static String LIST_ITEM           = "list";
    private final static String ADD_ITEM            = "add";
    private final static String MODIFY_ITEM         = "modify";
    private final static String DELETE_ITEM         = "delete";
    private final static String INFO_ITEM           = "info";
    private final static String CONFIG_ITEM         = "config";
    private final static String PAMINFO_ITEM        = "paminfo";
    private final static String PAMCONFIG_ITEM      = "pamconfig";
    
    //-------------------------------------------------------------
    
    private final String optionName;
    private final String mainUri;

    /**
     * Each constant carries the option string typed on the console and the base URI its request is
     * built on. GET, LIST, ADD, MODIFY and DELETE share the Accounts collection URI, so only the
     * constant tells them apart.
     */
    AccountServiceApiOptions(final String optionName, final String mainUri) {
        this.optionName = optionName;
        this.mainUri    = mainUri;
    }
    
    //============================================================================
    
    @Override
    public String getOptionName() {
        return optionName;
    }
    
    @Override
    public String getMainUri() {
        return mainUri;
    }
    
    //============================================================================
    
    /**
     * Parse option string to AccountServiceApiOptions.
     * 
     * @param rawOptionName Input option string
     * @return AccountServiceApiOptions enumeration item
     */
    public final static AccountServiceApiOptions parse(final String rawOptionName) {
        // rawOptionName must not be null, because a switch on a null String throws
        // NullPointerException. Matching ignores case, so "List" and "LIST" both give LIST. Case
        // labels must be compile-time constants, which is why the option strings are repeated as
        // the *_ITEM fields instead of being read from optionName.
        switch(rawOptionName.toLowerCase()) {
            case GET_ITEM:
                return GET;
            case LIST_ITEM:
                return LIST;
            case ADD_ITEM:
                return ADD;
            case MODIFY_ITEM:
                return MODIFY;
            case DELETE_ITEM:
                return DELETE;
            case INFO_ITEM:
                return INFO;
            case CONFIG_ITEM:
                return CONFIG;
                
            case PAMINFO_ITEM:
                return PAMINFO;
            case PAMCONFIG_ITEM:
                return PAMCONFIG;
            
            // The literal "unknown" and any unrecognised text, the empty string included, both map
            // to UNKNOWN. For non-null input, parse never throws.
            case UNKNOWN_ITEM:
            default:
                return UNKNOWN;
        }
    }
    
    /**
     * Return error messages for a missing or invalid
     * HTTP payload (JSON data).
     * 
     * @return Error message for a missing or invalid payload.
     */
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // GET, MODIFY and DELETE report a missing account ID. ADD, CONFIG and PAMCONFIG report
        // missing or invalid upload data.
        switch(this) {
            case GET:
                errMsg = "Account ID is not assiend.";
                break;
            case ADD:
                errMsg = "Account upload data is not assiend or invalid.";
                break;
            case MODIFY:
                errMsg = "Account ID is not assiend for modify.";
                break;
            case DELETE:
                errMsg = "Account ID is not assiend for delete.";
                break;

            case CONFIG:
                errMsg = "Account service configuration data is not assiend or invalid.";
                break;
                
            case PAMINFO:
                errMsg = "Account service PAM configuration data is not present.";
                break;
            case PAMCONFIG:
                errMsg = "Account service PAM configuration data is not assiend or invalid.";
                break;
            
            // LIST, INFO and UNKNOWN have no message of their own and share the generic one.
            case LIST:
            case INFO:
            case UNKNOWN:
            default:
                errMsg = "Unsupport option of account service API.";
                break;
        }
        return errMsg;
    }
    
}
