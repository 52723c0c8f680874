/*
 * Keeps the messages of one SOL session in two independent forms: a raw text buffer filled by
 * appendMessages and a list of lines filled by addLineMessages. Neither method updates the other
 * store and no newline is inserted, so callers decide which form to fill. clearAllMessages empties
 * both.
 */
package Gbt.core.engines.records;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe a single SOL records, such as the messages of one SOL session
 */
public final class SolMessageRecords extends EngineRecords
{

    //***************************************************************************************************************
    //<editor-fold desc="Fields">
    /***************************************************** Fields *****************************************************/
    private StringBuilder messageBuffer;
    //*************** Word process ***************//
    private List<String> lineSpitMessages;
    //</editor-fold>
    //***************************************************************************************************************


    //***************************************************************************************************************
    //<editor-fold desc="Constructor">
    /**************************************************** constructor *************************************************/
    {

        // This instance initializer runs after super(recordID) and before the constructor body, so
        // both stores exist for any record created.
        this.messageBuffer = new StringBuilder();
        this.lineSpitMessages = new ArrayList<>();
    }
    public SolMessageRecords(final String recordID)
    {
        super(recordID);
    }

    @Override
    public SolMessageRecords setStates(final EngineRecordStates states)
    {
        this.states = states;
        return this;
    }

    //</editor-fold>
    //***************************************************************************************************************




    //*******************************************************************************************************************
    //<editor-fold desc="Messages">
    /********************************************************* log massages *****************************************************/
    public StringBuilder appendMessages(final String mesg){return this.messageBuffer.append(mesg); }

    /**
     * This fills only the list; getFullMessages does not change, because appendMessages is the
     * only way to write the text buffer.
     */
    public SolMessageRecords addLineMessages(final String mesg)
    {
        this.lineSpitMessages.add(mesg);
        return this;
    }

    /**
     * Fragments are joined with no separator: appending "ab" and then "c" returns "abc".
     * appendMessages returns the builder itself rather than this record, so it cannot start a
     * record chain.
     */
    public String getFullMessages()
    {
        return this.messageBuffer.toString();
    }
    public List<String> getLineMessages()
    {
        // This returns the internal list itself, so later additions and clearAllMessages are
        // visible to a caller holding it.
        return this.lineSpitMessages;
    }

    public void clearAllMessages()
    {
        this.messageBuffer.setLength(0);
        this.lineSpitMessages.clear();
    }
    //</editor-fold>
    //*******************************************************************************************************************
}
