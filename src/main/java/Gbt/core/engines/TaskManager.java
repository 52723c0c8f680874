package Gbt.core.engines;

import java.util.Map;
import java.util.Set;

/**
 * Task manager for thread pool use, managing<br>
 * multithreading task assignment, submit, and restart etc.<br>
 * Each task manager defined:<br>
 * addEngineTask()<br>
 * executeTasks()<br>
 * isAllTasksComplete()<br>
 * isTaskRunning(String taskID)<br>
 * getTaskIDs()<br>
 * getTask(String taskID)<br>
 * getAllResults() obtain results immediately after complete<br>
 * getSingleResult(String taskID) obtain results immediately after complete<br>
 * terminateTask(String taskID, boolean restart, EngineTask engineTask)<br>
 * close()<br>
 * 
 * 
 * @param <R> Single Task feedback data type.
 * @param <T> Single Task object.
 */
public interface TaskManager <R,T extends EngineTask <R>> extends AutoCloseable{
    
    /**
     * A task whose ID is already registered may replace the earlier one.
     */
    public void addEngineTask(T engineTask);
    
    /**
     * Blocks until the tasks finish; false means a task could not be submitted.
     */
    public boolean executeTasks();
    
    public boolean isAllTasksComplete();
    
    public boolean isTaskRunning(String taskID);
    
    public Set <String> getTaskIDs();
    
    public T getTask(String taskID);
    
    public Map <String,R> getAllResults();// only for completed report
    
    public R getSingleResult(String taskID);// only for completed report
    
    /**
     * With restart, engineTask runs under the same taskID; the return value tells whether the
     * cancel or restart succeeded.
     */
    public boolean terminateTask(String taskID, boolean restart, T engineTask);
    
}
