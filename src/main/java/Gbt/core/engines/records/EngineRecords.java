package Gbt.core.engines.records;

/**
 * Describe a single records, such as one SSH command log and result
 */
public abstract class EngineRecords
{
    //***************************************************************************************************************
    //<editor-fold desc="Fields">
    /***************************************************** Fields *****************************************************/

    protected String recordID;

    /**
     * Every record starts as Fail and stays so until a subclass setter changes it, so an untouched
     * record counts as failed.
     */
    protected EngineRecordStates states;
    //</editor-fold>
    //***************************************************************************************************************

    //***************************************************************************************************************
    //<editor-fold desc="Constructor">
    /**************************************************** constructor *************************************************/
    protected EngineRecords(final String recordID)
    {
        this.recordID = recordID;
        this.states = EngineRecordStates.Fail;
    }

    //</editor-fold>
    //***************************************************************************************************************





    //********************************************************************************************************************
    //<editor-fold desc="Getters and setters">
    /***************************************************** Getter and Setters **************************************************************/
    public String getRecordsID(){return this.recordID;}

    public EngineRecordStates getStates() {return this.states;}

    /**
     * Builder-style setter, allowing chained calls such as setX0(params).setX1(params2)......
     * @param states states
     * @return this records, typed as the concrete subclass.
     */
    public abstract EngineRecords setStates(final EngineRecordStates states);


    /**
     * return the EngineRecords that can be cast to a concrete subtype.
     *
     * @param clazz the concrete class type
     * @return the concrete type object, or return null if the class-cast-exception occur.
     */
    public <T extends EngineRecords> T castSubRecords(Class<T> clazz)
    {
        // Returns null instead of throwing, so callers must null-check before use.
        try
        {
            return clazz.cast(this);
        } catch (final ClassCastException cce)
        {
            return null;
        }
    }

    //</editor-fold>
    //********************************************************************************************************************

}
