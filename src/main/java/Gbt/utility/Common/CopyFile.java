/*
 * Copies one file to another with a single FileChannel.transferFrom, writing at destination
 * position 0 for the source's full size. copy logs through ShowMsg and always overwrites.
 * synchronizedCopyFile prints to the console and honours an override flag. Being static
 * synchronized, it holds the CopyFile class lock, so concurrent calls to it run one at a time;
 * copy does not take that lock.
 */
package Gbt.utility.Common;

import Gbt.core.loggers.ShowMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class CopyFile {

    private CopyFile() {

    }

    /**
     * Opening the FileOutputStream truncates an existing destination before any byte moves. Any
     * IOException, such as a missing source, is logged and returns false.
     */
    public static final boolean copy(final String srFile, final String dtFile) {
        try {
            ShowMsg.showMsgInfo(CopyFile.class.getName(), "Copy source file : " + srFile + " to destination : " + dtFile);
            try (FileInputStream srcInputStream = new FileInputStream(srFile);
                 FileOutputStream dstOutputStream = new FileOutputStream(dtFile)) {

            FileChannel srcChannel = srcInputStream.getChannel();
            FileChannel dstChannel = dstOutputStream.getChannel();

            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());

            srcChannel.close();
            dstChannel.close();
            srcInputStream.close();
            dstOutputStream.close();
            }

        } catch (IOException e) {
            ShowMsg.showMsgInfo(CopyFile.class.getName(), e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * When the destination exists and override is false, nothing is copied yet the result is still
     * true. A true result therefore does not prove a copy happened.
     */
    public static final synchronized boolean synchronizedCopyFile(final File srFile, final File dtFile, final boolean override) {

        if (!dtFile.exists()) {
            try {
                System.out.println("Copy source file : " + srFile);
                System.out.println("To destination   : " + dtFile);

                try (FileInputStream srcInputStream = new FileInputStream(srFile);
                     FileOutputStream dstOutputStream = new FileOutputStream(dtFile)) {

                FileChannel srcChannel = srcInputStream.getChannel();
                FileChannel dstChannel = dstOutputStream.getChannel();

                dstChannel.transferFrom(srcChannel, 0, srcChannel.size());

                srcChannel.close();
                dstChannel.close();
                srcInputStream.close();
                dstOutputStream.close();
                }

            } catch (IOException e) {
                System.out.println("Copy file fail.");
                e.printStackTrace();
                return false;
            }
        } else {
            // Same transfer as the branch above; only the exists check separates the two paths.
            if (override) {
                try {
                    System.out.println("Copy source file : " + srFile);
                    System.out.println("To destination   : " + dtFile);

                    try (FileInputStream srcInputStream = new FileInputStream(srFile);
                         FileOutputStream dstOutputStream = new FileOutputStream(dtFile)) {

                    FileChannel srcChannel = srcInputStream.getChannel();
                    FileChannel dstChannel = dstOutputStream.getChannel();

                    dstChannel.transferFrom(srcChannel, 0, srcChannel.size());

                    srcChannel.close();
                    dstChannel.close();
                    srcInputStream.close();
                    dstOutputStream.close();
                    }

                } catch (IOException e) {
                    System.out.println("Copy file fail.");
                    e.printStackTrace();
                    return false;
                }

            } else {
                System.out.println("File has already exist and not override.");
            }
        }

        return true;
    }

}
