package Gbt.utility.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPClient;

import com.google.common.net.InetAddresses;

/**
 * Static helpers shared by the commands: OS checks, file search and reading, IP address checks and
 * simple downloads.
 */
public final class CommonFunction {

	private CommonFunction() {
		// Private constructor for prevent instantiate class
	}

	public static final boolean isWindows() {
		return SystemTypes.getOsType().isWindows();
	}

	/**
	 * True on Linux and the other Unix-like systems SystemTypes recognizes (macOS, AIX).
	 */
	public static final boolean isUnix() {
		final SystemTypes type = SystemTypes.getOsType();
		return type.isLinux() || type.isMacOS();
	}

	/**
	 * Returns the files under dirPath whose name ends with suffix, ignoring case, so ".doc" does not
	 * match ".docx" while "nvram.log" matches a whole name. Entries are visited in name order, and
	 * sub-directories only when recursive is true. A missing directory gives an empty, modifiable
	 * list.
	 */
	public static final List<File> searchFilesInDirector(final String dirPath, final String suffix, final boolean recursive) {
		final List<File> result = new ArrayList<>();
		collectFiles(new File(dirPath), suffix.toLowerCase(Locale.ROOT), recursive, result);
		return result;
	}

	private static void collectFiles(final File dir, final String suffix, final boolean recursive, final List<File> result) {
		final File[] entries = dir.listFiles();
		if (entries == null) {
			return;
		}
		Arrays.sort(entries, Comparator.comparing(File::getName));
		for (final File entry : entries) {
			if (entry.isDirectory()) {
				if (recursive) {
					collectFiles(entry, suffix, true, result);
				}
			} else if (entry.getName().toLowerCase(Locale.ROOT).endsWith(suffix)) {
				result.add(entry);
			}
		}
	}

	/**
	 * Returns every line of the text file as read by GbtFileRead, untrimmed. A missing or unreadable
	 * file gives an empty list.
	 */
	public static final List<String> readFile(final String filePath) {
		final List<String> records = new GbtFileRead(filePath).getReadList();
		return (records == null) ? new ArrayList<>() : records;
	}

	/**
	 * Reads a .doc, .docx, .pdf or .txt file, chosen by extension, through the matching GbtFileRead
	 * reader. Word and PDF lines come back trimmed with near-empty lines dropped. An unreadable file
	 * or another extension gives an empty list.
	 */
	public static final List<String> readDocumentsAsLineList(final String filePath) {
		final String name = filePath.toLowerCase(Locale.ROOT);
		List<String> lines = null;

		try {
			if (name.endsWith(".docx")) {
				lines = GbtFileReadDocx.getReadList(filePath);
			} else if (name.endsWith(".doc")) {
				lines = GbtFileReadDoc.getReadList(filePath);
			} else if (name.endsWith(".pdf")) {
				lines = GbtFileReadPDF.getReadList(filePath);
			} else if (name.endsWith(".txt")) {
				lines = readFile(filePath);
			}
		} catch (RuntimeException e) {
			// POI throws unchecked exceptions for missing or malformed files
			System.out.println(filePath + " read error : " + e.getMessage());
		}

		return (lines == null) ? new ArrayList<>() : lines;
	}

	/**
	 * Returns the text from the first occurrence of startMark up to the next occurrence of endMark,
	 * with the lines in between joined by one space. Each mark itself is kept only when its include
	 * flag is set. For example ["SUBJECT: A", "B", "System: C"] with "SUBJECT:", true, "System:",
	 * false gives "SUBJECT: A B". Without endMark the text runs to the last line; without startMark
	 * the result is "".
	 */
	public static final String grepLineMessages(final List<String> lines, final String startMark, final boolean includeStart,
			final String endMark, final boolean includeEnd) {
		final StringBuilder output = new StringBuilder();
		boolean started = false;

		for (final String line : lines) {
			String text = line;
			int searchFrom = 0;

			if (!started) {
				final int start = line.indexOf(startMark);
				if (start < 0) {
					continue;
				}
				started = true;
				text = line.substring(includeStart ? start : start + startMark.length());
				// Do not find the end mark inside the kept start mark
				searchFrom = includeStart ? startMark.length() : 0;
			}

			final int end = text.indexOf(endMark, searchFrom);
			final String piece = (end >= 0) ? text.substring(0, includeEnd ? end + endMark.length() : end) : text;
			if (!piece.isEmpty()) {
				output.append(output.length() > 0 ? " " : "").append(piece);
			}
			if (end >= 0) {
				break;
			}
		}

		return output.toString();
	}

	/**
	 * Compares dot-separated versions part by part, ignoring case, surrounding spaces and leading
	 * zeros; a missing part counts as zero. For example "12.61.05" equals "12.61.5", and "2.15"
	 * equals "2.15.00". A null version never equals anything.
	 */
	public static final boolean isVersionEqual(final String version1, final String version2) {
		if (version1 == null || version2 == null) {
			return false;
		}
		final String[] parts1 = version1.trim().split("\\.");
		final String[] parts2 = version2.trim().split("\\.");

		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			final String part1 = (i < parts1.length) ? parts1[i].trim().replaceFirst("^0+", "") : "";
			final String part2 = (i < parts2.length) ? parts2[i].trim().replaceFirst("^0+", "") : "";
			if (!part1.equalsIgnoreCase(part2)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True for a dotted-quad IPv4 literal such as "10.1.2.3". No name lookup is done, and null
	 * gives false.
	 */
	public static final boolean isIPv4(final String ip) {
		return ip != null && !ip.contains(":") && InetAddresses.isInetAddress(ip);
	}

	/**
	 * True for an IPv6 literal without brackets, including the "%scope" and embedded IPv4 forms
	 * such as "fe80::1%eth0" or "::ffff:10.1.2.3". No name lookup is done, and null gives false.
	 */
	public static final boolean isIPv6(final String ip) {
		return ip != null && ip.contains(":") && InetAddresses.isInetAddress(ip);
	}

	public static final boolean isValidateIP(final String ip) {
		return isIPv4(ip) || isIPv6(ip);
	}

	/**
	 * Returns the addresses of every network interface that is up, loopback excluded. An interface
	 * error gives the addresses collected so far, possibly none.
	 */
	public static final List<InetAddress> getCurrentMachineIPAddresses() {
		final List<InetAddress> addresses = new ArrayList<>();
		try {
			for (final NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (nif.isUp() && !nif.isLoopback()) {
					addresses.addAll(Collections.list(nif.getInetAddresses()));
				}
			}
		} catch (SocketException e) {
			System.out.println("Get network interfaces error : " + e.getMessage());
		}
		return addresses;
	}

	/**
	 * Among the site-local IPv4 addresses in the list, returns the one sharing the longest leading
	 * bit prefix with targetIP, the first one on a tie, or null when there is none. An IPv6 target
	 * shares no prefix, so the first site-local IPv4 address is returned.
	 *
	 * @throws UnknownHostException when targetIP cannot be resolved
	 */
	public static final Inet4Address getClosestIPv4Address(final List<InetAddress> addresses, final String targetIP)
			throws UnknownHostException {
		final byte[] target = InetAddress.getByName(targetIP).getAddress();
		Inet4Address closest = null;
		int longest = -1;

		for (final InetAddress address : addresses) {
			if (!(address instanceof Inet4Address) || !address.isSiteLocalAddress()) {
				continue;
			}
			final byte[] local = address.getAddress();
			int prefix = 0;
			if (local.length == target.length) {
				for (int i = 0; i < local.length; i++) {
					final int diff = (local[i] ^ target[i]) & 0xFF;
					if (diff != 0) {
						prefix += Integer.numberOfLeadingZeros(diff) - 24;
						break;
					}
					prefix += 8;
				}
			}
			if (prefix > longest) {
				longest = prefix;
				closest = (Inet4Address) address;
			}
		}
		return closest;
	}

	/**
	 * Formats the bytes as upper-case hex pairs joined by colons, e.g. "00:1B:21:AA:BB:CC", the same
	 * form as GbtCommonConverters.bytesToMacAddress.
	 */
	public static final String byteMACtoString(final byte[] mac) {
		return GbtCommonConverters.bytesToMacAddress(mac);
	}

	/**
	 * Saves the URL content to target, replacing an existing file. Returns false after a printed
	 * message on failure; a partly written target is deleted.
	 */
	public static final boolean downloadFromURL(final URL url, final File target) {
		try (InputStream in = url.openStream()) {
			try {
				Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				Files.deleteIfExists(target.toPath());
				throw e;
			}
			return true;
		} catch (IOException e) {
			System.out.println("Download " + url + " fail : " + e.getMessage());
			return false;
		}
	}

	/**
	 * Fetches remoteFileName from the TFTP server at host (port 69, binary mode) into localFileName.
	 * Returns false after a printed message on failure; a partly written local file is deleted.
	 */
	public static final boolean downloadFileFromTFTP(final String host, final String localFileName, final String remoteFileName) {
		final TFTPClient client = new TFTPClient();
		final File localFile = new File(localFileName);

		try {
			client.open();
			try (OutputStream out = new FileOutputStream(localFile)) {
				client.receiveFile(remoteFileName, TFTP.BINARY_MODE, out, host);
			} catch (IOException e) {
				localFile.delete();
				throw e;
			}
			return true;
		} catch (IOException e) {
			System.out.println("TFTP download " + remoteFileName + " from " + host + " fail : " + e.getMessage());
			return false;
		} finally {
			client.close();
		}
	}
}
