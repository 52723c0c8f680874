/*
 * Self-typed fluent base for command builders: setters return getThis() so chained calls keep the
 * subclass type, and the default logger is named for the concrete builder class.
 */
package Gbt.core.commands;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.DefaultLoggerWriter;

public abstract class AbstractCommandBuilder<T extends AbstractCommandBuilder<T>> {
	
	protected String[] args;
	
	protected AbstractLoggerWriter loggerWriter;
	
	protected AbstractCommandBuilder() {
		this.loggerWriter = new DefaultLoggerWriter(this.getClass());
	}
	
	public final T setCommandLineArgs(String[] args) {
		this.args = args;
		return getThis();
	}
	
	public final T setLoggerWriter(final AbstractLoggerWriter loggerWriter) {
		this.loggerWriter = loggerWriter;
		return getThis();
	}
	
	/**
	 * Finds the first argument containing keywords and returns the text after its last occurrence;
	 * "--name=foo" with "--name=" gives "foo". It returns null when no argument matches, and args
	 * must be set first.
	 */
	protected final String parseArgsByKeywords(final String keywords) {
		for (String arg : args) {
			if (arg.contains(keywords)) {
				return arg.substring(arg.lastIndexOf(keywords) + keywords.length());
			}
		}
		return null;
	}
	
	public abstract boolean checkArgs();
	
	protected abstract T getThis();
	
	public abstract AbstractCommand<T> build();
	
	public abstract void close() throws Exception;
}
