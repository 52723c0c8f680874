/*
 * Base for log writers that subclasses complete by implementing writeLogs. It holds an SLF4J
 * logger named after the given class, the name of the MDC key a subclass sets, a path buffer that
 * appendPath builds up between writes, and a list of formatted messages. close empties and drops
 * the buffer and releases the logger and key.
 */
package Gbt.core.loggers;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractLoggerWriter implements AutoCloseable {
    /**
     * Used as the MDC key until changeMDCKey replaces it.
     */
    public static final String DEFAULT_MDC_KEY = "LogFileName";

    /* Guards close() against being run more than once. */
    private volatile Boolean isClosed = Boolean.FALSE;

    protected Logger logger;
    protected String MDCKey;
    /**
     * Holds folder segments from appendPath until a writeLogs call consumes and resets it.
     */
    protected StringBuilder sBuffer;
    protected List<String> logMessages;

    protected AbstractLoggerWriter(final Class<?> clazz)
    {
        this.logger = LoggerFactory.getLogger(clazz);
        this.MDCKey = DEFAULT_MDC_KEY;
        this.sBuffer = new StringBuilder();
        this.logMessages = new ArrayList<>();
    }

    public abstract void writeLogs(final GbtLogLevel level, final String logFileName, final String messages);

    public abstract void writeLogs(final GbtLogLevel level, final String logFileName, final String messages, final Throwable exceptions);

    public synchronized AbstractLoggerWriter changeMDCKey(final String MDCKey)
    {
        this.MDCKey = MDCKey;
        return this;
    }

    /**
     * Null folder names are skipped. Segments are joined with "/": appendPath("a").appendPath("b")
     * leaves "a/b".
     */
    public AbstractLoggerWriter appendPath(final String folderName)
    {
        if(folderName == null){
            return this;
        }
        if(sBuffer.length() > 0){
            sBuffer.append("/").append(folderName);
        }
        else {
            sBuffer.append(folderName);
        }
        return this;
    }

    /**
     * Returns the live list itself, so callers see later additions and any changes they make
     * affect this writer.
     */
    public List<String> getLogMessages(){
        return this.logMessages;
    }

    @Override
    public void close() throws Exception {
        synchronized (isClosed){
            if (!isClosed){
                // After close the logger and buffer are null, so appendPath or writeLogs on this
                // writer would throw NullPointerException.
                logger = null;
                MDCKey = null;
                sBuffer.setLength(0);
                sBuffer = null;
                isClosed = true;
            }
        }
    }
}
