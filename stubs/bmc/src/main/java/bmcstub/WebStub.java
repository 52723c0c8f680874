/*
 * Part of the BMC stand-in (a device that is not rebuilt here): its web server. HTTPS on each of the
 * stand-in's loopback addresses, with a self-signed certificate made at start (keytool into a temp
 * keystore), shared with the virtual media server as on the BMC. It serves the BMC's REST API under
 * /api (login at /api/session: cookie QSESSIONID and a CSRF token) and Redfish under /redfish/v1 (login at
 * SessionService/Sessions: X-Auth-Token, or Basic authentication) from the plain JSON files of web/ laid
 * out as the URL path: GET /a/b answers web/a/b.json, else the file web/a/b as it is, else the element of
 * the JSON array of /a whose "id" is b. PUT and PATCH merge the body into the resource (in memory) and a
 * POST stores it or adds it to an array, so that a later GET answers what was set (a PUT to an action whose reply
 * differs, such as the id of a new update, answers web/PATH.answer.json); a multipart upload is
 * stored by file name; a Redfish POST to a collection adds a member, one to an action is accepted (204).
 * A push upload to /redfish/v1/UpdateService/upload flashes its target: each GET of the UpdateService
 * then tells its progress (Oem.AMIUpdateService.UpdateInformation), 50% more a poll, until it completes.
 * It prints one `HTTP <addr> <method> <path>` line per request.
 */
package bmcstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.*;

public class WebStub implements HttpHandler {
    static final Path WEB;
    static SSLContext ssl;
    static {
        try {
            WEB = Path.of(WebStub.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                    .getParent().getParent().resolve("web");
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    final String addr;
    final Map<String, byte[]> store = new ConcurrentHashMap<>();  // resources set since start, by path
    final Set<String> deleted = ConcurrentHashMap.newKeySet();
    final Map<String, String> apiSessions = new ConcurrentHashMap<>(), tokens = new ConcurrentHashMap<>();
    final SecureRandom rnd = new SecureRandom();
    int next = 1;
    String flashTarget;  // the target of the push upload being flashed, until its flash completes
    int flashed;         // its percentage

    WebStub(String addr) {
        this.addr = addr;
    }

    /**
     * Starts HTTPS on one stand-in address: a TLS port that hands a connection opening with "IUSB" to the
     * virtual media server (MediaStub.session, as the BMC serves both on one port) and relays every other
     * one to the JDK's HttpServer, which listens on that address at a free port of its own.
     */
    static void start(String addr, int port) throws Exception {
        InetAddress ip = InetAddress.getByName(addr);
        ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 0), 0);
        http.createContext("/", new WebStub(addr));
        http.setExecutor(pool);
        http.start();
        ServerSocket tls = ssl().getServerSocketFactory().createServerSocket(port, 50, ip);
        pool.execute(() -> {
            while (!tls.isClosed()) try {
                Socket s = tls.accept();
                pool.execute(() -> relay(addr, s, http.getAddress(), pool));
            } catch (IOException e) {
                System.out.println("ERR " + addr + " " + e);
            }
        });
        System.out.println("HTTPS of " + addr + " on port " + port);
    }

    static void relay(String addr, Socket s, InetSocketAddress http, ExecutorService pool) {
        try (s; Socket b = new Socket()) {
            BufferedInputStream in = new BufferedInputStream(s.getInputStream());
            in.mark(4);
            boolean media = Arrays.equals(in.readNBytes(4), "IUSB".getBytes(StandardCharsets.US_ASCII));
            in.reset();
            if (media) {
                MediaStub.session(addr, s, in);
                return;
            }
            b.connect(http);
            pool.execute(() -> {
                try {
                    in.transferTo(b.getOutputStream());
                    b.shutdownOutput();
                } catch (IOException e) {
                    // the connection was closed
                }
            });
            b.getInputStream().transferTo(s.getOutputStream());
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    /** A key pair and self-signed certificate, made once with the JDK's keytool. */
    static synchronized SSLContext ssl() throws Exception {
        if (ssl != null) return ssl;
        Path ks = Files.createTempFile("bmcweb", ".p12");
        Files.delete(ks);
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin",
                "-alias", "bmc", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=bmc-stand-in")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) { k.load(in, "standin".toCharArray()); }
        Files.delete(ks);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, "standin".toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    public void handle(HttpExchange x) throws IOException {
        try {
            String m = x.getRequestMethod(), path = x.getRequestURI().getPath().replaceAll("/+$", "");
            System.out.println("HTTP " + addr + " " + m + " " + x.getRequestURI());
            byte[] body = x.getRequestBody().readAllBytes();
            if (path.equals("/api/session")) apiSession(x, m, body);
            else if (path.startsWith("/api/")) {
                String id = cookie(x, "QSESSIONID"), csrf = id == null ? null : apiSessions.get(id);
                if (csrf == null || !csrf.equals(x.getRequestHeaders().getFirst("X-CSRFTOKEN")))
                    send(x, 401, "{\"error\":\"invalid session\"}");
                else resource(x, m, path, body, false);
            } else if (path.startsWith("/redfish/v1")) redfish(x, m, path, body);
            else send(x, 404, "{}");
        } catch (Exception e) {
            System.out.println("ERR " + addr + " " + e);
            send(x, 500, "{\"error\":\"" + e + "\"}");
        } finally {
            x.close();
        }
    }

    void apiSession(HttpExchange x, String m, byte[] body) throws IOException {
        String id = cookie(x, "QSESSIONID");
        if (m.equals("DELETE")) {
            send(x, id != null && apiSessions.remove(id) != null ? 200 : 401, "{\"ok\":0}");
            return;
        }
        String b = new String(body, StandardCharsets.UTF_8);
        if (!credentials(field(b, "username"), field(b, "password"))) {
            send(x, 401, "{\"error\":\"invalid username or password\"}");
            return;
        }
        id = hex(16);
        String csrf = hex(8);
        apiSessions.put(id, csrf);
        x.getResponseHeaders().add("Set-Cookie", "QSESSIONID=" + id + "; path=/; secure; HttpOnly");
        send(x, 200, "{\"ok\":0,\"privilege\":4,\"extendedpriv\":259,\"racsession_id\":" + apiSessions.size()
                + ",\"remote_addr\":\"" + x.getRemoteAddress().getAddress().getHostAddress() + "\",\"server_name\":\""
                + addr + "\",\"server_addr\":\"" + addr + "\",\"HTTPSEnabled\":true,\"CSRFToken\":\"" + csrf + "\"}");
    }

    void redfish(HttpExchange x, String m, String path, byte[] body) throws IOException {
        String auth = x.getRequestHeaders().getFirst("Authorization"), token = x.getRequestHeaders().getFirst("X-Auth-Token");
        boolean ok = token != null ? tokens.containsKey(token) : auth != null && auth.startsWith("Basic ")
                && basic(new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8));
        if (path.equals("/redfish/v1/SessionService/Sessions") && m.equals("POST")) {
            String b = new String(body, StandardCharsets.UTF_8);
            if (!credentials(field(b, "UserName"), field(b, "Password"))) {
                send(x, 401, error("Base.1.0.NoValidSession"));
                return;
            }
            String t = hex(16), loc = newMember(path), id = loc.substring(path.length() + 1);
            tokens.put(t, loc);
            byte[] s = ("{\"@odata.id\":\"" + loc + "\",\"Id\":\"" + id + "\",\"Name\":\"User Session\",\"UserName\":\""
                    + field(b, "UserName") + "\"}").getBytes(StandardCharsets.UTF_8);
            store.put(loc, s);
            addMember(path, loc);
            x.getResponseHeaders().add("X-Auth-Token", t);
            x.getResponseHeaders().add("Location", loc);
            send(x, 201, s);
        } else if (!ok && !path.equals("/redfish/v1") && !path.equals("/redfish/v1/odata")) {
            send(x, 401, error("Base.1.0.NoValidSession"));
        } else {
            if (m.equals("DELETE") && path.startsWith("/redfish/v1/SessionService/Sessions/"))
                tokens.values().remove(path);
            if (m.equals("GET") && path.equals("/redfish/v1/UpdateService")) flashProgress(path);
            resource(x, m, path, body, true);
            if (m.equals("POST") && path.equals("/redfish/v1/UpdateService/upload")) flash(store.get(path + "/UpdateParameters"));
        }
    }

    /** Starts the flash of a push upload's first target (its last path segment; the BMC when it names none). */
    synchronized void flash(byte[] parameters) {
        Matcher t = Pattern.compile("\"Targets\"\\s*:\\s*\\[\\s*\"[^\"]*/([^\"/]+)\"")
                .matcher(parameters == null ? "" : new String(parameters, StandardCharsets.UTF_8));
        flashTarget = t.find() ? t.group(1) : "BMC";
        flashed = 0;
    }

    /** Moves a running flash on by one poll and sets the UpdateService's UpdateInformation to tell it. */
    synchronized void flashProgress(String path) throws IOException {
        if (flashTarget == null) return;
        flashed = Math.min(100, flashed + 50);
        store.put(path, merge(own(path), ("{\"Oem\":{\"AMIUpdateService\":{\"UpdateInformation\":{\"UpdateTarget\":\"" + flashTarget
                + "\",\"UpdateStatus\":\"" + (flashed == 100 ? "Completed" : "Flashing") + "\",\"FlashPercentage\":\"" + flashed
                + "%\"}}}}").getBytes(StandardCharsets.UTF_8)));
        if (flashed == 100) flashTarget = null;  // completed: the flash ends
    }

    /**
     * GET, PUT, PATCH, POST and DELETE of a resource of the tree, kept in memory once changed. A path
     * with no resource of its own names the element of its parent's JSON array whose "id" is the last
     * path segment.
     */
    void resource(HttpExchange x, String m, String path, byte[] body, boolean redfish) throws IOException {
        String parent = path.substring(0, path.lastIndexOf('/')), id = path.substring(path.lastIndexOf('/') + 1);
        byte[] own = own(path), cur = own != null ? own : item(parent, id, null);
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), match = x.getRequestHeaders().getFirst("If-Match");
        if (cur == null && m.equals("DELETE") && body.length > 0 && !redfish) {  // an action naming what to delete
            send(x, 200, "{\"cc\":0}");
            return;
        }
        if (cur == null && !m.equals("POST") && !m.equals("PUT")) {
            send(x, 404, redfish ? error("Base.1.0.ResourceMissingAtURI") : "{\"error\":\"not found\"}");
            return;
        }
        if (redfish && match != null && cur != null && !match.equals(etag(cur))) {
            send(x, 412, error("Base.1.0.PreconditionFailed"));
            return;
        }
        switch (m) {
            case "GET" -> {
                if (redfish) x.getResponseHeaders().add("ETag", etag(cur));
                send(x, 200, cur);
            }
            case "PUT", "PATCH" -> {
                byte[] v = put(path, parent, id, own, merge(cur, body)), a = answer(path);
                send(x, 200, a != null ? a : v);
            }
            case "POST" -> {
                if (type.startsWith("multipart/form-data")) {
                    multipart(type, body).forEach((name, data) -> store.put(path + "/" + name, data));
                    send(x, 200, "{\"cc\":0}");
                } else if (redfish && path.contains("/Actions/")) send(x, 204, new byte[0]);
                else if (redfish && cur != null && new String(cur, StandardCharsets.UTF_8).contains("\"Members\"")) {
                    String loc = newMember(path);
                    store.put(loc, merge(("{\"@odata.id\":\"" + loc + "\",\"Id\":\"" + loc.substring(path.length() + 1)
                            + "\"}").getBytes(StandardCharsets.UTF_8), body));
                    addMember(path, loc);
                    x.getResponseHeaders().add("Location", loc);
                    send(x, 201, store.get(loc));
                } else if (cur != null && items(cur) != null) {
                    List<String> l = items(cur);
                    l.add(new String(body, StandardCharsets.UTF_8));
                    store.put(path, ("[" + String.join(",", l) + "]").getBytes(StandardCharsets.UTF_8));
                    send(x, 200, body);
                } else send(x, 200, put(path, parent, id, own, body.length == 0 ? "{}".getBytes(StandardCharsets.UTF_8)
                        : cur == null ? body : merge(cur, body)));
            }
            case "DELETE" -> {
                if (own == null) item(parent, id, new byte[0]);
                else if (items(own) != null) store.put(path, "[]".getBytes(StandardCharsets.UTF_8));
                else {
                    store.remove(path);
                    deleted.add(path);
                    removeMember(parent, path);
                }
                send(x, redfish ? 204 : 200, redfish ? new byte[0] : "{}".getBytes(StandardCharsets.UTF_8));
            }
            default -> send(x, 405, "{}");
        }
    }

    /** Stores a resource, in its parent's array when it is an element of one; answers what was stored. */
    byte[] put(String path, String parent, String id, byte[] own, byte[] v) throws IOException {
        if (own != null || item(parent, id, v) == null) {
            store.put(path, v);
            deleted.remove(path);
        }
        return v;
    }

    /** The element of the parent's JSON array whose id is the given one; replaced by v (removed when v is empty). */
    byte[] item(String parent, String id, byte[] v) throws IOException {
        byte[] p = own(parent);
        List<String> l = p == null ? null : items(p);
        if (l == null) return null;
        for (int i = 0; i < l.size(); i++) {
            if (!id.equals(String.valueOf(fields(l.get(i)).get("\"id\"")).replace("\"", ""))) continue;
            byte[] e = l.get(i).getBytes(StandardCharsets.UTF_8);
            if (v != null) {
                if (v.length == 0) l.remove(i);
                else l.set(i, new String(v, StandardCharsets.UTF_8));
                store.put(parent, ("[" + String.join(",", l) + "]").getBytes(StandardCharsets.UTF_8));
            }
            return e;
        }
        return null;
    }

    /** The elements of a JSON array as their text, or null when the text is not an array. */
    static List<String> items(byte[] b) {
        String s = new String(b, StandardCharsets.UTF_8).trim();
        if (!s.startsWith("[")) return null;
        List<String> l = new ArrayList<>();
        for (int i = 1; ; ) {
            while (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',') i++;
            if (s.charAt(i) == ']') return l;
            int e = end(s, i);
            l.add(s.substring(i, e));
            i = e;
        }
    }

    /** The resource of the path itself: the stored one, else web/PATH.json, else the file web/PATH. */
    byte[] own(String path) throws IOException {
        if (deleted.contains(path)) return null;
        if (store.containsKey(path)) return store.get(path);
        Path f = WEB.resolve(path.substring(1) + ".json").normalize(), g = WEB.resolve(path.substring(1)).normalize();
        if (!f.startsWith(WEB) || !g.startsWith(WEB)) return null;
        return Files.isRegularFile(f) ? Files.readAllBytes(f) : Files.isRegularFile(g) ? Files.readAllBytes(g) : null;
    }

    /** The reply of an action of the API that answers other than the resource set (web/PATH.answer.json), or null. */
    static byte[] answer(String path) throws IOException {
        Path f = WEB.resolve(path.substring(1) + ".answer.json").normalize();
        return f.startsWith(WEB) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    static String etag(byte[] b) {
        return "W/\"" + Integer.toHexString(Arrays.hashCode(b)) + "\"";
    }

    /** The body's top-level fields put over the resource's when both are JSON objects, else the body. */
    static byte[] merge(byte[] cur, byte[] body) {
        String c = cur == null ? "" : new String(cur, StandardCharsets.UTF_8).trim(), b = new String(body, StandardCharsets.UTF_8).trim();
        if (!c.startsWith("{") || !b.startsWith("{")) return body;
        Map<String, String> f = fields(c);
        f.putAll(fields(b));
        StringJoiner j = new StringJoiner(",", "{", "}");
        f.forEach((k, v) -> j.add(k + ":" + v));
        return j.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Top-level "name": value pairs of a JSON object, in order, values as their text. */
    static Map<String, String> fields(String o) {
        Map<String, String> f = new LinkedHashMap<>();
        int i = 1, n = o.length() - 1;
        while (i < n) {
            while (i < n && (Character.isWhitespace(o.charAt(i)) || o.charAt(i) == ',')) i++;
            if (i >= n) break;
            int k = end(o, i);
            String key = o.substring(i, k);
            i = o.indexOf(':', k) + 1;
            while (Character.isWhitespace(o.charAt(i))) i++;
            int v = end(o, i);
            f.put(key, o.substring(i, v));
            i = v;
        }
        return f;
    }

    /** End of the JSON value starting at i (string, object, array or scalar). */
    static int end(String s, int i) {
        char c = s.charAt(i);
        if (c == '"') {
            for (i++; s.charAt(i) != '"'; i++) if (s.charAt(i) == '\\') i++;
            return i + 1;
        }
        if (c == '{' || c == '[') {
            int d = 0;
            for (; ; i++) {
                c = s.charAt(i);
                if (c == '"') i = end(s, i) - 1;
                else if (c == '{' || c == '[') d++;
                else if ((c == '}' || c == ']') && --d == 0) return i + 1;
            }
        }
        while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
        return i;
    }

    /** The path of a new member of the collection, numbered after the last one made. */
    synchronized String newMember(String coll) throws IOException {
        String loc;
        do loc = coll + "/" + next++; while (own(loc) != null);
        return loc;
    }

    void addMember(String coll, String loc) throws IOException {
        byte[] c = own(coll);
        if (c == null) return;
        String s = new String(c, StandardCharsets.UTF_8), ref = "{\"@odata.id\":\"" + loc + "\"}";
        Matcher mm = Pattern.compile("\"Members\"\\s*:\\s*\\[\\s*").matcher(s);
        if (!mm.find()) return;
        s = s.substring(0, mm.end()) + ref + (s.charAt(mm.end()) == ']' ? "" : ",") + s.substring(mm.end());
        Matcher cnt = Pattern.compile("\"Members@odata.count\"\\s*:\\s*(\\d+)").matcher(s);
        if (cnt.find()) s = s.substring(0, cnt.start(1)) + (Integer.parseInt(cnt.group(1)) + 1) + s.substring(cnt.end(1));
        store.put(coll, s.getBytes(StandardCharsets.UTF_8));
    }

    void removeMember(String coll, String loc) throws IOException {
        byte[] c = own(coll);
        if (c == null) return;
        String s = new String(c, StandardCharsets.UTF_8), t = s.replaceAll("\\{\\s*\"@odata.id\"\\s*:\\s*\"" + Pattern.quote(loc)
                + "\"\\s*}\\s*,?", "").replaceAll(",\\s*]", "]");
        Matcher cnt = Pattern.compile("\"Members@odata.count\"\\s*:\\s*(\\d+)").matcher(t);
        if (t.equals(s)) return;
        if (cnt.find()) t = t.substring(0, cnt.start(1)) + (Integer.parseInt(cnt.group(1)) - 1) + t.substring(cnt.end(1));
        store.put(coll, t.getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart body by their file name (else their name). */
    static Map<String, byte[]> multipart(String type, byte[] body) {
        String all = new String(body, StandardCharsets.ISO_8859_1), b = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : all.split(Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher n = Pattern.compile("(?:file)?name=\"([^\"]*)\"(?!.*filename=)").matcher(part.substring(0, h));
            if (n.find()) parts.put(n.group(1), part.substring(h + 4, Math.max(h + 4, part.length() - 2))
                    .getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    boolean basic(String userColonPassword) {
        int i = userColonPassword.indexOf(':');
        return i > 0 && credentials(userColonPassword.substring(0, i), userColonPassword.substring(i + 1));
    }

    static boolean credentials(String u, String p) {
        return BmcStub.user.equals(u) && BmcStub.password.equals(p);
    }

    /** A field of a JSON object or of an URL-encoded form. */
    static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        if (m.find()) return m.group(1).replaceAll("\\\\(.)", "$1");
        for (String kv : body.split("&"))
            if (kv.startsWith(name + "=")) return URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8);
        return null;
    }

    static String cookie(HttpExchange x, String name) {
        for (String h : x.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";"))
                if (c.trim().startsWith(name + "=")) return c.trim().substring(name.length() + 1).replace("\"", "");
        return null;
    }

    static String error(String id) {
        return "{\"error\":{\"code\":\"" + id + "\",\"message\":\"" + id.replaceAll(".*\\.", "") + "\"}}";
    }

    static boolean json(byte[] b) {
        String s = new String(b, StandardCharsets.UTF_8).trim();
        return s.startsWith("{") || s.startsWith("[");
    }

    String hex(int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static void send(HttpExchange x, int code, String body) throws IOException {
        send(x, code, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int code, byte[] body) throws IOException {
        if (body.length > 0) x.getResponseHeaders().add("Content-Type", json(body) ? "application/json" : "application/octet-stream");
        x.sendResponseHeaders(code, code == 204 || body.length == 0 ? -1 : body.length);
        if (body.length > 0 && code != 204) x.getResponseBody().write(body);
    }
}
