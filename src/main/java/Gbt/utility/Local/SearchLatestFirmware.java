/*
 * Looks up a product's download list by model name, picks the entry of the requested file type
 * with the newest date, and downloads that file into the working directory. After run, callers
 * read the outcome through getResult, getFirmwareName and getFirmwareVersion.
 */
package Gbt.utility.Local;

import Gbt.utility.Common.CommonFunction;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class SearchLatestFirmware {

	private String filename = "";
	private String version = "";
	boolean result = false;
	
	public void run(String firmwareType, String model)
	{
		String url_getInfo = "http://global.test.vendor.example/json/ProductDownload?n=";
		String url_download = "http://download.vendor.example";
		String url = "";
		// Underscores become hyphens to form the JSON file name, so a model AB_12 is looked up as
		// AB-12.json.
		model = model.replaceAll("_", "-");
		url_getInfo = url_getInfo + model + ".json";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		GetJSONData gjd = null;
		try {
			gjd = new GetJSONData(url_getInfo);
		} catch (IOException e1) {
			result = false;
			e1.printStackTrace();
			return;
		}
		Date uploadDate = null;
		JsonNode rows = gjd.getJsonNode().get("rows");
		if(rows == null) {
			result = false;
			return;
		}
		if(rows.isArray())
		{
			ArrayNode arry = (ArrayNode) rows;
				Iterator<JsonNode> itar = arry.elements();
				while(itar.hasNext())
				{
					JsonNode ele = itar.next();
					// Type matching ignores case; an entry without a filetype yields empty text
					// and is skipped unless firmwareType is empty.
					if(!firmwareType.equalsIgnoreCase(ele.path("filetype").asText())) continue;
					Date jsonDate =  null;
					try {
						jsonDate = sdf.parse(ele.get("date").textValue());
						
						if(uploadDate == null){
							uploadDate = jsonDate;
							filename = ele.get("filename").textValue();
							url = ele.get("url").textValue();
							version = ele.get("version").textValue();
						}
						
						// Only a strictly later date replaces the current choice, so among entries
						// sharing the newest date the first listed wins: for dates 2021/03/01,
						// 2021/05/10 and 2021/05/10, the second entry is kept.
						if(jsonDate.after(uploadDate)){
							uploadDate = jsonDate;
							filename = ele.get("filename").textValue();
							url = ele.get("url").textValue();
							version = ele.get("version").textValue();
						}
					} catch (ParseException pe) {
						// An entry with an unparseable date serves only as a fallback while no
						// dated entry has been chosen; uploadDate stays null, so the next dated
						// match replaces it.
						if(uploadDate == null){
							filename = ele.get("filename").textValue();
							url = ele.get("url").textValue();
							version = ele.get("version").textValue();
						}
					}
					
					

				}
	
		}
			
		url_download = url_download + url + filename;
		
		try {
			// getName keeps only the last path element of filename, so the file is written to the
			// working directory under that name, and result is whatever downloadFromURL returns.
			result = CommonFunction.downloadFromURL(new URL(url_download), new File(new File(filename).getName()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			result = false;
		}
	}

	public boolean getResult() {
		return result;
	}

	public String getFirmwareName() {
		return filename;
	}
	
	public String getFirmwareVersion() {
		return version;
	}
}
