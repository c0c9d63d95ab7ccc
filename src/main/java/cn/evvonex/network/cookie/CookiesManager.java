/*
 * Keeps cookies as their string forms in the "cookies" preferences file, one set per host.
 * saveFromResponse merges a response's cookies into the host's set by name, and loadForRequest
 * parses the set back and keeps only live cookies.
 */
package cn.evvonex.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the servers' cookies in SharedPreferences, one string set per host, so they outlive the
 * process. Expired cookies are dropped when read.
 */
public class CookiesManager implements CookieJar {
    private final SharedPreferences preferences;

    public CookiesManager(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Reads through loadForRequest, so expired or unparsable stored cookies are also dropped
        // on every save.
        List<Cookie> kept = loadForRequest(url);
        Set<String> values = new HashSet<>();
        for (Cookie old : kept) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                // Cookies are matched by name only. For example, with sid=1 and lang=x stored and
                // sid=2 received, the set becomes {lang=x, sid=2}.
                replaced |= cookie.name().equals(old.name());
            }
            if (!replaced) {
                values.add(old.toString());
            }
        }
        for (Cookie cookie : cookies) {
            values.add(cookie.toString());
        }
        // Each save replaces the host's whole set with a fresh one; apply() writes it to disk in
        // the background.
        preferences.edit().putStringSet(url.host(), values).apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String value : preferences.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, value);
            // Cookie.parse returns null for a string it cannot read, and such strings are skipped;
            // a cookie without an expiry is parsed with a far-future expiresAt and so is kept.
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
