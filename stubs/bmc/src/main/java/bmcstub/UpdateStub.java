package bmcstub;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's firmware update flow (OEM NetFn 2E, manufacturer ID 0A 3C 00), where a plain table
 * does not do: it keeps the TFTP port it is given (cmd 20), fetches the image by TFTP when told to
 * transfer it (cmd 3E, action 00, phase 01) from the loopback address and under the file name the
 * request names, and reports its progress in the status byte of Get Update Status (cmd 3F): 02 image
 * ready (05 no such file) after the transfer, 06 started after the process phase (0A), then 50 and
 * 100 (completed, which ends the flash), one step per poll, after the status phase (0C). The completion codes of cmd 20
 * and 3E come from the table.
 */
final class UpdateStub {
    /** Per BMC address: TFTP port, status byte, flashing (1) or not (0). */
    static final Map<String, int[]> STATE = new ConcurrentHashMap<>();

    /** The Get Update Status answer; null for every other request, which the table answers. */
    static byte[] answer(String addr, int nf, int cmd, byte[] d) {
        if (nf != 0x2e || d.length < 4) return null;
        int[] s = STATE.computeIfAbsent(addr, a -> new int[] {69, 0, 0});
        if (cmd == 0x20 && d.length >= 6) s[0] = d[4] & 0xff | (d[5] & 0xff) << 8;
        else if (cmd == 0x3e && d.length >= 52 && d[3] == 0) {
            if (d[5] == 0x01) s[1] = fetch(addr, d, s[0]) ? 2 : 5;
            else if (d[5] == 0x0a) s[1] = 6;
            else if (d[5] == 0x0c && s[2] == 0) { s[1] = 0; s[2] = 1; }
        } else if (cmd == 0x3e && d.length >= 4 && d[3] == 1) s[2] = 0;  // preserve / clear configuration: the end
        else if (cmd == 0x3f) {
            if (s[2] == 1 && (s[1] = Math.min(100, s[1] + 50)) == 100) s[2] = 0;  // completed: the flash ends
            return new byte[] {0, 0x0a, 0x3c, 0, (byte) s[1]};
        }
        return null;
    }

    /** TFTP read (RFC 1350, octet) of the request's file (bytes 10..25) from its IPv4 (bytes 35..38). */
    static boolean fetch(String addr, byte[] d, int port) {
        String name = new String(d, 10, 16, StandardCharsets.US_ASCII).replace("\0", "");
        try (DatagramSocket so = new DatagramSocket(0, InetAddress.getByName(addr))) {
            InetAddress ip = InetAddress.getByAddress(Arrays.copyOfRange(d, 35, 39));
            if (d[34] != 0 || !ip.isLoopbackAddress()) throw new SocketException("not a loopback TFTP server: " + ip);
            so.setSoTimeout(3000);
            byte[] q = BmcStub.cat(new byte[] {0, 1}, (name + "\0octet\0").getBytes(StandardCharsets.US_ASCII)), b = new byte[516];
            DatagramPacket p = new DatagramPacket(q, q.length, ip, port);
            long n = 0;
            for (int len = 516; len == 516; ) {
                so.send(p);
                DatagramPacket r = new DatagramPacket(b, b.length);
                so.receive(r);
                if (b[1] != 3) throw new SocketException("TFTP error " + new String(b, 4, Math.max(0, r.getLength() - 5)));
                len = r.getLength();
                n += len - 4;
                p = new DatagramPacket(new byte[] {0, 4, b[2], b[3]}, 4, r.getSocketAddress());  // ACK to the server's transfer port
            }
            so.send(p);
            System.out.println("TFTP " + addr + " fetched " + name + " " + n + " bytes");
            return true;
        } catch (Exception e) {
            System.out.println("TFTP " + addr + " " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
