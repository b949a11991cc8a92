/*
 * An in-memory cookie store keyed by name, domain and path, so a cookie with the same key replaces
 * the earlier one. Adding a cookie whose expiry has already passed deletes the stored one instead.
 * Reads drop expired cookies first. Every public method synchronizes on the store, so one instance
 * can be shared by several clients.
 */
package com.module.basis.system.net.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * In-memory cookie store: one entry per (name, domain, path), expired cookies are dropped.
 */
public class CookieStore {

    /**
     * A LinkedHashMap keeps cookies in first-insertion order; put on an existing key replaces the
     * value but keeps its place.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private static String key(Cookie cookie) {
        // Example: a cookie "sid" for domain example.com and path "/" gets the key
        // "sid|example.com|/".
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        if (cookie == null) {
            return;
        }
        // An expiry in the past is how a server deletes a cookie, so such a cookie removes any
        // stored cookie with its key and is not stored itself.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            cookies.remove(key(cookie));
        } else {
            cookies.put(key(cookie), cookie);
        }
    }

    public synchronized void add(HttpUrl url, List<Cookie> list) {
        if (list == null) {
            return;
        }
        for (Cookie cookie : list) {
            add(url, cookie);
        }
    }

    /**
     * The stored cookies that match url.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        // Expired entries are dropped lazily, on each read, rather than by a timer.
        removeExpired();
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            // Cookie.matches checks domain, path and the secure flag against url.
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * Every stored cookie, whatever its URL.
     */
    public synchronized List<Cookie> getCookies() {
        removeExpired();
        return new ArrayList<>(cookies.values());
    }

    public synchronized boolean remove(HttpUrl url, Cookie cookie) {
        return cookies.remove(key(cookie)) != null;
    }

    public synchronized boolean removeAll() {
        // Reports whether anything was there before clearing.
        boolean had = !cookies.isEmpty();
        cookies.clear();
        return had;
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.values().iterator();
        while (it.hasNext()) {
            if (it.next().expiresAt() < now) {
                it.remove();
            }
        }
    }
}
