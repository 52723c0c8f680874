/*
 * Packs files into archives. compressZIPFile walks a directory through the recursive
 * createCompressedZIPFile, and compressTarFile writes a flat tar of a file list. compressTarGzFile
 * feeds that tar to compressGzipFile, so the .tar and the .tar.gz both stay on disk. The gzip
 * overloads all stream one file through a GZIPOutputStream in 1 KiB chunks; they differ in how
 * names are passed, how they log and whether failure returns false or throws. With override false,
 * every method that has the flag returns an existing output untouched.
 */
package Gbt.utility.Common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.io.FilenameUtils;

public final class CompressFile {

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private CompressFile() {

    }

    /**
     * Returns null when resourcesDir is missing or not a directory, or when a file in the tree
     * cannot be read. Otherwise it returns outputDir/<directory name>.zip: source "/data/logs" and
     * output "/tmp" give "/tmp/logs.zip". A failure part-way leaves the partly written zip on
     * disk.
     */
    public static final File compressZIPFile(final String resourcesDir, final String outputDir,
                                             final boolean override) {
        File resourcesFile = new File(resourcesDir);
        if (!resourcesFile.exists()) {
            return null;
        } else if (!resourcesFile.isDirectory()) {
            return null;
        }

        File targetFile = new File(outputDir);

        if (!targetFile.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
            // below throws FileNotFoundException and the method returns null.
            targetFile.mkdirs();
        }

        File outputZIPFile = new File(targetFile.getAbsolutePath() + "/" + resourcesFile.getName() + ".zip");
        if (outputZIPFile.exists() && !override) {
            System.out.println(outputZIPFile.getAbsolutePath() + " already exist and not override it.");
            return outputZIPFile;
        }

        FileOutputStream outputStream = null;
        ZipOutputStream outputZip = null;

        try {
            outputStream = new FileOutputStream(outputZIPFile);
            outputZip = new ZipOutputStream(new BufferedOutputStream(outputStream));

            // The empty prefix makes entry names relative to the source directory, so its own name
            // does not appear inside the archive.
            if (!createCompressedZIPFile(outputZip, resourcesFile, "")) {
                return null;
            }

        } catch (FileNotFoundException e) {
            System.out.println(targetFile.getAbsolutePath() + "/" + outputZIPFile.getParentFile().getAbsolutePath() + " not found.");
            return null;
        } finally {
            try {
                // Closing the ZipOutputStream first flushes the buffer and writes the central
                // directory before the raw file stream closes.
                if (outputZip != null) {
                    outputZip.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                System.out.println("Resources close error.");
            }
        }

        return outputZIPFile;
    }

    /**
     * Each existing file is stored under its bare name with no folder, so same-named files from
     * different folders become duplicate entries. Missing files are skipped without notice. A
     * relative outputTarName resolves against the working directory.
     */
    public static final File compressTarFile(final List<File> srcFileList, String outputTarName,
                                             final boolean override) throws Exception {

        if (outputTarName == null) {
            throw new FileNotFoundException("Output file name is null");
        }

        // "backup" becomes "backup.tar", while "backup.tar" is kept as is.
        if (!outputTarName.endsWith(".tar")) {
            outputTarName += ".tar";
        }

        File outputTarFile = new File(outputTarName);

        if (outputTarFile.exists() && !override) {
            return outputTarFile;
        }

        OutputStream tar_output = new FileOutputStream(outputTarFile);
        try {
            // ArchiveStreamFactory can throw ArchiveException, hence throws Exception; the finally
            // block still closes the file stream.
            ArchiveOutputStream my_tar_ball = new ArchiveStreamFactory().createArchiveOutputStream(ArchiveStreamFactory.TAR, tar_output);

            for (File filename : srcFileList) {
                if (filename.exists()) {

                    TarArchiveEntry tar_file = new TarArchiveEntry(filename.getName());
                    // Tar headers carry the size ahead of the data, so it is set before
                    // putArchiveEntry, and closeArchiveEntry fails if fewer bytes were copied.
                    tar_file.setSize(filename.length());

                    my_tar_ball.putArchiveEntry(tar_file);
                    try (FileInputStream fis = new FileInputStream(filename)) {
                        IOUtils.copy(fis, my_tar_ball);
                    }
                    my_tar_ball.closeArchiveEntry();
                }
            }

            // finish writes the end-of-archive records that readers need.
            my_tar_ball.finish();
        } finally {
            tar_output.close();
        }

        return outputTarFile;
    }

    public static final File compressTarGzFile(final List<File> srcFileNames, final String outputTarName,
                                               final boolean override) throws Exception {

        // A tar at "/abs/backup.tar" yields "/abs/backup.tar.gz", and the tar is kept. Errors
        // while building the tar propagate, but a gzip failure returns null.
        File tarName = compressTarFile(srcFileNames, outputTarName, override);
        File output = new File(tarName.getAbsolutePath() + ".gz");

        if (output.exists() && !override) {
            return output;
        }

        if (!compressGzipFile(tarName.getAbsolutePath(), output.getAbsolutePath())) {
            return null;
        }

        return output;
    }

    /**
     * Returns false on any IOException, such as a missing source. An existing destination is
     * overwritten.
     */
    public static final boolean compressGzipFile(final String srcfile, final String dstGzipFile) {

        try {
            System.out.println("[LoadDefaultThread] Input: " + srcfile);
            System.out.println("[LoadDefaultThread] GzipFIle: " + dstGzipFile);

            try (FileInputStream fis = new FileInputStream(srcfile);
                 FileOutputStream fos = new FileOutputStream(dstGzipFile);
                 GZIPOutputStream gzipOS = new GZIPOutputStream(fos)) {
                byte[] buffer = new byte[1024];
                int len;
                // Only len bytes are written, because the last read usually fills the buffer only
                // partly.
                while ((len = fis.read(buffer)) != -1) {
                    gzipOS.write(buffer, 0, len);
                }

                gzipOS.close();
                fos.close();
                fis.close();
            }

        } catch (IOException e) {
            System.out.println("[LoadDefaultThread] Compress " + dstGzipFile + " failed.");
            return false;
        }

        return true;
    }

    public static final boolean compressGzipFile(final File srcfile, final File dstGzipFile) {

        try {
            System.out.println("Source file path : " + srcfile.getAbsolutePath());
            System.out.println("Output file path : " + dstGzipFile.getAbsolutePath());

            try (FileInputStream fis = new FileInputStream(srcfile);
                 FileOutputStream fos = new FileOutputStream(dstGzipFile);
                 GZIPOutputStream gzipOS = new GZIPOutputStream(fos)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    gzipOS.write(buffer, 0, len);
                }

                gzipOS.close();
                fos.close();
                fis.close();
            }

        } catch (IOException e) {
            System.out.println("Compress GZ " + dstGzipFile + " failed.");
            return false;
        }

        return true;
    }

    /**
     * This overload throws IOException instead of returning false. It names the output by
     * replacing the last extension: "/var/log/app.txt" gives "/var/log/app.gz", and "data" gives
     * "data.gz".
     */
    public static final File compressGzipFile(final File srcfile) throws IOException {
        String dstGzipFile = FilenameUtils.removeExtension(srcfile.getAbsolutePath()) + ".gz";
        byte[] buffer = new byte[1024];
        try (FileInputStream fileInputStream = new FileInputStream(srcfile)) {
            try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new FileOutputStream(dstGzipFile))) {
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    gzipOutputStream.write(buffer, 0, len);
                }
            }
        }

        return new File(dstGzipFile);
    }

    /**
     * Directories get no entries of their own, so empty folders vanish from the archive. The first
     * unreadable file returns false and stops the walk, leaving later siblings out.
     */
    private static final boolean createCompressedZIPFile(final ZipOutputStream out, final File file,
                                                         String dir) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // At the root, dir stays empty, so a child "sub" is named "sub"; inside it dir becomes
            // "sub/", and its child "a.txt" becomes "sub/a.txt".
            dir = (dir.length() == 0) ? "" : dir + "/";
            for (File child : files) {
                if (!createCompressedZIPFile(out, child, dir + child.getName())) {
                    return false;
                }
            }
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The entry is added only after the file has opened, so a missing file leaves no
                // empty entry; the next putNextEntry closes this one.
                out.putNextEntry(new ZipEntry(dir));

                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = fis.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                fis.close();

            } catch (FileNotFoundException e) {
                System.out.println(file.getAbsolutePath() + " not found.");
                return false;
            } catch (IOException e) {
                System.out.println("I/O read errors.");
                return false;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        System.out.println("Resources close error.");
                    }
                }
            }
        }

        return true;
    }

}
