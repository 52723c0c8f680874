/*
 * Base thread factory that also builds executors. A self-typed builder collects the pool name,
 * thread count, pool type, daemon flag and priority, and the constructor copies these settings.
 * The change methods can alter them later. Subclasses turn the settings into pools through
 * createThreadPool and createScheduledThreadPool, and newThread applies the name, daemon flag and
 * priority to each thread it makes.
 */
package Gbt.core.engines;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractEngineThreadFactory implements ThreadFactory
{

    protected String poolName;

    protected int threadNumbers;

    protected EngineThreadPoolTypes poolType;

    protected boolean daemon;

    protected int priority;

    /**
     * Numbers the threads this factory creates; it starts at 1 and is shared by every pool built
     * from this factory.
     */
    protected final AtomicLong count;

    protected< T extends ThreadFactoryBuilder<T> > AbstractEngineThreadFactory( T builder )
    {
        this.poolName = builder.poolName;
        this.threadNumbers = builder.threadNumbers;
        this.poolType = builder.poolType;
        this.daemon = builder.daemon;
        this.priority = builder.priority;
        this.count = new AtomicLong( 1L );
    }

    public abstract static class ThreadFactoryBuilder< T extends ThreadFactoryBuilder<T> >
    {
        protected String poolName;

        protected int threadNumbers;

        protected EngineThreadPoolTypes poolType;

        protected boolean daemon;

        protected int priority;

        protected ThreadFactoryBuilder()
        {
            // Defaults are no name, one thread, CACHED type, non-daemon and normal priority; only
            // setPoolName rejects bad input.
            this.poolName = null;
            this.threadNumbers = 1;
            this.poolType = EngineThreadPoolTypes.CACHED;
            this.daemon = false;
            this.priority = Thread.NORM_PRIORITY;
        }

        protected abstract T getThis();

        public T setPoolName( String poolName )
        {
            if ( poolName != null )
            {
                this.poolName = poolName;
                return getThis();
            }
            throw new NullPointerException( "Thread name is null !!" );
        }

        public T setThreadNumber( int threadNumbers )
        {
            this.threadNumbers = threadNumbers;
            return getThis();
        }

        public T setPoolType( EngineThreadPoolTypes poolType )
        {
            this.poolType = poolType;
            return getThis();
        }

        public T setDaemon( boolean daemon )
        {
            this.daemon = daemon;
            return getThis();
        }

        public T setPriority( int priority )
        {
            this.priority = priority;
            return getThis();
        }

        public abstract AbstractEngineThreadFactory build();
    }

    /**
     * newThread reads these fields on every call, so a change affects threads created afterwards
     * and not threads that already exist.
     */
    public void changePoolName( String poolName )
    {
        this.poolName = poolName;
    }

    public void changeTreadNumbers( int nThreads )
    {
        this.threadNumbers = nThreads;
    }

    public void changePoolType( EngineThreadPoolTypes poolType )
    {
        this.poolType = poolType;
    }

    public void changeThreadDaemon( boolean isDaemon )
    {
        this.daemon = isDaemon;
    }

    public void changeThreadPriority( int priority )
    {
        this.priority = priority;
    }

    public abstract ExecutorService createThreadPool();

    public abstract ScheduledExecutorService createScheduledThreadPool();

    public String getPoolName()
    {
        return this.poolName;
    }

    @Override
    public Thread newThread( Runnable runnable )
    {
        Thread thread = new Thread( runnable );
        // Example: with poolName "InnerControl" the first two threads are named "InnerControl (1)"
        // and "InnerControl (2)". A null name gives "null (1)".
        thread.setName( poolName + " (" + count.getAndIncrement() + ")" );
        thread.setDaemon( daemon );
        thread.setPriority( priority );
        return thread;
    }
}
