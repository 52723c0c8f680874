/*
 * Carries the result of pinging one BMC over RMCP: its address, login account, MAC address and
 * whether the account was accepted, along with the inherited record ID and state. The constructor
 * sets none of these fields, so each stays null until its setter runs. Every setter returns this
 * record, which allows chains like new
 * RmcpPingRecords(id).setBMCIP(ip).setUsername(u).setStates(Pass).
 */
package Gbt.core.engines.records;

/**
 * Describe a single RMCP ping records, such as one BMC's address, account and ping result
 */
public final class RmcpPingRecords extends EngineRecords
{
    //***************************************************************************************************************
    //<editor-fold desc="Fields">
    /***************************************************** Fields *****************************************************/

    private String ipAddress;
    private String username;
    private String password;
    private String macAddress;
    /**
     * The boxed Boolean has three values, null until set and then true or false; unboxing a null
     * getIsAccountPassCorrect result into a boolean throws NullPointerException.
     */
    private Boolean isAccountPassCorrect;

    //</editor-fold>
    //***************************************************************************************************************

    //***************************************************************************************************************
    //<editor-fold desc="Constructor">
    /**************************************************** constructor *************************************************/
    public RmcpPingRecords(final String recordID)
    {
        super(recordID);
    }

    /**
     * The covariant return type keeps chained calls typed as RmcpPingRecords, so the BMC setters
     * can follow setStates.
     */
    @Override
    public RmcpPingRecords setStates(final EngineRecordStates states)
    {
        this.states = states;
        return this;
    }
    //</editor-fold>
    //***************************************************************************************************************





    //***************************************************************************************************************
    //<editor-fold desc="Getters and setters">
    /***************************************************** Getter and Setters **************************************************************/
    public RmcpPingRecords setBMCIP(final String ipAddress){this.ipAddress = ipAddress; return this;}
    /**
     * The BMC address is kept in its own field and is read and written only through the BMCIP
     * accessors; the record ID is a separate value.
     */
    public String getBMCIP(){return this.ipAddress;}

    public String getUsername() {return username;}
    public RmcpPingRecords setUsername(String username){this.username = username; return this;}

    public String getPassword() {return password;}
    public RmcpPingRecords setPassword(String password){this.password = password; return this;}

    public String getMacAddress() {return this.macAddress;}
    public RmcpPingRecords setMacAddress(final String macAddress)
    {
        this.macAddress = macAddress;
        return this;
    }

    public RmcpPingRecords setIsAccountPassCorrect(final Boolean isAccountPassCorrect)
    {
        this.isAccountPassCorrect = isAccountPassCorrect;
        return this;
    }
    public Boolean getIsAccountPassCorrect(){return this.isAccountPassCorrect;}
    //</editor-fold>
    //***************************************************************************************************************
}
