/*
 * Turns one command line into runs of a command against one or more BMCs. run parses the options,
 * finds the command in a case-insensitive table of builder factories and makes one builder per BMC
 * address, or one with no address for the commands that need none. For update and hpmupdate it
 * first runs each BMC's pre-update and swaps the builders for updates that carry the firmware
 * found. The builders then run together through a ConcurrentInvoker, each record is printed, and
 * the summary line and exit status count both stages. The static additionalLogTime is set once
 * before any builder is made, so every command of the run shares it.
 */
package Gbt.utility.menu;

import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.commands.ConcurrentInvoker;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.ipmi.GbtIPMIConnector;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.CUPS.CUPSCommand;
import Gbt.utility.Chassis.ChassisPowerCommand;
import Gbt.utility.ConfigSave.ConfigSaveCommand;
import Gbt.utility.Configdeploy.ConfigDeployCommand;
import Gbt.utility.FRU.FRUType;
import Gbt.utility.FRU.GetFRUCommand;
import Gbt.utility.GPUFanPolicy.GetGPUFanPolicyCommand;
import Gbt.utility.HDDInfo.HwInfoCommand;
import Gbt.utility.HpmUpdate.HpmPreUpdateCommand;
import Gbt.utility.HpmUpdate.HpmUpdateCommand;
import Gbt.utility.IKVM.LaunchiKVMCommand;
import Gbt.utility.IPSrc.IPSrcCommand;
import Gbt.utility.IPv6Config.IPv6ConfigCommand;
import Gbt.utility.Identify.IdentifyCommand;
import Gbt.utility.LoadDefault.LoadDefaultCommand;
import Gbt.utility.Local.LocalSubCommand;
import Gbt.utility.LogoChange.LogoChangeCommand;
import Gbt.utility.MSR.MSRCommand;
import Gbt.utility.MultiNode.GetMultiNodeCommand;
import Gbt.utility.NTP.NtpCommand;
import Gbt.utility.OSdeploy.OSDeployCommand;
import Gbt.utility.PEF.PEFCommand;
import Gbt.utility.RAW.IPMIRawCommand;
import Gbt.utility.SDR.SDRCommand;
import Gbt.utility.SEL.SELCommand;
import Gbt.utility.SMBIOS.GetSMBIOSCommand;
import Gbt.utility.SMTP.SMTPCommand;
import Gbt.utility.Trap.TrapCommand;
import Gbt.utility.UnlockUpdateStatus.UnlockUpdateStatusCommand;
import Gbt.utility.Update.MainUpdateCommand;
import Gbt.utility.Update.PreUpdateCommand;
import Gbt.utility.Update.Y23.UpdateY23CBCommand;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.bmcinfo.BmcResetCommand;
import Gbt.utility.bmcinfo.GetBMCInfoCommand;
import Gbt.utility.bmclanconfig.BMCLanConfigCommand;
import Gbt.utility.bmcwebutils.BMCUtilCommand;
import Gbt.utility.bootoptions.SetBootOptionCommand;
import Gbt.utility.diag.DiagCommand;
import Gbt.utility.fwlist.FwListCommand;
import Gbt.utility.imageActiveStatus.ImageActiveStatusCommand;
import Gbt.utility.imageChecksum.ImageChecksumCommand;
import Gbt.utility.maclist.GetMACListCommand;
import Gbt.utility.meversion.MeVersionCommand;
import Gbt.utility.networkconfig.BMCNetworkConfigCommand;
import Gbt.utility.postcode.PostCodeCommand;
import Gbt.utility.power.GetPowerReadingCommand;
import Gbt.utility.power.PowerLimitCommand;
import Gbt.utility.redfish.RedfishCommand;
import Gbt.utility.rest.RestCommand;
import Gbt.utility.rest.services.VmediaService;
import Gbt.utility.scan.ScanCommand;
import Gbt.utility.sol.SolCommand;
import Gbt.utility.solcmd.SolCmdCommand;
import Gbt.utility.solconfig.SolConfigCommand;
import Gbt.utility.useraccounts.UserAccountCommand;
import Gbt.utility.vmclitool.VmcliCommand;

import java.io.File;
import java.io.IOException;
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

	/**
	 * Printed by -v or --version when the option parse fails.
	 */
	public static final String VERSION = "1.0.0";
	/**
	 * Passed to printOptionHelp as the usage line of the help text.
	 */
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
		/**
		 * Only configures a builder; nothing runs until the ConcurrentInvoker receives it.
		 */
		AbstractCommandBuilder<?> create(String bmcIP, ParserArgument parser);
	}

	/**
	 * CASE_INSENSITIVE_ORDER makes lookups ignore case, so "SEL" finds the "sel" entry, and it
	 * sorts the names listed in the help output; a second put whose key differs only in case would
	 * replace the first.
	 */
	private static final Map<String, CommandEntry> COMMANDS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	static {
		// scan gets credentials but no address; its arguments are joined with commas and split
		// again, so ["a,b", "c"] becomes ["a", "b", "c"], and no arguments give "".split(","), a
		// one-element array holding an empty string.
		COMMANDS.put(ScanCommand.COMMAND_NAME, (ip, p) -> new ScanCommand.Builder().setUsername(p.getBMCUsername())
				.setPassword(p.getBMCPassword()).setCommandLineArgs(String.join(",", p.getRestArgument()).split(",")));
		// Most entries below have this shape: the BMC address, the IPMI credentials and the
		// arguments after the command name.
		COMMANDS.put(ChassisPowerCommand.COMMAND_NAME, (ip, p) -> new ChassisPowerCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(IdentifyCommand.COMMAND_NAME, (ip, p) -> new IdentifyCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(GetBMCInfoCommand.COMMAND_NAME, (ip, p) -> new GetBMCInfoCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(BmcResetCommand.COMMAND_NAME, (ip, p) -> new BmcResetCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(IPMIRawCommand.COMMAND_NAME, (ip, p) -> new IPMIRawCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		// The three FRU commands differ only in the FRUType handed to fru.
		COMMANDS.put(GetFRUCommand.COMMAND_NAME, (ip, p) -> fru(ip, p, FRUType.FRU));
		COMMANDS.put(GetFRUCommand.BPB_COMMAND_NAME, (ip, p) -> fru(ip, p, FRUType.BPB));
		COMMANDS.put(GetFRUCommand.PSU_COMMAND_NAME, (ip, p) -> fru(ip, p, FRUType.PSU));
		COMMANDS.put(SDRCommand.COMMAND_NAME, (ip, p) -> new SDRCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(SELCommand.COMMAND_NAME, (ip, p) -> new SELCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(GetPowerReadingCommand.COMMAND_NAME, (ip, p) -> new GetPowerReadingCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(PowerLimitCommand.COMMAND_NAME, (ip, p) -> new PowerLimitCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(SetBootOptionCommand.COMMAND_NAME, (ip, p) -> new SetBootOptionCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(BMCLanConfigCommand.COMMAND_NAME, (ip, p) -> new BMCLanConfigCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(BMCNetworkConfigCommand.COMMAND_NAME, (ip, p) -> new BMCNetworkConfigCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(IPSrcCommand.COMMAND_NAME, (ip, p) -> new IPSrcCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(IPv6ConfigCommand.COMMAND_NAME, (ip, p) -> new IPv6ConfigCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(GetMACListCommand.COMMAND_NAME, (ip, p) -> new GetMACListCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(NtpCommand.COMMAND_NAME, (ip, p) -> new NtpCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(SolConfigCommand.COMMAND_NAME, (ip, p) -> new SolConfigCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(SolCommand.COMMAND_NAME, (ip, p) -> new SolCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(SolCmdCommand.COMMAND_NAME, (ip, p) -> new SolCmdCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(PostCodeCommand.COMMAND_NAME, (ip, p) -> new PostCodeCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(MeVersionCommand.COMMAND_NAME, (ip, p) -> new MeVersionCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(MSRCommand.COMMAND_NAME, (ip, p) -> new MSRCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		// cups: no argument runs the preset queries (-1), one number reads that sensor, anything else fails to parse
		COMMANDS.put(CUPSCommand.COMMAND_NAME, (ip, p) -> new CUPSCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument())
				.setSensorNumber(p.getRestArgument().length == 0 ? -1 : Integer.parseInt(String.join(" ", p.getRestArgument()))));
		COMMANDS.put(GetGPUFanPolicyCommand.COMMAND_NAME, (ip, p) -> new GetGPUFanPolicyCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(LoadDefaultCommand.COMMAND_NAME, (ip, p) -> new LoadDefaultCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(UserAccountCommand.COMMAND_NAME, (ip, p) -> new UserAccountCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(ImageChecksumCommand.COMMAND_NAME, (ip, p) -> new ImageChecksumCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(ImageActiveStatusCommand.COMMAND_NAME, (ip, p) -> new ImageActiveStatusCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(UnlockUpdateStatusCommand.COMMAND_NAME, (ip, p) -> new UnlockUpdateStatusCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(GetMultiNodeCommand.COMMAND_NAME, (ip, p) -> new GetMultiNodeCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(TrapCommand.COMMAND_NAME, (ip, p) -> new TrapCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(SMTPCommand.COMMAND_NAME, (ip, p) -> new SMTPCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(PEFCommand.COMMAND_NAME, (ip, p) -> new PEFCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(HwInfoCommand.COMMAND_NAME, (ip, p) -> new HwInfoCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(GetSMBIOSCommand.COMMAND_NAME, (ip, p) -> new GetSMBIOSCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(LogoChangeCommand.COMMAND_NAME, (ip, p) -> new LogoChangeCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(VmcliCommand.COMMAND_NAME, (ip, p) -> new VmcliCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(BMCUtilCommand.COMMAND_NAME, (ip, p) -> new BMCUtilCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(LaunchiKVMCommand.COMMAND_NAME, (ip, p) -> new LaunchiKVMCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(ConfigSaveCommand.COMMAND_NAME, (ip, p) -> new ConfigSaveCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(ConfigDeployCommand.COMMAND_NAME, (ip, p) -> new ConfigDeployCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(DiagCommand.COMMAND_NAME, (ip, p) -> new DiagCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(OSDeployCommand.COMMAND_NAME, (ip, p) -> new OSDeployCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(MainUpdateCommand.COMMAND_NAME, (ip, p) -> new MainUpdateCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(PreUpdateCommand.COMMAND_NAME, (ip, p) -> new PreUpdateCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(HpmUpdateCommand.COMMAND_NAME, (ip, p) -> new HpmUpdateCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(HpmPreUpdateCommand.COMMAND_NAME, (ip, p) -> new HpmPreUpdateCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(FwListCommand.COMMAND_NAME, (ip, p) -> new FwListCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		COMMANDS.put(RestCommand.COMMAND_NAME, (ip, p) -> new RestCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword()).setCommandLineArgs(p.getRestArgument()));
		// redfish takes its own Redfish credentials from the parser on top of the IPMI ones.
		COMMANDS.put(RedfishCommand.COMMAND_NAME, (ip, p) -> new RedfishCommand.Builder().setBMCIP(ip)
				.setBMCUsername(p.getBMCUsername()).setBMCPassword(p.getBMCPassword())
				.setRedfishUsername(p.getRedfishUsername()).setRedfishPassword(p.getRedfishPassword())
				.setCommandLineArgs(p.getRestArgument()));
		// No credentials are set for this command, only the address and its arguments.
		COMMANDS.put(UpdateY23CBCommand.COMMAND_NAME, (ip, p) -> new UpdateY23CBCommand.Builder().setBMCIP(ip)
				.setCommandLineArgs(p.getRestArgument()));
		// local gets neither address nor credentials; it is in NO_BMC_COMMANDS, so run calls it
		// once with a null address.
		COMMANDS.put(LocalSubCommand.COMMAND_NAME, (ip, p) -> new LocalSubCommand.Builder().setCommandLineArgs(p.getRestArgument()));
	}

	/**
	 * Shared by the fru, BPB and PSU entries so the FRU builder chain is written once.
	 */
	private static AbstractCommandBuilder<?> fru(String ip, ParserArgument p, FRUType fruType) {
		return new GetFRUCommand.Builder().setBMCIP(ip).setBMCUsername(p.getBMCUsername())
				.setBMCPassword(p.getBMCPassword()).setFRUType(fruType).setCommandLineArgs(p.getRestArgument());
	}

	/** The commands that flash what their pre-update (the value) found suitable. */
	private static final Map<String, String> PRE_UPDATES = Map.of(MainUpdateCommand.COMMAND_NAME, PreUpdateCommand.COMMAND_NAME,
			HpmUpdateCommand.COMMAND_NAME, HpmPreUpdateCommand.COMMAND_NAME);

	/**
	 * contains is case-sensitive, which is why run lowercases the typed name before asking this
	 * list and PRE_UPDATES.
	 */
	private static final List<String> NO_BMC_COMMANDS = Arrays.asList(ScanCommand.COMMAND_NAME, LocalSubCommand.COMMAND_NAME);

	/**
	 * All members are static; no instance is made.
	 */
	private GbtUtility() {
	}

	/**
	 * Resolved against the working directory on each call, so the folder depends on where java was
	 * started.
	 */
	public static String getResultsRootPath() {
		return new File(RESULTS_ROOT).getAbsolutePath();
	}

	public static void main(final String[] args) {
		// System.exit ends the JVM with run's status even if threads started by the commands are
		// still alive.
		try {
			System.exit(run(args));
		} catch (RuntimeException e) {
			// An argument some builders parse without a check (a number, a date) ends up here.
			System.out.println("Command fail : " + e);
			System.exit(1);
		}
	}

	/**
	 * Runs one command line and returns the exit status: 0 when every command passed.
	 */
	public static int run(final String[] args) {
		// The help and version flags are read from the raw arguments, not from the parser, and are
		// used only when the parse below fails.
		final List<String> argList = Arrays.asList(args);
		final boolean version = argList.contains("-v") || argList.contains("--version");
		final boolean help = argList.contains("-h") || argList.contains("--help");
		// The parser keeps the command name, its options and the arguments after the command; the
		// lambdas in COMMANDS read them through it.
		final ParserArgument parser = new ParserArgument(args);

		// parserOptions checks the options against the command found, and is skipped when
		// checkArgs already failed; a failed parse returns 0 only if -h or -v was given.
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
		// The lookup ignores case through COMMANDS' comparator.
		final CommandEntry entry = COMMANDS.get(commandName);
		if (entry == null) {
			System.out.println("Unknown command : " + commandName);
			System.out.println("Commands : " + String.join(", ", COMMANDS.keySet()));
			return 1;
		}
		// The suffix is "_" plus the epoch milliseconds; setting it before any builder exists
		// gives every log file of this run the same suffix.
		if (parser.getLogSaveTag()) {
			additionalLogTime = "_" + System.currentTimeMillis();
		}

		// Raw builder type, because preUpdate mixes builders of different commands in one list.
		final List<AbstractCommandBuilder> builders = new ArrayList<>();
		if (NO_BMC_COMMANDS.contains(commandName.toLowerCase())) {
			builders.add(entry.create(null, parser));
		} else {
			// Null entries of the address list are skipped, here and in preUpdate alike.
			for (String bmcIP : parser.getBMCIPaddresses()) {
				if (bmcIP != null) {
					builders.add(entry.create(bmcIP, parser));
				}
			}
		}
		// An empty or all-null address list ends the run with status 1 before anything runs.
		if (builders.isEmpty()) {
			System.out.println("No BMC address to run \"" + commandName + "\" on.");
			return 1;
		}

		// preUpdate empties builders and refills it with update builders only for the BMCs whose
		// pre-update passed; its return value is the number of failed BMCs.
		final int preUpdateFails = PRE_UPDATES.containsKey(commandName.toLowerCase()) ? preUpdate(commandName.toLowerCase(), parser, builders) : 0;
		// When every pre-update failed, the summary is the failure count with success 0 and the
		// run returns 1 at once.
		if (builders.isEmpty()) {
			System.out.println("Total : " + preUpdateFails + ", success : 0");
			return 1;
		}
		final ConcurrentInvoker invoker = new ConcurrentInvoker();
		invoker.invoke(builders);
		// No record at all is taken as every builder failing its argument check, so no per-command
		// output is printed.
		if (invoker.getCommandTaskRecords().isEmpty()) {
			System.out.println("Command \"" + commandName + "\" arguments check fail.");
			return 1;
		}
		// Records are printed only after invoke returns, in the invoker's record order.
		invoker.getCommandTaskRecords().forEach(GbtUtility::print);
		// The first argument after rest names the service; only a vmedia run with at least one
		// passing BMC waits here, since the mounts stay active until cancelled.
		if (commandName.equalsIgnoreCase(RestCommand.COMMAND_NAME) && invoker.getSuccessCount() > 0
				&& VmediaService.SERVICE_NAME.equals(parser.getRestArgument()[0])) {
			// The mounted images are redirected until the user ends the run (Enter or end of input).
			System.out.println("The images stay mounted until Enter is pressed.");
			try {
				// Blocks until one byte arrives (Enter sends one) or input ends; the byte itself
				// is ignored.
				System.in.read();
			} catch (IOException e) {
				// A read failure is reported and the mounts are still cancelled below.
				System.out.println("Input closed : " + e.getMessage());
			}
			// Only passing records are cancelled, as only their commands mounted images.
			invoker.getCommandTaskRecords().stream().filter(r -> r.getStates().isPass()).forEach(r -> r.getCommand().cancelHook(null));
		}
		// Failed pre-updates never became builders, so they are added here; e.g. 3 BMCs, 1 failed
		// pre-update and 2 passing updates print "Total : 3, success : 2" and return 1.
		System.out.println("Total : " + (invoker.getTotalCount() + preUpdateFails) + ", success : " + invoker.getSuccessCount());
		// The IPMI connector and receivers are shared by all commands of the run, so they are
		// closed once, after every record is printed.
		GbtIPMIConnector.disconnect();
		GbtIPMICommandReceiver.getInstance().closeReceivers();
		// Status 0 needs every invoked command to pass and no pre-update to fail.
		return invoker.getSuccessCount() == invoker.getTotalCount() && preUpdateFails == 0 ? 0 : 1;
	}

	/**
	 * The first stage of update and hpmupdate, as the SKU utility runs an update: the pre-update of
	 * each BMC picks the suitable firmware and its records are printed; builders then holds one
	 * update for each BMC whose pre-update passed, with the firmware (and BMC information) it found.
	 * @return the number of BMCs whose pre-update failed.
	 */
	private static int preUpdate(final String commandName, final ParserArgument parser, final List<AbstractCommandBuilder> builders) {
		// Built from the same parser and address list as the update builders in run, so each BMC
		// gets one pre-update.
		final List<AbstractCommandBuilder> preUpdates = new ArrayList<>();
		for (String bmcIP : parser.getBMCIPaddresses()) {
			if (bmcIP != null) {
				// PRE_UPDATES gives the pre-update name, and COMMANDS makes its builder for this
				// address.
				preUpdates.add(COMMANDS.get(PRE_UPDATES.get(commandName)).create(bmcIP, parser));
			}
		}
		final ConcurrentInvoker invoker = new ConcurrentInvoker();
		invoker.invoke(preUpdates);
		// The message is printed but the stage goes on: with no records, builders stays empty and
		// every BMC counts as failed.
		if (invoker.getCommandTaskRecords().isEmpty()) {
			System.out.println("Command \"" + PRE_UPDATES.get(commandName) + "\" arguments check fail.");
		}
		// The update builders made in run are dropped; updates are rebuilt only for BMCs whose
		// pre-update passed.
		builders.clear();
		for (CommandTaskRecords records : invoker.getCommandTaskRecords()) {
			print(records);
			if (records.getStates().isPass()) {
				// The update targets the address stored in the record, so it reaches the BMC that
				// passed.
				final AbstractCommandBuilder<?> update = COMMANDS.get(commandName).create(records.getTargetIP(), parser);
				for (AbstractJSONPOJO result : records.getCommand().getCommandResults()) {
					// hpmupdate takes every result as pre-update firmware info; otherwise the
					// command is update, the only other key of PRE_UPDATES, so the casts below
					// hold, the BMC information goes to its own setter and each other result goes
					// in as firmware info.
					if (update instanceof HpmUpdateCommand.Builder) {
						((HpmUpdateCommand.Builder) update).setPreUpdateFWInfo(result);
					} else if (result instanceof BMCInfoJSONData) {
						((MainUpdateCommand.Builder) update).setBmcInfoJSONData(result.castConcreteJSON(BMCInfoJSONData.class));
					} else {
						((MainUpdateCommand.Builder) update).setPreUpdateFWInfo(result);
					}
				}
				// Only BMCs whose pre-update passed get an update builder.
				builders.add(update);
			}
		}
		// E.g. 4 addresses and 3 passing pre-updates return 1.
		return preUpdates.size() - builders.size();
	}

	/** Prints a command's state, its log lines (without TRACE and DEBUG) and its results. */
	private static void print(final CommandTaskRecords records) {
		// The header shows the record ID, its final state and the elapsed time, e.g. "==== id :
		// state (time)".
		System.out.println("==== " + records.getRecordsID() + " : " + records.getStates() + " ("
				+ records.getFinalElapsedTimes() + ")");
		for (String line : records.getLogMessages()) {
			// Lines are filtered only by these two prefixes; every other line is printed as
			// logged.
			if (!line.startsWith("[TRACE]") && !line.startsWith("[DEBUG]")) {
				System.out.println(line);
			}
		}
		// Each result is printed through its toString.
		for (AbstractJSONPOJO result : records.getResultData()) {
			System.out.println(result);
		}
	}
}
