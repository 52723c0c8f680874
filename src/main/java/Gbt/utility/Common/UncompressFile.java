/*
 * Unpacks a zip archive, or a gzip-compressed tar archive, into the folder that holds it. A call
 * is skipped when a sibling path without the extension already exists. Zip paths are handed to
 * ZipUtils. A tgz is first inflated to a temporary tar beside it, then extracted entry by entry
 * into that folder or into a subfolder named after the archive, and the temporary tar is then
 * deleted. Most failures are printed and turned into a false or null result; the File-based gzip
 * method is the exception and throws them to its caller.
 */
package Gbt.utility.Common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.io.FilenameUtils;

/**
 * 該類為壓縮檔的解析處理.
 */

public final class UncompressFile {

	private UncompressFile(){

	}

	/**
	 * 解壓縮檔案.主要是判斷是使用ZIP功能或者是TAR功能.
	 * @param resourcesPath
	 */

	public static final synchronized boolean deCompressedFile(String resourcesPath){

		// removeExtension strips only the last extension, so "/data/a.tgz" is checked as "/data/a"
		// and "b.tar.gz" as "b.tar". Any existing file or folder at that path counts as already
		// extracted, and its content is not checked.
		File check  = new File(FilenameUtils.removeExtension(resourcesPath));
		if(check.exists()){
			check = null;
			return true;
		}
		check = null;

		// The substring is searched in the whole path, and zip is tested before tgz, so
		// "/zipdata/x.tgz" goes to the zip branch. A match at index 0 does not count, so for
		// "zip.tgz" the zip test fails and "tgz" is then found at index 4.
		if(resourcesPath.toLowerCase().indexOf("zip") > 0){
			return ZipUtils.decompress(resourcesPath);
		}else if(resourcesPath.toLowerCase().indexOf("tgz") > 0){
			File f = deCompressTGZFile(resourcesPath);
			if(f == null) return false;
			// For "/data/a.tgz" this gives "a", the folder the tar entries go into unless the
			// archive already carries that name.
			String subDirName = FilenameUtils.removeExtension(new File(resourcesPath).getName());
			return deCompressTARFile(f, subDirName);
		}else{
			System.out.println("No valid decompress function.");
			return false;
		}
	}

	/**
	 * 解壓縮檔案.主要是判斷是使用ZIP功能或者是TAR功能.
	 * @param resourcesPath
	 */
	public static final synchronized boolean deCompressedFile(String resourcesPath, boolean notCreateSubDir){

		File check  = new File(FilenameUtils.removeExtension(resourcesPath));
		if(check.exists()){
			check = null;
			return true;
		}
		check = null;

		if(resourcesPath.toLowerCase().indexOf("zip") > 0){
			// The flag only reaches the zip branch; a tgz is always handled as in the one-argument
			// overload.
			return ZipUtils.decompress(resourcesPath, notCreateSubDir);
		}else if(resourcesPath.toLowerCase().indexOf("tgz") > 0){
			File f = deCompressTGZFile(resourcesPath);
			if(f == null) return false;
			String subDirName = FilenameUtils.removeExtension(new File(resourcesPath).getName());
			return deCompressTARFile(f, subDirName);
		}else{
			System.out.println("No valid decompress function.");
			return false;
		}
	}

	/**
	 * 解壓縮檔案.主要是判斷是使用ZIP功能或者是TAR功能.
	 * @param resourcesPath
	 */
	public static final synchronized boolean deCompressedFile(File resourcesPath){

		// The absolute path is used so that a relative File is resolved against the working
		// directory before the extension is stripped.
		File check  = new File(FilenameUtils.removeExtension(resourcesPath.getAbsolutePath()));
		if(check.exists()){
			check = null;
			return true;
		}
		check = null;

		if(resourcesPath.getAbsolutePath().toLowerCase().indexOf("zip") > 0){
			return ZipUtils.decompress(resourcesPath);
		}else if(resourcesPath.getAbsolutePath().toLowerCase().indexOf("tgz") > 0){
			File f = deCompressTGZFile(resourcesPath);
			if(f == null) return false;
			String subDirName = FilenameUtils.removeExtension(resourcesPath.getName());
			return deCompressTARFile(f, subDirName);
		}else{
			System.out.println("No valid decompress function.");
			return false;
		}
	}

	/**
	 * 解壓縮單一檔案.
	 * @param srcFile
	 * @param tarFile
	 */
	public static final File deCompressGZFile(String srcFile, String tarFile){

		byte[] buffer = new byte[1024];

		try(GZIPInputStream gzis = new GZIPInputStream(new FileInputStream(srcFile));
				FileOutputStream out = new FileOutputStream(tarFile)){

			int len;
			while ((len = gzis.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}

			gzis.close();
			out.close();

			// On an IOException the stack trace is printed and null is returned, and any partly
			// written target file stays on disk.
			return new File(tarFile);

		}catch(IOException ex){
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 解壓縮單一GZip檔案到目標檔案.
	 * @param srcFile
	 * @param dstFile
	 * @throws IOException
	 */
	public static final void deCompressGZFile(File srcFile, File dstFile) throws IOException{

		byte[] buffer = new byte[1024];

		try(GZIPInputStream gzipInputStream = new GZIPInputStream(new FileInputStream(srcFile));
				FileOutputStream fileOutputStream = new FileOutputStream(dstFile)){
			int len;
			while ((len = gzipInputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, len);
			}
		}catch(IOException ex){
			// Unlike the String overload, the error is passed to the caller here.
			throw ex;
		}
	}

	/**
	 * 解壓縮TGZ檔案，傳回解壓縮後的TAR檔案.
	 * @param file
	 * @return 回傳 TAR File.
	 */
	static private final synchronized File deCompressTGZFile(String file){
		return deCompressTGZFile(new File(file));
	}

	/**
	 * 解壓縮TGZ檔案，傳回解壓縮後的TAR檔案.
	 * @param file
	 * @return 回傳 TAR File.
	 */
	static private final synchronized File deCompressTGZFile(File file){

		int n = 0;
		FileOutputStream out = null;
		GzipCompressorInputStream gzIn = null;
		BufferedInputStream in = null;

		try {
			FileInputStream fin = new FileInputStream(file);
			in = new BufferedInputStream(fin);
			// The temporary tar has a fixed name in the archive's folder, so an existing tmp.tar
			// there is overwritten.
			File tmpTar = new File(file.getParent() + File.separator + "tmp.tar");
			out = new FileOutputStream(tmpTar);
			gzIn = new GzipCompressorInputStream(in);
			final byte[] buffer = new byte[2048];
			while (-1 != (n = gzIn.read(buffer))) {
				out.write(buffer, 0, n);
			}
			return tmpTar;
		} catch(Exception e) {
			System.out.println("[DecompressFile] "+e.getMessage());
			return null;
		} finally {
			try {
				if (out != null) out.close();
				// Closing gzIn also closes the buffered stream it wraps, so in is closed directly
				// only when gzIn was never created.
				if (gzIn != null) gzIn.close();
				else if (in != null) in.close();
			} catch (IOException e) {
				System.out.println("[DecompressFile] "+e.getMessage());
			}
		}
	}

	/**
	 * 解壓縮TAR檔案.
	 * @param file
	 * @param subDirName 解壓縮目錄名稱.
	 */
	static private final synchronized boolean deCompressTARFile(File file, String subDirName){

		// The tar comes from deCompressTGZFile, so its parent is the archive's own folder.
		String basePath = file.getParent() + File.separator;

		TarArchiveInputStream is = null;

		try {

			// If the archive is judged to carry its own top folder, entries go straight into the
			// base folder. Otherwise they go into the subfolder, which checkSubDirectory has just
			// created.
			if (!checkSubDirectory(file, subDirName)){
				basePath += subDirName + File.separator;
			}

			is = new TarArchiveInputStream(new FileInputStream(file));

			File baseDir = new File(basePath);

			for (TarArchiveEntry entry; (entry = is.getNextTarEntry()) != null;) {
				File target = new File(basePath + entry.getName());
				// Canonical paths resolve "..", so an entry such as "../x" is rejected. The
				// exception ends the loop with false, and files already written stay on disk.
				if (!isWithinDirectory(baseDir, target)) {
					throw new IOException("Entry is outside of the target dir: " + entry.getName());
				}

				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}

				File f = target;
				if (!f.getParentFile().exists()) {
					f.getParentFile().mkdirs();
				}
				if (!f.exists()) {
					f.createNewFile();
				}

				try (FileOutputStream os = new FileOutputStream(f)){

					byte[] bs = new byte[2048];
					int len = -1;
					// The read returns -1 at the end of the current entry, not at the end of the
					// archive, so the next header can then be read.
					while ((len = is.read(bs)) != -1) {
						os.write(bs, 0, len);
					}
					os.flush();

				}
			}

			return true;

		} catch(Exception e) {
			System.out.println("[DecompressFile] "+e.getMessage());
			return false;
		} finally {
			try {
				is.close();
				// The temporary tar is deleted whether extraction succeeded or failed.
				file.delete();
			} catch (IOException e) {
				System.out.println("[DecompressFile] "+e.getMessage());
			}
		}
	}

	/**
	 * 檢查檔案是否位於指定目錄之內.
	 * @param baseDir
	 * @param file
	 * @return 是否位於目錄之內.
	 * @throws IOException
	 */
	private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator keeps a base of "/data/a" from accepting "/data/ab/x".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	/**
	 * 檢查是否存在子目錄.
	 * @param srcFile
	 * @param subDirName
	 * @return 是否存在子目錄.
	 */
	static private final synchronized boolean checkSubDirectory(File srcFile, String subDirName){

		boolean hasSubDir = false;
		TarArchiveInputStream is = null;

		try {

			is = new TarArchiveInputStream(new FileInputStream(srcFile));

		} catch (FileNotFoundException e1) {
			return false;
		}

		while(true){

			try {

				TarArchiveEntry entry = is.getNextTarEntry();

				if(entry == null) break;

				// This is a plain substring test, so a subDirName of "a" matches an entry named
				// "data/x.txt". The loop keeps scanning after a match.
				if(!entry.getName().contains(subDirName)) continue;

				hasSubDir = true;

			} catch (IOException e) {
				// A read error ends the scan, and whatever was found up to that point is used.
				break;
			}

		}

		try {
			is.close();
		} catch (IOException e) {

			e.printStackTrace();
			return false;

		}

		if(!hasSubDir){
			File subDirPath = new File(srcFile.getParent() + File.separator + subDirName);
			// The subfolder is created here so that the extraction base exists before any entries
			// are written into it.
			subDirPath.mkdir();
		}

		return hasSubDir;
	}
}
