package com.raltetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Shared plumbing of the server stand-ins (the real servers can't be had here): an HTTP server per
 * host and port, bound to the address the host resolves to (stubs/hosts), with form parsing and replies.
 */
public final class StandIn {
    private static final Map<String, HttpServer> SERVERS = new HashMap<>();
    private static final Set<String> ROUTES = new HashSet<>();
    private static final Map<String, byte[]> APKS = new HashMap<>();

    public static synchronized HttpServer server(String host, int port) {
        String key = host + ":" + port;
        HttpServer server = SERVERS.get(key);
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 16);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in " + key, e);
            }
            server.start();
            SERVERS.put(key, server);
        }
        return server;
    }

    /** Stops the host's server, as when the server is down. */
    public static synchronized void stop(String host, int port) {
        HttpServer server = SERVERS.remove(host + ":" + port);
        if (server != null) {
            server.stop(0);
            ROUTES.removeIf(r -> r.startsWith(server.getAddress().toString()));
        }
    }

    public static synchronized void route(HttpServer server, String path, HttpHandler handler) {
        if (ROUTES.add(server.getAddress() + path)) {
            server.createContext(path, handler);
        }
    }

    /** The query's and the body's fields (urlencoded or multipart), decoded. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), params);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    public static void reply(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void reply(HttpExchange ex, String contentType, String body) throws IOException {
        reply(ex, 200, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts as UTF-8; a file part's bytes as ISO-8859-1 text, so its length is the file's. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            boolean file = part.substring(0, head).contains("filename=");
            params.put(key, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A real minimal APK of the package: just its manifest, packed once by aapt. */
    public static synchronized byte[] apk(String pkg, String label) throws IOException {
        if (!APKS.containsKey(pkg)) {
            File dir = Files.createTempDirectory("standin-apk").toFile();
            File manifest = new File(dir, "AndroidManifest.xml");
            File apk = new File(dir, "app.apk");
            Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"" + pkg + "\" android:versionCode=\"1\" android:versionName=\"1.0\">"
                    + "<application android:label=\"" + label + "\"/></manifest>").getBytes(StandardCharsets.UTF_8));
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                    "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                    .redirectErrorStream(true).start();
            try {
                if (aapt.waitFor() != 0) {
                    throw new IOException("aapt failed for " + pkg);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            APKS.put(pkg, Files.readAllBytes(apk.toPath()));
        }
        return APKS.get(pkg);
    }
}
