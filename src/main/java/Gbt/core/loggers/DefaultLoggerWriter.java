/*
 * Writes each message through SLF4J at the requested level while the MDC key holds a file path
 * built from the appendPath buffer and the given file name, so an MDC-aware appender can route the
 * line. It also keeps a level-tagged copy in logMessages. Every call ends by emptying the buffer
 * and clearing the thread's MDC, so the path must be appended again before each write.
 */
package Gbt.core.loggers;

import Gbt.utility.menu.GbtUtility;

import org.slf4j.MDC;

public class DefaultLoggerWriter extends AbstractLoggerWriter {

    public DefaultLoggerWriter()
    {
        super(DefaultLoggerWriter.class);
    }

    public DefaultLoggerWriter(final Class<?> clazz)
    {
        super(clazz);
    }

    @Override
    public void writeLogs(final GbtLogLevel level, final String logFileName, final String messages)
    {
        // A missing name or message drops the write but still discards any appended path, so it
        // cannot leak into the next call.
        if(logFileName == null || messages == null){
            sBuffer.setLength(0);
            return;
        }

        if(sBuffer.length() > 0){
            // With a path the MDC value is "path/name" plus GbtUtility.additionalLogTime. Without
            // a path it is the bare name with no suffix. Example: appendPath("cmd") then name
            // "id1" gives "cmd/id1" plus the suffix.
            MDC.put(MDCKey, sBuffer.append("/").append(logFileName).append(GbtUtility.additionalLogTime).toString());
        }
        else {
            MDC.put(MDCKey, sBuffer.append(logFileName).toString());
        }

        // %-7s pads the tag to seven characters so messages line up: "[INFO]" becomes "[INFO]
        // msg", while "[ERROR]" already fills seven and becomes "[ERROR] msg".
        logMessages.add(String.format("%-7s ", "["+level.toString()+"]") + messages);
        // A question waits for its answer on the console, where the start prints the log lines only after the command.
        if (messages.contains("(Y/N)") || messages.startsWith("Please key in")) System.out.println(messages);

        switch (level){
            case TRACE:
                logger.trace(messages);
                break;

            case DEBUG:
                logger.debug(messages);
                break;

            case INFO:
                logger.info(messages);
                break;

            case WARN:
                logger.warn(messages);
                break;

            case ERROR:
                logger.error(messages);
                break;

            // Any level other than these five is written at info.
            default:
                logger.info(messages);
                break;
        }

        MDC.remove(MDCKey);
        // clear() removes every MDC entry on this thread, not only MDCKey.
        MDC.clear();

        sBuffer.setLength(0);
    }

    @Override
    public void writeLogs(GbtLogLevel level, String logFileName, String messages, Throwable exceptions) {
        // Here the throwable is required too; if any argument is null nothing is logged.
        if(logFileName == null || messages == null || exceptions == null){
            sBuffer.setLength(0);
            return;
        }

        if(sBuffer.length() > 0){
            MDC.put(MDCKey, sBuffer.append("/").append(logFileName).append(GbtUtility.additionalLogTime).toString());
        }
        else {
            MDC.put(MDCKey, sBuffer.append(logFileName).toString());
        }

        // The exception text is appended with no separator. A null getMessage() appends the
        // literal "null".
        logMessages.add(String.format("%-7s ", "["+level.toString()+"]") + messages + exceptions.getMessage());

        switch (level){
            case TRACE:
                logger.trace(messages, exceptions);
                break;

            case DEBUG:
                logger.debug(messages, exceptions);
                break;

            case INFO:
                logger.info(messages, exceptions);
                break;

            case WARN:
                logger.warn(messages, exceptions);
                break;

            case ERROR:
                logger.error(messages, exceptions);
                break;

            default:
                logger.info(messages, exceptions);
                break;
        }

        MDC.remove(MDCKey);
        MDC.clear();

        sBuffer.setLength(0);

    }
}
