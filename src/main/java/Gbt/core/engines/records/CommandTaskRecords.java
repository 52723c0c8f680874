package Gbt.core.engines.records;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.jsonapi.AbstractJSONPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * a class to store any data that command's tasks returns
 */
public final class CommandTaskRecords extends EngineRecords
{

    //***************************************************************************************************************
    //<editor-fold desc="Fields">
    /****************************************************** Fields *****************************************************/

    /** the command directly extend {@link AbstractCommand} */
    private final AbstractCommand<?> command;

    //</editor-fold>
    //***************************************************************************************************************




    //***************************************************************************************************************
    //<editor-fold desc="Constructor">
    /**************************************************** constructor **************************************************/
    public CommandTaskRecords(final AbstractCommand<?> command)
    {
        // The command must not be null: its ID becomes this record's ID, and every getter below
        // reads through it.
        super(command.getCommandID());
        this.command = command;
    }

    /**
     * Overridden only to narrow the return type, so chained calls keep the CommandTaskRecords
     * type.
     */
    @Override
    public CommandTaskRecords setStates(final EngineRecordStates states)
    {
        this.states = states;
        return this;
    }
    //</editor-fold>
    //***************************************************************************************************************





    //***************************************************************************************************************
    //<editor-fold desc="Getters and setters">
    /***************************************************** Getters ****************************************************/

    public final AbstractCommand<?> getCommand()
    {
        return command;
    }

    /**
     * return the abstract command that can be cast to a concrete subtype.
     * @param clazz the concrete class type
     * @return the concrete type object, or return null if the class-cast-exception occur.
     */
    public final <T extends AbstractCommand<?>> T getCommand(Class<T> clazz)
    {
        // A null command passes the cast and comes back as null, the same as a type mismatch.
        try
        {
            return clazz.cast(this.command);
        }
        catch (final ClassCastException cce)
        {
            return null;
        }
    }


    /**
     * return the target address, taken from the part of the record ID before the first "_".
     * @return the target address
     */
    public final String getTargetIP()
    {
        return this.getRecordsID().split("_")[0];
    }

    /**
     * {@link AbstractCommand} properties.
     */
    public final String getCommandName(){return this.command.getCommandName();}
    public final String getFinalElapsedTimes(){return this.command.getFinalElapsedTimes();}
    public final List<String> getLogMessages(){return this.command.getLogMessages();}
    public final String getLastLogMessage(){return this.command.getLastLogMessage();}

    /**
     * Return command's task results
     * @return List of task result data(Must be a concrete class that extend {@link AbstractJSONPOJO}).
     */
    public final List<AbstractJSONPOJO> getResultData()
    {
        return this.command.getCommandResults();
    }

    /**
     * Return command's task concrete results
     * @return List of concrete task result data(Must be a concrete class that extend {@link AbstractJSONPOJO}).
     */
    public <C extends AbstractJSONPOJO> List<C> getResultData(Class<C> clazz)
    {
        // Always a new list, never the command's own, so callers may modify it freely.
        final List<C> concreteCommandResults = new ArrayList<>();

        if(this.command.getCommandResults().isEmpty())
        {
            return concreteCommandResults;
        }
        else
        {
            C temp;
            for(final AbstractJSONPOJO abstractJSONPOJO : this.command.getCommandResults())
            {
                // Entries that do not convert to the requested type come back null and are left
                // out, so the result can be shorter than the command's list.
                temp = abstractJSONPOJO.castConcreteJSON(clazz);
                if(temp != null)
                {concreteCommandResults.add(temp);}
            }
        }

        return concreteCommandResults;
    }

    //</editor-fold>
    //***************************************************************************************************************
}
