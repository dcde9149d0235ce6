/*
 * Stores cookies from responses in a single in-memory list and hands back, for each request, the
 * unexpired ones whose domain, path and secure rules match its URL. Both methods are synchronized
 * on the jar, so calls from different threads never change the list while the other is walking it.
 */
package se.dravavia.utforarapp.tesrest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies the server sets (the session cookie) in memory for the client's lifetime and
 * sends them back on matching requests.
 */
public class AwesomeCookieJar implements CookieJar {
    /**
     * Holds at most one cookie per name, domain and path, because each save first removes any
     * earlier cookie with the same three values.
     */
    private final List<Cookie> mCookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = mCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // The URL argument plays no part when saving. A cookie counts as the same one only
                // when name, domain and path all match, so two cookies named alike on different
                // paths are both kept.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // Added after the removal loop, so a cookie that is set again replaces the old value
            // instead of sitting beside it.
            mCookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = mCookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // expiresAt is in epoch milliseconds. For example, a cookie with expiresAt 1000 seen
            // at now 2000 is removed from storage for good, not only left out of this request.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
