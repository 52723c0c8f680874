/*
 * Extracts text from PDF files with PDFBox's PDFTextStripper, either for the whole document or for
 * a page range, and offers list forms that split that text into trimmed lines. Each read loads the
 * document, decrypts it with an empty password when it is encrypted, strips the text and closes
 * the document in finally. Any caught failure prints a console message and yields null.
 */
package Gbt.utility.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.exceptions.CryptographyException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

public class GbtFileReadPDF {
		
	private GbtFileReadPDF() {
		
	}
	
	public static final String getReadText(final String filePath) {
		
		String output = null;
		PDDocument document = null;
		PDFTextStripper stripper = null;

		try {
			// Loading by path reads the whole file; an IOException here leaves document null, so
			// nothing is closed in finally.
			document = PDDocument.load(filePath);
			if (document.isEncrypted()) {
				// Decrypt with an empty user password
				document.decrypt("");
			}

			stripper = new PDFTextStripper();
			output = stripper.getText(document);			
		} catch (IOException e) {
			System.out.println(filePath+" read I/O error.");
		} catch (CryptographyException e) {
			System.out.println(filePath+" error decrypt.");
		} finally {
			if(document != null) {
				try {
					document.close();
					stripper = null;
				} catch (IOException e) {
					System.out.println(filePath+" resources close error.");
				}
			}
		}
		
		return output;
	}
	
	public static final String getReadText(final String filePath, final int startPageValue, final int endPageValue) {
		
		String output = null;
		PDDocument document = null;
		PDFTextStripper stripper = null;

		try {
			document = PDDocument.load(filePath);
			if (document.isEncrypted()) {
				// Decrypt with an empty user password
				document.decrypt("");
			}

			stripper = new PDFTextStripper();
			// Only pages from startPageValue through endPageValue inclusive, counted from 1, are
			// extracted; with 2 and 3, a five-page file yields the text of its second and third
			// pages only.
			stripper.setStartPage(startPageValue);
			stripper.setEndPage(endPageValue);
			output = stripper.getText(document);			
		} catch (IOException e) {
			System.out.println(filePath+" read I/O error.");
		} catch (CryptographyException e) {
			System.out.println(filePath+" error decrypt.");
		} finally {
			if(document != null) {
				try {
					document.close();
					stripper = null;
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
				if(oneline.length() > 1) records.add(oneline.trim());
			}
		}
		
		return records;
	}
	
	public static final List<String> getReadList(final String filePath, final int startPageValue, final int endPageValue) {
		
		List<String> records = null;
		
		// A null result from the page-range read, for example after a decryption failure, is
		// returned as a null list rather than an empty one.
		String result = getReadText(filePath, startPageValue, endPageValue);
		
		if(result != null) {
			records = new ArrayList<>();
			String[] originalTextArray = result.split("\n");
			for(String oneline: originalTextArray){
				if(oneline.length() > 1) records.add(oneline.trim());
			}
		}
		
		return records;
	}

}
