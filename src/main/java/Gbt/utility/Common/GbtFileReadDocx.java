/*
 * Extracts plain text from an Office Open XML Word package with POI's XWPFWordExtractor, in the
 * same way as the binary-document reader. getReadText returns the text, or null after printing a
 * console message, and getReadList turns that text into trimmed lines.
 */
package Gbt.utility.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.POIXMLDocument;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.xmlbeans.XmlException;

public final class GbtFileReadDocx {

private GbtFileReadDocx() {
		
	}

	public static final String getReadText(final String filePath) {
		
		String output = null;
		XWPFWordExtractor docx = null;
		OPCPackage pkg = null;
		
		try { 
			pkg = POIXMLDocument.openPackage(filePath);
			docx = new XWPFWordExtractor(pkg);
			output = docx.getText();
			
		} catch (XmlException e) {
			System.out.println(filePath+" xml exception.");
		} catch (OpenXML4JException e) {
			System.out.println(filePath+" not found.");
		}  catch (IOException e) {
			System.out.println(filePath+" read I/O error.");
		} finally {
			// Only one of the two is released: the extractor if it was built, otherwise the opened
			// package, which revert closes without saving changes.
			if( docx != null ) {
				try {
					docx.close();
				} catch (IOException e) {
					System.out.println(filePath+" resources close error.");
				}
			} else if( pkg != null ) {
				pkg.revert();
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
				// Raw lines of length 0 or 1, such as a bare carriage return, are skipped before
				// trimming.
				if(oneline.length() > 1) records.add(oneline.trim());
			}
		}
		
		return records;
	}

}
