/*
 * Hands a file name, records and append flag to a FileWriteThread running on its own thread and
 * blocks the constructor until that worker reports completion. It then copies the worker's error
 * flag and exception details into fields read through the getters.
 */
package Gbt.utility.Common;

import java.util.ArrayList;

public class GbtFileWrite {
	private boolean error = false;
	private String  exception = "";
	private String  exceptionMessage = "";
	
	public GbtFileWrite (String fileName, ArrayList<String> records, boolean append) {
		if (fileName.equals("Failed.log"))
			System.out.println(records.get(0));
		FileWriteThread FileThread = new FileWriteThread();
		
		FileThread.setFileName(fileName);
		FileThread.setCompleted(false);
		FileThread.setErrmsg();
		FileThread.setRecords(records);
		FileThread.setAppend(append);

		new Thread(FileThread).start();
		// Wait until the writer thread reports completion
		while (! FileThread.isCompleted() || FileThread.getErrmsg() == null ) {
            try {
				Thread.sleep(1000); 
			} catch(Exception e)  {
				System.out.println("Sleep excpetion");
			}
        }
		this.error = FileThread.isError();
		this.exception = FileThread.getException();
		this.exceptionMessage = FileThread.getExceptionMessage();
	}
	
	public boolean isError() {
		return this.error;
	}
	
	public String getException() {
		return this.exception;
	}
	
	public String getExceptionMessage() {
		return this.exceptionMessage;
	}
}
