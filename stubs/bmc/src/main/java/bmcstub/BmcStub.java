/*
 * Stand-in for a BMC (baseboard management controller), a device that is not rebuilt here. It plays one
 * on loopback addresses only, so that the utility can be run and tested without a server: IPMI 2.0 over
 * LAN (UDP), RMCP presence ping, RMCP+ sessions (RAKP, HMAC-SHA1; the keys and ciphers are those of the
 * org.sentrysoftware ipmi library), answers from the plain table ipmi-table.txt, a chassis power flag,
 * Serial over LAN that echoes what is typed, and the files it publishes by TFTP (TftpStub).
 * Usage: java -jar bmc-stub.jar [settings file]
 */
package bmcstub;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.sentrysoftware.ipmi.core.coding.payload.PlainMessage;
import org.sentrysoftware.ipmi.core.coding.protocol.*;
import org.sentrysoftware.ipmi.core.coding.protocol.encoder.Protocolv20Encoder;
import org.sentrysoftware.ipmi.core.coding.rmcp.*;
import org.sentrysoftware.ipmi.core.coding.security.CipherSuite;

public class BmcStub implements Runnable {
    static String user, password;
    static int port;
    static Path tablePath;
    static long tableTime = -1;
    static List<byte[][]> table;
    static final byte[] GUID = new byte[16];
    static final Protocolv20Encoder ENC = new Protocolv20Encoder();

    static class Session {
        int id, cid, solSeq;           // BMC's and console's session ids
        CipherSuite cs;
        byte[] rm, rc = new byte[16];  // console's and BMC's random numbers
        byte role;
        String name;
        boolean up, sol;
        int[] seq = new int[2];        // outbound sequence numbers, one per payload type (IPMI, SOL)
    }

    final DatagramSocket sock;
    final String addr;
    final Map<Integer, Session> sessions = new HashMap<>();
    final Random rnd = new SecureRandom();
    Boolean power;                     // null until a Chassis Control: then the table's bit stands
    List<byte[][]> own = List.of();    // entries of this address's own table (table.<address>), before the shared one
    String login = user, secret = password;  // its IPMI account: username.<address>, password.<address>, or the shared one

    BmcStub(String addr) throws IOException {
        this.addr = addr;
        sock = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(addr), port));
    }

    public static void main(String[] args) throws Exception {
        Path set = args.length > 0 ? Path.of(args[0]) : Path.of(BmcStub.class.getProtectionDomain()
                .getCodeSource().getLocation().toURI()).getParent().getParent().resolve("bmc.properties");
        Properties p = new Properties();
        if (args.length > 0 || Files.exists(set)) try (Reader r = Files.newBufferedReader(set)) { p.load(r); }
        port = Integer.parseInt(p.getProperty("port", "623").trim());
        user = p.getProperty("username", "admin");
        password = p.getProperty("password", "password");
        tablePath = set.toAbsolutePath().getParent().resolve(p.getProperty("table", "ipmi-table.txt").trim());
        String[] addrs = p.getProperty("addresses", "127.0.0.1").trim().split("\\s*,\\s*");
        for (String a : addrs)
            if (!a.matches("127(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}")) {  // a literal: no name look-up
                System.err.println("refusing address " + a + ": only 127.x.y.z");
                System.exit(2);
            }
        if (table() == null) System.exit(2);
        List<BmcStub> bmcs = new ArrayList<>();
        for (String a : addrs) bmcs.add(new BmcStub(a));
        for (BmcStub b : bmcs)                          // table.<address>: a table of its own, e.g. another vendor's
            if (p.getProperty("table." + b.addr) != null)
                b.own = read(set.toAbsolutePath().getParent().resolve(p.getProperty("table." + b.addr).trim()));
        for (BmcStub b : bmcs) {
            b.login = p.getProperty("username." + b.addr, user);
            b.secret = p.getProperty("password." + b.addr, password);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> bmcs.forEach(b -> b.sock.close())));
        for (String a : addrs) WebStub.start(a, Integer.parseInt(p.getProperty("https_port", "443").trim()));  // HTTPS, see WebStub
        MediaStub.start(p, addrs);                      // virtual media server (TLS), see MediaStub
        SshStub.start(p, addrs);                        // SSH into the host's OS, see SshStub
        for (BmcStub b : bmcs) {
            new Thread(b).start();
            System.out.println("BMC stand-in listening on " + b.addr + ":" + port);
        }
    }

    public void run() {
        byte[] buf = new byte[2048];
        while (!sock.isClosed()) try {
            DatagramPacket pk = new DatagramPacket(buf, buf.length);
            sock.receive(pk);
            handle(Arrays.copyOf(buf, pk.getLength()), pk.getSocketAddress());
        } catch (Exception e) {
            if (!sock.isClosed()) System.out.println("ERR " + addr + " " + e);
        }
    }

    void handle(byte[] b, SocketAddress to) throws Exception {
        if (b.length < 12 || b[0] != 6) return;
        if (b[3] == 6) {                                 // ASF presence ping -> pong
            if ((b[8] & 0xff) == 0x80) out(to, new byte[] {6, 0, -1, 6, 0, 0, 0x11, (byte) 0xbe, 0x40, b[9], 0, 0x10,
                    0, 0, 0x11, (byte) 0xbe, 0, 0, 0, 0, (byte) 0x81, 0, 0, 0, 0, 0, 0, 0});
            return;
        }
        if (b[3] != 7) return;
        if (b[4] == 0) {                                 // IPMI v1.5, no session: Get Channel Auth. Capabilities
            byte[] r = lan(Arrays.copyOfRange(b, 14, 14 + (b[13] & 0xff)), null);
            out(to, cat(new byte[] {6, 0, -1, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) r.length}, r, new byte[1]));
            return;
        }
        if (b[4] != 6 || b.length < 16) return;          // from here on RMCP+ (IPMI v2.0)
        int type = b[5] & 0x3f, sid = le(b, 6);
        byte[] p = Arrays.copyOfRange(b, 16, 16 + ((b[14] & 0xff) | (b[15] & 0xff) << 8));
        if (sid == 0) {
            handshake(to, type, p);
            return;
        }
        Session s = sessions.get(sid);
        if (s == null || !s.up) return;
        int n = s.cs.getIntegrityAlgorithm().getAuthCodeLength();
        if (n > 0 && ((b[5] & 0x40) == 0 || !Arrays.equals(Arrays.copyOfRange(b, b.length - n, b.length),
                s.cs.getIntegrityAlgorithm().generateAuthCode(Arrays.copyOfRange(b, 4, b.length - n))))) return;
        if (b[5] < 0) p = s.cs.getConfidentialityAlgorithm().decrypt(p);
        if (type == 0) send(to, s, 0, lan(p, s));
        else if (type == 1 && s.sol && p.length >= 4 && p[0] != 0) {  // SOL characters (seq 0: an ack of ours)
            byte[] d = Arrays.copyOfRange(p, 4, p.length);
            System.out.println("SOL " + addr + " data=" + HexFormat.of().formatHex(d));
            if (d.length > 0) {                          // echo first, then ack: the library acks the echo with the
                s.solSeq = s.solSeq % 15 + 1;            // cipher objects its sender uses again once it has our ack
                send(to, s, 1, cat(new byte[] {(byte) s.solSeq, 0, 0, 0}, d));
            }
            send(to, s, 1, new byte[] {0, p[0], (byte) d.length, 0});
        }
    }

    void handshake(SocketAddress to, int type, byte[] p) throws Exception {
        if (type == 0) {                                 // Get Channel Cipher Suites
            send(to, null, 0, lan(p, null));
            return;
        }
        Session t = type == 0x10 ? new Session() : sessions.get(le(p, 4));
        if (type == 0x10) {                              // Open Session -> Open Session Response
            do t.id = rnd.nextInt(); while (t.id == 0 || sessions.containsKey(t.id));
            t.cid = le(p, 4);
            t.cs = new CipherSuite((byte) 0, p[12], p[28], p[20]);
            byte[] r = cat(new byte[] {p[0], 0, p[1] == 0 ? 4 : p[1], 0}, i4(t.cid), i4(t.id), Arrays.copyOfRange(p, 8, 32));
            if (p[12] != 1 || (p[20] & 0xfe) != 0 || (p[28] & 0xfe) != 0) r[1] = 0x11;  // RAKP-HMAC-SHA1 only
            else sessions.put(t.id, t);
            send(to, null, 0x11, r);
        }
        if (t == null || t.up) return;
        String alg = t.cs.getAuthenticationAlgorithm().getAlgorithmName();
        byte[] pw = secret.getBytes(StandardCharsets.ISO_8859_1);
        if (type == 0x12) {                              // RAKP 1 -> RAKP 2
            t.rm = Arrays.copyOfRange(p, 8, 24);
            t.role = p[24];
            t.name = new String(p, 28, p[27] & 0xff, StandardCharsets.ISO_8859_1);
            rnd.nextBytes(t.rc);
            if (!t.name.equals(login)) sessions.remove(t.id);
            send(to, null, 0x13, !t.name.equals(login) ? cat(new byte[] {p[0], 0x0d, 0, 0}, i4(t.cid))
                    : cat(new byte[] {p[0], 0, 0, 0}, i4(t.cid), t.rc, GUID, mac(alg, pw, i4(t.cid), i4(t.id),
                            t.rm, t.rc, GUID, new byte[] {t.role, p[27]}, t.name.getBytes(StandardCharsets.ISO_8859_1))));
        } else if (type == 0x14 && t.rm != null) {       // RAKP 3 -> RAKP 4
            byte[] nm = t.name.getBytes(StandardCharsets.ISO_8859_1), rl = {t.role, (byte) nm.length};
            if (!Arrays.equals(Arrays.copyOfRange(p, 8, p.length), mac(alg, pw, t.rc, i4(t.cid), rl, nm))) {
                sessions.remove(t.id);
                send(to, null, 0x15, cat(new byte[] {p[0], 0x0f, 0, 0}, i4(t.cid)));
                return;
            }
            byte[] sik = mac(alg, pw, t.rm, t.rc, rl, nm);
            Thread.sleep(100);  // not at once: after sending RAKP 3 the library computes its SIK with the Mac its receiver uses
            send(to, null, 0x15, cat(new byte[] {p[0], 0, 0, 0}, i4(t.cid), Arrays.copyOf(mac(alg, sik, t.rm,
                    i4(t.id), GUID), t.cs.getAuthenticationAlgorithm().getIntegrityCheckBaseLength())));
            t.cs.initializeAlgorithms(sik);
            t.up = true;
        }
    }

    /** Answers an IPMI LAN request message (addresses, netfn, seq, cmd, data, checksums). */
    byte[] lan(byte[] q, Session s) {
        int nf = (q[1] & 0xff) >> 2, cmd = q[5] & 0xff;
        byte[] d = Arrays.copyOfRange(q, 6, q.length - 1);
        System.out.printf("REQ %s netfn=%02x cmd=%02x data=%s%n", addr, nf, cmd, HexFormat.of().formatHex(d));
        byte[] o = cat(new byte[] {q[3], (byte) ((nf | 1) << 2 | q[4] & 3), 0, q[0], (byte) (q[4] & 0xfc | q[1] & 3), q[5]},
                answer(nf, cmd, d, s), new byte[1]);
        o[2] = (byte) -(o[0] + o[1]);
        for (int i = 3; i < o.length - 1; i++) o[o.length - 1] -= o[i];
        return o;
    }

    byte[] answer(int nf, int cmd, byte[] d, Session s) {
        byte[] u = UpdateStub.answer(addr, nf, cmd, d); if (u != null) return u;  // firmware update flow
        if (nf == 6 && cmd >= 0x48 && cmd <= 0x4a && s != null && d.length > 0 && d[0] == 1) {  // SOL payload
            Session a = sessions.values().stream().filter(x -> x.sol).findAny().orElse(null);  // one instance per BMC
            if (cmd == 0x4a) return new byte[] {0, 1, (byte) (a != null ? 1 : 0), 0};
            if ((a != null) == (cmd == 0x48)) return new byte[] {(byte) 0x80};  // already active / already inactive
            (cmd == 0x48 ? s : a).sol = cmd == 0x48;                 // any session may deactivate it
            return cmd == 0x49 ? new byte[1] : new byte[] {0, 0, 0, 0, 0, (byte) 0xff, 0, (byte) 0xff, 0,
                    (byte) port, (byte) (port >> 8), (byte) 0xff, (byte) 0xff};
        }
        byte[] key = cat(new byte[] {(byte) nf, (byte) cmd}, d), r = {(byte) 0xc1};
        int best = -1;
        for (List<byte[][]> t : List.of(own, table())) {
            for (byte[][] e : t)
                if (e[0].length > best && e[0].length <= key.length && Arrays.equals(e[0], 0, e[0].length, key, 0, e[0].length)) {
                    best = e[0].length;
                    r = e[1];
                }
            if (best >= 0) break;                       // an entry of the address's own table wins
        }
        if (nf == 6 && cmd == 0x3c && r[0] == 0 && d.length >= 4) sessions.remove(le(d, 0));
        if (nf == 0x2e && cmd == 0x50 && r[0] == 0) TftpStub.publish(addr, d);  // file publishing by TFTP
        if (nf == 0 && cmd == 2 && r[0] == 0 && d.length > 0) {
            int c = d[0] & 0xf;
            power = c == 0 || c == 5 ? Boolean.FALSE : c == 1 || c == 2 ? Boolean.TRUE : power;
        }
        if (nf == 0 && cmd == 1 && r[0] == 0 && r.length > 1 && power != null) {
            r = r.clone();
            r[1] = (byte) (r[1] & ~1 | (power ? 1 : 0));
        }
        return r;
    }

    /** The table, read again when the file changes; a bad file is reported and the last good table kept. */
    static synchronized List<byte[][]> table() {
        try {
            long t = Files.getLastModifiedTime(tablePath).toMillis();
            if (t != tableTime) {
                tableTime = t;
                table = read(tablePath);
            }
        } catch (Exception e) {
            System.out.println("ERR table " + e);
        }
        return table;
    }

    static List<byte[][]> read(Path path) throws IOException {
        List<byte[][]> l = new ArrayList<>();
        for (String line : Files.readAllLines(path)) {
            if ((line = line.replaceAll("#.*", "")).isBlank()) continue;
            String[] kv = line.split(":");
            byte[][] e = {hex(kv[0]), hex(kv[kv.length - 1])};
            if (kv.length != 2 || e[0].length < 2 || e[1].length < 1) throw new IOException("bad line: " + line);
            l.add(e);
        }
        return l;
    }

    void send(SocketAddress to, Session s, int type, byte[] p) throws Exception {
        boolean up = s != null && s.up;
        CipherSuite cs = up ? s.cs : CipherSuite.getEmpty();
        Ipmiv20Message m = new Ipmiv20Message(cs.getConfidentialityAlgorithm());
        m.setAuthenticationType(AuthenticationType.RMCPPlus);
        m.setPayloadType(PayloadType.parseInt(type));
        m.setPayload(new PlainMessage(p));
        if (up) {
            m.setSessionID(s.cid);
            m.setSessionSequenceNumber(++s.seq[type]);
            m.setPayloadEncrypted(cs.getConfidentialityAlgorithm().getCode() != 0);
            m.setPayloadAuthenticated(cs.getIntegrityAlgorithm().getCode() != 0);
            m.setAuthCode(cs.getIntegrityAlgorithm().generateAuthCode(m.getIntegrityAlgorithmBase(ENC)));
        }
        out(to, RmcpEncoder.encode(new RmcpIpmiMessage(ENC.encode(m))));
    }

    void out(SocketAddress to, byte[] b) throws IOException {
        sock.send(new DatagramPacket(b, b.length, to));
    }

    static byte[] mac(String alg, byte[] key, byte[]... parts) throws Exception {
        Mac m = Mac.getInstance(alg);
        m.init(new SecretKeySpec(key, alg));
        return m.doFinal(cat(parts));
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] x : parts) o.writeBytes(x);
        return o.toByteArray();
    }

    static byte[] hex(String s) {
        return HexFormat.of().parseHex(String.join("", Arrays.stream(s.trim().split("\\s+"))
                .filter(x -> !x.isEmpty()).map(x -> x.length() == 1 ? "0" + x : x).toArray(String[]::new)));
    }

    static int le(byte[] b, int o) {
        return b[o] & 0xff | (b[o + 1] & 0xff) << 8 | (b[o + 2] & 0xff) << 16 | (b[o + 3] & 0xff) << 24;
    }

    static byte[] i4(int v) {
        return new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }
}
