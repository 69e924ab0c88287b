// Stand-in for the app's backend server, which can't be had here: a loopback HTTP and WebSocket
// server (okhttp3 MockWebServer) answering in the app's {"errno", "result"} shape from seed data
// in stubs/server/resources/seed, keeping what the app posts, and serving as HTML the web pages the
// app opens.
package backend;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend {

    /** What a route answers: the result, or a refusal thrown as {@link Refused}. */
    public interface Route {
        Object answer(Call call);
    }

    /** One request as the routes see it: path, query and form fields. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The signed-in user's id (from the session cookie), or null. */
        public String user;
        /** A session this answer starts (set by {@link Backend#signIn}). */
        String session;

        Call(RecordedRequest request) {
            method = request.getMethod();
            String target = request.getPath();
            int q = target.indexOf('?');
            path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+", "");
            if (q >= 0) {
                parse(target.substring(q + 1));
            }
            String type = request.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(request.getBody().readUtf8());
            }
            String cookie = request.getHeader("cookie");
            if (cookie != null && cookie.startsWith("laravel_session=")) {
                session = cookie.substring(16).replace(";", "");
            }
        }

        private void parse(String form) {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int e = pair.indexOf('=');
                params.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                return s;
            }
        }

        /** The signed-in user's id; refused with errno 401 when nobody is signed in. */
        public String needUser() {
            if (user == null) {
                throw new Refused(401, "请先登录");
            }
            return user;
        }

        /** A paging parameter (start, count...) or its default. */
        public int number(String name, int def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }

        /** A field the server needs: refused in the app's error shape when it is missing or empty. */
        public String need(String name, String msg) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refused(422, msg);
            }
            return value;
        }
    }

    /** A refusal: answered as {"errno": errno, "result": {"errors": [{"msg": msg}]}}. */
    public static class Refused extends RuntimeException {
        final int errno;
        /** The msg as an object, for the refusals whose msg carries data. */
        JsonElement detail;

        public Refused(int errno, String msg) {
            super(msg);
            this.errno = errno;
        }

        public Refused(int errno, JsonObject msg) {
            this(errno, msg.toString());
            detail = msg;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> pages = new HashMap<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    /** Every text message clients sent over the long connection, in order. */
    public final List<String> socketMessages = new CopyOnWriteArrayList<>();
    /** What the long connection does with a client's message; by default it relays it to every client. */
    public SocketHandler socketHandler = (socket, text) -> broadcast(text);
    private int lastId = 1000;
    /** The data the server holds: seed files by name, changed by what the app posts. */
    public final JsonObject data = new JsonObject();

    /** What the long connection does with one client message. */
    public interface SocketHandler {
        void onMessage(WebSocket socket, String text);
    }

    public Backend() {
        load("seed/common.json");
        Modules.install(this);
        route("GET api/token", call -> {
            JsonObject token = new JsonObject();
            token.addProperty("_token", UUID.randomUUID().toString());
            return token;
        });
    }

    /** Adds the seed file's top-level entries to {@link #data}. */
    public void load(String resource) {
        try (Reader reader = new InputStreamReader(Backend.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    /**
     * Registers a route under "METHOD path" (the path as the app writes it, without base URL). A
     * segment "{name}" matches any one segment (after exact routes and seeded "GET path" keys); the
     * route reads its value as call.params name.
     */
    public void route(String key, Route route) {
        if (routes.put(key, route) != null) {
            throw new IllegalStateException("two routes for " + key);
        }
    }

    /** Registers a web page under "METHOD path": the route answers the page's HTML as a String. */
    public void page(String key, Route route) {
        if (pages.put(key, route) != null) {
            throw new IllegalStateException("two pages for " + key);
        }
    }

    /** A plain HTML page: the title as heading, then each paragraph, then the extra markup. */
    public static String html(String title, JsonArray paragraphs, String extra) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>");
        for (JsonElement p : paragraphs) {
            page.append("<p>").append(p.getAsString()).append("</p>");
        }
        return page.append(extra).append("</body></html>").toString();
    }

    /** Signs the user in: the answer sets the session cookie the app keeps. Returns the session. */
    public String signIn(Call call, String userId) {
        call.session = UUID.randomUUID().toString().replace("-", "");
        call.user = userId;
        sessions.put(call.session, userId);
        return call.session;
    }

    /** A session for the user, as a signed-in app would hold it (for tests). */
    public String session(String userId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, userId);
        return session;
    }

    /** A new id for something the app posts. */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** The array under the key in {@link #data}, made empty when missing. */
    public JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** One page of the list, as the app pages (start, count): {"total": n, "data": [...]}. */
    public static JsonObject page(JsonArray all, Call call) {
        int start = call.number("start", 0);
        int count = call.number("count", 10);
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + count); i++) {
            data.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.add("data", data);
        return page;
    }

    /** Sends the text to every client of the long connection. */
    public void broadcast(String text) {
        for (WebSocket socket : sockets) {
            socket.send(text);
        }
    }

    /** Starts on loopback and points the app's base URL and long connection at it. */
    public Backend start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            sockets.add(webSocket);
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            socketMessages.add(text);
                            socketHandler.onMessage(webSocket, text);
                        }

                        @Override
                        public void onClosing(WebSocket webSocket, int code, String reason) {
                            sockets.remove(webSocket);
                            webSocket.close(code, reason);
                        }

                        @Override
                        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                            sockets.remove(webSocket);
                        }
                    });
                }
                return answer(new Call(request));
            }
        });
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        String base = server.url("/").toString();
        Interface.BaseUrl = base.substring(0, base.length() - 1);
        Interface.long_connection_url = "ws://" + server.getHostName() + ":" + server.getPort();
        return this;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** How many requests reached "METHOD path". */
    public int count(String key) {
        AtomicInteger n = counts.get(key);
        return n == null ? 0 : n.get();
    }

    private static byte[] image;

    private static synchronized byte[] image() {
        if (image == null) {
            java.awt.image.BufferedImage square = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    square.setRGB(x, y, 0xB0B8C0);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(square, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            image = png.toByteArray();
        }
        return image;
    }

    /** How many requests reached the server in all. */
    public int total() {
        int total = 0;
        for (AtomicInteger n : counts.values()) {
            total += n.get();
        }
        return total;
    }

    /** The route whose "{name}" pattern matches the call's path, its values put into call.params. */
    private Route match(Call call) {
        String[] path = (call.method + " " + call.path).split("/");
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String[] pattern = e.getKey().split("/");
            if (!e.getKey().contains("{") || pattern.length != path.length) {
                continue;
            }
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < path.length && values != null; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    values.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
                } else if (!pattern[i].equals(path[i])) {
                    values = null;
                }
            }
            if (values != null) {
                call.params.putAll(values);
                return e.getValue();
            }
        }
        return null;
    }

    private MockResponse answer(Call call) {
        String key = call.method + " " + call.path;
        if (call.path.startsWith("img/")) {
            // The seed's pictures: one plain grey square for every path.
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(image()));
        }
        if (call.session != null) {
            call.user = sessions.get(call.session);
        }
        counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
        if (pages.containsKey(key)) {
            // The web pages the app opens: answered as HTML, or 404 when the route refuses.
            try {
                String html;
                synchronized (data) {
                    html = (String) pages.get(key).answer(call);
                }
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
            } catch (Refused refused) {
                return new MockResponse().setResponseCode(404).setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody(html(refused.getMessage(), new JsonArray(), ""));
            }
        }
        JsonObject body = new JsonObject();
        try {
            Route route = routes.containsKey(key) || data.has(key) ? routes.get(key) : match(call);
            Object result;
            synchronized (data) {
                result = route != null ? route.answer(call) : data.get(key);
            }
            if (route == null && result == null) {
                System.err.println("backend: no route for " + key);
                return new MockResponse().setResponseCode(404);
            }
            body.addProperty("errno", 0);
            body.add("result", result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result));
        } catch (Refused refused) {
            JsonObject error = new JsonObject();
            if (refused.detail != null) {
                error.add("msg", refused.detail);
            } else {
                error.addProperty("msg", refused.getMessage());
            }
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject result = new JsonObject();
            result.add("errors", errors);
            body.addProperty("errno", refused.errno);
            body.add("result", result);
        }
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
        if (call.session != null && sessions.containsKey(call.session)) {
            response.addHeader("Set-Cookie", "laravel_session=" + call.session + "; path=/");
        }
        return response;
    }
}
