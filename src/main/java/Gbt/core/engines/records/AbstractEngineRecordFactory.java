package Gbt.core.engines.records;

import java.util.List;

/**
 * Abstract class for any records factory object.
 */
public abstract class AbstractEngineRecordFactory
{
    //*****************************************************************************************************************
    //<editor-fold desc="Abstract parts">
    /******************************************************** Abstract method *****************************************************/

    /**
     * Product an engine single records
     * @param singleRecordID the single record ID
     * @return an engine single records
     */
    public abstract EngineRecords produceSingleRecords(String singleRecordID);

    /**
     * Assemble some engine single records to engine group records
     * @param groupRecordID the group record ID
     * @param singleRecordsID the single records ID
     * @return an engine group records
     * @see EngineGroupRecords
     */
    public abstract EngineGroupRecords assembleGroupRecords(String groupRecordID, String[] singleRecordsID);

    /**
     * Assemble some engine single records to engine group records.
     * @param groupRecordID the group record ID
     * @param singleRecordsID a list of single records ID
     * @return an engine group records
     * @see EngineGroupRecords
     */
    public abstract EngineGroupRecords assembleGroupRecords(String groupRecordID, List<String> singleRecordsID);

    //</editor-fold>
    //*****************************************************************************************************************
}
