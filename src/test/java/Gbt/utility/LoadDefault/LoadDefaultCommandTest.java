package Gbt.utility.LoadDefault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class LoadDefaultCommandTest {

	@Test
	void loaddfUploadsTheBmcDefaultsToEveryBmcAndReadsEachAnswer() throws Exception {
		// "loaddf bmc" packs tools/default.conf and tools/BMCDefault.sh of the working folder (shipped in
		// src/main/resources/loaddf) into BMCDefaultConfig.tar.gz there, then asks each BMC whether to reset it
		for (String name : List.of("default.conf", "BMCDefault.sh")) {
			// Copies the shipped defaults into tools/, creating the folder if needed and replacing
			// copies left by an earlier run.
			Files.copy(Path.of("src/main/resources/loaddf", name), Files.createDirectories(Path.of("tools")).resolve(name), StandardCopyOption.REPLACE_EXISTING);
		}
		// This stale archive is plain text, not gzip data; if it were uploaded instead of a
		// freshly packed one, the GZIPInputStream below would fail.
		Files.writeString(Path.of("BMCDefaultConfig.tar.gz"), "an archive of an earlier run");
		final File nodes = File.createTempFile("nodes", ".txt");
		Files.writeString(nodes.toPath(), String.join("\n", StandInBmc.ADDRESSES) + "\n");
		// Only log lines after this index belong to this run.
		final int seen = StandInBmc.lines().size();
		final InputStream in = System.in;
		// One N for each of the two BMCs declines its reset question.
		System.setIn(new ByteArrayInputStream("N\nN\n".getBytes()));
		try {
			final TestStart result = TestStart.start("-L", nodes.getPath(), "loaddf", "bmc");
			assertEquals(0, result.status, result.out);
			assertTrue(result.out.contains("Total : 2, success : 2"), result.out);
			final String conf = Files.readString(Path.of("tools/default.conf"));
			for (String host : StandInBmc.ADDRESSES) {
				// the file portions of the upload requests (IANA, 80 02, size, portion size, offset, portion)
				final ByteArrayOutputStream archive = new ByteArrayOutputStream();
				for (String line : StandInBmc.lines().subList(seen, StandInBmc.lines().size())) {
					if (line.startsWith("REQ " + host + " netfn=2e cmd=50 data=0a3c008002")) {
						final byte[] data = HexFormat.of().parseHex(line.substring(line.indexOf("data=") + 5));
						// The first 14 bytes hold the IANA, 80 02, size, portion size and offset
						// fields; the rest is the portion. Appending portions in log order
						// rebuilds the gzip file.
						archive.write(Arrays.copyOfRange(data, 14, data.length));
					}
				}
				// ISO_8859_1 maps each byte to one char, so the tar headers and file text can be
				// searched as a string.
				final String tar = new String(new GZIPInputStream(new ByteArrayInputStream(archive.toByteArray())).readAllBytes(), StandardCharsets.ISO_8859_1);
				assertTrue(tar.contains("default.conf") && tar.contains(conf), host + ": " + tar);
				assertTrue(StandInBmc.sent(host, "netfn=2e cmd=51 data=0a3c0081"), host);
			}
		} finally {
			System.setIn(in);
			for (String file : List.of("tools/default.conf", "tools/BMCDefault.sh", "BMCDefaultConfig.tar", "BMCDefaultConfig.tar.gz")) {
				Files.deleteIfExists(Path.of(file));
			}
		}
		assertEquals(1, TestStart.start("-H", StandInBmc.HOST, "loaddf", "bios").status);
	}
}
