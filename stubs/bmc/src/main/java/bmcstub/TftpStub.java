/*
 * Part of the BMC stand-in (a device that is not rebuilt here): the files that a BMC publishes by TFTP
 * when asked to (OEM set 0a 3c 00 89 <type>: the SMBIOS and hardware dumps that the host's BIOS wrote;
 * 0a 3c 00 43 01: a CMC's rack node file), served for reading (RFC 1350, octet) on UDP port 69 of the
 * BMC's address until the publishing is cleared (type or flag 00). The files are those of tftp/ by their
 * names ("/var/smash/smbios_mv.bin" is tftp/var/smash/smbios_mv.bin); a file NAME.hex is served as NAME,
 * its bytes written in hex ('#' starts a comment). The utility's own TFTP server binds port 69 on all
 * addresses, so the port is held only while something is published. The table decides whether a
 * publish request is accepted (completion code 00); it prints one `TFTP` line per file sent.
 */
package bmcstub;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

final class TftpStub {
    static final int PORT = 69;                  // the port the utility's TFTP client asks
    static final Path ROOT = WebStub.WEB.resolveSibling("tftp");
    static final Map<String, Set<Integer>> PUBLISHED = new HashMap<>();   // per address: the OEM items publishing
    static final Map<String, DatagramSocket> SOCKETS = new HashMap<>();

    /** Follows an accepted OEM set request: 89 or 43 with a non-zero byte publishes, with 00 clears. */
    static synchronized void publish(String addr, byte[] d) {
        if (d.length < 5 || d[0] != 0x0a || d[1] != 0x3c || d[2] != 0 || (d[3] & 0xff) != 0x89 && d[3] != 0x43) return;
        Set<Integer> s = PUBLISHED.computeIfAbsent(addr, a -> new HashSet<>());
        if (d[4] == 0) s.remove(d[3] & 0xff);
        else if (s.add(d[3] & 0xff) && s.size() == 1) try {
            DatagramSocket so = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(addr), PORT));
            SOCKETS.put(addr, so);
            new Thread(() -> serve(addr, so)).start();
        } catch (IOException e) {
            System.out.println("ERR " + addr + " TFTP port " + PORT + ": " + e.getMessage());
            s.clear();
        }
        if (s.isEmpty() && SOCKETS.containsKey(addr)) SOCKETS.remove(addr).close();
    }

    static void serve(String addr, DatagramSocket so) {
        byte[] b = new byte[516];
        while (!so.isClosed()) try {
            DatagramPacket p = new DatagramPacket(b, b.length);
            so.receive(p);
            String name = new String(b, 2, Math.max(0, p.getLength() - 2), StandardCharsets.US_ASCII).split("\0", 2)[0];
            SocketAddress to = p.getSocketAddress();
            if (b[1] == 1) new Thread(() -> send(addr, to, name)).start();   // a read request
        } catch (IOException e) {
            if (!so.isClosed()) System.out.println("ERR " + addr + " " + e);
        }
    }

    /** Sends the file from a port of its own, 512 bytes a block, each sent again until its ACK. */
    static void send(String addr, SocketAddress to, String name) {
        try (DatagramSocket so = new DatagramSocket(0, InetAddress.getByName(addr))) {
            byte[] data = read(name), ack = new byte[516];
            if (data == null) {
                byte[] e = BmcStub.cat(new byte[] {0, 5, 0, 1}, "File not found\0".getBytes(StandardCharsets.US_ASCII));
                so.send(new DatagramPacket(e, e.length, to));
                throw new IOException("no such file");
            }
            so.setSoTimeout(1000);
            for (int blk = 1, off = 0, n = 512; n == 512; blk++, off += 512) {
                n = Math.min(512, data.length - off);
                byte[] d = BmcStub.cat(new byte[] {0, 3, (byte) (blk >> 8), (byte) blk}, Arrays.copyOfRange(data, off, off + n));
                for (int tries = 0; ; tries++) {
                    so.send(new DatagramPacket(d, d.length, to));
                    DatagramPacket a = new DatagramPacket(ack, ack.length);
                    try {
                        so.receive(a);
                    } catch (SocketTimeoutException t) {
                        if (tries < 5) continue;
                        throw t;
                    }
                    if (ack[1] == 5) throw new IOException("the client ended the transfer");
                    if (ack[1] == 4 && ack[2] == d[2] && ack[3] == d[3]) break;
                }
            }
            System.out.println("TFTP " + addr + " sent " + name + " " + data.length + " bytes");
        } catch (IOException e) {
            System.out.println("TFTP " + addr + " " + name + " failed: " + e.getMessage());
        }
    }

    /** The bytes of the published file of that name, or null. */
    static byte[] read(String name) throws IOException {
        Path f = ROOT.resolve(name.replaceFirst("^/+", "")).normalize(), h = f.resolveSibling(f.getFileName() + ".hex");
        if (!f.startsWith(ROOT)) return null;
        if (Files.isRegularFile(f)) return Files.readAllBytes(f);
        return Files.isRegularFile(h) ? BmcStub.hex(Files.readString(h).replaceAll("#.*", "")) : null;
    }
}
