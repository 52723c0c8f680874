package Gbt.utility.LogoChange;

import static Gbt.utility.TestStart.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.utility.API.GbtUtilityAPI;
import Gbt.utility.StandInBmc;
import Gbt.utility.TestStart;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

@ExtendWith(StandInBmc.class)
class LogoChangeCommandTest {

	@TempDir
	Path dir;

	/**
	 * Writes an all-black RGB PNG of the given size into the test's temp folder and returns its
	 * path.
	 */
	private String png(String name, int width, int height) throws Exception {
		final File file = dir.resolve(name).toFile();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	@Test
	void servesTheLogoArchiveAndTellsTheBmcWhereFrom() throws Exception {
		final TestStart result = start("-H", StandInBmc.HOST, "logochange", "bg=" + png("bg.png", 300, 63),
				"left=" + png("left.png", 404, 40), "tftpip=127.0.0.1");
		assertEquals(0, result.status, result.out);
		assertTrue(result.out.contains("LOGO change command success."), result.out);
		assertTrue(StandInBmc.lines().contains("REQ " + StandInBmc.HOST + " netfn=2e cmd=50 data=0a3c00887f000001"));
		assertFalse(new File("tftpTemp").exists(), "the TFTP directory is removed when the server stops");
	}

	@Test
	void theApiLogsInWithTheCallersAccount() throws Exception {
		// OTHER has AMI firmware, whose logo this command does not change: it answers once logged in
		final CommandTaskRecords records = GbtUtilityAPI.logoChangeCommand(StandInBmc.OTHER, StandInBmc.OTHER_USER, StandInBmc.OTHER_PASSWORD,
				png("bg.png", 300, 63), png("left.png", 404, 40));
		assertTrue(records.getLogMessages().contains("[ERROR] [" + StandInBmc.OTHER + "] Not support on ami FW."), records.getLogMessages().toString());
	}

	@Test
	void imagesOutOfRangeAreRejected() throws Exception {
		// A left image 405 wide fails where 404 passed above, and one 64 high fails where 40
		// passed; the third path names no file at all.
		for (String left : new String[] {png("tall.png", 40, 64), png("wide.png", 405, 40), dir.resolve("none.png").toString()}) {
			final TestStart result = start("-H", StandInBmc.HOST, "logochange", "bg=" + png("bg.png", 10, 10), "left=" + left);
			assertEquals(1, result.status, result.out);
			// Each bad left image fails the argument check with exit status 1.
			assertTrue(result.out.contains("arguments check fail"), result.out);
		}
	}
}
