/*
 * Reads the JVM's management beans and writes thread and memory statistics to a logger supplied by
 * the caller. Each line is written with its own writeLogs call, routed through
 * appendPath(COMMAND_NAME) and tagged with COMMAND_ID at the given level. The constructor fetches
 * the thread and memory beans once. The three print methods then query them live, so each call
 * reports the values at that moment. Byte counts are shown in whole megabytes by integer division,
 * which drops any remainder.
 */
package Gbt.utility.monitor;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;

import com.sun.management.ThreadMXBean;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.ThreadInfo;

public class MonitorMemoryUsage
{
    /**
     * Platform thread bean, held as the com.sun.management variant so that per-thread allocation
     * counters can be read.
     */
    ThreadMXBean threadMXBean;
    MemoryMXBean memoryMXBean;

    public MonitorMemoryUsage()
    {
        // The cast needs a JVM whose thread bean implements com.sun.management.ThreadMXBean; on
        // any other JVM the constructor throws ClassCastException.
        threadMXBean = (ThreadMXBean) ManagementFactory.getThreadMXBean();
        memoryMXBean = ManagementFactory.getMemoryMXBean();
    }

    public void printThreadMemoryUsage(AbstractLoggerWriter loggerWriter, String COMMAND_NAME, String COMMAND_ID,
            GbtLogLevel logLevel)
    {
        // Ids are taken first and resolved afterwards, so a thread that ends between the two calls
        // yields a null ThreadInfo in its slot.
        long[] threadIds = threadMXBean.getAllThreadIds();
        ThreadInfo[] threadInfos = threadMXBean.getThreadInfo(threadIds);
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "==================================");
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID, "Thread Information:");
        for (ThreadInfo threadInfo : threadInfos) {
            // getThreadInfo leaves a null slot for an id whose thread has ended or no longer
            // exists; those slots are skipped.
            if (threadInfo == null) {
                continue;
            }
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                    "Thread ID: " + threadInfo.getThreadId());
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                    "Thread Name: " + threadInfo.getThreadName());
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                    "Thread State: " + threadInfo.getThreadState());
            // getThreadAllocatedBytes is the total the thread has allocated over its life, not its
            // live footprint. It is divided by 1024 twice with truncation, so 5,767,168 bytes
            // prints as 5 MB and anything under 1,048,576 prints as 0. A result of -1 also prints
            // as 0, because Java's integer division truncates toward zero.
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                    "Thread Memory Usage:"
                            + threadMXBean.getThreadAllocatedBytes(threadInfo.getThreadId())
                                    / 1024 / 1024
                            + " MB");
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                    "-----------------------");
        }
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "==================================");
    }

    public void printNowThreadMemoryUsage(AbstractLoggerWriter loggerWriter, String COMMAND_NAME,
            String COMMAND_ID, GbtLogLevel logLevel, long threadId)
    {
        // Resolves only the one id passed in. Unlike the loop above, the result is used without a
        // null check, so the id must belong to a live thread.
        ThreadInfo threadInfo = threadMXBean.getThreadInfo(threadId);
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "==================================");
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "Now Thread Information:");
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "Thread ID: " + threadInfo.getThreadId());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "Thread Name: " + threadInfo.getThreadName());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "Thread State: " + threadInfo.getThreadState());
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "Thread Memory Usage:" + threadMXBean.getThreadAllocatedBytes(threadInfo.getThreadId()) / 1024
                        / 1024
                        + " MB");
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "-----------------------------------");
    }

    public void printMemoryInfo(AbstractLoggerWriter loggerWriter, String COMMAND_NAME,
            String COMMAND_ID, GbtLogLevel logLevel)
    {
        MemoryUsage heapMemoryUsage = memoryMXBean.getHeapMemoryUsage();
        MemoryUsage nonHeapMemoryUsage = memoryMXBean.getNonHeapMemoryUsage();
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "Memory Information:");
        // MemoryUsage.getMax returns -1 when no maximum is defined, which the integer division
        // shows as 0 MB. Only init, committed and max are printed, not used.
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "Heap Memory Usage init = " + heapMemoryUsage.getInit() / 1024 / 1024
                        + " MB, committed = " + heapMemoryUsage.getCommitted() / 1024 / 1024
                        + " MB, max = " + heapMemoryUsage.getMax() / 1024 / 1024 + " MB");
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "Non-Heap Memory Usage init = " + nonHeapMemoryUsage.getInit() / 1024 / 1024
                        + " MB, committed = " + nonHeapMemoryUsage.getCommitted() / 1024 / 1024
                        + " MB, max = " + nonHeapMemoryUsage.getMax() / 1024 / 1024 + " MB");
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(logLevel, COMMAND_ID,
                "==================================");
    }
}
