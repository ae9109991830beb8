/*
 * Stand-in for the Facebook Graph API (graph.facebook.com, a remote service that is not served
 * on Maven Central): a small local HTTPS server that answers Graph GET requests from a JSON data
 * file. Written from the app's requests only; every answer comes from the data file.
 */
package graphstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Local Graph API server on 127.0.0.1 (a free port), over HTTPS with the key in a PKCS12
 * keystore (password "changeit").
 *
 * The data file is a JSON object of nodes keyed by id, e.g.
 * {"176341122559467": {...}, "YOUR_PAGE_ID": {...}, "me": {...}}. A request
 * GET /v2.6/<node>?fields=... returns the node's requested fields (plus "id" when the node has
 * one); without a fields parameter it returns the whole node. A field spec such as
 * posts.limit(50){message,comments,likes.limit(100)} cuts a connection's "data" array to the
 * limit and applies the nested field list to each element. Unknown nodes and non-GET requests
 * get status 404 with a GraphMethodException error body.
 */
public class GraphApiServer {
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    private final ExecutorService executor;
    private final JSONObject nodes;
    private final KeyStore keyStore;

    private GraphApiServer(HttpsServer server, ExecutorService executor, JSONObject nodes,
                           KeyStore keyStore) {
        this.server = server;
        this.executor = executor;
        this.nodes = nodes;
        this.keyStore = keyStore;
    }

    /**
     * Reads the data file and the keystore and starts serving on 127.0.0.1 at a free port.
     */
    public static GraphApiServer start(File dataFile, File keystore) throws Exception {
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        JSONObject nodes = new JSONObject(text);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(ks, PASSWORD);
        // No named provider: inside the Robolectric sandbox Conscrypt serves TLS, not SunJSSE.
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "graph-api-stub");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        final GraphApiServer graph = new GraphApiServer(server, executor, nodes, ks);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                graph.handle(exchange);
            }
        });
        server.start();
        return graph;
    }

    /** The port the server listens on (on 127.0.0.1). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** A client SSLContext that trusts this server's key (and only that key). */
    public SSLContext clientContext() throws Exception {
        // Trust only this server's certificate, held as a trusted-certificate entry.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            Certificate certificate = keyStore.getCertificate(alias);
            if (certificate != null) {
                trust.setCertificateEntry(alias, certificate);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }

    /** A client socket factory that trusts this server's key. */
    public SSLSocketFactory trustingSocketFactory() throws Exception {
        return clientContext().getSocketFactory();
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------------------------------
    // Request handling

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Read and drop any request body, so the connection stays usable.
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            while (in.read(buffer) != -1) {
                // discard
            }
            in.close();

            String nodeId = nodeId(exchange.getRequestURI().getPath());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JSONObject node = "GET".equals(exchange.getRequestMethod()) ? nodes.optJSONObject(nodeId)
                    : null;
            if (node == null) {
                JSONObject error = new JSONObject();
                error.put("message", "Unsupported get request. Object with ID '" + nodeId
                        + "' does not exist");
                error.put("type", "GraphMethodException");
                error.put("code", 100);
                JSONObject body = new JSONObject();
                body.put("error", error);
                send(exchange, 404, body.toString());
                return;
            }
            String fields = query.get("fields");
            JSONObject answer = fields == null || fields.trim().isEmpty() ? node
                    : project(node, parseFields(fields));
            send(exchange, 200, answer.toString());
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "{\"error\":{\"message\":" + JSONObject.quote(String.valueOf(e.getMessage()))
                    + ",\"type\":\"GraphStubException\",\"code\":1}}");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * "/v2.6//176341122559467" gives "176341122559467": drops empty segments and a leading
     * version segment, and joins what is left with "/".
     */
    static String nodeId(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : (path == null ? "" : path).split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        if (!parts.isEmpty() && parts.get(0).matches("v\\d+(\\.\\d+)?")) {
            parts.remove(0);
        }
        return String.join("/", parts);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    // ---------------------------------------------------------------------------------------
    // Field lists

    /** One entry of a fields list: its name, an optional limit and an optional nested list. */
    static final class Field {
        String name;
        int limit = -1;
        List<Field> nested;
    }

    /**
     * Splits a fields list at top-level commas (commas inside {...} or (...) belong to that
     * field) and parses each entry, e.g. "likes.limit(100)" or "posts{message,comments}".
     */
    static List<Field> parseFields(String spec) {
        List<Field> fields = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= spec.length(); i++) {
            char c = i < spec.length() ? spec.charAt(i) : ',';
            if (c == '{' || c == '(') {
                depth++;
            } else if (c == '}' || c == ')') {
                depth--;
            } else if (c == ',' && depth <= 0) {
                String item = spec.substring(start, Math.min(i, spec.length())).trim();
                if (!item.isEmpty()) {
                    fields.add(parseField(item));
                }
                start = i + 1;
            }
        }
        return fields;
    }

    private static Field parseField(String item) {
        Field field = new Field();
        int brace = item.indexOf('{');
        String head = item;
        if (brace >= 0) {
            int close = item.lastIndexOf('}');
            field.nested = parseFields(item.substring(brace + 1, close > brace ? close : item.length()));
            head = item.substring(0, brace);
        }
        int end = head.length();
        for (int i = 0; i < head.length(); i++) {
            char c = head.charAt(i);
            if (c == '.' || c == '(') {
                end = i;
                break;
            }
        }
        field.name = head.substring(0, end).trim();
        // Modifiers such as .limit(50); only limit is honoured.
        String modifiers = head.substring(end);
        int at = modifiers.indexOf("limit(");
        if (at >= 0) {
            int close = modifiers.indexOf(')', at);
            try {
                field.limit = Integer.parseInt(modifiers.substring(at + 6, close).trim());
            } catch (RuntimeException e) {
                field.limit = -1;
            }
        }
        return field;
    }

    /** The node's requested fields (plus "id" when present). Missing fields are left out. */
    static JSONObject project(JSONObject node, List<Field> fields) throws JSONException {
        JSONObject result = new JSONObject();
        if (node.has("id")) {
            result.put("id", node.get("id"));
        }
        for (Field field : fields) {
            if (node.has(field.name)) {
                result.put(field.name, applyField(node.get(field.name), field));
            }
        }
        return result;
    }

    /**
     * For a connection (an object with a "data" array) cuts data to the limit and projects each
     * element by the nested list; for a plain object projects it by the nested list.
     */
    private static Object applyField(Object value, Field field) throws JSONException {
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject object = (JSONObject) value;
        JSONArray data = object.optJSONArray("data");
        if (data == null) {
            return field.nested == null ? object : project(object, field.nested);
        }
        JSONObject copy = new JSONObject();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals("data")) {
                copy.put(key, object.get(key));
            }
        }
        int count = field.limit >= 0 ? Math.min(field.limit, data.length()) : data.length();
        JSONArray cut = new JSONArray();
        for (int i = 0; i < count; i++) {
            Object element = data.get(i);
            if (field.nested != null && element instanceof JSONObject) {
                element = project((JSONObject) element, field.nested);
            }
            cut.put(element);
        }
        copy.put("data", cut);
        return copy;
    }
}
