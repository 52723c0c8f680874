/*
 * Reads a text file line by line into a list on a worker thread. The caller sets the file name,
 * runs the object (usually inside a Thread), polls isCompleted, then takes getReadList. run holds
 * the object's monitor for the whole read, so the synchronized isCompleted and getReadList wait
 * until a started read ends. Completion is flagged on failure too, so isError or getErrmsg tells
 * whether the read worked.
 */
package Gbt.utility.Common;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileReadThread implements Runnable {

    private String FileName = null;
    private String Errmsg = null;

    private BufferedReader br = null;
    private FileReader src = null;
    private boolean status = false; //completed or not
    private boolean error = false; // Error or not
    private String exception = "";
    private String exceptionMessage = "";
    /**
     * Lines are stored without terminators. The list is replaced by null on any read failure, so
     * getReadList then returns null.
     */
    private List<String> records = new ArrayList<>();

    public static String NoFile_ErrMsg = "No File";
    public static String IOException_ErrMsg = "IOException";

    public FileReadThread() {
    }

    public void setFileName(final String TempName) {
        this.FileName = TempName;
    }

    /**
     * Takes no argument and only resets the message to null.
     */
    public void setErrmsg() {
        this.Errmsg = null;
    }

    public String getErrmsg() {
        return Errmsg;
    }

    public BufferedReader getBufferRead() {
        return br;
    }

    public synchronized List<String> getReadList() {
        return records;
    }

    public synchronized boolean isCompleted() {
        return status;
    }

    public void setCompleted(final boolean sts) {
        this.status = sts;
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
                String tempStr = null;
                // With a null FileName this constructor throws NullPointerException, which neither
                // catch handles, so isCompleted stays false.
                src = new FileReader(this.FileName);
                br = new BufferedReader(src);
                while ((tempStr = br.readLine()) != null) {
                    records.add(tempStr);
                }

                br.close();
                src.close();
                this.status = true;
                // "ok" marks success; the failure paths store NoFile_ErrMsg or IOException_ErrMsg
                // instead.
                this.Errmsg = "ok";
            } catch (FileNotFoundException e) {
                this.status = true;
                br = null;
                src = null;
                records = null;
                error = true;
                exception = "FileNotFoundException";
                exceptionMessage = e.getMessage();
                Errmsg = NoFile_ErrMsg;
            } catch (IOException e) {
                System.out.println("IO exception in Thread");
                status = true;
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ignored) {
                    }
                }
                br = null;
                src = null;
                records = null;
                error = true;
                exception = "IOException";
                exceptionMessage = e.getMessage();
                Errmsg = IOException_ErrMsg;
            }

        }
    }

}
