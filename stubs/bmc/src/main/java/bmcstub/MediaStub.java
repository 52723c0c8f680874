/*
 * Stand-in for the BMC's virtual media server (part of the BMC device, not rebuilt here). It takes
 * CD-ROM redirection sessions over TLS on the port of the setting media.port (443 by default, where
 * the utility connects) on each stand-in address, and reads from the redirected image as the host's
 * USB CD-ROM would: READ CAPACITY, then READ(10) of block 16, whose primary volume descriptor must
 * carry "CD001". Packets (see the utility's Gbt/core/vmedia/protocol): a 32-byte IUSB header (numbers
 * little-endian, data length at 12, instance at 23), then read length, tag, direction, the 12-byte
 * SCSI CDB at 41 (its fields big-endian), status and sense at 53, data length at 57, data at 61.
 * The client authenticates (opcode 0xF2, token from data byte 2), sends its media info (0xF0: device
 * type, image name from data byte 4) and gets the acknowledgement 0xF1 with connection status 1.
 * Prints one MEDIA line per step. The TLS key is made with the JDK's keytool at start. A port that is
 * already taken (by an HTTPS stand-in started before on the same port) is skipped: that server can
 * hand a connection whose first bytes are "IUSB" to session(), with a stream that still holds them.
 */
package bmcstub;

import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

final class MediaStub {
    static final int HDR = 32, CDB = 41, STATUS = 53, DLEN = 57, DATA = 61;

    /** Starts the media server on every address; a port already taken is reported and skipped. */
    static void start(Properties p, String[] addrs) throws Exception {
        int port = Integer.parseInt(p.getProperty("media.port", "443").trim());
        Path dir = Files.createTempDirectory("bmc-media"), ks = dir.resolve("key.p12");
        Process kt = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "bmc", "-keyalg", "RSA",
                "-dname", "CN=bmc-stub", "-validity", "3650").redirectErrorStream(true).start();
        kt.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (kt.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) { k.load(in, "changeit".toCharArray()); }
        Files.delete(ks);
        Files.delete(dir);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        for (String a : addrs) {
            ServerSocket server;
            try {
                server = ctx.getServerSocketFactory().createServerSocket(port, 8, InetAddress.getByName(a));
            } catch (IOException e) {
                System.out.println("MEDIA " + a + " port " + port + " not opened: " + e.getMessage());
                continue;
            }
            System.out.println("MEDIA " + a + " media server on port " + port);
            Thread t = new Thread(() -> {
                while (!server.isClosed()) try {
                    Socket s = server.accept();
                    new Thread(() -> {
                        try { session(a, s, s.getInputStream()); } catch (IOException e) { System.out.println("MEDIA " + a + " " + e); }
                    }).start();
                } catch (IOException e) {
                    if (!server.isClosed()) System.out.println("MEDIA " + a + " " + e);
                }
            });
            t.setDaemon(true);
            t.start();
        }
    }

    /** One redirection session: authentication, media info, acknowledgement, two reads, then until the client leaves. */
    static void session(String a, Socket s, InputStream in) {
        try (s; in; OutputStream out = s.getOutputStream()) {
            ByteBuffer auth = receive(in);
            int device = auth.get(23) & 0xff;
            if ((auth.get(CDB) & 0xff) != 0xF2 || text(auth, DATA + 2).isEmpty()) {
                System.out.println("MEDIA " + a + " refused: no session token");
                return;
            }
            ByteBuffer info = receive(in);
            if ((info.get(CDB) & 0xff) != 0xF0 || info.get(DATA) != 5) {
                System.out.println("MEDIA " + a + " refused: no CD-ROM media info");
                return;
            }
            System.out.println("MEDIA " + a + " device=" + device + " image=" + text(info, DATA + 4));
            send(out, packet(device, 0, new byte[] {(byte) 0xF1}, new byte[] {1}));
            ByteBuffer cap = scsi(in, out, device, 1, new byte[] {0x25});
            if (cap.get(STATUS) != 0 || cap.getInt(DLEN) < 8) {
                System.out.println("MEDIA " + a + " READ CAPACITY failed, sense key " + cap.get(STATUS + 1));
                return;
            }
            long blocks = (cap.order(ByteOrder.BIG_ENDIAN).getInt(DATA) & 0xffffffffL) + 1;
            int size = cap.getInt(DATA + 4);
            ByteBuffer pvd = scsi(in, out, device, 2, new byte[] {0x28, 0, 0, 0, 0, 16, 0, 0, 1, 0});
            boolean iso = pvd.get(STATUS) == 0 && pvd.getInt(DLEN) >= 2048 && pvd.get(DATA) == 1
                    && "CD001".equals(new String(bytes(pvd, DATA + 1, 5), StandardCharsets.US_ASCII));
            System.out.println("MEDIA " + a + " capacity=" + blocks + "x" + size + (iso ? " block 16: CD001 volume="
                    + new String(bytes(pvd, DATA + 40, 32), StandardCharsets.US_ASCII).trim() : " block 16: no ISO 9660 volume descriptor"));
            while ((receive(in).get(CDB) & 0xff) != 247) { }    // until the client disconnects (247) or leaves
            System.out.println("MEDIA " + a + " device=" + device + " disconnected");
        } catch (EOFException e) {
            System.out.println("MEDIA " + a + " client left");
        } catch (Exception e) {
            System.out.println("MEDIA " + a + " " + e);
        }
    }

    /** Sends a SCSI command block and reads the reply of the same tag. */
    static ByteBuffer scsi(InputStream in, OutputStream out, int device, int tag, byte[] cdb) throws IOException {
        send(out, packet(device, tag, cdb, new byte[0]));
        ByteBuffer r;
        do r = receive(in); while (r.getInt(36) != tag);
        return r;
    }

    static ByteBuffer packet(int device, int tag, byte[] cdb, byte[] data) {
        ByteBuffer b = ByteBuffer.allocate(DATA + data.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("IUSB    ".getBytes(StandardCharsets.US_ASCII)).put((byte) 1).put((byte) 0).put((byte) HDR);
        b.putInt(12, DATA - HDR + data.length).put(16, (byte) 5).put(23, (byte) device).putInt(36, tag);
        b.position(CDB);
        b.put(cdb);
        b.putInt(DLEN, data.length).position(DATA);
        b.put(data);
        return b;
    }

    static void send(OutputStream out, ByteBuffer b) throws IOException {
        out.write(b.array());
        out.flush();
    }

    static ByteBuffer receive(InputStream in) throws IOException {
        byte[] h = in.readNBytes(HDR);
        if (h.length < HDR) throw new EOFException();
        if (!new String(h, 0, 8, StandardCharsets.US_ASCII).equals("IUSB    ")) throw new IOException("not an IUSB packet");
        int len = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN).getInt(12);
        if (len < 0 || len > (1 << 20)) throw new IOException("bad IUSB length " + len);
        byte[] rest = in.readNBytes(len);
        if (rest.length < len) throw new EOFException();
        ByteBuffer b = ByteBuffer.allocate(Math.max(DATA, HDR + len)).order(ByteOrder.LITTLE_ENDIAN);
        b.put(h).put(rest);
        return b;
    }

    static byte[] bytes(ByteBuffer b, int at, int n) {
        byte[] r = new byte[n];
        b.get(at, r);
        return r;
    }

    /** NUL-terminated text from the offset to the packet's end. */
    static String text(ByteBuffer b, int at) {
        int end = at;
        while (end < b.limit() && b.get(end) != 0) end++;
        return at >= b.limit() ? "" : new String(bytes(b, at, end - at), StandardCharsets.UTF_8);
    }
}
