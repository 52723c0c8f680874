/*
 * Part of the BMC stand-in (a device that is not rebuilt here): SSH on the stand-in's loopback addresses
 * (port ssh_port of the settings, default 22), with Apache MINA sshd. It plays the OS that the utility
 * logs in to over SSH (the node's mini OS, the BMC's own Linux): password login with the BMC account of the
 * settings or an account "user:password" of the host's file etc/accounts. Each address has a working
 * folder of its own, a copy of stubs/bmc/host made at start, that stands for the host's "/": each command
 * runs in `sh -c` with that folder as HOME and working directory, absolute paths in the command line
 * ("/root/...", "/sbin/reboot") turned into paths in the folder (except /dev/null), and scp reads and
 * writes in the same folder (removed when the stand-in ends). The commands run as this program's user on
 * this machine, confined by their paths only: ps and kill (diag kill) see this machine's processes.
 */
package bmcstub;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public class SshStub {

    /** Starts one SSH server per address, each on a fresh copy of the host folder. */
    static void start(Properties p, String[] addresses) throws Exception {
        int port = Integer.parseInt(p.getProperty("ssh_port", "22").trim());
        Path host = Path.of(SshStub.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParent().getParent().resolve("host");
        Set<String> accounts = new HashSet<>(Files.readAllLines(host.resolve("etc/accounts")));
        accounts.add(BmcStub.user + ":" + BmcStub.password);
        for (String addr : addresses) {
            Path wf = Files.createTempDirectory("bmc-host-" + addr + "-");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try { new ProcessBuilder("rm", "-rf", wf.toString()).start().waitFor(); } catch (Exception e) { /* left in the temp folder */ }
            }));
            try (var files = Files.walk(host)) {
                for (Path f : (Iterable<Path>) files::iterator)
                    Files.copy(f, wf.resolve(host.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING,
                            StandardCopyOption.COPY_ATTRIBUTES, LinkOption.NOFOLLOW_LINKS);
            }
            SshServer sshd = SshServer.setUpDefaultServer();
            sshd.setHost(addr);
            sshd.setPort(port);
            sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
            sshd.setPasswordAuthenticator((u, pw, s) -> accounts.contains(u + ":" + pw));
            sshd.setFileSystemFactory(new VirtualFileSystemFactory(wf));
            sshd.setCommandFactory(new ScpCommandFactory.Builder().withDelegate((ch, c) -> new Run(c, wf)).build());
            sshd.setShellFactory(ch -> new Run(null, wf));
            sshd.start();
            System.out.println("SSH stand-in on " + addr + ":" + port + ", host folder " + wf);
        }
    }

    /** A command line (or, for null, an interactive shell fed line by line) run by sh in the working folder. */
    static class Run implements Command {
        final String cmd;
        final Path wf;
        InputStream in;
        OutputStream out, err;
        ExitCallback exit;
        Process proc;

        Run(String cmd, Path wf) {
            this.cmd = cmd;
            this.wf = wf;
        }

        /** "/x" at the start of a word becomes "<folder>/x"; /dev/null stays. */
        String map(String line) {
            return line.replaceAll("(?<=^|[\\s;&|'\"=<>(])/(?!dev/null)(?=[\\w.])", Matcher.quoteReplacement(wf + "/"));
        }

        public void start(ChannelSession channel, Environment env) throws IOException {
            if (cmd != null) System.out.println("SSH " + wf.getFileName() + " exec " + cmd);
            ProcessBuilder pb = cmd == null ? new ProcessBuilder("sh") : new ProcessBuilder("sh", "-c", map(cmd));
            pb.directory(wf.toFile()).environment().put("HOME", wf.toString());
            proc = pb.start();
            Thread o = pump(proc.getInputStream(), out), e = pump(proc.getErrorStream(), err);
            if (cmd != null) pump(in, proc.getOutputStream());
            else new Thread(() -> {                        // the shell's input, each line with its paths mapped
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in)); Writer w = new OutputStreamWriter(proc.getOutputStream())) {
                    for (String l; (l = r.readLine()) != null; w.flush()) w.write(map(l) + "\n");
                } catch (IOException x) { /* shell ended */ }
            }).start();
            new Thread(() -> {
                try {
                    int rc = proc.waitFor();
                    o.join();
                    e.join();
                    Thread.sleep(100);  // as over a network: the client reads the output before the channel closes
                    exit.onExit(rc);
                } catch (InterruptedException x) { /* destroyed */ }
            }).start();
        }

        static Thread pump(InputStream from, OutputStream to) {
            Thread t = new Thread(() -> {
                byte[] b = new byte[4096];
                try {
                    for (int n; (n = from.read(b)) > 0; to.flush()) to.write(b, 0, n);
                } catch (IOException x) { /* channel closed */ }
            });
            t.start();
            return t;
        }

        public void destroy(ChannelSession channel) {
            if (proc != null) proc.destroy();
        }

        public void setInputStream(InputStream in) { this.in = in; }
        public void setOutputStream(OutputStream out) { this.out = out; }
        public void setErrorStream(OutputStream err) { this.err = err; }
        public void setExitCallback(ExitCallback exit) { this.exit = exit; }
    }
}
