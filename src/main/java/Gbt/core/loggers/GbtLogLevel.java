package Gbt.core.loggers;

/**
 * The log levels that the logger writers map onto the slf4j levels of the same names.
 */
public enum GbtLogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
