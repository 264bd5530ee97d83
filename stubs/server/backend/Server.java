// Stands in for the servers the app talks to: the backend (api.<server>), the web pages (weex.<server>) and the
// qiniu photo cloud (uc.qbox.me and its upload host). One HTTPS server on 127.0.0.1:443 that dispatches on the
// Host header; the JVM's hosts file and trust store (scripts/certificates.sh) point the app's fixed names here.
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    private static HttpsServer server;

    /**
     * Every call starts the data over from the seed; the server itself starts once. The SSLContext is built here, at call time: under Robolectric that is after its Conscrypt provider
     * is installed (a SunJSSE context made earlier breaks TLS for the whole JVM).
     */
    public static synchronized void start() {
        Backend.load();
        // Each Robolectric sandbox loads its own copy of this class: the copy that starts takes the port over
        // from the one that served last, so that the data just loaded is the data served.
        Object last = System.getProperties().get(Server.class.getName());
        if (server != null && last == server) return;
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("server.keystore"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            if (last instanceof HttpServer) ((HttpServer) last).stop(0);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            System.getProperties().put(Server.class.getName(), server);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", Server::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("server replacement did not start", e);
        }
    }

    /** What a handler answers. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // Query and body params together: the kit's Api sends GET with a query, three_lib POSTs a form.
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else if (type != null && type.startsWith("application/octet-stream")) {
                // qiniu's chunked upload: the bytes as they are, the token in the Authorization header.
                files.put("file", body);
                params.put("token", String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replaceFirst("^UpToken ", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            // From the raw target: java.net.URI reads a path starting with "//" as a host.
            String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/");
            synchronized (Backend.class) {
                reply = dispatch(host, ex.getRequestMethod(), path, params, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // qiniu's SDK takes a reply without a request id for a failure.
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply dispatch(String host, String method, String path, Map<String, String> params, Map<String, byte[]> files) {
        switch (host) {
            case "api.service.example":
                return Reply.json(Backend.api(path.substring(1), params));
            case "weex.service.example":
                return Pages.page(path, params);
            case "uc.qbox.me":
                return path.equals("/v2/query") ? PhotoCloud.zone(params) : Reply.notFound();
            case PhotoCloud.UP_HOST:
                return method.equals("POST") ? PhotoCloud.upload(path, params, files) : PhotoCloud.file(path.substring(1));
            default:
                return Reply.notFound();
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Parts with a file name go to files, the others to params. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name.group(1), bytes);
            else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
