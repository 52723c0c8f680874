package Gbt.utility.Common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;

/**
 * 該類為Zip檔的解析處理.
 */
public final class ZipUtils {

	private ZipUtils(){
	}

	/**
	 * Unzip the file.
	 * @param srcPath
	 * @return true not fail. false fail.
	 */
	public static final boolean decompress(String srcPath) {
		File srcFile = new File(srcPath);
		return decompress(srcFile);
	}


	/**
	 * Unzip the file.
	 * @param srcFile
	 * @return true not fail. false fail.
	 */
	public static final boolean decompress(File srcFile) {

		// By default entries go next to the archive.
		String basePath = srcFile.getAbsoluteFile().getParent();

		return decompress(srcFile, basePath);
	}

	/**
	 * Unzip the file.
	 * @param srcFile
	 * @param destFile
	 * @return true not fail. false fail.
	 */
	public static final boolean decompress(File srcFile, File destFile) {

		srcFile = srcFile.getAbsoluteFile();
		// When the archive has no top-level folder of its own name, destFile is ignored.
		// Extraction then goes to a sibling folder named after the archive, so "/d/pkg.zip" gives
		// "/d/pkg".
		if (!checkSubDirectory(srcFile)){
			String subName = FilenameUtils.removeExtension(srcFile.getName());
			destFile = new File(srcFile.getParent() + File.separator + subName);
		}

		CheckedInputStream cis = null;
		ZipInputStream zis = null;

		try {

			cis = new CheckedInputStream(new FileInputStream(srcFile), new CRC32());
			zis = new ZipInputStream(cis);

			if (!decompress(destFile, zis)) {
				return false;
			}

		} catch (FileNotFoundException fne) {
			System.out.println(srcFile.getAbsolutePath()+" not found.");
			return false;
		} finally {
			if(cis!=null && zis!=null){
				try {

					cis.close();
					zis.close();

				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}

		return true;
	}

	/**
	 * Unzip the file.
	 * @param srcFilePath The file path
	 * @param NotCreateSubFolder Determine whether a subfolder is created or not.
	 * @return true not fail. false fail.
	 */
	public static final boolean decompress(String srcFilePath, boolean NotCreateSubFolder) {

		File srcFile = new File(srcFilePath).getAbsoluteFile();
		File destFile = srcFile.getParentFile();

		// A true flag skips the check entirely, so no folder is created and entries land directly
		// beside the archive.
		if ((!NotCreateSubFolder) && !checkSubDirectory(srcFile)){
			String subName = FilenameUtils.removeExtension(srcFile.getName());
			destFile = new File(srcFile.getParent() + File.separator + subName);
		}

		CheckedInputStream cis = null;
		ZipInputStream zis = null;

		try {

			cis = new CheckedInputStream(new FileInputStream(srcFile), new CRC32());
			zis = new ZipInputStream(cis);
			if (!decompress(destFile, zis)) {
				return false;
			}

		} catch (FileNotFoundException e) {
			System.out.println(srcFile.getAbsolutePath()+" not found.");
			return false;
		} finally {

			if(cis!=null && zis!=null){
				try {

					cis.close();
					zis.close();

				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}

		return true;
	}

	/**
	 * Unzip the file.
	 * @param srcFile
	 * @param destPath
	 * @return true not fail. false fail.
	 */
	public static final boolean decompress(File srcFile, String destPath) {
		return decompress(srcFile, new File(destPath));
	}

	/**
	 * Unzip the file.
	 * @param srcPath
	 * @param destPath
	 * @return true not fail. false fail.
	 */
	public static final boolean decompress(String srcPath, String destPath) {
		File srcFile = new File(srcPath);
		return decompress(srcFile, destPath);
	}

	/**
	 * Unzip the file.
	 * @param destFile
	 * @param zis
	 * @return true not fail. false fail.
	 */
	private static final boolean decompress(File destFile, ZipInputStream zis) {

		ZipEntry entry = null;

		try {
			while ((entry = zis.getNextEntry()) != null) {
				String dir = destFile.getPath() + File.separator + entry.getName();
				File dirFile = new File(dir);

				// The check throws inside the try. That stops at the first escaping entry and
				// returns false, and entries extracted before it are kept.
				if (!isWithinDirectory(destFile, dirFile)) {
					throw new IOException("Entry is outside of the target dir: " + entry.getName());
				}

				// Parents are created first because ZIP files may list a file without a separate
				// entry for its folder.
				fileProber(dirFile);

				if (entry.isDirectory()) {
					dirFile.mkdirs();
				}else{
					// ZipInputStream returns -1 at the end of the current entry, so only this
					// entry's bytes are copied.
					decompressFile(dirFile,zis);
				}
				zis.closeEntry();
			}

		} catch (IOException | UncheckedIOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Check whether the given file lies inside the given directory.
	 * @param baseDir
	 * @param file
	 * @return true : inside; false : outside.
	 * @throws IOException
	 */
	private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	/**
	 * Create the missing parent directories of the given file.
	 * @param dirFile
	 */
	private static final void fileProber(File dirFile){

		File parentFile = dirFile.getParentFile();

		// The recursion creates the missing ancestors from the top down, because mkdir creates
		// only one level.
		if(!parentFile.exists()){
			fileProber(parentFile);
			parentFile.mkdir();
		}
	}

	/**
	 * Write the current zip entry to the given file.
	 * @param destFile
	 * @param zis
	 */
	private static final void decompressFile(File destFile, ZipInputStream zis) {

		try(BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile))) {

			int count;
			byte data[] = new byte[1024];
			while ((count = zis.read(data, 0, 1024)) != -1) {
				bos.write(data, 0, count);
			}

		} catch (IOException e) {
			destFile.delete();
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Check whether the subfolder exists.
	 * @param srcFile
	 * @return true : yes; false :no.
	 */
	private static final boolean checkSubDirectory(File srcFile){

		ZipFile zipFile = null;
		try {
			// An archive that cannot be opened returns false without creating a folder.
			zipFile = new ZipFile(srcFile);
		} catch (Exception e) {
			return false;
		}

		String subName = FilenameUtils.removeExtension(srcFile.getName());
		Enumeration<?> e = zipFile.entries();

		boolean findSubDir = false;
		while (e.hasMoreElements()){
			ZipEntry entry = (ZipEntry)e.nextElement();
			// Unlike the TAR check, this needs an exact path segment. "x/pkg/y" matches "pkg", but
			// "pkg2/y" does not.
			String[] dirs =  entry.getName().split("/");
			for(String s: dirs){
				if(subName.equals(s)){
					findSubDir = true;
					break;
				}
			}

			if(findSubDir)
				break;
		}

		// The folder is created if it did not exist yet, and false is returned in either case,
		// so the caller then extracts into the archive's own folder.
		if(!findSubDir){

			File subDirPath = new File(srcFile.getParent() + File.separator + subName);
			if(!subDirPath.exists()){
				subDirPath.mkdir();
			}
			try {
				zipFile.close();
			} catch (IOException e1) {
			}
			return false;
		}

		try {
			zipFile.close();
			return true;
		} catch (IOException e1) {
			// A failure to close reports false even when the folder was found.
			return false;
		}
	}

}
