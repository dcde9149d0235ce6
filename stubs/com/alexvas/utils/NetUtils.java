// Stand-in for the RTSP client library (com.alexvas): socket helpers used by VideoActivity.
package com.alexvas.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetUtils {

    public static Socket createSocketAndConnect(String host, int port, int timeoutMs) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), timeoutMs);
        return socket;
    }

    public static void closeSocket(Socket socket) {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }
}
