/*
 * Runs a set of EngineTask callables on one ExecutorService, tracks each by its task ID, and
 * collects their results, while allowing single tasks to be cancelled or restarted during a run.
 * Tasks are registered with addEngineTask, then executeTasks submits them all and polls their
 * futures until every one is done, storing results, then closing and dropping each finished task.
 * A terminateTask call from another thread first waits for isWorking, then cancels and can hand in
 * a replacement task. On a restart, terminateTask sets a flag in singleRestartTag under that map's
 * lock, the polling loop reads it under the same lock and resubmits, then clears it to release the
 * waiting caller. close shuts the pool down in two stages, closes any tasks left and finally
 * closes the logger.
 */
package Gbt.core.engines;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"all"})
public final class DefaultTaskManager <R,T extends EngineTask <R>> implements TaskManager <R,T>{
    
    // Passed to String.split to pick a log folder from a task ID: "job_lineA_3" splits into three
    // parts and logs under "lineA", while an ID with no underscore logs under poolName.
    private static final String REGEX_ITEM = "_";
    
    private final String poolName;
    private volatile ExecutorService pool;
    // Each use pairs appendPath with writeLogs inside synchronized(loggerWriter), so the two calls
    // run as one step against other threads logging through this manager.
    private volatile AbstractLoggerWriter loggerWriter = new DefaultLoggerWriter(this.getClass());
    // True only while executeTasks is in its polling loop; terminateTask waits for it before
    // acting.
    private volatile boolean isWorking;
    // Set true when executeTasks finishes and by close; executeTasks does not set it back to false
    // when a new run starts.
    private volatile boolean allTaskComplete;
    // Per-task flag, false while the task is pending and true once its outcome has been handled. A
    // key's presence also marks the task as part of the current run, and entries stay after the
    // task is removed so the map's size serves as the run's total count.
    private volatile Map <String,Boolean> singleDoneTags;
    // True from a restart request in terminateTask until the polling loop has resubmitted the
    // task, or, for a task that was never running, until something clears it; terminateTask sleeps
    // while it is true.
    private volatile Map <String,Boolean> singleRestartTag;
    // Tasks not yet finished, keyed by getTaskID; finished ones are closed and removed by the
    // polling loop.
    private volatile Map <String,T> gbtTaskList;
    // Future of each task's latest submission, replaced on every resubmission.
    private volatile Map <String,Future <R>> futures;
    // Results of finished tasks, plus partial results taken from failed or cancelled ones; kept
    // after a run until the next executeTasks clears it.
    private volatile Map <String,R> futureResults;
    
    // The pool is created once here and used until close. All maps are concurrent because the
    // polling loop and terminateTask change them from different threads.
    public DefaultTaskManager(final AbstractEngineThreadFactory poolFactory){
        super();
        pool = poolFactory.createThreadPool();
        poolName = poolFactory.getPoolName();
        isWorking = false;
        allTaskComplete = false;
        singleDoneTags = new ConcurrentHashMap <String,Boolean>();
        singleRestartTag = new ConcurrentHashMap <String, Boolean>();
        gbtTaskList = new ConcurrentHashMap <String,T>();
        futures = new ConcurrentHashMap <String,Future <R>>();
        futureResults = new ConcurrentHashMap <String,R>();
    }

    // ~ Methods **************************************************************
        // =============================
        // Overrides of TaskManager
        // =============================
    
    @Override
    public void addEngineTask(T EngineTask){
        // Only registers the task; a later task with the same ID replaces it. Submission happens
        // in executeTasks or terminateTask.
        gbtTaskList.put(EngineTask.getTaskID(), EngineTask);
    }
    
    // Blocks the caller until every registered task, including restarted ones, has been handled,
    // and returns false only when an initial submission is rejected.
    @Override
    public boolean executeTasks(){
        // Drops the previous run's tags, results and futures; restart flags are reset per task
        // just below instead.
        if(!singleDoneTags.isEmpty()){
            singleDoneTags.clear();
        }
        if(!futureResults.isEmpty()){
            futureResults.clear();
        }
        if(!futures.isEmpty()){
            futures.clear();
        }
        // Stops at the first rejected submission and returns false before isWorking is set; tasks
        // already submitted stay in the pool.
        for(String taskID : gbtTaskList.keySet()){
            singleDoneTags.put(taskID,false);
            singleRestartTag.put(taskID,false);
            if(!submitConfirm(taskID)){
                return false;
            }
        }
        // Set only after all submissions, so a terminateTask call arriving earlier keeps waiting.
        isWorking = true;
        boolean complete = false;
        // Poll the submitted tasks until all of them are done
        do{
            // Reset to true on each pass and ANDed with every future's isDone, so a task still
            // running, or one resubmitted below, forces another pass.
            complete = true;
            Iterator <String> iterator = gbtTaskList.keySet().iterator();
            while(iterator.hasNext()){
                final String taskID = iterator.next();
                final String folderPath = taskID.split(REGEX_ITEM).length > 1 ? taskID.split(REGEX_ITEM)[1] : poolName;
                // During restart handling a task's old future is removed before the new one is
                // stored, so the entry can be briefly missing.
                if(futures.containsKey(taskID)){
                    complete &= futures.get(taskID).isDone();
                    // The done-tag check lets each finished future be handled exactly once.
                    if(futures.get(taskID).isDone() && !singleDoneTags.get(taskID)){
                        try{
                            // Does not block because the future is done; it returns the value or
                            // throws the outcome handled by the catches below.
                            R result = futures.get(taskID).get();
                            // Null results are not stored, so getAllResults has no key for such a
                            // task.
                            if(result != null){
                                futureResults.put(taskID,result);
                            }
                            singleDoneTags.put(taskID,true);
                        }catch(InterruptedException ie){
                            synchronized(loggerWriter){
                                loggerWriter.appendPath(folderPath)
                                            .writeLogs(GbtLogLevel.WARN,taskID,"Target task : "+ taskID + " has interrupted : ",ie);
                            }
                            singleDoneTags.put(taskID,true);
                            // An interrupted wait takes whatever the task itself reports through
                            // getResult as its result.
                            futureResults.put(taskID,gbtTaskList.get(taskID).getResult());
                        }catch(CancellationException ce){
                            //Restart Multithreading Task
                            // Read under the lock terminateTask holds while cancelling, so its
                            // restart request is seen together with the cancellation.
                            final boolean restartRequested;
                            synchronized(singleRestartTag){
                                restartRequested = singleRestartTag.get(taskID);
                            }
                            // Restart branch: the old run is cancelled and gbtTaskList already
                            // holds the replacement that terminateTask added under the same ID.
                            if(restartRequested){
                                // Spins, logging each turn, until the cancelled future reports
                                // both done and cancelled.
                                do{
                                    synchronized(loggerWriter){
                                        loggerWriter.appendPath(folderPath)
                                                    .writeLogs(GbtLogLevel.TRACE,taskID,"Target task : "+ taskID +" waiting for terminate.");
                                    }
                                }while(!futures.get(taskID).isDone() || !futures.get(taskID).isCancelled());
                                // Removed before resubmitting so submitConfirm stores a fresh
                                // future under the same ID.
                                futures.remove(taskID);
                                synchronized(loggerWriter){
                                    loggerWriter.appendPath(folderPath)
                                                .writeLogs(GbtLogLevel.TRACE,taskID,"Target task : "+ taskID + " has terminated and going to restart.");
                                }
                                if(submitConfirm(taskID)){
                                    do{
                                        synchronized(loggerWriter){
                                            loggerWriter.appendPath(folderPath)
                                                        .writeLogs(GbtLogLevel.TRACE,taskID,"Restarting target task : "+ taskID + " ....");
                                        }
                                    }while(!isTaskRunning(taskID) && !futures.get(taskID).isDone());
                                    // Clearing the done tag lets a later pass handle the new
                                    // future, clearing the restart flag releases terminateTask's
                                    // wait, and complete=false forces another pass.
                                    singleDoneTags.put(taskID,false);
                                    singleRestartTag.put(taskID, false);
                                    complete = false;
                                }else{
                                    synchronized(loggerWriter){
                                        loggerWriter.appendPath(folderPath)
                                                    .writeLogs(GbtLogLevel.TRACE,taskID,"Target task : "+ taskID + " has rejected and going to terminate.");
                                    }
                                    // A rejected resubmission ends the task: flagged done, it is
                                    // closed and removed in finally.
                                    singleDoneTags.put(taskID,true);
                                }
                            }else{
                                synchronized(loggerWriter){
                                    loggerWriter.appendPath(folderPath)
                                                .writeLogs(GbtLogLevel.TRACE,taskID,"Target task : "+ taskID + " has cancelled and going to terminate.");
                                }
                                // A cancellation without restart ends the task, keeping any
                                // non-null partial result.
                                singleDoneTags.put(taskID,true);
                                final R partial = gbtTaskList.get(taskID).getResult();
                                if(partial != null){
                                    futureResults.put(taskID,partial);
                                }
                            }
                        }catch(ExecutionException ee){
                            synchronized(loggerWriter){
                                loggerWriter.appendPath(folderPath)
                                            .writeLogs(GbtLogLevel.ERROR,taskID,"Target task : "+ taskID +" get execution exception messages : ",ee);
                            }
                            // A task that threw is ended the same way, with its error logged and
                            // any non-null partial result kept.
                            singleDoneTags.put(taskID,true);
                            final R partial = gbtTaskList.get(taskID).getResult();
                            if(partial != null){
                                futureResults.put(taskID,partial);
                            }
                        }finally{
                            // Every task flagged done is closed and removed from the task, future
                            // and restart maps; its done tag stays, so with 4 tags and 2 tasks
                            // left the log shows "(2/4)".
                            if(singleDoneTags.get(taskID)){
                                try{
                                    gbtTaskList.get(taskID).close();
                                    gbtTaskList.remove(taskID);
                                    singleRestartTag.remove(taskID);
                                    futures.remove(taskID);
                                    iterator.remove();
                                    synchronized(loggerWriter){
                                        loggerWriter.appendPath(folderPath)
                                                    .writeLogs(GbtLogLevel.TRACE,taskID,"Remove the complete task object : " + taskID + " done.");
                                        loggerWriter.appendPath(folderPath)
                                                    .writeLogs(GbtLogLevel.DEBUG,taskID,folderPath +" process complete ... " +"(" + (singleDoneTags.size() - gbtTaskList.size()) + "/" + singleDoneTags.size() + ")");
                                    }
                                }catch(Exception e){
                                    // If close throws, the removals after it are skipped; the task
                                    // stays in gbtTaskList but, already flagged done with a done
                                    // future, is not handled again and does not hold the loop
                                    // open.
                                    synchronized(loggerWriter){
                                        loggerWriter.appendPath(folderPath)
                                                    .writeLogs(GbtLogLevel.ERROR,taskID,"Remove the complete task object : "+ taskID + " fail.",e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If the thread running this loop is interrupted, every remaining task is cancelled
            // without restart; the interrupt flag is not cleared, so this repeats on each pass
            // until the loop ends.
            if(Thread.currentThread().isInterrupted()){
                iterator = gbtTaskList.keySet().iterator();
                while(iterator.hasNext()){
                    String taskID = iterator.next();
                    terminateTask(taskID,false,null);
                }
            }
        }while(!complete);
        isWorking = false;
        allTaskComplete = true;
        // With the tags cleared, a terminateTask call after the run treats every ID as unknown.
        singleDoneTags.clear();
        return allTaskComplete;
    }

    @Override
    public boolean isAllTasksComplete(){
        return this.allTaskComplete;
    }

    // Unknown IDs, including finished tasks already removed, are logged and give false. For a
    // registered task it reads its current future, so the task must already have been submitted.
    @Override
    public boolean isTaskRunning(String taskID){
        if(!gbtTaskList.containsKey(taskID)){
            synchronized(loggerWriter){
                final String folderPath = taskID.split(REGEX_ITEM).length > 1 ? taskID.split(REGEX_ITEM)[1] : poolName;
                loggerWriter.appendPath(folderPath)
                            .writeLogs(GbtLogLevel.TRACE,taskID,taskID + " not exist in task manager.");
            }
            return false;
        }else{
            return !futures.get(taskID).isDone();
        }
    }

    // The map's live key view, so it shrinks as the polling loop removes finished tasks.
    @Override
    public Set <String> getTaskIDs(){
        return gbtTaskList.keySet();
    }
    
    // Null for unknown IDs and for tasks already finished and removed.
    @Override
    public T getTask(String taskID){
        if(gbtTaskList.containsKey(taskID)){
            return gbtTaskList.get(taskID);
        }else{
            return null;
        }
    }

    @Override
    public Map <String,R> getAllResults(){
        // The live result map, not a copy; the next executeTasks clears it.
        return this.futureResults;
    }

    // Prefers a stored result; for a task still held it asks the task's own getResult, which may
    // be incomplete; otherwise null.
    @Override
    public R getSingleResult(String taskID){
        if(futureResults.containsKey(taskID)){
            return futureResults.get(taskID);
        }else if(gbtTaskList.containsKey(taskID)){
            return gbtTaskList.get(taskID).getResult();
        }else{
            return null;
        }
    }

    // Cancels one task and, when restart is true, runs the given replacement under the same ID.
    // Returns true on success or on a no-op, false when the pool is shut down or a cancel,
    // submission or wait fails.
    @Override
    public boolean terminateTask(String taskID, boolean restart, T EngineTask){
        final String folderPath = taskID.split(REGEX_ITEM).length > 1 ? taskID.split(REGEX_ITEM)[1] : poolName;
        if(pool.isShutdown()){
            synchronized(loggerWriter){
                loggerWriter.appendPath(folderPath)
                            .writeLogs(GbtLogLevel.ERROR,taskID,"Thread pool has been shut down.");
            }
            return false;
        }else{ 
            // Wait for the task manager to start working
            int count = 0;
            // Sleeps 1 ms per turn for up to about 300 turns until executeTasks starts polling. On
            // timeout or interrupt it returns !restart, so a plain termination counts as done and
            // a restart as failed.
            while(!isWorking){
                synchronized(loggerWriter){
                    loggerWriter.appendPath(folderPath)
                                .writeLogs(GbtLogLevel.TRACE,taskID,"Waiting for the task manager works ... ("+ count +")");
                }
                try{
                    Thread.sleep(1L);
                    count++;
                }catch(InterruptedException ie){
                    synchronized(loggerWriter){
                        loggerWriter.appendPath(folderPath)
                                    .writeLogs(GbtLogLevel.WARN,taskID,"Interrupted terminate request.");
                    }
                    return !restart;
                }
                if(count > 300){
                    synchronized(loggerWriter){
                        loggerWriter.appendPath(folderPath)
                                    .writeLogs(GbtLogLevel.ERROR,taskID,"Waiting for the task manager activated timeout.");
                    }
                    return !restart;
                }
            }
            
            // Checking task is exist or not
            if(!isTaskExistBefore(taskID)){
                if(restart){
                    addEngineTask(EngineTask);
                    // Tags are set before submission so the polling loop treats the new task like
                    // the others.
                    singleDoneTags.put(taskID,false);
                    singleRestartTag.put(taskID, false);
                    if(submitConfirm(taskID)){
                        final Future <R> submitted = futures.get(taskID);
                        // Polls every 100 ms until the new run has started or already finished.
                        do{
                            try{
                                Thread.sleep(100L);
                            }catch(InterruptedException ie){
                                synchronized(loggerWriter){
                                    loggerWriter.appendPath(folderPath)
                                                .writeLogs(GbtLogLevel.WARN,taskID,"Interrupted waiting for new task : "+ taskID + " submit complete.");
                                }
                                return false;
                            }
                        }while(submitted != null && !submitted.isDone() && !isTaskRunning(taskID));
                    }else{
                        // A rejected submission removes the tags again, so the ID is once more
                        // treated as not part of the run.
                        singleDoneTags.remove(taskID);
                        singleRestartTag.remove(taskID);
                        return false;
                    }
                }else{
                    // No restart requested for an unknown task: only a warning, then true at the
                    // end.
                    synchronized(loggerWriter){
                        loggerWriter.appendPath(folderPath)
                                    .writeLogs(GbtLogLevel.WARN,taskID,"The target task : " + taskID + " can not cancel because it's not exist.");
                    }
                }
            }else{ 
                // Checking task is working or not
                if(isTaskRunning(taskID)){
                    synchronized(loggerWriter){
                        loggerWriter.appendPath(folderPath)
                                    .writeLogs(GbtLogLevel.TRACE,taskID,"Start terminate running task : "+ taskID + ".");
                    }
                    final boolean cancelled;
                    // Cancelling and setting the restart flag under the lock the polling loop
                    // takes to read that flag means the loop never sees the cancellation without
                    // the restart request. The replacement is registered only if the cancel
                    // succeeded.
                    synchronized(singleRestartTag){
                        cancelled = futures.get(taskID).cancel(true);
                        if(cancelled && restart){
                            addEngineTask(EngineTask);
                            singleRestartTag.put(taskID, true);
                        }
                    }
                    if(cancelled){
                        if(restart){
                            // Polls every 100 ms until the polling loop has resubmitted the task
                            // and cleared the flag.
                            do{
                                try{
                                    Thread.sleep(100L);
                                }catch(InterruptedException ie){
                                    synchronized(loggerWriter){
                                        loggerWriter.appendPath(folderPath)
                                                    .writeLogs(GbtLogLevel.WARN,taskID,"Interrupted running target task : "+ taskID + " waiting for cancellation handles complete.");
                                    }
                                    return false;
                                }
                            }while(singleRestartTag.get(taskID));
                            synchronized(loggerWriter){
                                loggerWriter.appendPath(folderPath)
                                            .writeLogs(GbtLogLevel.TRACE,taskID,"Target running task : "+ taskID + " restart complete.");
                            }
                        }
                        return true;
                    }else{
                        synchronized(loggerWriter){
                            loggerWriter.appendPath(folderPath)
                                        .writeLogs(GbtLogLevel.ERROR,taskID,"Target task : "+ taskID + " can not cancel, because it is going to completed.");
                        }
                        return false;
                    }
                }else{ 
                    // Checking task complete or not
                    if(isTaskComplete(taskID)){
                        if(restart){
                            synchronized(loggerWriter){
                                loggerWriter.appendPath(folderPath)
                                            .writeLogs(GbtLogLevel.ERROR,taskID,"Start to restart completed task : "+ taskID + ".");
                            }
                            addEngineTask(EngineTask);
                            // Tagged before submission, so the polling loop also handles a new run
                            // that finishes before the wait below ends.
                            singleDoneTags.put(taskID,false);
                            // No cancellation is involved, so no restart flag is needed for the
                            // polling loop.
                            singleRestartTag.put(taskID, false);
                            if(submitConfirm(taskID)){
                                final Future <R> submitted = futures.get(taskID);
                                // Polls every 10 ms until the new run has started or already
                                // finished.
                                do{
                                    try{
                                        Thread.sleep(10L);
                                    }catch(InterruptedException ie){
                                        synchronized(loggerWriter){
                                            loggerWriter.appendPath(folderPath)
                                                        .writeLogs(GbtLogLevel.ERROR,taskID,"Interrupted restart process of completed task : "+ taskID + ".");
                                        }
                                        return false;
                                    }
                                }while(submitted != null && !submitted.isDone() && !isTaskRunning(taskID));
                                return true;
                            }else{
                                // A failed resubmission marks the task done again so it keeps
                                // counting as finished.
                                singleDoneTags.put(taskID,true);
                                synchronized(loggerWriter){
                                    loggerWriter.appendPath(folderPath)
                                                .writeLogs(GbtLogLevel.ERROR,taskID,"Target task : "+ taskID + " can not submit.");
                                }
                                return false;
                            }
                        }else{
                            synchronized(loggerWriter){
                                loggerWriter.appendPath(folderPath)
                                            .writeLogs(GbtLogLevel.WARN,taskID,"Target task : "+ taskID + " can not cancel because it has completed.");
                            }
                            // Already finished and no restart asked for: nothing to do, reported
                            // as success.
                            return true;
                        }
                    }else{ 
                        // Terminate the scheduled task
                        synchronized(loggerWriter){
                            loggerWriter.appendPath(folderPath)
                                        .writeLogs(GbtLogLevel.TRACE,taskID,"Start to terminate scheduled tasks.");
                        }
                        // Reached when the task's current future is done but the polling loop has
                        // not yet flagged it, or the ID is no longer in gbtTaskList; the result of
                        // cancel decides the outcome.
                        if(futures.get(taskID).cancel(true)){
                            if(restart){
                                singleRestartTag.put(taskID, true);
                                // Polls every 10 ms until something clears the restart flag.
                                do{
                                    try{
                                        Thread.sleep(10L);
                                    }catch(InterruptedException ie){
                                        synchronized(loggerWriter){
                                            loggerWriter.appendPath(folderPath)
                                                        .writeLogs(GbtLogLevel.WARN,taskID,"Interrupted the scheduled task : "+ taskID + " waiting for submit complete.");
                                        }
                                        return false;
                                    }
                                }while(singleRestartTag.get(taskID));
                            }
                            return true;
                        }else{
                            synchronized(loggerWriter){
                                loggerWriter.appendPath(folderPath)
                                            .writeLogs(GbtLogLevel.ERROR,taskID,"Scheduled task : "+ taskID + " can not cancel.");
                            }
                            return false;
                        }
                    }
                }
            }
            
            // Reached only from the not-in-run branch, after a successful new submission or a
            // warning-only no-op.
            return true;
        }
    }

    // Stage one lets queued and running tasks finish, waiting in one-second steps; stage two
    // interrupts whatever is left. Afterwards the remaining tasks and the logger are closed.
    @Override
    public void close() throws Exception{
        // Shutdown
        if(!pool.isTerminated()){
            pool.shutdown();
            try{
                do{
                    Thread.sleep(1L);
                }while(!pool.awaitTermination(1L, TimeUnit.SECONDS));
            }catch(InterruptedException ie){
                // An interrupted wait logs one warning per stored result ID and moves on to the
                // forced shutdown.
                synchronized(loggerWriter){
                    for(final String taskID : futureResults.keySet()){
                        final String folderPath = taskID.split(REGEX_ITEM).length > 1 ? taskID.split(REGEX_ITEM)[1] : poolName;
                        loggerWriter.appendPath(folderPath)
                                    .writeLogs(GbtLogLevel.WARN,taskID,"Wait for executor services terminate process has interrupted.");
                    }
                }
            }
        }
        // Shutdown Now
        if(!pool.isTerminated()){
            // Only reached when the first wait was interrupted or never ran to completion, since a
            // finished awaitTermination leaves the pool terminated.
            pool.shutdownNow();
            try{
                do{
                    Thread.sleep(1L);
                }while(!pool.awaitTermination(1L, TimeUnit.SECONDS));
            }catch(InterruptedException ie){
                synchronized(loggerWriter){
                    for(final String taskID : futureResults.keySet()){
                        final String folderPath = taskID.split(REGEX_ITEM).length > 1 ? taskID.split(REGEX_ITEM)[1] : poolName;
                        loggerWriter.appendPath(folderPath)
                                    .writeLogs(GbtLogLevel.WARN,taskID,"Wait for executor services terminate process has interrupted.");
                    }
                }
            }
        }
        // Recycle Resources
        this.isWorking = false;
        // Marks the manager finished and drops all run state; results stay readable through
        // getAllResults.
        allTaskComplete = true;
        singleDoneTags.clear();
        singleRestartTag.clear();
        for(final String taskID : gbtTaskList.keySet()){
            try{
                // A task whose close throws is logged and skipped, so the other tasks still get
                // closed.
                gbtTaskList.get(taskID).close();
            }catch(Exception e){
                final String folderPath = taskID.split(REGEX_ITEM).length > 1 ? taskID.split(REGEX_ITEM)[1] : poolName;
                synchronized(loggerWriter){
                    loggerWriter.appendPath(folderPath)
                                .writeLogs(GbtLogLevel.ERROR,taskID,"Close the remaining task object : "+ taskID + " fail.",e);
                }
            }
        }
        gbtTaskList.clear();
        futures.clear();
        // Closing log stream
        for(final String taskID : futureResults.keySet()){
            final String folderPath = taskID.split(REGEX_ITEM).length > 1 ? taskID.split(REGEX_ITEM)[1] : poolName;
            loggerWriter.appendPath(folderPath)
                        .writeLogs(GbtLogLevel.TRACE,taskID,"Task manager close complete.");
        }
        // Closed last, after every log line above; no logging through this manager should follow.
        loggerWriter.close();
    }

    // =============================
    // private Methods
    // =============================
    
    private boolean submitConfirm(String taskID){
        // Submits the registered task under this ID and stores its future, replacing any earlier
        // one. Returns false when the pool is shut down, the pool rejects the task, or no task is
        // registered under the ID, since submitting null throws NullPointerException.
        String folderPath = taskID.split(REGEX_ITEM).length > 1 ? taskID.split(REGEX_ITEM)[1] : poolName;
        if(pool.isShutdown()){
            synchronized(loggerWriter){
                loggerWriter.appendPath(folderPath)
                            .writeLogs(GbtLogLevel.ERROR,taskID,"Thread pool has been shut down, reject the request task : " + taskID);
            }
            return false;
        }else{
            try{
                futures.put(taskID,pool.submit(gbtTaskList.get(taskID)));
                return true;
            }catch(RejectedExecutionException | NullPointerException ree){
                synchronized(loggerWriter){
                    loggerWriter.appendPath(folderPath)
                                .writeLogs(GbtLogLevel.ERROR,taskID,"The task : " + taskID + " has been rejected.");
                }
                return false;
            }
        }
    }

    private boolean isTaskExistBefore(String taskID){
        // True only between the start of executeTasks and the clearing of tags at its end or in
        // close, unless terminateTask added the ID.
        return this.singleDoneTags.containsKey(taskID);
    }

    private boolean isTaskComplete(String taskID){
        // Unboxes the done tag, so callers must first confirm the ID exists, as terminateTask does
        // through isTaskExistBefore.
        return this.singleDoneTags.get(taskID);
    }

}
