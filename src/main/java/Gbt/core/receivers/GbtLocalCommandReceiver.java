package Gbt.core.receivers;

import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.commands.GbtLocalCmdOptions;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.engines.records.LocalCmdRecords;
import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.ZipUtils;
import Gbt.utility.FRU.record.FruRecord;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.bmcinfo.BMCPlatformInfoJSONData;
import Gbt.utility.bmcinfo.BmcDeviceIpmiOptions;
import Gbt.utility.bmcinfo.BmcPlatformIpmiOptions;
import Gbt.utility.vmclitool.VmcliMountInfo;

import org.sentrysoftware.ipmi.core.coding.commands.fru.ReadFruData;
import org.sentrysoftware.ipmi.core.coding.commands.fru.ReadFruDataResponseData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs programs on the local machine: shell command lines (through {@code sh -c} on Linux and
 * {@code cmd /c} on Windows), the local ipmitool, ping, the DHCP server's lease list and the vmcli
 * virtual media tool. This class is a singleton and thread-safe.
 */
public final class GbtLocalCommandReceiver extends AbstractCommandReceiver {

	private volatile static GbtLocalCommandReceiver localReceiver = null;

	/** The address callers read as "no address found". */
	private static final String NO_IP = "0.0.0.0";

	/** The vmcli tool shipped under tools/vmcliUtility, used when no tool path is given. */
	private static final String DEFAULT_VMCLI_WIN = "tools\\vmcliUtility\\vmcli.exe";
	private static final String DEFAULT_VMCLI_LNX = "tools/vmcliUtility/vmcli";

	/** A vmcli still running after this wait holds the media, one that ended with 0 went to the background. */
	private static final long VMCLI_START_WAIT_MS = 5000L;

	/** The directory BMCUtilCommand uses by default, and the package it is unpacked from. */
	private static final String BMC_UTILS_DIR = "bmcWebUtils";
	private static final String BMC_UTILS_PKG = "bmcWebUtils.zip";

	/** The program of an extracted SKU package that writes SKU.BIN into its folder. */
	private static final String BMC_PROG_LNX = "BMCProg";
	private static final String BMC_PROG_WIN = "BMCProg.exe";

	/** ISC dhcpd lease files, Debian and Red Hat locations. */
	private static final String[] DHCPD_LEASE_FILES = {"/var/lib/dhcp/dhcpd.leases", "/var/lib/dhcpd/dhcpd.leases"};

	/** Every active lease of a Windows DHCP server as "client-id ip" lines. */
	private static final String WIN_DHCP_LEASES = "Get-DhcpServerv4Scope | Get-DhcpServerv4Lease"
			+ " | Where-Object { $_.AddressState -like 'Active*' }"
			+ " | ForEach-Object { $_.ClientId + ' ' + $_.IPAddress.IPAddressToString }";

	private static final Pattern HEX_BYTE = Pattern.compile("\\b[0-9a-fA-F]{2}\\b");

	private GbtLocalCommandReceiver() {
		super();
	}

	/**
	 * @return the single instance of this receiver.
	 */
	public static final GbtLocalCommandReceiver getInstance() {
		if (localReceiver == null) {
			synchronized (GbtLocalCommandReceiver.class) {
				if (localReceiver == null) localReceiver = new GbtLocalCommandReceiver();
			}
		}
		return localReceiver;
	}

	@Override
	public String getReceiverName() {
		return "Gbt Local Receiver";
	}

	@Override
	public boolean closeReceivers() {
		if (localReceiver != null) {
			synchronized (GbtLocalCommandReceiver.class) {
				if (localReceiver != null) {
					try {
						localReceiver.close();
						localReceiver = null;
					} catch (Exception e) {
						taskPool.shutdownNow();
						taskPool = null;
						localReceiver = null;
						writeLogs(GbtLogLevel.ERROR, getReceiverName(), getReceiverName(), "Close " + getReceiverName() + " fail.", e);
						return false;
					}
				}
			}
		}
		return true;
	}

	/* ================================ command lines ================================ */

	/**
	 * Runs a command line through the system shell in the working directory and waits for it.
	 * Every output line is logged at logLevel and kept in the records, standard output as results
	 * and standard error as errors.
	 * @param workDir	Working directory, relative to the current one or absolute; null keeps the current one
	 * @return			Records in state Pass when the command exited with 0, Fail otherwise
	 */
	public LocalCmdRecords executeLocalCommand(String command, String workDir, GbtLogLevel logLevel, String commandName, String commandID) {
		final List<String> shell = CommonFunction.isWindows() ? Arrays.asList("cmd", "/c", command) : Arrays.asList("sh", "-c", command);
		return runProgram(shell, workDir, logLevel, commandName, commandID);
	}

	public LocalCmdRecords executeLocalCommand(String command, GbtLogLevel logLevel, String commandName, String commandID) {
		return executeLocalCommand(command, null, logLevel, commandName, commandID);
	}

	/**
	 * Runs the program with its arguments as given, without a shell, in the current directory.
	 */
	public LocalCmdRecords executeLocalProgram(List<String> program, GbtLogLevel logLevel, String commandName, String commandID) {
		return runProgram(program, null, logLevel, commandName, commandID);
	}

	/**
	 * Same as the other forms, logging the output at DEBUG.
	 */
	public LocalCmdRecords executeLocalCommand(String command, String commandName, String commandID) {
		return executeLocalCommand(command, null, GbtLogLevel.DEBUG, commandName, commandID);
	}

	/**
	 * Runs the command line that the option builds from the command arguments, in the directory
	 * the option names once built.
	 */
	public <T extends AbstractCommandBuilder<T>> LocalCmdRecords executeLocalCommand(GbtLocalCmdOptions<T> option, T commandArgs,
			GbtLogLevel logLevel, String commandName, String commandID) {
		final String command = option.buildShell(commandArgs);
		return executeLocalCommand(command, option.getExecDir(), logLevel, commandName, commandID);
	}

	/**
	 * Starts the program with its arguments as given (no shell), reads both output streams until
	 * it ends and waits for its exit code. An interrupt ends the program and fails the records.
	 */
	private LocalCmdRecords runProgram(List<String> program, String workDir, GbtLogLevel logLevel, String commandName, String commandID) {
		final LocalCmdRecords records = new LocalCmdRecords(commandID);
		final ProcessBuilder builder = new ProcessBuilder(program);
		if (workDir != null) {
			builder.directory(new File(workDir));
		}

		Process process = null;
		try {
			process = builder.start();
			final Process running = process;
			final Future<?> errors = taskPool.submit(() -> readLines(running.getErrorStream(), records, true, logLevel, commandName, commandID));
			readLines(process.getInputStream(), records, false, logLevel, commandName, commandID);
			errors.get();
			final int exitCode = process.waitFor();
			writeLogs(logLevel, commandName, commandID, "Local command exit code : " + exitCode);
			return records.setStates(exitCode == 0 ? EngineRecordStates.Pass : EngineRecordStates.Fail);
		} catch (InterruptedException ie) {
			process.destroyForcibly();
			Thread.currentThread().interrupt();
			writeLogs(GbtLogLevel.WARN, commandName, commandID, "Interrupt the local command.");
			return records.addMessages("Local command interrupted.", true).setStates(EngineRecordStates.Fail);
		} catch (Exception e) {
			if (process != null) process.destroyForcibly();
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Execute local command fail : " + e.getMessage());
			return records.addMessages("Execute local command fail : " + e.getMessage(), true).setStates(EngineRecordStates.Fail);
		}
	}

	private Void readLines(InputStream stream, LocalCmdRecords records, boolean isError, GbtLogLevel logLevel,
			String commandName, String commandID) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, nativeCharset()))) {
			String line;
			while ((line = reader.readLine()) != null) {
				synchronized (records) {
					records.addMessages(line, isError);
				}
				writeLogs(logLevel, commandName, commandID, line);
			}
		}
		return null;
	}

	/** The console encoding of the platform, which local programs write in. */
	private static Charset nativeCharset() {
		final String name = System.getProperty("native.encoding");
		return (name != null && Charset.isSupported(name)) ? Charset.forName(name) : Charset.defaultCharset();
	}

	/* ================================ local tools ================================ */

	/**
	 * Makes the files matched by the path (a shell pattern such as "tools/vmcliUtility/*") readable
	 * and executable for everyone. Windows has no such permission bits, so nothing is run there.
	 */
	public boolean changeFilePermission(String path, String commandName, String commandID) {
		if (CommonFunction.isWindows()) {
			return true;
		}
		return executeLocalCommand("chmod -R 755 " + path, GbtLogLevel.DEBUG, commandName, commandID).getStates().isPass();
	}

	/**
	 * Unpacks the BMC web utility package bmcWebUtils.zip of the working directory into
	 * bmcWebUtils and makes its programs executable.
	 * @return true when the bmcWebUtils directory exists afterwards
	 */
	public boolean checkBMCUtilPkg(String commandName, String commandID) {
		final File utilsDir = new File(BMC_UTILS_DIR).getAbsoluteFile();
		if (utilsDir.isDirectory()) {
			return true;
		}
		final File pkg = new File(BMC_UTILS_PKG).getAbsoluteFile();
		if (!pkg.isFile()) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "BMC web utility package " + pkg.getPath() + " not exist.");
			return false;
		}
		if (!ZipUtils.decompress(pkg) || !utilsDir.isDirectory()) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Unpack " + pkg.getPath() + " fail.");
			return false;
		}
		changeFilePermission(BMC_UTILS_DIR + "/bin/*", commandName, commandID);
		writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "Unpack " + pkg.getPath() + " success.");
		return true;
	}

	/**
	 * @return true when the operating system runs on a 64-bit x86 processor.
	 */
	public boolean detectOSArchitecture(String commandName, String commandID) {
		final LocalCmdRecords records = CommonFunction.isWindows()
				? executeLocalCommand("echo %PROCESSOR_ARCHITECTURE% %PROCESSOR_ARCHITEW6432%", commandName, commandID)
				: executeLocalCommand("uname -m", commandName, commandID);
		final String arch = records.getResults().toLowerCase(Locale.ROOT);
		final boolean x64 = arch.contains("x86_64") || arch.contains("amd64");
		writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "OS architecture : " + arch.trim() + (x64 ? " (x64)" : ""));
		return x64;
	}

	/**
	 * Runs the BMC program of an extracted SKU package in its folder with the given parameters
	 * (such as "MainMAC=... BSN=... PSN=...").
	 * @return true when the program ended with 0 and SKU.BIN exists in the folder
	 */
	public boolean executeBMCProg(String parameters, String workDir, String commandName, String commandID) {
		// Unpacking drops the permission bits, and the parameters go to the program as separate arguments, with no shell.
		final File program = new File(workDir, CommonFunction.isWindows() ? BMC_PROG_WIN : BMC_PROG_LNX).getAbsoluteFile();
		program.setExecutable(true);
		final List<String> command = new ArrayList<>(Arrays.asList(program.getPath()));
		command.addAll(Arrays.asList(parameters.trim().split("\\s+")));
		final LocalCmdRecords records = runProgram(command, workDir, GbtLogLevel.DEBUG, commandName, commandID);
		final boolean ok = records.getStates().isPass() && new File(workDir, "SKU.BIN").isFile();
		if (!ok) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Execute BMC program fail. " + records.getErrors());
		}
		return ok;
	}

	/**
	 * @return the system product name from the local SMBIOS, "" when it cannot be read.
	 */
	public String getModelName(String commandName, String commandID) {
		final String model = CommonFunction.isWindows()
				? wmicValue(executeLocalCommand("wmic csproduct get name", commandName, commandID))
				: executeLocalCommand("dmidecode -s system-product-name", commandName, commandID).getResults().trim();
		writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "Model name : " + model);
		return model;
	}

	/**
	 * @return "Intel" or "AMD" after the vendor of the local processor, otherwise the vendor text as read.
	 */
	public String localGetCPUVendor(String commandName, String commandID) {
		final String vendor = CommonFunction.isWindows()
				? wmicValue(executeLocalCommand("wmic cpu get manufacturer", commandName, commandID))
				: executeLocalCommand("grep -m 1 vendor_id /proc/cpuinfo", commandName, commandID).getResults().replaceFirst("^[^:]*:", "").trim();
		writeLogs(GbtLogLevel.DEBUG, commandName, commandID, "CPU vendor : " + vendor);
		if (vendor.contains("Intel")) return "Intel";
		if (vendor.contains("AMD")) return "AMD";
		return vendor;
	}

	/** The first value line under the header line of a wmic listing. */
	private static String wmicValue(LocalCmdRecords records) {
		final List<String> lines = records.getLineResults();
		for (int i = 1; i < lines.size(); i++) {
			if (!lines.get(i).trim().isEmpty()) return lines.get(i).trim();
		}
		return "";
	}

	/**
	 * Pings the address once with the local ping program.
	 * @return true when it answered
	 */
	public boolean pingDataLAN(String ipAddress, String commandName, String commandID) {
		final LocalCmdRecords records = CommonFunction.isWindows()
				? runProgram(Arrays.asList("ping", "-n", "1", "-w", "3000", ipAddress), null, GbtLogLevel.TRACE, commandName, commandID)
				: runProgram(Arrays.asList("ping", "-c", "1", "-W", "3", ipAddress), null, GbtLogLevel.TRACE, commandName, commandID);
		// Windows ping also ends with 0 when a router reports the host unreachable, so a reply line is required there.
		final boolean alive = records.getStates().isPass()
				&& (!CommonFunction.isWindows() || records.getResults().toUpperCase(Locale.ROOT).contains("TTL="));
		writeLogs(alive ? GbtLogLevel.INFO : GbtLogLevel.ERROR, commandName, commandID, ipAddress + (alive ? " is alive." : " is unreachable."));
		return alive;
	}

	/* ================================ DHCP leases ================================ */

	/**
	 * Looks the MAC address up in the active leases of the local DHCP server (ISC dhcpd lease file
	 * on Linux, the DHCP server role on Windows).
	 * @param mac	MAC address with or without separators, any case
	 * @return		The leased IP address, or "0.0.0.0" when the MAC has no active lease
	 */
	public String findDHCPIPbyMAC(String mac, String commandName, String commandID) {
		final String ip = readActiveLeases(commandName, commandID).get(normalizeMac(mac));
		return ip == null ? NO_IP : ip;
	}

	/**
	 * The first active lease of the given MACs, in key order (LAN1, LAN2, ...).
	 * @return	The leased IP address, or "0.0.0.0" when none of them has one
	 */
	public String getActivateDHCPIP(Map<String, String> macs, String commandName, String commandID) {
		if (macs == null) {
			return NO_IP;
		}
		final Map<String, String> leases = readActiveLeases(commandName, commandID);
		for (Map.Entry<String, String> entry : new TreeMap<>(macs).entrySet()) {
			if (entry.getValue() == null) continue;
			final String ip = leases.get(normalizeMac(entry.getValue()));
			if (ip != null) {
				writeLogs(GbtLogLevel.DEBUG, commandName, commandID, entry.getKey() + " (" + entry.getValue() + ") leased " + ip);
				return ip;
			}
		}
		return NO_IP;
	}

	private static String normalizeMac(String mac) {
		return mac == null ? "" : mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * Active leases as normalized MAC to IP address. In an ISC lease file a later record of an
	 * address replaces the earlier one, so a lease that turned free or expired is dropped again.
	 */
	private Map<String, String> readActiveLeases(String commandName, String commandID) {
		final Map<String, String> leases = new HashMap<>();
		if (CommonFunction.isWindows()) {
			final LocalCmdRecords records = runProgram(Arrays.asList("powershell", "-NoProfile", "-Command", WIN_DHCP_LEASES),
					null, GbtLogLevel.TRACE, commandName, commandID);
			for (String line : records.getLineResults()) {
				final String[] parts = line.trim().split("\\s+");
				if (parts.length == 2) leases.put(normalizeMac(parts[0]), parts[1]);
			}
			return leases;
		}
		for (String path : DHCPD_LEASE_FILES) {
			final File file = new File(path);
			if (!file.isFile()) continue;
			try {
				final Matcher lease = Pattern.compile("lease\\s+(\\S+)\\s*\\{([^}]*)\\}").matcher(new String(Files.readAllBytes(file.toPath())));
				final Map<String, String> byIP = new HashMap<>();
				while (lease.find()) {
					final Matcher hw = Pattern.compile("hardware\\s+ethernet\\s+([0-9A-Fa-f:]+)").matcher(lease.group(2));
					final boolean active = Pattern.compile("(?<!next |rewind )binding\\s+state\\s+active").matcher(lease.group(2)).find();
					byIP.put(lease.group(1), (active && hw.find()) ? normalizeMac(hw.group(1)) : null);
				}
				byIP.forEach((ip, mac) -> { if (mac != null) leases.put(mac, ip); });
			} catch (IOException ioe) {
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Read DHCP lease file " + path + " fail.", ioe);
			}
		}
		return leases;
	}

	/* ================================ local IPMI (ipmitool) ================================ */

	/**
	 * Reads Get Device ID and the OEM platform information of the BMC of this machine through the
	 * local ipmitool. The vendor is left unset.
	 * @return the BMC information, or null when the device ID cannot be read
	 */
	public BMCInfoJSONData getBMCInfoByLocalCmd(String commandName, String commandID) {
		final AbstractJSONPOJO data = localIPMIRequest(BmcDeviceIpmiOptions.GETDEVICEID, commandName, commandID);
		if (!(data instanceof BMCInfoJSONData)) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Get local BMC device ID fail.");
			return null;
		}
		final BMCInfoJSONData bmcInfo = data.castConcreteJSON(BMCInfoJSONData.class);
		final AbstractJSONPOJO platform = localIPMIRequest(BmcPlatformIpmiOptions.GETBMCPLATFORM, commandName, commandID);
		bmcInfo.setBmcPlatformInfo(platform instanceof BMCPlatformInfoJSONData ? platform.castConcreteJSON(BMCPlatformInfoJSONData.class) : null);
		return bmcInfo;
	}

	/**
	 * Reads the FRU inventory of this machine's BMC through the local ipmitool, 16 bytes a
	 * request, from FRU 0 on AST2400 and CMC BMCs and FRU 1 on the others.
	 * @return the chassis, board and product areas, or null when a read fails
	 */
	public List<FruRecord> getFRURecordsByLocalCmd(BMCInfoJSONData bmcInfo, String commandName, String commandID) {
		final int fruID = (bmcInfo.isAST2400() || bmcInfo.isCMC()) ? 0 : 1;
		final byte[] info = localRawRequest((byte) 0x0A, (byte) 0x10, new byte[] {(byte) fruID}, commandName, commandID);
		if (info == null || info.length < 2) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Get local FRU " + fruID + " inventory area info fail.");
			return null;
		}
		final int size = (info[0] & 0xFF) | ((info[1] & 0xFF) << 8);
		final List<ReadFruDataResponseData> fruData = new ArrayList<>();
		for (int offset = 0; offset < size; offset += 16) {
			final int count = Math.min(16, size - offset);
			final byte[] data = localRawRequest((byte) 0x0A, (byte) 0x11,
					new byte[] {(byte) fruID, (byte) offset, (byte) (offset >> 8), (byte) count}, commandName, commandID);
			if (data == null || data.length < 1 || data.length < 1 + (data[0] & 0xFF)) {
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Read local FRU " + fruID + " data at " + offset + " fail.");
				return null;
			}
			final ReadFruDataResponseData part = new ReadFruDataResponseData();
			part.setFruData(Arrays.copyOfRange(data, 1, 1 + (data[0] & 0xFF)));
			fruData.add(part);
		}
		try {
			return FruRecord.populateFruRecords(ReadFruData.decodeFruData(fruData));
		} catch (Exception e) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Decode local FRU " + fruID + " fail : " + e.getMessage());
			return null;
		}
	}

	private <T extends AbstractCommandBuilder<T>> AbstractJSONPOJO localIPMIRequest(GbtIPMIOptions<T> option, String commandName, String commandID) {
		final byte[] response = localRawRequest(option.getNetFn(), option.getCommandCode(), option.rebuildRequestData(null), commandName, commandID);
		if (response == null) {
			return null;
		}
		try {
			return option.parserResponseData(new GbtIpmiCommandResponseData(response));
		} catch (Exception e) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, option.getItem() + " response is invalid : " + e.getMessage());
			return null;
		}
	}

	/**
	 * Sends one raw request with "ipmitool raw" to the BMC of this machine.
	 * @return the response data bytes after the completion code, or null when ipmitool fails
	 */
	private byte[] localRawRequest(byte netFn, byte cmd, byte[] data, String commandName, String commandID) {
		final List<String> program = new ArrayList<>(Arrays.asList("ipmitool", "raw", String.format("0x%02x", netFn), String.format("0x%02x", cmd)));
		if (data != null) {
			for (byte b : data) program.add(String.format("0x%02x", b));
		}
		final LocalCmdRecords records = runProgram(program, null, GbtLogLevel.TRACE, commandName, commandID);
		if (!records.getStates().isPass()) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "Local ipmitool raw request fail : " + records.getErrors().trim());
			return null;
		}
		final Matcher hex = HEX_BYTE.matcher(records.getResults());
		final List<Byte> bytes = new ArrayList<>();
		while (hex.find()) bytes.add((byte) Integer.parseInt(hex.group(), 16));
		final byte[] response = new byte[bytes.size()];
		for (int i = 0; i < response.length; i++) response[i] = bytes.get(i);
		return response;
	}

	/* ================================ vmcli ================================ */

	/**
	 * Mounts the images of the mount information on the BMC with the vmcli tool under
	 * tools/vmcliUtility.
	 */
	public boolean vmcliMount(VmcliMountInfo vmcliMountInfo, String commandName, String commandID) {
		return vmcliMount(vmcliMountInfo, defaultVmcliPath(), commandName, commandID);
	}

	/**
	 * Starts the vmcli tool as "tool -r host[:port] -u user -p password [-c cdrom] [-f floppy]
	 * [-d removable]". The tool keeps serving the media while it runs, so it is left running; its
	 * output goes to a temporary log file.
	 * @return true when the tool still runs after a short wait, or ended with 0 (gone to the background)
	 */
	public boolean vmcliMount(VmcliMountInfo vmcliMountInfo, String toolPath, String commandName, String commandID) {
		final String bmcIP = vmcliMountInfo.getBmcIP();
		String target = CommonFunction.isIPv6(bmcIP) && vmcliMountInfo.getPort() != 0 ? "[" + bmcIP + "]" : bmcIP;
		if (vmcliMountInfo.getPort() != 0) {
			target += ":" + vmcliMountInfo.getPort();
		}
		final List<String> program = new ArrayList<>(Arrays.asList(toolPath, "-r", target,
				"-u", vmcliMountInfo.getBmcUsername(), "-p", vmcliMountInfo.getBmcPassword()));
		if (vmcliMountInfo.getCdROM() != null) program.addAll(Arrays.asList("-c", vmcliMountInfo.getCdROM()));
		if (vmcliMountInfo.getFloppy() != null) program.addAll(Arrays.asList("-f", vmcliMountInfo.getFloppy()));
		if (vmcliMountInfo.getRemovable() != null) program.addAll(Arrays.asList("-d", vmcliMountInfo.getRemovable()));

		try {
			final File log = File.createTempFile("vmcli_" + bmcIP.replace(':', '_') + "_", ".log");
			log.deleteOnExit();
			final Process process = new ProcessBuilder(program).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
			final boolean ended = process.waitFor(VMCLI_START_WAIT_MS, TimeUnit.MILLISECONDS);
			for (String line : Files.readAllLines(log.toPath(), nativeCharset())) {
				writeLogs(GbtLogLevel.DEBUG, commandName, commandID, line);
			}
			if (ended && process.exitValue() != 0) {
				writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + bmcIP + "] vmcli mount fail, exit code : " + process.exitValue());
				return false;
			}
			writeLogs(GbtLogLevel.INFO, commandName, commandID, "[" + bmcIP + "] vmcli mount success.");
			return true;
		} catch (IOException ioe) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + bmcIP + "] Start vmcli " + toolPath + " fail : " + ioe.getMessage());
			return false;
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			writeLogs(GbtLogLevel.WARN, commandName, commandID, "[" + bmcIP + "] Interrupt the vmcli mount.");
			return false;
		}
	}

	/**
	 * Unmounts the media of the BMC served by the vmcli tool under tools/vmcliUtility.
	 */
	public boolean vmcliUnmount(String bmcIP, String commandName, String commandID) {
		return vmcliUnmount(bmcIP, defaultVmcliPath(), commandName, commandID);
	}

	/**
	 * Ends every local run of the vmcli tool that serves media to the BMC ("-r" given that
	 * address), which unmounts its media.
	 * @return true when at least one such run was found and has ended
	 */
	public boolean vmcliUnmount(String bmcIP, String toolPath, String commandName, String commandID) {
		final String toolName = new File(toolPath).getName();
		final Pattern target = Pattern.compile("(^|\\s)\"?-r\"?\\s+\"?\\[?" + Pattern.quote(bmcIP) + "\\]?(:\\d+)?\"?(\\s|$)");
		boolean found = false;
		boolean ended = true;
		for (Map.Entry<Long, String> run : listProcesses(toolName, commandName, commandID).entrySet()) {
			if (!run.getValue().contains(toolName) || !target.matcher(run.getValue()).find()) continue;
			final ProcessHandle handle = ProcessHandle.of(run.getKey()).orElse(null);
			if (handle == null) continue;
			found = true;
			handle.destroy();
			try {
				handle.onExit().get(5, TimeUnit.SECONDS);
			} catch (Exception e) {
				handle.destroyForcibly();
			}
			ended &= !handle.isAlive();
		}
		if (!found) {
			writeLogs(GbtLogLevel.ERROR, commandName, commandID, "[" + bmcIP + "] No running vmcli found for this BMC.");
			return false;
		}
		writeLogs(ended ? GbtLogLevel.INFO : GbtLogLevel.ERROR, commandName, commandID,
				"[" + bmcIP + "] vmcli unmount " + (ended ? "success." : "fail."));
		return ended;
	}

	/**
	 * Command lines of the local processes by process ID. Windows hides other processes' command
	 * lines from Java, so wmic lists the runs of the named program there.
	 */
	private Map<Long, String> listProcesses(String toolName, String commandName, String commandID) {
		final Map<Long, String> processes = new HashMap<>();
		if (!CommonFunction.isWindows()) {
			ProcessHandle.allProcesses().forEach(p -> p.info().commandLine().ifPresent(line -> processes.put(p.pid(), line)));
			return processes;
		}
		final LocalCmdRecords records = runProgram(Arrays.asList("wmic", "process", "where", "name='" + toolName + "'",
				"get", "CommandLine,ProcessId", "/format:list"), null, GbtLogLevel.TRACE, commandName, commandID);
		String commandLine = null;
		for (String line : records.getLineResults()) {
			if (line.startsWith("CommandLine=")) {
				commandLine = line.substring("CommandLine=".length()).trim();
			} else if (line.startsWith("ProcessId=") && commandLine != null) {
				processes.put(Long.parseLong(line.substring("ProcessId=".length()).trim()), commandLine);
				commandLine = null;
			}
		}
		return processes;
	}

	private static String defaultVmcliPath() {
		return CommonFunction.isWindows() ? DEFAULT_VMCLI_WIN : DEFAULT_VMCLI_LNX;
	}
}
