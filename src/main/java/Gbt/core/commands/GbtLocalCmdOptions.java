/*
 * Describes a local command option: its code, item text, exec directory, and shell text built from
 * a builder.
 */
package Gbt.core.commands;

public interface GbtLocalCmdOptions<T extends AbstractCommandBuilder<T>> {

	public abstract int getOptionCode();
	
	public abstract String getOptionItem();

	public abstract String getExecDir();
	
	public abstract String buildShell(final T commandBuilder);
	
}
