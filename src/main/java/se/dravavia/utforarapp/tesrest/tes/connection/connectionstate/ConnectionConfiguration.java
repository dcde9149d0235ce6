package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate;

import okhttp3.HttpUrl;

import se.dravavia.utforarapp.tesrest.tes.connection.Connection;

/**
 * What a connection is set up with: the server address (host:port/path/, given its https scheme
 * here), the user agent, the transport to request a network for, and whether only DM80 requests
 * are allowed.
 */
public class ConnectionConfiguration {
    private static final String SCHEME = "https://";

    private final String mUrl;
    private final String mUserAgent;
    private final Connection.Transport mTransport;
    private final boolean mForceDm80Only;

    /**
     * @throws Connection.BaseUrlInvalidException if the address does not make a valid URL
     */
    public ConnectionConfiguration(String address, String userAgent, Connection.Transport transport,
                                   boolean forceDm80Only) throws Connection.BaseUrlInvalidException {
        mUrl = address != null && address.contains("://") ? address : SCHEME + address;
        if (HttpUrl.parse(mUrl) == null) {
            throw new Connection.BaseUrlInvalidException();
        }
        mUserAgent = userAgent;
        mTransport = transport;
        mForceDm80Only = forceDm80Only;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public Connection.Transport getTransport() {
        return mTransport;
    }

    public boolean isForceDm80Only() {
        return mForceDm80Only;
    }

    @Override
    public String toString() {
        return mUrl + " (" + mTransport + ")";
    }
}
