package com.galtenex.arcode2sdk.scan;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.plugin.NativeBridge;

/**
 * Accepts a host string only if it matches a listed prefix and a listed suffix, or a redirect
 * host whose redirect, when it answers, leads to an accepted string. It builds a URL from scheme,
 * extracted path and port.
 */
public class UrlInfo {
    private static final Map<String, String> schemeForHost = new HashMap<>();
    private static final Map<String, Integer> portForHost = new HashMap<>();
    private static final List<String> hostPrefixes = Arrays.asList(NativeBridge.getNativeString(484), NativeBridge.getNativeString(486));
    private static final List<String> redirectHosts = Arrays.asList(NativeBridge.getNativeString(487));
    private static final List<String> hostSuffixes = Arrays.asList(NativeBridge.getNativeString(488), NativeBridge.getNativeString(489));
    private String host;
    private int port;
    private int depth;
    private int level;
    private boolean valid = false;
    private String scheme;
    private String path;
    /**
     * Stays 443 unless portForHost has an entry for the path; the one entry shown maps to 80.
     */
    private int defaultPort = 443;
    private UrlInfo nested;
    /**
     * Redirects followed at most from one code, as many as HttpURLConnection follows itself.
     */
    private static final int MAX_REDIRECTS = 20;

    static {
        schemeForHost.put(NativeBridge.getNativeString(485), NativeBridge.getNativeString(484));
        portForHost.put(NativeBridge.getNativeString(485), 80);
        Arrays.asList(25, 33, 41);
    }

    public UrlInfo(UrlInfo urlInfo) {
        this.scheme = NativeBridge.getNativeString(490);
        this.valid = urlInfo.isValid();
        this.host = urlInfo.getHost();
        this.port = urlInfo.getPort();
        this.depth = urlInfo.getDepth();
        this.level = urlInfo.getLevel();
        this.scheme = urlInfo.getScheme();
        this.path = urlInfo.getPath();
        this.defaultPort = urlInfo.getDefaultPort();
        if (urlInfo.getNested() != null) {
            // The nested chain is copied recursively, so the copy shares no nested instance with
            // its source.
            this.nested = new UrlInfo(urlInfo.getNested());
        }
    }

    public UrlInfo(String host, int port, int depth, int redirectDepth, boolean checkHost) {
        this(host, port, depth, redirectDepth, checkHost, 0);
    }

    private UrlInfo(String host, int port, int depth, int redirectDepth, boolean checkHost, int redirects) {
        this.scheme = NativeBridge.getNativeString(491);
        this.host = host;
        this.port = port;
        this.depth = depth;
        this.level = redirectDepth;
        // Without the host check the instance is valid without any checks, and path stays null.
        if (!checkHost) {
            this.valid = true;
        } else if (this.host != null && !this.host.trim().isEmpty()) {
            // A host without a listed prefix returns with valid left false.
            if (this.matchesPrefix(this.host)) {
                this.path = this.extractHost(this.host);
                // A redirect host makes a network request inside the constructor, so construction
                // can block. Nested is null if that request fails. A chain past MAX_REDIRECTS (a
                // loop), or a location that is not valid itself, leaves valid false.
                if (redirectHosts.contains(this.path)) {
                    if (redirects >= MAX_REDIRECTS) return;
                    this.nested = this.fetchRedirect(this.host, port, this.depth, redirectDepth, redirects + 1);
                    if (this.nested != null && !this.nested.isValid()) return;
                } else if (this.path == null || !this.matchesSuffix(this.path)) {
                    return;
                }

                if (schemeForHost.containsKey(this.path)) {
                    this.scheme = schemeForHost.get(this.path);
                }

                if (portForHost.containsKey(this.path)) {
                    this.defaultPort = portForHost.get(this.path);
                }

                this.valid = true;
            }
        }
    }

    // Requests the URL without following redirects and builds an instance from the returned header value.
    private UrlInfo fetchRedirect(String host, int port, int depth, int redirectDepth, int redirects) {
        try {
            URL url = new URL(host);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.connect();
            String location = connection.getHeaderField(NativeBridge.getNativeString(492));
            connection.disconnect();
            // A missing header gives a null location, which builds an instance whose valid is
            // false. Any exception returns null instead.
            return new UrlInfo(location, port, depth, redirectDepth, true, redirects);
        } catch (Exception e) {
            return null;
        }
    }

    private String extractHost(String host) {
        String[] parts = host.split(NativeBridge.getNativeString(493));
        // Takes the third split part, cut at the second separator and lower-cased. Fewer than
        // three parts or a blank third part yields null.
        if (parts.length >= 3 && parts[2] != null && !parts[2].trim().isEmpty()) {
            String result = parts[2].split(NativeBridge.getNativeString(494))[0];
            return result.toLowerCase();
        } else {
            return null;
        }
    }

    private boolean matchesSuffix(String host) {
        for (String suffix : hostSuffixes) {
            if (host.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesPrefix(String host) {
        for (String prefix : hostPrefixes) {
            if (host.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public int getPort() {
        return this.port;
    }

    public String getPath() {
        return this.path;
    }

    public int getDefaultPort() {
        return this.defaultPort;
    }

    public String getScheme() {
        return this.scheme;
    }

    public UrlInfo getNested() {
        return this.nested;
    }

    public String toUrl() {
        // A nested instance always takes precedence. Otherwise the result is scheme, path, a
        // separator, then defaultPort.
        return this.nested != null ? this.nested.toUrl() : this.scheme + this.path + NativeBridge.getNativeString(495) + this.defaultPort;
    }

    public int getLevel() {
        return this.level;
    }

    public int getDepth() {
        return this.depth;
    }

    public String getHost() {
        return this.host;
    }

    public boolean isValid() {
        return this.valid;
    }
}
