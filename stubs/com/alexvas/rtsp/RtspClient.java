// Stand-in for the RTSP client library (com.alexvas): a plain RTSP client over interleaved TCP.
package com.alexvas.rtsp;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Speaks OPTIONS, DESCRIBE, SETUP (RTP/AVP/TCP interleaved) and PLAY on a connected socket, then
 * passes the H.264 NAL units and AAC samples of the RTP packets to the listener until the exit
 * flag is set (then TEARDOWN) or the connection ends.
 */
public class RtspClient {
    public static final int VIDEO_CODEC_H264 = 0;
    public static final int AUDIO_CODEC_AAC = 0;

    private static final String TAG = "RtspClient";
    private static final int READ_TIMEOUT_MS = 1000;
    private static final byte[] START_CODE = {0, 0, 0, 1};

    public interface RtspClientListener {
        void onRtspConnecting();

        void onRtspConnected(SdpInfo sdpInfo);

        void onRtspVideoNalUnitReceived(byte[] data, int offset, int length, long timestamp);

        void onRtspAudioSampleReceived(byte[] data, int offset, int length, long timestamp);

        void onRtspDisconnected();

        void onRtspFailedUnauthorized();

        void onRtspFailed(String message);
    }

    public static class SdpInfo {
        public VideoTrack videoTrack;
        public AudioTrack audioTrack;
    }

    public static class Track {
        public String control;
    }

    public static class VideoTrack extends Track {
        public int videoCodec = VIDEO_CODEC_H264;
        /** SPS and PPS from sprop-parameter-sets, each with an Annex B start code. */
        public byte[] sps;
        public byte[] pps;
    }

    /** An AAC track (mpeg4-generic, AAC-hbr: 13-bit AU sizes). */
    public static class AudioTrack extends Track {
        public int audioCodec = AUDIO_CODEC_AAC;
        public int sampleRateHz;
        public int channels = 1;
        public byte[] config;
    }

    private static class Response {
        int status;
        String statusLine;
        final Map<String, String> headers = new HashMap<>();
        byte[] body;
    }

    private final Socket mSocket;
    private final String mUri;
    private final AtomicBoolean mExitFlag;
    private final RtspClientListener mListener;
    private final boolean mRequestVideo;
    private final boolean mRequestAudio;
    private final boolean mDebug;
    private final String mUserAgent;
    private final ByteArrayOutputStream mFragments = new ByteArrayOutputStream();
    private InputStream mIn;
    private OutputStream mOut;
    private int mCSeq;
    private String mSession;
    /** Aggregate control URL of the session: the Content-Base of DESCRIBE, or the URI. */
    private String mBase;

    private RtspClient(Builder builder) {
        mSocket = builder.mSocket;
        mUri = builder.mUri;
        mExitFlag = builder.mExitFlag;
        mListener = builder.mListener;
        mRequestVideo = builder.mRequestVideo;
        mRequestAudio = builder.mRequestAudio;
        mDebug = builder.mDebug;
        mUserAgent = builder.mUserAgent;
    }

    public void execute() throws IOException {
        mListener.onRtspConnecting();
        mSocket.setSoTimeout(READ_TIMEOUT_MS);
        mIn = new BufferedInputStream(mSocket.getInputStream());
        mOut = mSocket.getOutputStream();
        SdpInfo sdp = connect();
        if (sdp != null) {
            mListener.onRtspConnected(sdp);
            readPackets(sdp);
            if (mExitFlag.get()) teardown();
        }
        mListener.onRtspDisconnected();
    }

    private void teardown() {
        try {
            request("TEARDOWN", mBase, null);
        } catch (IOException e) {
            if (mDebug) Log.d(TAG, "TEARDOWN failed", e);
        }
    }

    /** Returns the tracks set up and playing, or null after a failure. */
    private SdpInfo connect() throws IOException {
        if (failed(request("OPTIONS", mUri, null))) return null;
        Response describe = request("DESCRIBE", mUri, "Accept: application/sdp\r\n");
        if (failed(describe)) return null;
        mBase = describe.headers.containsKey("content-base") ? describe.headers.get("content-base") : mUri;
        SdpInfo sdp = parseSdp(new String(describe.body, StandardCharsets.UTF_8), mBase);
        if (!mRequestVideo) sdp.videoTrack = null;
        if (!mRequestAudio) sdp.audioTrack = null;
        if (sdp.videoTrack != null && failed(setup(sdp.videoTrack, 0))) return null;
        if (sdp.audioTrack != null && failed(setup(sdp.audioTrack, 2))) return null;
        return failed(request("PLAY", mBase, "Range: npt=0.000-\r\n")) ? null : sdp;
    }

    private Response setup(Track track, int channel) throws IOException {
        Response response = request("SETUP", track.control,
                "Transport: RTP/AVP/TCP;unicast;interleaved=" + channel + "-" + (channel + 1) + "\r\n");
        String session = response == null ? null : response.headers.get("session");
        if (session != null) mSession = session.split(";")[0].trim();
        return response;
    }

    private boolean failed(Response response) {
        if (response == null) return true;
        if (response.status == 200) return false;
        // On a 401 this stub reports onRtspFailedUnauthorized at once and never retries. The
        // library's client, given credentials through its builder, first repeats the request with
        // an Authorization header (Basic or Digest).
        if (response.status == 401) mListener.onRtspFailedUnauthorized();
        else mListener.onRtspFailed(response.statusLine);
        return true;
    }

    private Response request(String method, String uri, String headers) throws IOException {
        StringBuilder sb = new StringBuilder(method).append(' ').append(uri).append(" RTSP/1.0\r\n")
                .append("CSeq: ").append(++mCSeq).append("\r\n");
        if (mUserAgent != null) sb.append("User-Agent: ").append(mUserAgent).append("\r\n");
        if (mSession != null) sb.append("Session: ").append(mSession).append("\r\n");
        if (headers != null) sb.append(headers);
        sb.append("\r\n");
        if (mDebug) Log.d(TAG, sb.toString());
        mOut.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        mOut.flush();
        return readResponse();
    }

    /** Reads the next RTSP response, skipping interleaved packets before it; null if the stream ended. */
    private Response readResponse() throws IOException {
        byte[] b = new byte[3];
        while (true) {
            if (!readFully(b, 0, 1)) return null;
            if (b[0] != '$') break;
            if (!readFully(b, 0, 3)) return null;
            int length = ((b[1] & 0xFF) << 8) | (b[2] & 0xFF);
            if (!readFully(new byte[length], 0, length)) return null;
        }
        Response response = new Response();
        response.statusLine = (char) b[0] + readLine();
        if (mDebug) Log.d(TAG, response.statusLine);
        String[] status = response.statusLine.split(" ");
        response.status = status.length > 1 ? Integer.parseInt(status[1]) : 0;
        String line;
        while (!(line = readLine()).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) response.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        String length = response.headers.get("content-length");
        response.body = new byte[length == null ? 0 : Integer.parseInt(length)];
        return readFully(response.body, 0, response.body.length) ? response : null;
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        byte[] b = new byte[1];
        while (readFully(b, 0, 1) && b[0] != '\n') {
            if (b[0] != '\r') line.write(b[0]);
        }
        return line.toString("UTF-8");
    }

    /** False when the connection ended or the exit flag was set before all bytes came. */
    private boolean readFully(byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            try {
                int n = mIn.read(buffer, offset, length);
                if (n < 0) return false;
                offset += n;
                length -= n;
            } catch (SocketTimeoutException e) {
                if (mExitFlag.get()) return false;
            }
        }
        return true;
    }

    private void readPackets(SdpInfo sdp) throws IOException {
        byte[] b = new byte[3];
        while (!mExitFlag.get()) {
            if (!readFully(b, 0, 1)) return;
            if (b[0] != '$') continue;
            if (!readFully(b, 0, 3)) return;
            byte[] packet = new byte[((b[1] & 0xFF) << 8) | (b[2] & 0xFF)];
            if (!readFully(packet, 0, packet.length)) return;
            if (packet.length < 12) continue;
            // RTP header: CSRCs, extension and padding are skipped.
            int offset = 12 + 4 * (packet[0] & 0x0F);
            if ((packet[0] & 0x10) != 0 && offset + 4 <= packet.length) {
                offset += 4 + 4 * (((packet[offset + 2] & 0xFF) << 8) | (packet[offset + 3] & 0xFF));
            }
            int end = (packet[0] & 0x20) != 0 ? packet.length - (packet[packet.length - 1] & 0xFF) : packet.length;
            long timestamp = ((packet[4] & 0xFFL) << 24) | ((packet[5] & 0xFF) << 16)
                    | ((packet[6] & 0xFF) << 8) | (packet[7] & 0xFF);
            if (offset >= end) continue;
            if (b[0] == 0 && sdp.videoTrack != null) onH264(packet, offset, end, timestamp);
            else if (b[0] == 2 && sdp.audioTrack != null) onAac(packet, offset, end, timestamp);
        }
    }

    /** RFC 6184: single NAL units, STAP-A and FU-A, passed on with start codes. */
    private void onH264(byte[] p, int offset, int end, long timestamp) {
        int type = p[offset] & 0x1F;
        if (type == 24) {
            for (int i = offset + 1; i + 2 <= end; ) {
                int size = ((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF);
                i += 2;
                if (i + size > end) break;
                onNalUnit(p, i, size, timestamp);
                i += size;
            }
        } else if (type == 28 && offset + 2 <= end) {
            if ((p[offset + 1] & 0x80) != 0) {
                mFragments.reset();
                mFragments.write((p[offset] & 0xE0) | (p[offset + 1] & 0x1F));
            } else if (mFragments.size() == 0) {
                return;
            }
            mFragments.write(p, offset + 2, end - offset - 2);
            if ((p[offset + 1] & 0x40) != 0) {
                onNalUnit(mFragments.toByteArray(), 0, mFragments.size(), timestamp);
                mFragments.reset();
            }
        } else {
            onNalUnit(p, offset, end - offset, timestamp);
        }
    }

    private void onNalUnit(byte[] data, int offset, int length, long timestamp) {
        byte[] nal = withStartCode(data, offset, length);
        mListener.onRtspVideoNalUnitReceived(nal, 0, nal.length, timestamp);
    }

    /** RFC 3640 AAC-hbr: 16-bit AU headers (13-bit size), then the access units. */
    private void onAac(byte[] p, int offset, int end, long timestamp) {
        if (offset + 2 > end) return;
        int headers = offset + 2;
        int data = headers + ((((p[offset] & 0xFF) << 8) | (p[offset + 1] & 0xFF)) + 7) / 8;
        for (int h = headers; h + 2 <= data && data < end; h += 2) {
            int size = Math.min(((p[h] & 0xFF) << 5) | ((p[h + 1] & 0xFF) >> 3), end - data);
            mListener.onRtspAudioSampleReceived(p, data, size, timestamp);
            data += size;
        }
    }

    private static byte[] withStartCode(byte[] data, int offset, int length) {
        byte[] nal = new byte[START_CODE.length + length];
        System.arraycopy(START_CODE, 0, nal, 0, START_CODE.length);
        System.arraycopy(data, offset, nal, START_CODE.length, length);
        return nal;
    }

    /** The first H.264 video track and the first AAC audio track of the SDP. */
    private static SdpInfo parseSdp(String text, String base) {
        SdpInfo sdp = new SdpInfo();
        Track track = null;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("m=")) {
                track = line.startsWith("m=video") ? new VideoTrack() : line.startsWith("m=audio") ? new AudioTrack() : null;
                if (track != null) track.control = base;
            } else if (track != null && line.startsWith("a=control:")) {
                String control = line.substring(10).trim();
                track.control = control.startsWith("rtsp://") ? control : control.equals("*") ? base
                        : base + (base.endsWith("/") ? "" : "/") + control;
            } else if (track != null && line.startsWith("a=rtpmap:")) {
                String[] encoding = line.substring(line.indexOf(' ') + 1).trim().split("/");
                if (track instanceof VideoTrack && encoding[0].equalsIgnoreCase("H264") && sdp.videoTrack == null) {
                    sdp.videoTrack = (VideoTrack) track;
                } else if (track instanceof AudioTrack && encoding[0].equalsIgnoreCase("mpeg4-generic") && sdp.audioTrack == null) {
                    sdp.audioTrack = (AudioTrack) track;
                    sdp.audioTrack.sampleRateHz = Integer.parseInt(encoding[1]);
                    if (encoding.length > 2) sdp.audioTrack.channels = Integer.parseInt(encoding[2]);
                }
            } else if (track != null && line.startsWith("a=fmtp:")) {
                for (String param : line.substring(line.indexOf(' ') + 1).split(";")) {
                    String[] kv = param.trim().split("=", 2);
                    if (kv.length < 2) continue;
                    if (track instanceof VideoTrack && kv[0].equalsIgnoreCase("sprop-parameter-sets")) {
                        String[] sets = kv[1].split(",");
                        byte[] sps = Base64.decode(sets[0], Base64.DEFAULT);
                        ((VideoTrack) track).sps = withStartCode(sps, 0, sps.length);
                        if (sets.length > 1) {
                            byte[] pps = Base64.decode(sets[1], Base64.DEFAULT);
                            ((VideoTrack) track).pps = withStartCode(pps, 0, pps.length);
                        }
                    } else if (track instanceof AudioTrack && kv[0].equalsIgnoreCase("config")) {
                        byte[] config = new byte[kv[1].length() / 2];
                        for (int i = 0; i < config.length; i++) {
                            config[i] = (byte) Integer.parseInt(kv[1].substring(2 * i, 2 * i + 2), 16);
                        }
                        ((AudioTrack) track).config = config;
                    }
                }
            }
        }
        return sdp;
    }

    public static class Builder {
        private final Socket mSocket;
        private final String mUri;
        private final AtomicBoolean mExitFlag;
        private final RtspClientListener mListener;
        private boolean mRequestVideo = true;
        private boolean mRequestAudio = true;
        private boolean mDebug;
        private String mUserAgent;

        public Builder(Socket socket, String uri, AtomicBoolean exitFlag, RtspClientListener listener) {
            mSocket = socket;
            mUri = uri;
            mExitFlag = exitFlag;
            mListener = listener;
        }

        public Builder requestVideo(boolean requestVideo) {
            mRequestVideo = requestVideo;
            return this;
        }

        public Builder requestAudio(boolean requestAudio) {
            mRequestAudio = requestAudio;
            return this;
        }

        public Builder withDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder withUserAgent(String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        public RtspClient build() {
            return new RtspClient(this);
        }
    }
}
