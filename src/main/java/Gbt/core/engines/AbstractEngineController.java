/*
 * Runs engine tasks on a main thread pool that a given thread factory builds, and on a second,
 * single-threaded scheduled pool that runs a FutureCollector over the shared futures map.
 * Subclasses put task futures into that map. The collector removes each finished future, keeps the
 * records of failed runs in previousRecords and logs the outcome. Notifications arrive through
 * Observer.update, and notificationFilter lets subclasses narrow the incoming argument. close()
 * clears the maps and then shuts down both pools, waiting until each has terminated.
 */
package Gbt.core.engines;

import Gbt.core.engines.records.EngineGroupRecords;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AbstractEngineController implements Observer, AutoCloseable
{
    /**
     * Periodically collects and removes completed task futures.
     */
    private volatile ScheduledExecutorService minorPool;

    protected volatile boolean isShutdown = false;

    protected volatile Map<String, AbstractMultipleTask> tasks;

    /**
     * Filled by subclasses and drained by FutureCollector, so a key disappears soon after its
     * future completes.
     */
    protected volatile Map<String, Future<EngineGroupRecords>> futures;

    /**
     * Holds the last records of runs whose group state reported failure, keyed by task ID; passed
     * runs are never stored here.
     */
    protected volatile Map<String, EngineGroupRecords> previousRecords;

    protected volatile AbstractEngineThreadFactory majorPoolConfig;

    protected volatile ExecutorService majorPool;

    protected volatile AbstractLoggerWriter loggerWriter;

    protected AbstractEngineController( AbstractEngineThreadFactory threadPoolFactory )
    {
        this.tasks = new ConcurrentHashMap<>();
        this.futures = new ConcurrentHashMap<>();
        this.previousRecords = new ConcurrentHashMap<>();
        this.loggerWriter = new DefaultLoggerWriter( this.getClass() );
        this.majorPoolConfig = threadPoolFactory;
        this.majorPool = this.majorPoolConfig.createThreadPool();
        this.minorPool = new EngineThreadPoolFactory.FactoryBuilder()
                .setPoolName( "InnerControl" )
                .setThreadNumber( 1 )
                .setPoolType( EngineThreadPoolTypes.SCHEDULED )
                .setDaemon( false )
                .setPriority( 5 )
                .build()
                .createScheduledThreadPool();
        // The delay and period are in microseconds: the first run comes after 1000 µs and later
        // runs every 3000 µs.
        this.minorPool.scheduleAtFixedRate( new FutureCollector( this ),
                1000, 3000, TimeUnit.MICROSECONDS );
    }

    /**
     * True only while a future for taskID is still in the map and not done; an unknown ID and a
     * finished ID both give false.
     */
    public synchronized boolean isTaskRunning( String taskID )
    {
        if ( this.futures.containsKey( taskID ) )
        {
            if ( !this.futures.get( taskID ).isDone() )
            {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Filter notification.
     *
     * @param args  origin message
     * @param classType  expectation message type
     * @param <T> assign message type
     * @return  notification message
     */
    protected< T > T notificationFilter( Object args, Class< T > classType )
    {
        // A null args fails isInstance, so null input, like any argument of another type, yields
        // null.
        if ( classType.isInstance( args ) )
        {
            return classType.cast( args );
        }
        return null;
    }

    /**
     * Builds a new pool from majorPoolConfig when the current one is null or has been shut down,
     * and otherwise leaves it alone.
     */
    protected void restartTaskPool()
    {
        if ( this.majorPool == null )
        {
            this.majorPool = this.majorPoolConfig.createThreadPool();
            this.writeLogs( GbtLogLevel.TRACE, this.majorPoolConfig.getPoolName(),
                    "MainEngineRecords", "Restart the thread pool success." );
        }
        // After the null branch this checks the pool just created; that pool is normally not shut
        // down, so it is not built a second time.
        if ( this.majorPool.isShutdown() )
        {
            this.majorPool = this.majorPoolConfig.createThreadPool();
            this.writeLogs( GbtLogLevel.TRACE, this.majorPoolConfig.getPoolName(),
                    "MainEngineRecords", "Restart the thread pool success." );
        }
    }

    protected void writeLogs( GbtLogLevel level, String engineName, String engineTaskID, String messages )
    {
        // The lock keeps each appendPath call paired with its writeLogs call when several threads
        // share this writer.
        synchronized ( this.loggerWriter )
        {
            this.loggerWriter.appendPath( engineName )
                    .writeLogs( level, engineTaskID, messages );
        }
    }

    protected void writeLogs( GbtLogLevel level, String engineName, String engineTaskID, String messages, Throwable exceptions )
    {
        synchronized ( this.loggerWriter )
        {
            this.loggerWriter.appendPath( engineName )
                    .writeLogs( level, engineTaskID, messages, exceptions );
        }
    }

    @Override
    public void close() throws Exception
    {
        // The maps are cleared and set to null before the pools stop, so FutureCollector must not
        // run after this point.
        if ( this.tasks != null )
        {
            this.tasks.clear();
            this.tasks = null;
        }
        if ( this.futures != null )
        {
            this.futures.clear();
            this.futures = null;
        }
        if ( this.previousRecords != null )
        {
            this.previousRecords.clear();
            this.previousRecords = null;
        }
        if ( !this.majorPool.isTerminated() )
        {
            // shutdown() lets queued and running tasks finish; the loop below sleeps 500 ms and
            // waits up to 1 s per round until the pool has terminated. An interrupt during this
            // wait ends close() with an InterruptedException.
            this.majorPool.shutdown();
            do
            {
                Thread.sleep( 500 );
            }
            while ( !this.majorPool.awaitTermination( 1, TimeUnit.SECONDS ) );
            this.majorPool = null;
        }
        if ( !this.minorPool.isTerminated() )
        {
            // shutdownNow() interrupts the collector thread, and run() checks that flag between
            // entries so it can stop early.
            this.minorPool.shutdownNow();
            do
            {
                Thread.sleep( 500 );
            }
            while ( !this.minorPool.awaitTermination( 1, TimeUnit.SECONDS ) );
            this.minorPool = null;
        }
    }

    /**
     * Scheduled task that walks the controller's futures map once per run and handles each future
     * that has completed.
     */
    private static final class FutureCollector implements Runnable
    {
        private volatile Thread currentThread;

        private volatile AbstractEngineController engineController;

        private FutureCollector( AbstractEngineController engineController )
        {
            this.engineController = engineController;
        }

        @Override
        public void run()
        {
            this.currentThread = Thread.currentThread();
            if ( this.engineController.futures.isEmpty() )
            {
                return;
            }
            Iterator<String> iterator = this.engineController.futures.keySet().iterator();
            while ( iterator.hasNext() )
            {
                String taskID = iterator.next();
                if ( this.currentThread.isInterrupted() )
                {
                    return;
                }
                // Futures that are not yet done are skipped and looked at again on a later run.
                if ( this.engineController.futures.get( taskID ).isDone() )
                {
                    try
                    {
                        EngineGroupRecords results = this.engineController.futures.get( taskID ).get();
                        // Example: a future for "T1" whose results report failure is logged at
                        // INFO and stored as previousRecords["T1"], replacing any earlier entry.
                        if ( results.getGroupStates().isFail() )
                        {
                            this.engineController.writeLogs( GbtLogLevel.INFO, taskID, taskID,
                                    "[" + taskID + "] Collect the failed future results." );
                            this.engineController.previousRecords.put( taskID, results );
                        }
                        else
                        {
                            this.engineController.writeLogs( GbtLogLevel.INFO, taskID, taskID,
                                    "[" + taskID + "] Skip the passed records." );
                        }
                    }
                    catch ( InterruptedException ie )
                    {
                        this.engineController.writeLogs( GbtLogLevel.WARN, taskID, taskID,
                                "[" + taskID + "] Get the interrupted future cache.", ie );
                    }
                    catch ( ExecutionException ee )
                    {
                        this.engineController.writeLogs( GbtLogLevel.ERROR, taskID, taskID,
                                "[" + taskID + "] Get the execution error future cache.", ee );
                    }
                    finally
                    {
                        // The finally block removes the entry whether get() returned or threw, so
                        // each finished future is handled at most once.
                        this.engineController.writeLogs( GbtLogLevel.INFO, taskID, taskID,
                                "[" + taskID + "] Remove future caches." );
                        this.engineController.futures.remove( taskID );
                        iterator.remove();
                    }
                }
            }
        }
    }
}
