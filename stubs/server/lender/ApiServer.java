// Stand-in for the lender's API server, which can't be had: a small working replacement on the
// JDK's HttpServer, run in-process by the tests and by the start command on the address the app's
// api_base_url setting names. It keeps its state in memory and computes each answer from what it
// was sent. Answers are {"code":0,"msg":"","ret":...}; a refusal is {"code":1,"msg":"..."}.
package lender;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ApiServer {

    /** One JSON endpoint: the user is null when the request carries no valid token. */
    public interface Endpoint {
        Object answer(User user, JSONObject body) throws Exception;
    }

    /** A GET page or file: its content type and bytes. */
    public interface Page {
        Response serve(User user, Map<String, String> query) throws Exception;
    }

    public static class Response {
        public final String contentType;
        public final byte[] bytes;

        public Response(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Response html(String html) {
            return new Response("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    private static ApiServer running;

    public final String baseUrl;
    public final HttpServer http;
    public final Map<String, Endpoint> endpoints = new HashMap<>();
    public final Map<String, Page> pages = new HashMap<>();
    public final Map<String, User> usersByPhone = new HashMap<>();
    public final Map<String, User> usersByToken = new HashMap<>();
    public final AtomicInteger ids = new AtomicInteger(1000);

    /**
     * Starts the server on the port of baseUrl, or, when it already runs there, empties its state.
     */
    public static synchronized ApiServer start(String baseUrl) throws IOException {
        if (running != null && running.baseUrl.equals(baseUrl)) {
            running.reset();
            return running;
        }
        if (running != null) {
            running.http.stop(0);
        }
        running = new ApiServer(baseUrl);
        return running;
    }

    public ApiServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
        reset();
    }

    public synchronized void reset() {
        usersByPhone.clear();
        usersByToken.clear();
        endpoints.clear();
        pages.clear();
        endpoints.put("/app/get_domain_config", (user, body) -> new JSONObject().put("h5_url", baseUrl));
        // The detail endpoints hand on by part_info to "<path>#<part>".
        endpoints.put("/user/get_user_detail_info", (user, body) -> byPart("/user/get_user_detail_info", user, body));
        endpoints.put("/user/save_user_detail_info", (user, body) -> byPart("/user/save_user_detail_info", user, body));
        Accounts.register(this);
        Profiles.register(this);
        Pictures.register(this);
        Loans.register(this);
    }

    public Object byPart(String path, User user, JSONObject body) throws Exception {
        Endpoint endpoint = endpoints.get(path + "#" + body.optString("part_info"));
        if (endpoint == null) {
            throw new ApiError("part_info tidak dikenal");
        }
        return endpoint.answer(user, body);
    }

    /** A new user with a fresh login token. */
    public synchronized User addUser(String phone) {
        User user = new User(String.valueOf(ids.incrementAndGet()), phone);
        user.token = java.util.UUID.randomUUID().toString();
        usersByPhone.put(phone, user);
        usersByToken.put(user.token, user);
        return user;
    }

    public static User requireUser(User user) throws ApiError {
        if (user == null) {
            throw new ApiError("Silakan masuk terlebih dahulu");
        }
        return user;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Response response;
        synchronized (this) {
            User user = userByToken(exchange.getRequestHeaders().getFirst("token"));
            try {
                if ("POST".equals(exchange.getRequestMethod()) && endpoints.containsKey(path)) {
                    String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
                    JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    Object ret = endpoints.get(path).answer(user, body);
                    response = json(0, "", ret);
                } else if (pages.containsKey(path)) {
                    response = pages.get(path).serve(user, query(exchange.getRequestURI().getRawQuery()));
                } else {
                    status = 404;
                    response = Response.html("<html><body>404</body></html>");
                }
            } catch (ApiError e) {
                response = json(1, e.getMessage(), null);
            } catch (Exception e) {
                status = 500;
                response = json(500, String.valueOf(e), null);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(status, response.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.bytes);
        }
    }

    private static Response json(int code, String msg, Object ret) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("msg", msg).put("ret", ret == null ? JSONObject.NULL : ret);
            return new Response("application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A small data file of the server, from the class path. */
    public static JSONObject data(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/lender/" + name)) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
