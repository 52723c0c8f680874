import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

/**
 * Stand-in for the vendor's download site that `local onlineupdate` asks for the newest firmware
 * (not reachable here). The utility reaches it through Java's HTTP proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port), so the host names it asks for stay as the
 * code names them. Start: java stubs/site/FirmwareSite.java folder [port, 8080]; loopback only.
 * The folder holds the packages as model/filetype/name_version.zip (model as `dmidecode -s
 * system-product-name` gives it, filetype BMC or BIOS). It answers
 * GET /json/ProductDownload?n=model.json with [{"rows":[...]}], a row per package of the model:
 * filetype, date (the file's, yyyy/MM/dd), filename, url (/model/filetype/) and version (the name's
 * part after its last '_'); and GET /model/filetype/name_version.zip with the package. Anything
 * else is 404.
 */
public final class FirmwareSite {

	public static void main(String[] args) throws IOException {
		if (args.length < 1 || !new File(args[0]).isDirectory()) {
			throw new IllegalArgumentException("usage: java FirmwareSite.java folder [port]; no folder " + (args.length > 0 ? args[0] : ""));
		}
		final File root = new File(args[0]).getCanonicalFile();
		final int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				answer(root, exchange);
			} catch (IOException | RuntimeException e) {
				System.out.println("SITE " + exchange.getRequestURI() + " failed: " + e);
				send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		System.out.println("SITE listening on " + server.getAddress() + ", packages of " + root);
	}

	private static void answer(File root, HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final String query = exchange.getRequestURI().getQuery();
		System.out.println("SITE " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
		if (path.equals("/json/ProductDownload") && query != null && query.matches("n=[^/\\\\]+\\.json")) {
			final String model = query.substring(2, query.length() - ".json".length());
			final StringBuilder rows = new StringBuilder();
			final File[] types = new File(root, model).listFiles(File::isDirectory);
			for (File type : types == null ? new File[0] : types) {
				for (File pkg : new TreeSet<>(java.util.Arrays.asList(type.listFiles((d, n) -> n.endsWith(".zip"))))) {
					rows.append(rows.length() > 0 ? "," : "").append(String.format(
							"{\"filetype\":\"%s\",\"date\":\"%s\",\"filename\":\"%s\",\"url\":\"/%s/%s/\",\"version\":\"%s\"}",
							type.getName(), new SimpleDateFormat("yyyy/MM/dd").format(new Date(pkg.lastModified())),
							pkg.getName(), model, type.getName(), version(pkg)));
				}
			}
			send(exchange, types == null ? 404 : 200, ("[{\"rows\":[" + rows + "]}]").getBytes(StandardCharsets.UTF_8));
			return;
		}
		final File file = new File(root, path).getCanonicalFile();
		if (file.isFile() && file.toPath().startsWith(root.toPath())) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, ("No " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The version of a package: its name's part after the last '_', without ".zip". */
	private static String version(File pkg) throws IOException {
		final String name = pkg.getName().substring(0, pkg.getName().length() - ".zip".length());
		if (name.lastIndexOf('_') < 0) {
			throw new IOException(pkg + " is not named name_version.zip");
		}
		return name.substring(name.lastIndexOf('_') + 1);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
