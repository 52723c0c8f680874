package Gbt.utility;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import Gbt.utility.menu.GbtUtility;

/**
 * Runs one command line through the start, as GbtUtility.main does, and keeps its exit status and
 * what it printed.
 */
public final class TestStart {
	public final int status;
	public final String out;

	private TestStart(int status, String out) {
		this.status = status;
		this.out = out;
	}

	public static TestStart start(String... args) {
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			final int status = GbtUtility.run(args);
			return new TestStart(status, buffer.toString());
		} finally {
			System.setOut(out);
			System.out.print(buffer);
		}
	}
}
