package Gbt.core.engines;

import java.util.concurrent.Callable;

/**
 * System task object for implement Callable <V> interface <br>
 * and AutoCloseable interface.<br>
 * Each task objects defined:<br>
 * getTaskID() back to the task ID<br>
 * getResult() back to the executed task result<br>
 * 
 * 
 * @param <R> Target task results class.
 */
public interface EngineTask <R> extends Callable <R>, AutoCloseable{
    
    public String getTaskID();
    
    /**
     * Also read by the task manager after a failure, cancel or interrupt, so it must answer at any
     * point.
     */
    public R getResult();
    
}
