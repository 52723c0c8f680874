package Gbt.utility.menu;

import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.commands.ConcurrentInvoker;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.scan.ScanCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The utility's start: reads the options with ParserArgument, builds the named command for each
 * BMC address, runs them together and prints each command's state, results and log lines.
 */
public final class GbtUtility {

	public static final String VERSION = "1.0.0";
	private static final String USAGE = "java -jar gbt-utility.jar [-H ip | -S rmcp,first,last | -S ssdp | -L file] "
			+ "[-U user -P password] <command> [args]";
	private static final String RESULTS_ROOT = "Results";

	/**
	 * Appended to every log file name when -d asks to keep the logs of earlier runs.
	 */
	public static volatile String additionalLogTime = "";

	/**
	 * Creates one command's builder for one BMC address; the address is null for the commands that
	 * need no BMC.
	 */
	private interface CommandEntry {
		AbstractCommandBuilder<?> create(String bmcIP, ParserArgument parser);
	}

	private static final Map<String, CommandEntry> COMMANDS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	static {
		COMMANDS.put(ScanCommand.COMMAND_NAME, (ip, p) -> new ScanCommand.Builder().setUsername(p.getBMCUsername())
				.setPassword(p.getBMCPassword()).setCommandLineArgs(String.join(",", p.getRestArgument()).split(",")));
	}

	private static final List<String> NO_BMC_COMMANDS = Arrays.asList(ScanCommand.COMMAND_NAME, "local");

	private GbtUtility() {
	}

	public static String getResultsRootPath() {
		return new File(RESULTS_ROOT).getAbsolutePath();
	}

	public static void main(final String[] args) {
		System.exit(run(args));
	}

	/**
	 * Runs one command line and returns the exit status: 0 when every command passed.
	 */
	static int run(final String[] args) {
		final List<String> argList = Arrays.asList(args);
		final boolean version = argList.contains("-v") || argList.contains("--version");
		final boolean help = argList.contains("-h") || argList.contains("--help");
		final ParserArgument parser = new ParserArgument(args);

		if (!parser.checkArgs() || !parser.parserOptions(parser.getCommandName())) {
			if (version) {
				System.out.println("GbtUtility version " + VERSION);
			} else {
				parser.printOptionHelp(USAGE);
				System.out.println("Commands : " + String.join(", ", COMMANDS.keySet()));
			}
			return version || help ? 0 : 1;
		}

		final String commandName = parser.getCommandName();
		final CommandEntry entry = COMMANDS.get(commandName);
		if (entry == null) {
			System.out.println("Unknown command : " + commandName);
			System.out.println("Commands : " + String.join(", ", COMMANDS.keySet()));
			return 1;
		}
		if (parser.getLogSaveTag()) {
			additionalLogTime = "_" + System.currentTimeMillis();
		}

		final List<AbstractCommandBuilder> builders = new ArrayList<>();
		if (NO_BMC_COMMANDS.contains(commandName.toLowerCase())) {
			builders.add(entry.create(null, parser));
		} else {
			for (String bmcIP : parser.getBMCIPaddresses()) {
				if (bmcIP != null) {
					builders.add(entry.create(bmcIP, parser));
				}
			}
		}
		if (builders.isEmpty()) {
			System.out.println("No BMC address to run \"" + commandName + "\" on.");
			return 1;
		}

		final ConcurrentInvoker invoker = new ConcurrentInvoker();
		invoker.invoke(builders);
		if (invoker.getCommandTaskRecords().isEmpty()) {
			System.out.println("Command \"" + commandName + "\" arguments check fail.");
			return 1;
		}
		for (CommandTaskRecords records : invoker.getCommandTaskRecords()) {
			System.out.println("==== " + records.getRecordsID() + " : " + records.getStates() + " ("
					+ records.getFinalElapsedTimes() + ")");
			for (String line : records.getLogMessages()) {
				if (!line.startsWith("[TRACE]") && !line.startsWith("[DEBUG]")) {
					System.out.println(line);
				}
			}
			for (AbstractJSONPOJO result : records.getResultData()) {
				System.out.println(result);
			}
		}
		System.out.println("Total : " + invoker.getTotalCount() + ", success : " + invoker.getSuccessCount());
		GbtIPMIConnector.disconnect();
		return invoker.getSuccessCount() == invoker.getTotalCount() ? 0 : 1;
	}
}
