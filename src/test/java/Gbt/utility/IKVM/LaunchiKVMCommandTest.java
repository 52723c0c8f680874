package Gbt.utility.IKVM;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;
import Gbt.utility.menu.GbtUtility;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Needs the javaws stand-in on the PATH (export PATH="$PWD/stubs/bin:$PATH", as .ci/run does). */
@ExtendWith(StandInBmc.class)
class LaunchiKVMCommandTest {

	@Test
	void launchesTheViewerOfTheBmcsPlatform() throws Exception {
		final TestStart result = start("-H", StandInBmc.HOST, "ikvm");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("Launch iKVM success."), result.out);
		// Each launch leaves <host>_ikvm.log in the ikvm folder of the results root; it is read
		// after the command returns.
		final String log = Files.readString(Path.of(GbtUtility.getResultsRootPath(), "ikvm", StandInBmc.HOST + "_ikvm.log"));
		assertTrue(log.contains("javaws: start com.avocent.client.kvm.Main from https://" + StandInBmc.HOST + ":443/software/avctKVM.jar"), log);
		// The password appears in the logged arguments only in masked form.
		assertTrue(log.contains("ip=" + StandInBmc.HOST + " platform=ast2500 ") && log.contains("passwd=****"), log);
	}

	@Test
	void launchesTheAmiViewerWhoseJarNamesTheMainClass() throws Exception {
		final String ami = StandInBmc.ADDRESSES[1];
		final TestStart result = start("-H", ami, "ikvm");
		assertEquals(0, result.status, result.out);
		final String log = Files.readString(Path.of(GbtUtility.getResultsRootPath(), "ikvm", ami + "_ikvm.log"));
		assertTrue(log.contains("from release/JViewer.jar (codebase https://" + ami + ":443/Java)"), log);
		assertTrue(log.contains("-hostname " + ami + " -kvmtoken 9f1c2e7a5b "), log);
	}

	@Test
	void argumentsAreRejected() {
		// An extra word after ikvm fails the argument check with status 1.
		final TestStart result = start("-H", StandInBmc.HOST, "ikvm", "viewer");
		assertEquals(1, result.status, result.out);
		assertTrue(result.out.contains("arguments check fail"), result.out);
	}
}
