package Gbt.core.engines.records;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe multiple records grouped together
 * Such as batch multiple machine command's log and result
 */
public abstract class EngineGroupRecords
{
    //***************************************************************************************************************
    //<editor-fold desc="Fields">
    /***************************************************** Fields *****************************************************/
    protected String groupID;
    /**
     * Starts as Fail, like each single record; it is never derived from the member records here,
     * so it changes only through setGroupStates.
     */
    protected EngineRecordStates groupStates;
    /**
     * A ConcurrentHashMap, so null keys and values are not allowed: containsKey(null) or get(null)
     * throw NullPointerException.
     */
    protected Map<String, EngineRecords> engineRecords;


    //</editor-fold>
    //***************************************************************************************************************

    //***************************************************************************************************************
    //<editor-fold desc="Constructor">
    /**************************************************** constructor *************************************************/
    protected EngineGroupRecords(final String groupID)
    {
        this.groupID = groupID;
        this.groupStates = EngineRecordStates.Fail;
        this.engineRecords = new ConcurrentHashMap<>();
    }

    //</editor-fold>
    //***************************************************************************************************************




    //*******************************************************************************************************************
    //<editor-fold desc="Abstract methods">
    /******************************************************** abstract method ***************************************/
    /**
     * Assemble an {@link EngineRecords} into this group records.
     * @param engineRecords the engine records ready assemble
     */
    public abstract void assemble(final EngineRecords engineRecords);

    /**
     * search a single records of this group.
     * @param singleRecordID the single record ID
     * @return A single records for later use.
     */
    public abstract EngineRecords searchSingleRecords(final String singleRecordID);

    //</editor-fold>
    //*******************************************************************************************************************



    //*******************************************************************************************************************
    //<editor-fold desc="Operators">
    /***************************************************** Operator *****************************************************/

    /**
     * Change the state of a single record
     * @param singleRecordID the single record ID
     * @param states the modify state of the single record.
     * @return true if modify state have done. false if single record not exist.
     */
    public boolean changeSingleRecordsStates(final String singleRecordID, final EngineRecordStates states)
    {
        // Returns false rather than throwing for an unknown ID, so callers must check the result
        // to learn whether anything changed.
        if (this.engineRecords.containsKey(singleRecordID))
        {
            this.engineRecords.get(singleRecordID).setStates(states);
            return true;
        }
        else
        {return false;}
    }

    /**
     * count the number of target single records.
     * @param states the query states.
     * @return the number of single records whose state equals the input states.
     */
    public int countRecords(final EngineRecordStates states)
    {
        int count = 0;
        // The key set of a ConcurrentHashMap is weakly consistent: records added or removed during
        // the loop may or may not be counted, but no ConcurrentModificationException is thrown.
        for (final String taskID : this.engineRecords.keySet())
        {
            // Enum equality; a null argument matches nothing and yields 0.
            if(this.engineRecords.get(taskID).getStates().equals(states))
            {
                ++count;
            }
        }
        return count;
    }

    //</editor-fold>
    //********************************************************************************************************************



    //********************************************************************************************************************
    //<editor-fold desc="Getters and setters">
    /***************************************************** Getter and Setters **************************************************************/

    public String getGroupID(){return this.groupID;}

    public EngineRecordStates getGroupStates()
    {
        return this.groupStates;
    }
    
    /**
     * Returns this for chaining, but typed as the base class, so subclass methods need a cast
     * after it.
     */
    public EngineGroupRecords setGroupStates(final EngineRecordStates groupStates)
    {
        this.groupStates = groupStates;
        return this;
    }

    /**
     * return the EngineGroupRecords that can be cast to a concrete subtype.
     * @param clazz the concrete class type
     * @return the concrete type object, or return null if the class-cast-exception occur.
     */
    public <T extends EngineGroupRecords> T castSubRecords(Class<T> clazz)
    {
        try
        {
            // Unlike EngineRecords.castSubRecords, a mismatch here also prints the stack trace
            // before returning null.
            return clazz.cast(this);
        }
        catch (final ClassCastException cce)
        {
            cce.printStackTrace();
            return null;
        }
    }
    //</editor-fold>
    //********************************************************************************************************************
}
