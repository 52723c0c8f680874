package Gbt.utility.vmedia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.core.receivers.RESTClientReceiver;
import Gbt.core.vmedia.data.KvmSessionToken;
import Gbt.core.vmedia.redirection.CdromIsoRedirection;
import Gbt.utility.StandInBmc;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.ws.rs.client.Client;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/**
 * CD-ROM redirection of an ISO image to the stand-in's media server (TLS, port 443), which reads
 * the capacity and the primary volume descriptor from it. Run on CdromIsoRedirection itself, as
 * `rest vmedia` does after its REST steps (session, media instance, KVM token).
 */
@ExtendWith(StandInBmc.class)
class VmediaRedirectionTest {

	@TempDir
	Path dir;

	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), StandInBmc.lines().toString());
	}

	@Test
	void theBmcReadsTheImageAndAMissingImageIsNotRedirected() throws Exception {
		final byte[] image = new byte[20 * 2048];
		image[16 * 2048] = 1;
		System.arraycopy("CD001".getBytes(StandardCharsets.US_ASCII), 0, image, 16 * 2048 + 1, 5);
		System.arraycopy("GBT_TEST                        ".getBytes(StandardCharsets.US_ASCII), 0, image, 16 * 2048 + 40, 32);
		final Path iso = Files.write(dir.resolve("test.iso"), image);
		final Client client = RESTClientReceiver.getInstance().createHttpsClient("admin", "password", false);
		final KvmSessionToken token = new KvmSessionToken();
		token.setKvmToken("stand-in-token");

		final CdromIsoRedirection redirection = new CdromIsoRedirection(false);
		assertTrue(redirection.startRedirection(client, token, StandInBmc.HOST, iso.toFile(), 443, 0));
		final String host = "MEDIA " + StandInBmc.HOST + " ";
		await(() -> StandInBmc.lines().contains(host + "capacity=20x2048 block 16: CD001 volume=GBT_TEST"));
		// Each reply is the 61-byte packet prefix plus 8 capacity bytes or one 2048-byte block,
		// 2178 bytes together.
		await(() -> redirection.getBytesRedirected() == 2);    // replies of 69 and 2109 bytes, counted in KiB
		assertTrue(redirection.stopRedirection());
		await(() -> StandInBmc.lines().contains(host + "device=0 disconnected"));

		final CdromIsoRedirection missing = new CdromIsoRedirection(false);
		assertFalse(missing.startRedirection(client, token, StandInBmc.HOST, dir.resolve("none.iso").toFile(), 443, 0));
		assertEquals("6_9_IUSBREDIR", missing.getErrorMessage());
		assertFalse(missing.isRedirActive());
		client.close();
	}
}
