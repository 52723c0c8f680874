/*
 * Pairs the SMBIOS file resource with a local File set through the builder. The constructor copies
 * the builder's File into the request, and getDownloadFileNmae reads it back. getRestURI does not
 * use the File.
 */
package Gbt.utility.rest.requests;

import Gbt.core.rest.RESTRequest;

import java.io.File;

/**
 *	<table>
 * 	<tr><td>URL</td><td>/api/system_inventory_gbt/smbios-file</td></tr>
 *	</table>
 *
 *	<h5>Usage</h5>
 *	<b>Download the SMBIOS file.</b>
 *
 */
public final class SMBIOSRequest extends RESTRequest {
	
	private static final String RESOURCE_URI = "/api/system_inventory_gbt/smbios-file";
	
	/**
	 * Null if setDownloadFileNmae was never called on the builder.
	 */
	private File downloadFileNmae;

	public static final class Builder extends RESTRequest.Builder<Builder>{
		
		private File downloadFileNmae;

		/* (non-Javadoc)
		 * @see Gbt.core.rest.RESTRequest.Builder#getThis()
		 */
		@Override
		protected Builder getThis() {
			return this;
		}

		/* (non-Javadoc)
		 * @see Gbt.core.rest.RESTRequest.Builder#build()
		 */
		@Override
		public SMBIOSRequest build() {
			return new SMBIOSRequest(this);
		}
		
		public Builder setDownloadFileNmae(File downloadFileNmae) {
			this.downloadFileNmae = downloadFileNmae;
			return getThis();
		}
	}
	
	protected SMBIOSRequest(Builder builder) {
		super(builder);
		// The reference is copied once here, so reassigning the builder's field after build does
		// not affect this request.
		downloadFileNmae = builder.downloadFileNmae;
	}

	/* (non-Javadoc)
	 * @see Gbt.core.rest.RESTRequest#getRestURI()
	 */
	@Override
	public String getRestURI() {
		// No port segment is added here, unlike SessionRequest.
		return protocolHeader.toString() + hostname+ RESOURCE_URI;
	}

	/**
	 * Get Download File Path.
	 * @return File
	 */
	public File getDownloadFileNmae() {
		return downloadFileNmae;
	}
}
