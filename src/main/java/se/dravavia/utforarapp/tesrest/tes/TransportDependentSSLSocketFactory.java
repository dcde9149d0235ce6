/*
 * Builds TLS sockets that run over one Android Network. Each createSocket opens a plain socket
 * through the network's own socket factory, then wraps it with a TLS factory from an SSLContext
 * set up with the shared default X509 trust manager. That trust manager is looked up once, lazily,
 * under the class lock, and kept in a static field that every instance uses. Cipher suite queries
 * are passed straight to the wrapped factory.
 */
package se.dravavia.utforarapp.tesrest.tes;

import android.net.Network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets whose traffic goes over the given network (the requested Wi-Fi or mobile transport)
 * whatever the default network is. A connected plain socket handed in for layering is replaced by
 * one opened through the network's own socket factory, since a connected socket can't be bound.
 */
public class TransportDependentSSLSocketFactory extends SSLSocketFactory {
    /**
     * Shared by all instances and null until the first getTrustManager call fills it.
     */
    private static X509TrustManager sTrustManager;
    private final Network mNetwork;
    private final SSLSocketFactory mDelegate;

    public TransportDependentSSLSocketFactory(Network network) {
        mNetwork = network;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom make the context use the provider
            // defaults.
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            mDelegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // The checked exception is rethrown unchecked, so callers of the constructor see an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The platform's default trust manager, the one the factory's TLS sockets check servers with.
     */
    public static synchronized X509TrustManager getTrustManager() {
        if (sTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                // If the factory returns several X509 managers, the loop keeps the last one.
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        sTrustManager = (X509TrustManager) trustManager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            // Reached when no X509TrustManager was returned; the field stays null, so a later call
            // looks again.
            if (sTrustManager == null) {
                throw new IllegalStateException("No X509TrustManager");
            }
        }
        return sTrustManager;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Opens a new connection through the network to the given socket's remote address and
        // port, not to host and port, and copies its read timeout before the original socket is
        // closed.
        Socket bound = mNetwork.getSocketFactory().createSocket(socket.getInetAddress(), socket.getPort());
        bound.setSoTimeout(socket.getSoTimeout());
        socket.close();
        // autoClose is always true here, whatever the caller passed, so closing the TLS socket
        // also closes the network-bound socket under it.
        return mDelegate.createSocket(bound, host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return mDelegate.createSocket(mNetwork.getSocketFactory().createSocket(host, port), host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return mDelegate.createSocket(mNetwork.getSocketFactory().createSocket(host, port, localHost, localPort), host, port, true);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // The TLS layer gets host.getHostName() as the peer name, which may need a reverse lookup
        // when the address was created without a name.
        return mDelegate.createSocket(mNetwork.getSocketFactory().createSocket(host, port), host.getHostName(), port, true);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return mDelegate.createSocket(mNetwork.getSocketFactory().createSocket(address, port, localAddress, localPort),
                address.getHostName(), port, true);
    }
}
