// Stands in for the app's servers (city service API, statistics server, ...): a local
// replacement server on 127.0.0.1:18080, the address of R.string.server_base_url.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalServer {
    public static final int PORT = 18080;
    private static HttpServer server;
    private static JSONObject data;

    public static synchronized void start() {
        // Each Robolectric sandbox loads its own copy of this class: the copy that runs tests now
        // takes the port over from the copy that held it before.
        Object running = System.getProperties().get(LocalServer.class.getName());
        if (server != null && running == server) {
            return;
        }
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        // One line per area.
        CityApi.register(server);
        StatsApi.register(server);
        StartApi.register(server);
        BindApi.register(server);
        OrderApi.register(server);
        QueryApi.register(server);
        FundApi.register(server);
        InsuranceApi.register(server);
        server.start();
        System.getProperties().put(LocalServer.class.getName(), server);
    }

    /** The request body as UTF-8 text. */
    public static String body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Replies 200 with the text, UTF-8. */
    public static void reply(HttpExchange ex, String text) throws IOException {
        reply(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields of the URL query and of a form body (application/x-www-form-urlencoded). */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body(ex), map);
        }
        return map;
    }

    private static void parseForm(String text, Map<String, String> map) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    /** The leaf fields of an XML request (e.g. requestType, keyword, pdcode) as a map. */
    public static Map<String, String> xmlFields(String xml) {
        Map<String, String> map = new HashMap<>();
        Matcher m = FIELD.matcher(xml);
        while (m.find()) {
            map.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
        }
        return map;
    }

    /** The records of one area: the top-level key of data.json. */
    public static synchronized JSONObject data(String area) {
        if (data == null) {
            try {
                data = new JSONObject(new String(Files.readAllBytes(
                        new File("stubs/server/localserver/data.json").toPath()), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return data.optJSONObject(area);
    }
}
