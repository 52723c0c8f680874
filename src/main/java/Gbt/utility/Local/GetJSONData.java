/*
 * Fetches text from a URL and parses it as JSON, after stripping a wrapping pair of parentheses
 * and the brackets of an enclosing array, and keeps the root node for getJsonNode. Failures are
 * recorded in the error flag rather than thrown.
 */
package Gbt.utility.Local;

import Gbt.core.jsonapi.JacksonCommonUtil;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * It's for get the JSON data.
 */
public class GetJSONData {

	private JsonNode jsonNode;
		
	private boolean error = false;
	
	public boolean isError() {
		return error;
	}

	/**
	 * Retrive the JSON data and save it in class variable "jsonNode".
	 * @param url
	 */
	public GetJSONData(String url) throws IOException {
		BufferedReader buffread = null;
		try
		{
			System.out.println("===> Send JSON request: " + url);
			
			URL jsonpage = new URL(url);
			URLConnection urlcon = jsonpage.openConnection();
			buffread = new BufferedReader(new InputStreamReader(urlcon.getInputStream()));
			
			String  recv;
			StringBuilder recvbuffBuilder = new StringBuilder();
			
			// Lines are joined without separators, which leaves JSON intact because raw newlines
			// can only sit between tokens.
			while((recv = buffread.readLine()) != null)
				recvbuffBuilder.append(recv);
				
			String recvbuff = recvbuffBuilder.toString();
			
		
			recvbuff = recvbuff.replaceFirst("^\\s*\\(", "");  // delete (
			recvbuff = recvbuff.replaceFirst("\\)\\s*$", "");  // delete )
			// For example, ([{"rows":[]}]) becomes [{"rows":[]}], then {"rows":[]}], and deleting
			// the last character leaves {"rows":[]}. An empty body makes the delete throw, so
			// jsonNode stays null and error is set.
			recvbuff = recvbuff.replaceFirst("\\[", "");
			StringBuilder sb = new StringBuilder(recvbuff);
			sb.delete(recvbuff.length()-1, recvbuff.length());
			this.jsonNode = JacksonCommonUtil.getUtil().readRootNode(sb.toString());
	
		}
		catch(Exception e){
			error = true;
			System.out.println(e.getMessage());
		}
		finally{
			// Only this close can leave the constructor as an IOException, since everything above
			// is caught.
			if(buffread != null)
				buffread.close();
		}
	}
	
	/**
	 * Return the JsonNode
	 * @return JsonNode
	 */
	public JsonNode getJsonNode()
	{
		return jsonNode;
	}	
	
}
