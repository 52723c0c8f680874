/*
 * Holds the output of one local command as two separate channels, standard output and standard
 * error. Each channel is kept both as a single newline-joined text and as a list of lines.
 * addMessages sends each message to one channel based on its flag, and the getters read either
 * form. clearMesg empties all four stores, so the record can be refilled while keeping its ID and
 * state.
 */
package Gbt.core.engines.records;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe a single Local Cmd records, such as one local command log and result
 */
public final class LocalCmdRecords extends EngineRecords
{

    //***************************************************************************************************************
    //<editor-fold desc="Fields">
    /***************************************************** Fields *****************************************************/
    private StringBuilder stdOutBuffer;
    private StringBuilder stdErrBuffer;

    private List<String> stdOutList;
    private List<String> stdErrList;

    //</editor-fold>
    //***************************************************************************************************************




    //***************************************************************************************************************
    //<editor-fold desc="Constructor">
    /**************************************************** constructor *************************************************/
    {
        // This instance initializer runs after super(recordID) and before the constructor body, so
        // the buffers and lists exist before any message is added; the state starts as Fail, set
        // by EngineRecords.
        this.stdOutBuffer = new StringBuilder();
        this.stdErrBuffer = new StringBuilder();

        this.stdOutList = new ArrayList<>();
        this.stdErrList = new ArrayList<>();

    }
    public LocalCmdRecords(final String recordID)
    {
        super(recordID);
    }

    /**
     * The return type is narrowed to LocalCmdRecords so that a chain such as
     * setStates(...).addMessages(...) keeps access to this class's methods.
     */
    @Override
    public LocalCmdRecords setStates(final EngineRecordStates states)
    {
        this.states = states;
        return this;
    }

    //</editor-fold>
    //***************************************************************************************************************




    //*******************************************************************************************************************
    //<editor-fold desc="Messages">
    /********************************************************* log massages *****************************************************/
    public LocalCmdRecords addMessages(final String mesg, final boolean isError)
    {
        if(isError)
        {
            // The buffer and the list are updated together so they stay in step: after messages
            // "a" and "b", the text is "a\nb\n" while the list holds "a" and "b".
            this.stdErrBuffer.append(mesg).append("\n");
            this.stdErrList.add(mesg);
        }
        else
        {
            this.stdOutBuffer.append(mesg).append("\n");
            this.stdOutList.add(mesg);
        }
        return this;
    }

    /********************************************************* log results *******************************************************/
    public String getResults(){return this.stdOutBuffer.toString();}
    /**
     * This returns the internal list itself, so the caller sees later additions, and clearMesg
     * empties it while the caller still holds it.
     */
    public List<String> getLineResults(){return this.stdOutList;}

    /********************************************************* log errors *******************************************************/
    public String getErrors(){return this.stdErrBuffer.toString();}
    public List<String> getLineErrors(){return this.stdErrList;}

    /********************************************************* clear logs and errors cache *******************************************************/
    public void clearMesg()
    {
        // setLength(0) empties each builder but keeps its allocated capacity for the next run.
        this.stdOutBuffer.setLength(0);
        this.stdErrBuffer.setLength(0);

        this.stdOutList.clear();
        this.stdErrList.clear();
    }
    //</editor-fold>
    //*******************************************************************************************************************
}
