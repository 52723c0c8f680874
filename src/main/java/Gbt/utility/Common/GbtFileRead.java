/*
 * Reads a file's records through a FileReadThread that runs on its own thread while the
 * constructor polls until it reports that it is done. The results are then copied into fields, and
 * the getters return those copies.
 */
package Gbt.utility.Common;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

public class GbtFileRead {
	private BufferedReader br = null;
	private boolean error = false;
	private String exception = "";
	private String exceptionMessage = "";
	private List<String> records = new ArrayList<String>();

	public GbtFileRead(String fileName) {
		FileReadThread fileThread = new FileReadThread();
		fileThread.setFileName(fileName);
		fileThread.setCompleted(false);
		fileThread.setErrmsg();
		new Thread(fileThread).start();
		// Polls every 200 ms and stops only when the worker is completed and getErrmsg is
		// non-null; an exception during sleep is printed and polling continues.
		while (fileThread.isCompleted() != true || fileThread.getErrmsg() == null) {
			try {
				Thread.sleep(200);
			} catch (Exception e) {
				System.out.println("Sleep excpetion");
			}

		}
		records = fileThread.getReadList();
		error = fileThread.isError();
		exception = fileThread.getException();
		exceptionMessage = fileThread.getExceptionMessage();
	}

	public BufferedReader getBufferRead() {
		return br;
	}

	public synchronized List<String> getReadList() {
		return records;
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

}
