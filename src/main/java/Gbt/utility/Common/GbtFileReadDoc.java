/*
 * Extracts plain text from a legacy binary Word document through Apache POI's WordExtractor.
 * getReadText returns the whole text, or null after printing why it failed. getReadList splits
 * that text into trimmed lines.
 */
package Gbt.utility.Common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.extractor.WordExtractor;

public final class GbtFileReadDoc {
	
	private GbtFileReadDoc() {
		
	}
	
	public static final String getReadText(final String filePath) {
		
		// Remains null on any caught failure, and getReadList passes that on as a null list.
		String output = null;
		InputStream is = null;
		WordExtractor extractor = null;
		
		try {
			is = new FileInputStream(filePath);
			extractor = new WordExtractor(is);
			
			output = extractor.getText();
			
		} catch (FileNotFoundException e) {
			System.out.println(filePath+" not found.");
		} catch (IOException e) {
			System.out.println(filePath+" read I/O error.");
		} finally {
			if(is != null) {
				try {
					if(extractor != null) extractor.close();
					is.close();
				} catch (IOException e) {
					System.out.println(filePath+" resources close error.");
				}
			}
		}
		
		return output;
	}

	public static final List<String> getReadList(final String filePath) {
		
		List<String> records = null;
		
		String result = getReadText(filePath);
		
		if(result != null) {
			records = new ArrayList<>();
			String[] originalTextArray = result.split("\n");
			for(String oneline: originalTextArray){
				// The untrimmed length must exceed 1, so a lone carriage return left by a CRLF
				// break is dropped, while a line of two spaces is kept and stored as an empty
				// string.
				if(oneline.length() > 1) records.add(oneline.trim());
			}
		}
		
		return records;
	}


}
