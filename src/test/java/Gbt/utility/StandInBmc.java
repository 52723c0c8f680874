package Gbt.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Starts the stand-in BMC of stubs/bmc once for the whole test run, on two loopback addresses
 * (127.0.0.1 and 127.0.0.2, or those of the system property standin.addresses), and stops it when
 * the run ends; the second answers as a BMC with AMI firmware (stubs/bmc/ami-table.txt). A third address,
 * CMC, answers as a chassis management controller (stubs/bmc/cmc-table.txt), and a fourth, OTHER, as a BMC
 * with AMI firmware whose IPMI account is OTHER_USER / OTHER_PASSWORD. Its request log lines are kept for the tests to read.
 */
public final class StandInBmc implements BeforeAllCallback, ExtensionContext.Store.CloseableResource {

	/** The two addresses the stand-in answers on. */
	public static final String[] ADDRESSES = System.getProperty("standin.addresses", "127.0.0.1,127.0.0.2").split(",");
	/** The first of them, the BMC that most tests talk to. */
	public static final String HOST = ADDRESSES[0];
	/** The address that answers as a CMC (system property standin.cmc). */
	public static final String CMC = System.getProperty("standin.cmc", "127.0.0.4");
	/** The address whose IPMI account is not the default one (system property standin.other). */
	public static final String OTHER = System.getProperty("standin.other", "127.0.0.5");
	public static final String OTHER_USER = "operator";
	public static final String OTHER_PASSWORD = "pass word";

	private static Process process;
	private static final List<String> LINES = new CopyOnWriteArrayList<>();

	@Override
	public void beforeAll(ExtensionContext context) throws Exception {
		synchronized (StandInBmc.class) {
			if (process != null) {
				return;
			}
			final File stub = new File("stubs/bmc");
			final File settings = File.createTempFile("bmc", ".properties");
			Files.writeString(settings.toPath(), "addresses=" + String.join(",", ADDRESSES) + "," + CMC + "," + OTHER + "\nport=623\nusername=admin\npassword=password\ntable="
					+ new File(stub, "ipmi-table.txt").getAbsolutePath().replace("\\", "/") + "\ntable." + ADDRESSES[1] + "="
					+ new File(stub, "ami-table.txt").getAbsolutePath().replace("\\", "/") + "\ntable." + CMC + "="
					+ new File(stub, "cmc-table.txt").getAbsolutePath().replace("\\", "/") + "\ntable." + OTHER + "=" + new File(stub, "ami-table.txt").getAbsolutePath().replace("\\", "/")
					+ "\nusername." + OTHER + "=" + OTHER_USER
					+ "\npassword." + OTHER + "=" + OTHER_PASSWORD + "\n");
			process = new ProcessBuilder("java", "-jar", new File(stub, "target/bmc-stub.jar").getPath(), settings.getPath())
					.redirectErrorStream(true).start();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			int listening = 0;
			for (String line; listening < 4 && (line = reader.readLine()) != null;) {
				LINES.add(line);
				listening += line.contains("listening") ? 1 : 0;
			}
			if (listening < 4) {
				throw new IllegalStateException("The stand-in BMC did not start: " + LINES);
			}
			final Thread drain = new Thread(() -> reader.lines().forEach(LINES::add));
			drain.setDaemon(true);
			drain.start();
			context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).put(StandInBmc.class.getName(), this);
		}
	}

	/** The lines the stand-in printed so far, such as "REQ 127.0.0.1 netfn=00 cmd=02 data=01". */
	public static List<String> lines() {
		return LINES;
	}

	/**
	 * True once the stand-in printed "REQ host request" (request such as "netfn=00 cmd=04 data=0f")
	 * within 5 seconds: its lines reach lines() through a pipe, a moment after the command ended.
	 */
	public static boolean sent(final String host, final String request) {
		final String line = "REQ " + host + " " + request;
		for (int i = 0; i < 50 && !LINES.contains(line); i++) {
			LockSupport.parkNanos(100_000_000L);
		}
		return LINES.contains(line);
	}

	@Override
	public void close() throws Exception {
		process.destroy();
		process.waitFor(10, TimeUnit.SECONDS);
		process = null;
	}
}
