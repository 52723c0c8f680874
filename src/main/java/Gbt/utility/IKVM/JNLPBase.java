/*
 * Builds the text of Java Web Start (JNLP) descriptors that launch a remote KVM viewer from a
 * device's HTTPS server, plus a local file name to save such a descriptor under. Each generator
 * appends fixed XML to a StringBuilder, putting the device address into the codebase and resource
 * URLs and the caller's credentials or session tokens into argument elements, which escapeXml
 * prepares first. The first generator emits one element per line and uses a boolean to pick the
 * main class, a platform argument, extra arguments and an extra set of native libraries. The
 * second emits the whole document on one line with a relative-jar codebase and a fixed argument
 * list. Nothing is cached between calls, and getJNLPFileName does not depend on either generator,
 * so callers pair them as needed.
 */
package Gbt.utility.IKVM;

import Gbt.utility.Common.CommonFunction;

import java.io.File;

/**
 * Utility class for JNLP files. This class provides static methods for
 * generating JNLP file names and vendor-specific JNLP content.
 *
 * <p>
 * The class implements static utility methods for:
 * <ul>
 * <li>JNLP file name generation
 * <li>JNLP content generation for different vendors
 * </ul>
 *
 * <p>
 * Thread Safety: All methods are stateless and thread-safe as they only
 * operate on their input parameters and don't maintain any state.
 *
 * <p>
 * Usage:
 * 
 * <pre>{@code
 * // For Vertiv (ASpeed)
 * String content = JNLPBase.getVertivJNLPContent(ip, true, username, password);
 * File jnlpFile = JNLPBase.getJNLPFileName(ip);
 * 
 * // For AMI
 * String content = JNLPBase.getAMIJNLPContent(ip, token, cookie, csrfToken);
 * }</pre>
 */
public final class JNLPBase
{
	/**
	 * The private constructor and the final class mean the type is used only through its static
	 * methods.
	 */
	private JNLPBase()
	{
	}

	/**
	 * Generates a JNLP file name based on the IP address. Colons in IPv6
	 * addresses are replaced with underscores to ensure valid file names.
	 *
	 * @param IP
	 *            the IP address of the target device
	 * @return the generated JNLP file name
	 */
	public static final File getJNLPFileName(String IP)
	{
		return new File(IP.replaceAll(":", "_") + "_viewer.jnlp");
	}

	/**
	 * Escapes XML special characters so a value can be embedded in the JNLP
	 * document. A null value is returned unchanged.
	 */
	private static String escapeXml(String value)
	{
		// A null value is returned as null, and StringBuilder.append then writes the four
		// characters "null". A null username therefore produces the argument text user=null rather
		// than an empty value.
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first; otherwise the ampersands added by the later
		// replacements would be escaped again. For example, "a<b" becomes "a&lt;b", but escaping
		// "&" last would give "a&amp;lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Base JNLP content for Vertiv (ASpeed ) devices. This method generates a JNLP content that
	 * includes necessary security permissions and resources for the KVM
	 * viewer.
	 *
	 * @param IP
	 *            the IP address of the target device
	 * @param isAST2500
	 *            true if the device is AST2500, false if it's AST2400
	 * @param username
	 *            the username for authentication
	 * @param password
	 *            the password for authentication
	 * @return the JNLP content
	 */
	public static final String getVertivJNLPContent(String IP, boolean isAST2500, String username, String password)
	{
		// Every element is followed by "\n", so the result has one XML element per line. The
		// boolean is tested in four places: main class, platform argument, two extra arguments,
		// and an extra block of native libraries.
		StringBuilder jnlpContent = new StringBuilder();
		String host = CommonFunction.isIPv6(IP) ? "[" + IP + "]" : IP; // Wrap
																		// IPv6
																		// in
																		// brackets
		jnlpContent.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n");
		// The codebase is fixed to HTTPS on port 443, and every jar, nativelib and icon URL below
		// repeats that same scheme, host and port in absolute form.
		jnlpContent.append("<jnlp codebase=\"https://").append(host).append(":443/\" spec=\"1.0+\">")
				.append("\n");
		jnlpContent.append("<information>").append("\n");
		jnlpContent.append("<title>Virtual KVM Client</title>").append("\n");
		jnlpContent.append("<vendor>Avocent Corporation</vendor>").append("\n");
		jnlpContent.append("<icon href=\"https://").append(host).append(":443/images/logo.gif\" kind=\"splash\"/>")
				.append("\n");
		jnlpContent.append("<shortcut online=\"true\"/>").append("\n");
		jnlpContent.append("</information>").append("\n");

		// Both main classes are loaded from the same avctKVM.jar. Only the class name differs
		// between the two device types.
		if (isAST2500) {
			jnlpContent.append("<application-desc main-class=\"com.avocent.client.kvm.Main\">").append("\n");
		} else {
			jnlpContent.append("<application-desc main-class=\"com.avocent.kvm.client.Main\">").append("\n");
		}

		// The title and ip arguments get the IP exactly as passed, without brackets and without
		// escaping.
		jnlpContent.append("<argument>title=- ").append(IP).append("</argument>").append("\n");
		jnlpContent.append("<argument>ip=").append(IP).append("</argument>").append("\n");
		// A second platform= argument with a fixed value is appended further down. Both are
		// emitted in this order, so the viewer receives two platform arguments.
		if (isAST2500) {
			jnlpContent.append("<argument>platform=ast2500</argument>").append("\n");
		} else {
			jnlpContent.append("<argument>platform=ast2400</argument>").append("\n");
		}
		jnlpContent.append("<argument>vmprivilege=true</argument>").append("\n");
		// Only the username and password go through escapeXml; every other argument value is a
		// fixed string. For example, a password a<b&c is written as a&lt;b&amp;c, and an XML
		// parser reading the file restores a<b&c.
		jnlpContent.append("<argument>user=").append(escapeXml(username)).append("</argument>").append("\n");
		jnlpContent.append("<argument>passwd=").append(escapeXml(password)).append("</argument>").append("\n");
		// These port, display and feature values are constants written identically for both device
		// types.
		jnlpContent.append("<argument>kmport=2068</argument>").append("\n");
		jnlpContent.append("<argument>vport=2068</argument>").append("\n");
		jnlpContent.append("<argument>apcp=1</argument>").append("\n");
		jnlpContent.append("<argument>version=2</argument>").append("\n");
		jnlpContent.append("<argument>platform=ASPEED</argument>").append("\n");
		jnlpContent.append("<argument>color=0</argument>").append("\n");
		jnlpContent.append("<argument>chat=1</argument>").append("\n");
		jnlpContent.append("<argument>softkeys=1</argument>").append("\n");
		jnlpContent.append("<argument>statusbar=ip,un,fr,bw,kp,led</argument>").append("\n");
		jnlpContent.append("<argument>power=1</argument>").append("\n");
		jnlpContent.append("<argument>language=en</argument>").append("\n");

		// With the flag false, neither of these two arguments appears, and the list ends with
		// language=en.
		if (isAST2500) {
			jnlpContent.append("<argument>VM=1</argument>").append("\n");
			jnlpContent.append("<argument>scaling=15</argument>").append("\n");
		}

		// Java Web Start requires an application that loads nativelib resources to request
		// all-permissions, and both native library sections below depend on this.
		jnlpContent.append("</application-desc>").append("\n");
		jnlpContent.append("<security>").append("\n");
		jnlpContent.append("<all-permissions/>").append("\n");
		jnlpContent.append("</security>").append("\n");
		jnlpContent.append("<resources>").append("\n");
		// The space-separated j2se version list lets the launcher accept any listed runtime.
		jnlpContent.append("<j2se version=\"1.6 1.5 1.4+\"/>").append("\n");
		jnlpContent.append("<jar href=\"https://").append(host).append(":443/software/avctKVM.jar\" download=\"eager\" main=\"true\" />")
				.append("\n");
		jnlpContent.append("</resources>").append("\n");

		// Java Web Start applies a resources block only when its os and arch attributes match the
		// running JVM. Because JVMs report 64-bit Windows as amd64 or x86_64, both values are
		// listed with the same Win64 jar. Likewise, 32-bit Linux is listed as x86, i386, i586 and
		// i686, and 64-bit Linux as amd64 and x86_64.
		jnlpContent.append("<resources os=\"Windows\" arch=\"x86\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host).append(":443/software/avctKVMIOWin32.jar\" download=\"eager\"/>")
				.append("\n");
		jnlpContent.append("</resources>").append("\n");
		jnlpContent.append("<resources os=\"Windows\" arch=\"amd64\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host).append(":443/software/avctKVMIOWin64.jar\" download=\"eager\"/>")
				.append("\n");
		jnlpContent.append("</resources>").append("\n");
		jnlpContent.append("<resources os=\"Windows\" arch=\"x86_64\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host).append(":443/software/avctKVMIOWin64.jar\" download=\"eager\"/>")
				.append("\n");
		jnlpContent.append("</resources>").append("\n");
		jnlpContent.append("<resources os=\"Linux\" arch=\"x86\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host)
				.append(":443/software/avctKVMIOLinux32.jar\" download=\"eager\"/>").append("\n");
		jnlpContent.append("</resources>").append("\n");
		jnlpContent.append("<resources os=\"Linux\" arch=\"i386\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host)
				.append(":443/software/avctKVMIOLinux32.jar\" download=\"eager\"/>").append("\n");
		jnlpContent.append("</resources>").append("\n");
		jnlpContent.append("<resources os=\"Linux\" arch=\"i586\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host)
				.append(":443/software/avctKVMIOLinux32.jar\" download=\"eager\"/>").append("\n");
		jnlpContent.append("</resources>").append("\n");
		jnlpContent.append("<resources os=\"Linux\" arch=\"i686\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host)
				.append(":443/software/avctKVMIOLinux32.jar\" download=\"eager\"/>").append("\n");
		jnlpContent.append("</resources>").append("\n");
		jnlpContent.append("<resources os=\"Linux\" arch=\"amd64\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host)
				.append(":443/software/avctKVMIOLinux64.jar\" download=\"eager\"/>").append("\n");
		jnlpContent.append("</resources>").append("\n");
		jnlpContent.append("<resources os=\"Linux\" arch=\"x86_64\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host)
				.append(":443/software/avctKVMIOLinux64.jar\" download=\"eager\"/>").append("\n");
		jnlpContent.append("</resources>").append("\n");
		// macOS is covered only for x86_64. On any os and arch pair not listed here, no KVM native
		// library is offered.
		jnlpContent.append("<resources os=\"Mac OS X\" arch=\"x86_64\">").append("\n");
		jnlpContent.append("<nativelib href=\"https://").append(host).append(":443/software/avctKVMIOMac64.jar\" download=\"eager\"/>")
				.append("\n");
		jnlpContent.append("</resources>").append("\n");

		// AST2500
		if (isAST2500) {
			jnlpContent.append("<resources os=\"Windows\" arch=\"x86\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLWin32.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Windows\" arch=\"amd64\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLWin64.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Windows\" arch=\"x86_64\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLWin64.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Linux\" arch=\"x86\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLLinux32.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Linux\" arch=\"i386\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLLinux32.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Linux\" arch=\"i586\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLLinux32.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Linux\" arch=\"i686\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLLinux32.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Linux\" arch=\"amd64\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLLinux64.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Linux\" arch=\"x86_64\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLLinux64.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
			jnlpContent.append("<resources os=\"Mac OS X\" arch=\"x86_64\">").append("\n");
			jnlpContent.append("<nativelib href=\"https://").append(host)
					.append(":443/software/avctVMAPI_DLLMac64.jar\" download=\"eager\"/>").append("\n");
			jnlpContent.append("</resources>").append("\n");
		}
		// The closing tag must come after all resources blocks, whichever way the flag is set, so
		// that the document stays well formed.
		jnlpContent.append("</jnlp>").append("\n");

		return jnlpContent.toString();
	}

	/**
	 * Base JNLP content for AMI devices. This method generates a JNLP content
	 * with resources and arguments required for the JViewer application,
	 * including token-based authentication.
	 *
	 * @param IP
	 *            the IP address of the target device
	 * @param kvmToken
	 *            the KVM session token
	 * @param cookie
	 *            the session cookie
	 * @param csrfToken
	 *            the CSRF protection token
	 * @return the JNLP content
	 */
	public static final String getAMIJNLPContent(String IP, String kvmToken, String cookie, String csrfToken)
	{
		// No newline is appended anywhere in this method, so the whole descriptor is returned as a
		// single line.
		StringBuilder jnlpContent = new StringBuilder();
		jnlpContent.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		
		// An IPv6 address is wrapped in brackets; the IP is not escaped.
		jnlpContent.append("<jnlp spec=\"1.0+\" codebase=\"https://" + (CommonFunction.isIPv6(IP) ? "[" + IP + "]" : IP) + ":443/Java\">");
		// The information block holds only fixed text and does not depend on any parameter.
		jnlpContent.append("<information>");
		jnlpContent.append("<title>JViewer</title>");
		jnlpContent.append("<vendor>American Megatrends, Inc.</vendor>");
		jnlpContent.append("<description kind=\"one-line\">JViewer Console Redirection Application</description>");
		jnlpContent.append("<description kind=\"tooltip\">JViewer Console Redirection Application</description>");
		jnlpContent.append("<description kind=\"short\">");
			jnlpContent.append("JViewer enables a user to view the video display of managed server via KVM.");
			jnlpContent.append("It also enables the user to redirect his local keyboard, mouse for managing the server remotely.");
		jnlpContent.append("</description>");
		jnlpContent.append("</information>");
		jnlpContent.append("<security>");
			jnlpContent.append("<all-permissions/>");
		jnlpContent.append("</security>");
		jnlpContent.append("<resources>");
			// Only this first resources block sets heap sizes. Every later block repeats the same
			// j2se version without heap settings.
			jnlpContent.append("<j2se version=\"1.8+\" initial-heap-size=\"100m\" max-heap-size=\"256m\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources>");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			// These jar hrefs are relative, so they are resolved against the codebase given above
			// rather than carrying their own host.
			jnlpContent.append("<jar href=\"release/JViewer.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources>");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<jar href=\"release/JViewer-SOC.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources>");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<jar href=\"release/JViewer-OEM.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources>");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<jar href=\"release/JViewer-AVIStream.jar\"/>");
		jnlpContent.append("</resources>");
		// As in the other method, 64-bit Linux is listed under both x86_64 and amd64, and 32-bit
		// Linux under x86 and i386, each pair pointing to the same jar. Windows and macOS appear
		// once per architecture.
		jnlpContent.append("<resources os=\"Windows\" arch=\"x86\">");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<nativelib href=\"release/Win32.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources os=\"Windows\" arch=\"amd64\">");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<nativelib href=\"release/Win64.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources os=\"Linux\" arch=\"x86\">");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<nativelib href=\"release/Linux_x86_32.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources os=\"Linux\" arch=\"i386\">");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<nativelib href=\"release/Linux_x86_32.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources os=\"Linux\" arch=\"x86_64\">");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<nativelib href=\"release/Linux_x86_64.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources os=\"Linux\" arch=\"amd64\">");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<nativelib href=\"release/Linux_x86_64.jar\"/>");
		jnlpContent.append("</resources>");
		jnlpContent.append("<resources os=\"Mac OS X\" arch=\"x86_64\">");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<nativelib href=\"release/Mac64.jar\"/>");
		jnlpContent.append("</resources>");
		// The folder-redirection jar has no os or arch attributes, so it applies on every
		// platform, like the four jar blocks above.
		jnlpContent.append("<resources>");
			jnlpContent.append("<j2se version=\"1.8+\"/>");
			jnlpContent.append("<jar href=\"release/JViewer-FolderRedir.jar\"/>");
		jnlpContent.append("</resources>");
		// Arguments are written as a flag element followed by its value element. Adding or
		// removing a single element without its partner would shift every later pair.
		jnlpContent.append("<application-desc>");
			jnlpContent.append("<argument>-apptype</argument>");
			jnlpContent.append("<argument>JViewer</argument>");
			jnlpContent.append("<argument>-hostname</argument>");
			// The hostname is the bare IP, not the bracketed form used in the codebase.
			jnlpContent.append("<argument>" + IP + "</argument>");
			jnlpContent.append("<argument>-kvmtoken</argument>");
			// Of the values passed in, the token, cookie and CSRF token are the ones sent through
			// escapeXml. A null token is therefore written as the text null.
			jnlpContent.append("<argument>" + escapeXml(kvmToken) + "</argument>");
			jnlpContent.append("<argument>-kvmsecure</argument>");
			// The secure-connection flags here and the port value of 443 repeat the HTTPS port
			// used in the codebase. These values are constants.
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-kvmport</argument>");
			jnlpContent.append("<argument>443</argument>");
			jnlpContent.append("<argument>-vmsecure</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-cdstate</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-hdstate</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-cdport</argument>");
			jnlpContent.append("<argument>0</argument>");
			jnlpContent.append("<argument>-hdport</argument>");
			jnlpContent.append("<argument>0</argument>");
			jnlpContent.append("<argument>-cdnum</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-hdnum</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-extendedpriv</argument>");
			// These numeric values are constants passed through unchanged and do not depend on any
			// parameter.
			jnlpContent.append("<argument>259</argument>");
			jnlpContent.append("<argument>-localization</argument>");
			jnlpContent.append("<argument>CN</argument>");
			jnlpContent.append("<argument>-keyboardlayout</argument>");
			jnlpContent.append("<argument>AD</argument>");
			jnlpContent.append("<argument>-singleportenabled</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-webcookie</argument>");
			// The cookie is escaped because session cookies can contain characters such as & or
			// quotes, which would break the XML.
			jnlpContent.append("<argument>" + escapeXml(cookie) + "</argument>");
			jnlpContent.append("<argument>-oemfeatures</argument>");
			jnlpContent.append("<argument>1515</argument>");
			jnlpContent.append("<argument>-kvmcdnum</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-kvmhdnum</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-powersavemode</argument>");
			jnlpContent.append("<argument>0</argument>");
			jnlpContent.append("<argument>-retrycount</argument>");
			// The retry count and interval are fixed at 3 and 10 and cannot be adjusted by the
			// caller.
			jnlpContent.append("<argument>3</argument>");
			jnlpContent.append("<argument>-retryinterval</argument>");
			jnlpContent.append("<argument>10</argument>");
			jnlpContent.append("<argument>-webport</argument>");
			jnlpContent.append("<argument>443</argument>");
			jnlpContent.append("<argument>-websecure</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-restService</argument>");
			jnlpContent.append("<argument>1</argument>");
			jnlpContent.append("<argument>-csrftoken</argument>");
			// The CSRF token is the last argument pair. The application-desc and jnlp elements are
			// closed directly after it, so nothing else is appended to the document.
			jnlpContent.append("<argument>" + escapeXml(csrfToken) + "</argument>");
		jnlpContent.append("</application-desc>");
		jnlpContent.append("</jnlp>");

		return jnlpContent.toString();
	}
}
