package Gbt.utility;

import java.util.concurrent.locks.LockSupport;

/**
 * The stand-in's request lines reach StandInBmc.lines() through a pipe, a moment after the command
 * that sent them has ended: a test that checks what a command sent waits for its line here.
 */
public final class StandInRequests {

	private StandInRequests() {
	}

	/** True once the stand-in printed "REQ host request" (request such as "netfn=00 cmd=04 data=0f"), within 5 seconds. */
	public static boolean sent(final String host, final String request) {
		final String line = "REQ " + host + " " + request;
		for (int i = 0; i < 50 && !StandInBmc.lines().contains(line); i++) {
			LockSupport.parkNanos(100_000_000L);
		}
		return StandInBmc.lines().contains(line);
	}
}
