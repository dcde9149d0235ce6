// Part of the stand-in server (replaces the MMP diagnostics service): a TCP receiver that checks and decodes what MmpMessageSender sends.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.dravavia.android.network.cipher.SttCipher;

import timber.log.Timber;

/**
 * Each connection carries one writeUTF'd message: STX, the Base64 of the SttCipher-encrypted XML,
 * ETX (MmpRegistrationPost.getMessage). The app writes to mmp.example:{@link #APP_PORT}; this binds
 * that port on 127.0.0.1, waiting up to a minute for it to be free, else a free one.
 */
public class MmpReceiver implements AutoCloseable {
    public static final int APP_PORT = 5228;
    private static final char STX = 0x02;
    private static final char ETX = 0x03;

    private final ServerSocket socket;
    /** The decoded XML of every message that passed the checks, in arrival order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** Why each other message was refused. */
    public final List<String> rejected = new CopyOnWriteArrayList<>();

    MmpReceiver(int port) throws IOException {
        ServerSocket s = null;
        // Another test JVM's receiver may hold the port for a while.
        for (long end = System.currentTimeMillis() + 60_000; s == null; ) {
            try {
                s = bind(port);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) s = bind(0);
                else sleep();
            }
        }
        socket = s;
        Thread t = new Thread(this::accept, "standin-mmp");
        t.setDaemon(true);
        t.start();
    }

    private static ServerSocket bind(int port) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return s;
    }

    private static void sleep() throws IOException {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try (Socket c = socket.accept()) {
                c.setSoTimeout(10000);
                String raw = new DataInputStream(c.getInputStream()).readUTF();
                try {
                    messages.add(decode(raw));
                } catch (IllegalArgumentException e) {
                    rejected.add(e.getMessage());
                }
            } catch (IOException e) {
                if (!socket.isClosed()) Timber.w(e, "MMP receiver: connection failed");
            }
        }
    }

    /** The XML inside one message; IllegalArgumentException says which check it failed. */
    public static String decode(String raw) {
        if (raw.length() < 2 || raw.charAt(0) != STX || raw.charAt(raw.length() - 1) != ETX) {
            throw new IllegalArgumentException("not framed by STX and ETX");
        }
        byte[] crypted = Base64.getDecoder().decode(raw.substring(1, raw.length() - 1).replaceAll("[\r\n]", ""));
        // The first two bytes are the key's high and low nibble.
        if (crypted.length < 3 || crypted[0] < 0 || crypted[0] > 15 || crypted[1] < 0 || crypted[1] > 15) {
            throw new IllegalArgumentException("no cipher key");
        }
        int length = crypted.length - 2;
        String xml = new String(SttCipher.DecryptMessage(crypted), 0, length, StandardCharsets.UTF_8);
        if (!xml.startsWith("<?xml") || !xml.contains("<Post>") || !xml.endsWith("</Post>")) {
            throw new IllegalArgumentException("not an MMP post: " + xml);
        }
        return xml;
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            Timber.w(e, "MMP receiver: close failed");
        }
    }
}
