/*
 * Normalises a bare host address plus port into a host:port/path/ string, checks addresses against
 * the same pattern, and extracts the host name from a full URL. createCompleteAddress and isUrl
 * share one regex; getHostName relies on java.net.URL instead, so it needs a scheme.
 */
package se.dravavia.utforarapp.tesrest.tes;

import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class UrlUtil {
    private static Pattern sUrlPattern =
            Pattern.compile("^((?:\\d+(?:\\.\\d+){3})|(?:[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*))(?:\\:\\d+)?(\\/[^:]*)*$");

    /**
     * @param addr Address, url or ip
     * @param port Port
     * @return Address string in the format domain:port/path/, or addr unchanged if it doesn't match
     */
    public static String createCompleteAddress(String addr, String port) {
        final Matcher urlMatcher = sUrlPattern.matcher(addr);
        // The result is not checked; on no match, group() throws IllegalStateException, caught
        // below, and addr comes back unchanged. Example: addr srv.local:8080/api with port 443
        // gives srv.local:443/api/, since any port in addr is replaced.
        urlMatcher.matches();
        StringBuilder completeAddress;
        try {
            completeAddress = new StringBuilder("")
                    .append(urlMatcher.group(1)) // Host address
                    .append(":")
                    .append(port)
                    .append(urlMatcher.group(2) != null ? urlMatcher.group(2) : ""); // Path
            if (completeAddress.charAt(completeAddress.length() - 1) != '/') {
                completeAddress.append("/");
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
            completeAddress = new StringBuilder(addr);
        }

        return completeAddress.toString();
    }

    public static boolean isUrl(String address) {
        final Matcher urlMatcher = sUrlPattern.matcher(address);
        // False for anything with a scheme, as the pattern allows no colon except before a port.
        return urlMatcher.matches();
    }

    @Nullable
    public static String getHostName(String url) {
        // Stays null when the URL fails to parse, for instance a bare host with no scheme.
        String domain = null;
        try {
            URL aURL = new URL(url);
            domain = aURL.getHost();
        } catch (MalformedURLException e) {
            Timber.e(e);
        }
        return domain;
    }
}
