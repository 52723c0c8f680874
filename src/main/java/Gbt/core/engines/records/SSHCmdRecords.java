/*
 * Collects the output of one SSH command, keeping standard output and errors apart, each as
 * newline-joined text and as a list of lines. addMessages and addErrors each feed one side and
 * update both of its forms together. The getters read those forms, containsError reports whether
 * any error line was added, and clearMesg empties everything so the record can be refilled.
 */
package Gbt.core.engines.records;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe a single SSH records, such as one SSH command log and result
 */
public final class SSHCmdRecords extends EngineRecords
{

    //***************************************************************************************************************
    //<editor-fold desc="Fields">
    /***************************************************** Fields *****************************************************/

    private StringBuilder stdOutBuffer;
    private List<String> lineSpitMessages;

    private StringBuilder stdErrBuffer;
    private List<String> lineSpitError;
    //</editor-fold>
    //***************************************************************************************************************




    //***************************************************************************************************************
    //<editor-fold desc="Constructor">
    /**************************************************** constructor *************************************************/
    {
        // This instance initializer runs after super(recordID) and before the constructor body, so
        // all four stores exist before the first message arrives.
        this.stdOutBuffer = new StringBuilder();
        this.lineSpitMessages = new ArrayList<>();

        this.stdErrBuffer = new StringBuilder();
        this.lineSpitError = new ArrayList<>();
    }
    public SSHCmdRecords(final String recordID)
    {
        super(recordID);
    }

    @Override
    public SSHCmdRecords setStates(final EngineRecordStates states)
    {
        this.states = states;
        return this;
    }

    //</editor-fold>
    //***************************************************************************************************************




    //*******************************************************************************************************************
    //<editor-fold desc="Messages">
    /********************************************************* log massages *****************************************************/
    public SSHCmdRecords addMessages(final String mesg)
    {
        // A newline is added after each message: adding "x" then "y" gives getResults "x\ny\n" and
        // getLineMessages "x" and "y".
        this.stdOutBuffer.append(mesg).append("\n");
        this.lineSpitMessages.add(mesg);
        return this;
    }

    /********************************************************* log errors *****************************************************/
    public SSHCmdRecords addErrors(final String mesg)
    {
        this.stdErrBuffer.append(mesg).append("\n");
        this.lineSpitError.add(mesg);
        return this;
    }

    /********************************************************* log results *****************************************************/
    public String getResults()
    {
        return this.stdOutBuffer.toString();
    }
    public List<String> getLineMessages()
    {
        // This returns the internal list itself, not a copy, so later additions and clearMesg are
        // visible through it.
        return this.lineSpitMessages;
    }

    /********************************************************* log errors *****************************************************/
    public String getErrors()
    {return this.stdErrBuffer.toString();}
    public List<String> getLineErrors()
    {
        return this.lineSpitError;
    }
    /**
     * This checks the error list, not the text, so even addErrors("") counts as an error because
     * it adds an element.
     */
    public boolean containsError(){return !this.lineSpitError.isEmpty();}


    /********************************************************* clear logs and errors cache *****************************************************/
    public void clearMesg()
    {
        // Both sides are emptied, so containsError returns false afterwards until another error is
        // added.
        this.stdOutBuffer.setLength(0);
        this.lineSpitMessages.clear();

        this.stdErrBuffer.setLength(0);
        this.lineSpitError.clear();
    }
    //</editor-fold>
    //*******************************************************************************************************************
}
