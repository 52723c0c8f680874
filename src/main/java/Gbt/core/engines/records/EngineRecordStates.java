/*
 * Lists the four states an engine record or record group can be in, each carrying an integer code
 * and a display text. toString gives that text rather than the constant name, and each is-method
 * answers a yes-or-no test for one state.
 */
package Gbt.core.engines.records;

/**
 * the state of an engine record
 */
public enum EngineRecordStates
{
    /***************************************** RecordState Item ***************************************/
    Pass(0, "Success"),
    /**
     * Fail is the state every new EngineRecords and EngineGroupRecords starts in, since both of
     * their constructors assign it.
     */
    Fail(1, "Fail"),
    Running(2, "Running"),
    Lock(3, "Lock");


    /***************************************** State static code ***************************************/
    private static final int PASS_CODE = 0;
    private static final int FAIL_CODE = 1;
    private static final int RUNNING_CODE = 2;
    private static final int LOCK_CODE = 3;

    /***************************************** State static item ***************************************/
    private static final String PASS_ITEM = "Success";
    private static final String FAIL_ITEM = "Fail";
    private static final String RUNNING_ITEM = "Running";
    private static final String LOCK_ITEM = "Lock";

    /******************************************* Instance fields ***************************************/
    private final int code;
    private final String item;

    /******************************************* Constructors and Overrides ****************************/

    EngineRecordStates(final int code, final String item)
    {
        this.code = code;
        this.item = item;
    }

    /**
     * The code comes from the constructor argument, not from ordinal(): Pass is 0, Fail 1, Running
     * 2 and Lock 3.
     */
    public final int getCode(){return this.code;}

    /**
     * Because toString returns the item text, Pass prints as "Success" in logs and string
     * concatenation, while name() still returns "Pass".
     */
    @Override
    public String toString(){return item;}


    /***************************************** state query method ***********************************/
    public final boolean isPass()
    {
        // Only the Pass constant reaches the true branch, so this gives the same result as
        // comparing this to Pass; the other three methods follow the same pattern for their own
        // state.
        switch (this)
        {
            case Pass:
                return true;
            default:
                return false;
        }
    }

    public final boolean isFail()
    {
        switch (this)
        {
            case Fail:
                return true;
            default:
                return false;
        }
    }

    public final boolean isRunning()
    {
        switch (this)
        {
            case Running:
                return true;
            default:
                return false;
        }
    }

    public final boolean isLock()
    {
        switch (this)
        {
            case Lock:
                return true;
            default:
                return false;
        }
    }
}
