package Gbt.utility.LoadDefault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class LoadDefaultCommandTest {

	@Test
	void loaddfUploadsTheBmcDefaultsAndReadsTheStatus() throws Exception {
		// "loaddf bmc" packs tools/default.conf and tools/BMCDefault.sh of the working folder (shipped in
		// src/main/resources/loaddf) into BMCDefaultConfig.tar.gz there, then asks whether to reset the BMC
		for (String name : List.of("default.conf", "BMCDefault.sh")) {
			Files.copy(Path.of("src/main/resources/loaddf", name), Files.createDirectories(Path.of("tools")).resolve(name), StandardCopyOption.REPLACE_EXISTING);
		}
		final InputStream in = System.in;
		System.setIn(new ByteArrayInputStream("N\n".getBytes()));
		try {
			final TestStart result = TestStart.start("-H", StandInBmc.HOST, "loaddf", "bmc");
			assertEquals(0, result.status, result.out);
			assertTrue(result.out.contains("[LoadDefault] Upload success!"), result.out);
			assertTrue(StandInBmc.lines().stream().anyMatch(l -> l.startsWith("REQ " + StandInBmc.HOST + " netfn=2e cmd=50 data=0a3c008002")));
			assertTrue(StandInBmc.lines().contains("REQ " + StandInBmc.HOST + " netfn=2e cmd=51 data=0a3c0081"));
		} finally {
			System.setIn(in);
			for (String file : List.of("tools/default.conf", "tools/BMCDefault.sh", "BMCDefaultConfig.tar", "BMCDefaultConfig.tar.gz")) {
				Files.deleteIfExists(Path.of(file));
			}
		}
		assertEquals(1, TestStart.start("-H", StandInBmc.HOST, "loaddf", "bios").status);
	}
}
