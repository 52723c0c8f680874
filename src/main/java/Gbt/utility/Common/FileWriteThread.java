/*
 * Writes a list of strings to a file on a worker thread. The caller sets the file name, the append
 * flag and the records, runs the object, then polls isCompleted and checks isError or getErrmsg.
 * run holds the object's monitor during the whole write, so the synchronized isCompleted waits for
 * a started write to finish. Completion is flagged on failure as well.
 */
package Gbt.utility.Common;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileWriteThread implements Runnable {

    private String FileName = null;
    private String Errmsg = null;
    private BufferedWriter bw = null;
    private FileWriter src = null;
    private boolean status = false; //completed or not
    private boolean error = false; // Error or not
    /**
     * false truncates the file when it opens; true adds to its end.
     */
    private boolean append = false; //append or not
    private String exception = "";
    private String exceptionMessage = "";

    private List<String> records = new ArrayList<>();

    public FileWriteThread() {
    }

    public void setFileName(final String TempName) {
        this.FileName = TempName;
    }

    public void setErrmsg() {
        this.Errmsg = null;
    }

    public void setAppend(final boolean TempAppend) {
        this.append = TempAppend;
    }

    public String getErrmsg() {
        return Errmsg;
    }

    public BufferedWriter getBufferWrite() {
        return bw;
    }

    public synchronized boolean isCompleted() {
        return status;
    }

    public void setCompleted(final boolean sts) {
        this.status = sts;
    }

    /**
     * Stores the given list reference itself, which run later iterates.
     */
    public void setRecords(final ArrayList<String> WriteRecords) {
        this.records = WriteRecords;
    }

    public boolean isError() {
        return error;
    }

    public String getException() {
        return exception;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    @Override
    public void run() {

        synchronized (this) {
            try {

                src = new FileWriter(FileName, append);

                bw = new BufferedWriter(src);
                // Strings are written back to back with no separator, so ["a","b"] gives "ab";
                // callers must supply their own line breaks.
                for (String d : records) {
                    bw.write(d);
                }

                // Closing the BufferedWriter flushes it and closes the FileWriter beneath it.
                bw.close();
                status = true;
                Errmsg = "ok";

            } catch (FileNotFoundException e) {
                System.out.println("No file write in Thread");
                status = true;
                error = true;
                bw = null;
                records = null;
                exception = "FileNotFoundException";
                exceptionMessage = e.getMessage();
                Errmsg = "No File";
            } catch (IOException e) {
                System.out.println("IO exception in Thread");
                closeQuietly();
                status = true;
                error = true;
                bw = null;
                records = null;
                exception = "IOException";
                exceptionMessage = e.getMessage();
                Errmsg = "IOException";
            }

        }
    }

    /**
     * Closing the buffered writer also closes the FileWriter, so the raw writer is closed only
     * when no buffer exists. Close errors are dropped, since the caller is already handling a
     * failure.
     */
    private void closeQuietly() {
        try {
            if (bw != null) {
                bw.close();
            } else if (src != null) {
                src.close();
            }
        } catch (IOException ignored) {
        }
    }
}
