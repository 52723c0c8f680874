/*
 * Base for command receivers. Each instance gets a DefaultLoggerWriter named after its runtime
 * class and a cached thread pool named by getReceiverName. The writeLogs helpers use commandName
 * as a path segment and commandID as the file name, locking the shared writer so one call's path
 * and message stay together. close shuts the pool down, waits for it to finish, then closes the
 * writer.
 */
package Gbt.core.receivers;

import Gbt.core.engines.EngineThreadPoolFactory;
import Gbt.core.engines.EngineThreadPoolTypes;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AbstractCommandReceiver implements AutoCloseable{
    /* fields */
    private volatile AbstractLoggerWriter loggerWriter;
    protected volatile ExecutorService taskPool;

    protected AbstractCommandReceiver()
    {
        // getReceiverName is called while the base constructor runs, before subclass fields are
        // initialized, so an override must not rely on them.
        if(loggerWriter == null && taskPool == null){
            synchronized (this){
                if(loggerWriter == null && taskPool == null){
                    loggerWriter = new DefaultLoggerWriter(getClass());
                    taskPool = new EngineThreadPoolFactory.FactoryBuilder()
                            .setPoolName(getReceiverName())
                            .setPoolType(EngineThreadPoolTypes.CACHED)
                            .build()
                            .createThreadPool();
                }
            }
        }
    }

    /* method list */
    public abstract String getReceiverName();

    public abstract boolean closeReceivers();

    protected void writeLogs(final GbtLogLevel level, final String commandName, final String commandID, final String messages)
    {
        // appendPath and writeLogs share the writer's buffer; holding its lock across both stops
        // another thread's segment from landing in this path.
        synchronized (loggerWriter){
            loggerWriter.appendPath(commandName).writeLogs(level, commandID, messages);
        }
    }

    protected void writeLogs(final GbtLogLevel level, final String commandName, final String commandID, final String messages, final Throwable exceptions)
    {
        synchronized (loggerWriter){
            loggerWriter.appendPath(commandName).writeLogs(level, commandID, messages, exceptions);
        }
    }

    @Override
    public void close() throws Exception {
        if (loggerWriter != null && taskPool != null)
        {
            synchronized (this)
            {
                if (loggerWriter != null && taskPool != null)
                {
                    taskPool.shutdown();
                    // Each round sleeps 100 ms, then waits up to one second, so close blocks with
                    // no limit until every running task ends.
                    do{
                        Thread.sleep(100);
                    }while(!taskPool.awaitTermination(1L,TimeUnit.SECONDS));
                    taskPool = null;
                    // After this both fields are null, so writeLogs must not be called on a closed
                    // receiver.
                    loggerWriter.close();
                    loggerWriter = null;
                }
            }
        }
    }
}
