/*
 * Runs the memory report on its own thread and repeats it until stopped. Each pass logs the
 * whole-JVM thread list when showAll is set, then the watched thread and the heap and non-heap
 * totals, then sleeps for interval milliseconds. The setters must be called before start.
 * loggerWriter in particular must be set, since run and shutdown write through it straight away.
 * shutdown clears the volatile running flag, but the loop notices this only at its next check,
 * after the current pass and sleep finish.
 */
package Gbt.utility.monitor;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

public class MonitorMemoryUsageThread extends Thread
{
    /**
     * Volatile so that a write made by shutdown on another thread is seen by the loop in run.
     */
    private volatile boolean running = true;
    private AbstractLoggerWriter loggerWriter;
    private String COMMAND_NAME = "monitor";
    private String COMMAND_ID = "monitor";
    /**
     * Id of the thread reported on every pass; it stays 0 unless setThreadId is called.
     */
    private long threadId;
    /**
     * Pause between passes, in milliseconds; it stays 0 unless set, and then passes run back to
     * back.
     */
    private long interval;
    private boolean showAll = false;
    private GbtLogLevel logLevel = GbtLogLevel.INFO;

    public void setloggerWriter(AbstractLoggerWriter loggerWriter)
    {
        this.loggerWriter = loggerWriter;
    }

    public void setCommandName(String command_name)
    {
        this.COMMAND_NAME = command_name;
    }

    public void setCommandId(String command_id)
    {
        this.COMMAND_ID = command_id;
    }

    public void setThreadId(long threadId)
    {
        this.threadId = threadId;
    }

    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    public void setShowAll(boolean showAll)
    {
        this.showAll = showAll;
    }

    public void setLogLevel(GbtLogLevel logLevel)
    {
        this.logLevel = logLevel;
    }

    @Override
    public void run()
    {
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, COMMAND_ID,
                "<=================Monitor Memory Usage Thread Start=================>");
        while (running) {
            // A new MonitorMemoryUsage is built on every pass, which fetches the beans again; the
            // figures it prints are read live either way.
            MonitorMemoryUsage memTest = new MonitorMemoryUsage();
            if (this.showAll) {
                memTest.printThreadMemoryUsage(loggerWriter, COMMAND_NAME, COMMAND_ID, logLevel);
            }
            memTest.printNowThreadMemoryUsage(loggerWriter, COMMAND_NAME, COMMAND_ID, logLevel,
                    threadId);
            memTest.printMemoryInfo(loggerWriter, COMMAND_NAME, COMMAND_ID, logLevel);
            try {
                // An interruption is only printed and the loop carries on, so only clearing
                // running through shutdown ends it.
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void shutdown()
    {
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, COMMAND_ID,
                "<=================Monitor Memory Usage Thread End=================>");
        running = false;
    }
}
