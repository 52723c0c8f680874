/*
 * Builds executors whose threads come from this factory, which passes itself as the ThreadFactory
 * to Executors, and picks the executor kind from the pool type code. Instances are made only
 * through FactoryBuilder, whose build hands the builder's settings to the parent class, where
 * poolType, poolName and threadNumbers are read from.
 */
package Gbt.core.engines;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

@SuppressWarnings("all")
public final class EngineThreadPoolFactory extends AbstractEngineThreadFactory{
    
    // Private Constructor
    private EngineThreadPoolFactory(FactoryBuilder builder){
        super(builder);
    }
    
    public static final class FactoryBuilder extends AbstractEngineThreadFactory.ThreadFactoryBuilder <FactoryBuilder>{
        
        public FactoryBuilder(){
            // Every builder starts with the pool name "EnginePool".
            this.poolName = "EnginePool";
        }
        
        @Override
        protected FactoryBuilder getThis(){
            return this;
        }
        
        @Override
        public EngineThreadPoolFactory build(){
            return new EngineThreadPoolFactory(this);
        }
        
    }

    @Override
    public ExecutorService createThreadPool(){
        // Matched on the int code, so the case labels must be the enum's constants. SCHEDULED and
        // any unmatched code fall to a cached pool; scheduled executors come only from
        // createScheduledThreadPool.
        switch(this.poolType.getCode()){
            
            case EngineThreadPoolTypes.SINGLE_CODE : {
                return (ExecutorService)Executors.newSingleThreadExecutor(this);
            }
            
            case EngineThreadPoolTypes.CACHED_CODE : {
                return (ExecutorService)Executors.newCachedThreadPool(this);
            }
            
            case EngineThreadPoolTypes.FIXED_CODE : {
                // The pool size is threadNumbers; Executors rejects a value of zero or less with
                // IllegalArgumentException.
                return (ExecutorService)Executors.newFixedThreadPool(this.threadNumbers, this);
            }
            
            default : {
                return (ExecutorService)Executors.newCachedThreadPool(this);
            }
            
        }
    }
    
    @Override
    public ScheduledExecutorService createScheduledThreadPool(){
        // Always uses threadNumbers as the core size, whatever poolType is set.
        return Executors.newScheduledThreadPool(this.threadNumbers, this);
    }

}
