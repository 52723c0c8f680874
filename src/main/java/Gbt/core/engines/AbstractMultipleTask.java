/*
 * Base for a task that runs a group of sub-tasks through a TaskManager and reports to observers
 * such as an engine controller. Its ID is the pool name of the factory given to its builder.
 * Sub-tasks can be cancelled one at a time or all together, and the combined or per-task results
 * are read from the manager. notifyEngineController is how the task pushes a trigger object to its
 * observers before completing.
 */
package Gbt.core.engines;

import Gbt.core.engines.records.EngineGroupRecords;
import Gbt.core.engines.records.EngineRecords;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class AbstractMultipleTask extends Observable
        implements EngineTask< EngineGroupRecords >
{
    protected volatile String taskID;

    protected volatile Thread currentTread;

    /**
     * The constructor does not set this field, yet cancelSubTask, cancelAllSubTask and the result
     * getters all dereference it.
     */
    protected volatile TaskManager< EngineRecords, AbstractSingleTask > taskManager;

    protected volatile AbstractLoggerWriter loggerWriter;

    protected< T extends MultiTaskBuilder<T> > AbstractMultipleTask( MultiTaskBuilder<T> taskBuilder )
    {
        // The builder must have a pool factory set before build, because its pool name becomes
        // this task's ID.
        this.taskID = taskBuilder.poolFactory.getPoolName();
        this.loggerWriter = new DefaultLoggerWriter( this.getClass() );
        for ( Observer observer : taskBuilder.feedBackControllerList )
        {
            // Null entries from setFeedBackController are skipped, so they never become observers.
            if ( observer != null )
            {
                this.addObserver( observer );
            }
        }
    }

    public abstract static class MultiTaskBuilder< T extends MultiTaskBuilder<T> >
    {
        protected AbstractEngineThreadFactory poolFactory;

        protected List< Observer > feedBackControllerList = new ArrayList<>();

        protected MultiTaskBuilder()
        {

        }

        public abstract T getThis();

        public T setPoolFactory( AbstractEngineThreadFactory poolFactory )
        {
            this.poolFactory = poolFactory;
            return this.getThis();
        }

        public T setFeedBackController( Observer feedBackController )
        {
            this.feedBackControllerList.add( feedBackController );
            return this.getThis();
        }

        public AbstractEngineThreadFactory getPoolFactory()
        {
            return this.poolFactory;
        }

        public abstract AbstractMultipleTask build();
    }

    @Override
    public String getTaskID()
    {
        return this.taskID;
    }

    public abstract< T extends AbstractSingleTask.TaskBuilder<T> > boolean restartSubTask( AbstractSingleTask.TaskBuilder<T> taskBuilder );

    public boolean cancelSubTask( String taskID )
    {
        return this.taskManager.terminateTask( taskID, false, null );
    }

    /**
     * Repeats full passes over the sub-task IDs until one pass in which every terminateTask call
     * returns true. Running sub-tasks first get cancelConsideration() so they can stop on their
     * own.
     */
    public synchronized boolean cancelAllSubTask()
    {
        boolean allDone = false;
        while ( !allDone )
        {
            allDone = true;
            for ( String subTaskID : this.taskManager.getTaskIDs() )
            {
                if ( this.taskManager.isTaskRunning( subTaskID ) )
                {
                    this.loggerWriter.appendPath( this.taskID )
                            .writeLogs( GbtLogLevel.WARN, subTaskID,
                                    "Start cancel the running task executions." );
                    this.taskManager.getTask( subTaskID ).cancelConsideration();
                }

                allDone &= this.cancelSubTask( subTaskID );
            }
        }
        // Polls isAllTasksComplete up to 500 times without sleeping and logs the count each time.
        // The task manager is then closed even if sub-tasks are still running.
        int count = 0;
        do
        {
            count += 1;
            this.loggerWriter.appendPath( this.taskID )
                    .writeLogs( GbtLogLevel.INFO, this.taskID,
                            "Wait for all sub-tasks done ... (" + count + ")" );
        }
        while ( !this.taskManager.isAllTasksComplete() && ( count < 500 ) );
        try
        {
            this.taskManager.close();
        }
        catch ( Exception e )
        {
            this.loggerWriter.appendPath( this.taskID )
                    .writeLogs( GbtLogLevel.ERROR, this.taskID, "Task manager close error.", e );
        }
        // The method returns true in every case, including when closing the manager fails.
        return true;
    }

    protected void notifyEngineController( Object trigger, boolean remove )
    {
        this.loggerWriter.appendPath( this.taskID )
                .writeLogs( GbtLogLevel.INFO, this.taskID,
                        "Before complete, notify the engine controller." );
        // Observable.notifyObservers does nothing unless the changed flag is set first.
        this.setChanged();
        this.notifyObservers( trigger );
        if ( remove )
        {
            // Once observers are removed, later notifications from this task reach no one.
            this.deleteObservers();
        }
    }

    public EngineRecords getSubTaskResult( String taskID )
    {
        return this.taskManager.getSingleResult( taskID );
    }

    public Map< String, EngineRecords > getSubTaskResults()
    {
        return this.taskManager.getAllResults();
    }

}
