package Gbt.utility.useraccounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class UserAccountCommandTest {

	/** Runs "-H host command args" and checks its exit status and the printed parts. */
	private static void run(final int status, final String[] printed, final String... commandLine) {
		final TestStart result = TestStart.start(Stream.concat(Stream.of("-H", StandInBmc.HOST), Stream.of(commandLine)).toArray(String[]::new));
		assertEquals(status, result.status, result.out);
		for (String part : printed) {
			assertTrue(result.out.contains(part), part + " not in:\n" + result.out);
		}
	}

	private static void assertSent(final String request) {
		assertTrue(StandInBmc.lines().contains("REQ " + StandInBmc.HOST + " " + request), request);
	}

	@Test
	void userappListsSetsAndDisablesAccounts() {
		// all 16 users are read: 2 is admin, the others empty
		run(0, new String[] {"\"Username\" : \"admin\"", "\"Privilege Level\" : \"Administrator\"",
				"2   | admin        | Enable     | Available      | Available      | Available      | Administrator"}, "userapp", "list");
		// Setting one account is checked as three separate requests, and only their presence is
		// asserted, not their order.
		run(0, new String[] {"Set user SOL enable/disable command complete."}, "userapp", "set", "bob", "secret", "3", "operator");
		assertSent("netfn=06 cmd=45 data=03626f6200000000000000000000000000");
		assertSent("netfn=06 cmd=47 data=030273656372657400000000000000000000");
		assertSent("netfn=06 cmd=43 data=b10303");
		run(0, new String[] {"Set user enable/disable command complete."}, "userapp", "disable", "3");
		assertSent("netfn=06 cmd=4c data=014302000000");
		// User id 17 lies beyond the 16 accounts listed above, so the argument check fails with
		// status 1.
		run(1, new String[] {"arguments check fail"}, "userapp", "set", "bob", "secret", "17", "operator");
	}
}
