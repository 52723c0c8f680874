/*
 * Base for one sub-task that produces EngineRecords. A self-typed builder sets or extends the task
 * ID, and subclasses supply cancelConsideration so a group task can ask a running sub-task to
 * stop.
 */
package Gbt.core.engines;

import Gbt.core.engines.records.EngineRecords;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;

public abstract class AbstractSingleTask implements EngineTask< EngineRecords >
{
    protected volatile String taskID;

    protected volatile Thread currentThread;

    protected volatile AbstractLoggerWriter loggerWriter;

    protected< T extends TaskBuilder<T> > AbstractSingleTask( TaskBuilder<T> taskBuilder )
    {
        this.taskID = taskBuilder.taskID;
        this.loggerWriter = new DefaultLoggerWriter( this.getClass() );
    }

    public abstract static class TaskBuilder< T extends TaskBuilder<T> >
    {
        protected String taskID;

        protected StringBuilder sb = new StringBuilder();

        protected TaskBuilder()
        {

        }

        protected abstract T getThis();

        public T setTaskName( String taskID )
        {
            this.taskID = taskID;
            return getThis();
        }

        /**
         * Joins the current ID and the suffix with "-", or uses the suffix alone when no ID is
         * set. Example: ID "scan" with suffix "42" becomes "scan-42", and a further suffix "7"
         * makes it "scan-42-7".
         */
        protected T expandTaskID( String exTaskID )
        {
            if ( this.taskID == null )
            {
                this.sb.append( exTaskID );
            }
            else
            {
                this.sb.append( this.taskID ).append( "-" ).append( exTaskID );
            }
            this.taskID = sb.toString();
            // Clears the shared buffer so the next call starts empty instead of appending to the
            // previous result.
            this.sb.setLength( 0 );
            return getThis();
        }

        public abstract EngineTask<?> build();
    }

    @Override
    public String getTaskID()
    {
        return this.taskID;
    }

    public abstract void cancelConsideration();
}
