// Part of the stand-in server (replaces a customer's network camera): a plain RTSP responder with one H.264 track that sends a few interleaved RTP packets after PLAY.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Answers OPTIONS, DESCRIBE, SETUP (RTP over the RTSP connection, channels 0-1), PLAY and TEARDOWN
 * for rtsp://127.0.0.1:PORT/camera/MAC while the server has that camera's stream open. After PLAY it
 * sends the SPS, the PPS and {@link #FRAMES} IDR frames, each one RTP packet.
 */
public class RtspCamera implements AutoCloseable {
    public static final int FRAMES = 5;
    private static final byte[] SPS = {0x67, 0x42, 0x00, 0x1e, (byte) 0x95, (byte) 0xa8, 0x28, 0x0f, 0x64};
    private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};
    private static final int SSRC = 0x5354414e;

    private final StandInState state;
    private final ServerSocket socket;
    /** "METHOD url" of every request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    RtspCamera(StandInState state) throws IOException {
        this.state = state;
        socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "standin-rtsp");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String url(String mac) {
        return "rtsp://127.0.0.1:" + port() + "/camera/" + mac;
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> serve(c), "standin-rtsp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!socket.isClosed()) Timber.w(e, "RTSP camera: accept failed");
            }
        }
    }

    private void serve(Socket c) {
        String session = Long.toHexString(System.nanoTime());
        try (Socket s = c; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            while (true) {
                int first = in.read();
                if (first < 0) return;
                if (first == '$') {
                    // An interleaved packet from the client (RTCP): channel, 16-bit length, data.
                    in.read();
                    int length = in.read() << 8 | in.read();
                    in.readNBytes(length);
                    continue;
                }
                String[] line = ((char) first + readLine(in)).split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                String method = line[0];
                String url = line.length > 1 ? line[1] : "";
                requests.add(method + " " + url);
                StringBuilder reply = new StringBuilder();
                String body = "";
                boolean play = false;
                if (!open(url)) {
                    reply.append("RTSP/1.0 404 Not Found\r\n");
                } else {
                    reply.append("RTSP/1.0 200 OK\r\n");
                    // No Session header is checked on PLAY, TEARDOWN or GET_PARAMETER, so a
                    // request without one, or with another id, is served as usual, where RFC 2326
                    // answers 454 Session Not Found.
                    switch (method) {
                        case "OPTIONS":
                            reply.append("Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN, GET_PARAMETER\r\n");
                            break;
                        case "DESCRIBE":
                            body = sdp();
                            reply.append("Content-Base: ").append(base(url)).append("/\r\nContent-Type: application/sdp\r\n");
                            break;
                        case "SETUP":
                            // The Transport the client asks for is not read: every SETUP is
                            // answered with TCP interleaved channels 0-1 and the same session id,
                            // whichever track it names.
                            reply.append("Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\nSession: ").append(session).append(";timeout=60\r\n");
                            break;
                        case "PLAY":
                            play = true;
                            reply.append("Session: ").append(session).append("\r\nRange: npt=0.000-\r\nRTP-Info: url=")
                                    .append(base(url)).append("/trackID=0;seq=1;rtptime=0\r\n");
                            break;
                        case "TEARDOWN":
                        case "GET_PARAMETER":
                            reply.append("Session: ").append(session).append("\r\n");
                            break;
                        default:
                            reply.setLength(0);
                            reply.append("RTSP/1.0 405 Method Not Allowed\r\n");
                    }
                }
                byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
                reply.append("CSeq: ").append(headers.getOrDefault("cseq", "0")).append("\r\nContent-Length: ")
                        .append(bodyBytes.length).append("\r\n\r\n");
                out.write(reply.toString().getBytes(StandardCharsets.UTF_8));
                out.write(bodyBytes);
                if (play) sendFrames(out);
                out.flush();
                if (method.equals("TEARDOWN")) return;
            }
        } catch (IOException | RuntimeException e) {
            Timber.w(e, "RTSP camera: session ended");
        }
    }

    // The URL up to its MAC, without the track part SETUP adds.
    private static String base(String url) {
        return url.replaceAll("/trackID=\\d+$", "").replaceAll("/$", "");
    }

    private boolean open(String url) {
        String path = base(url);
        String mac = path.substring(path.lastIndexOf('/') + 1);
        synchronized (state) {
            return url.equals("*") || path.contains("/camera/") && state.openStreams.containsKey(mac);
        }
    }

    private static String sdp() {
        Base64.Encoder b64 = Base64.getEncoder();
        return "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=Stand-in camera\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\na=control:*\r\n"
                + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n"
                + "a=fmtp:96 packetization-mode=1;profile-level-id=42001e;sprop-parameter-sets="
                + b64.encodeToString(SPS) + "," + b64.encodeToString(PPS) + "\r\na=control:trackID=0\r\n";
    }

    /**
     * Every packet goes out at once after the PLAY reply, stamped 3000 ticks of the 90 kHz clock
     * apart (1/30 s per frame), with no real-time pacing, and nothing more is sent after the fifth
     * frame.
     */
    private static void sendFrames(OutputStream out) throws IOException {
        int seq = 1;
        rtp(out, seq++, 0, false, SPS);
        rtp(out, seq++, 0, false, PPS);
        for (int i = 0; i < FRAMES; i++) {
            byte[] idr = new byte[64];
            idr[0] = 0x65;
            // Past its IDR NAL header each frame holds filler bytes (i + j), not coded picture
            // data.
            for (int j = 1; j < idr.length; j++) idr[j] = (byte) (i + j);
            rtp(out, seq++, i * 3000, true, idr);
        }
    }

    // One RTP packet (single NAL unit) on interleaved channel 0.
    private static void rtp(OutputStream out, int seq, int timestamp, boolean marker, byte[] nal) throws IOException {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0x80);
        p.write((marker ? 0x80 : 0) | 96);
        p.write(seq >> 8);
        p.write(seq);
        for (int v : new int[]{timestamp, SSRC}) {
            p.write(v >>> 24);
            p.write(v >>> 16);
            p.write(v >>> 8);
            p.write(v);
        }
        p.write(nal);
        byte[] packet = p.toByteArray();
        out.write(new byte[]{'$', 0, (byte) (packet.length >> 8), (byte) packet.length});
        out.write(packet);
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch = in.read(); ch >= 0 && ch != '\n'; ch = in.read()) {
            if (ch != '\r') sb.append((char) ch);
        }
        return sb.toString();
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            Timber.w(e, "RTSP camera: close failed");
        }
    }
}
