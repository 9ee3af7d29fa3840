package campusapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the campus web API, a server that can't be had here: an HTTP server on loopback
 * that holds its records in memory, seeded from stubs/seed.json, and answers the requests the
 * app's client (SLMAPIWebServiceCaller) sends by computing each answer from those records. The
 * signed-in user is the seed's signed_in_user_id: sign-in itself is not rebuilt.
 */
public final class CampusApiStub {

    private interface Handler {
        Object handle(Matcher path, JSONObject body) throws JSONException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    /** An answer with a status code other than 200. */
    private static final class Status {
        final int code;
        final Object body;

        Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private final JSONObject data;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private CampusApiStub(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        routes.add(new Route("GET", "users/me", (path, body) -> user(data.getLong("signed_in_user_id"))));
        routes.add(new Route("GET", "app_config", (path, body) -> data.getJSONArray("schools").getJSONObject(0).get("app_config")));
        routes.add(new Route("GET", "users/me/favorites", (path, body) -> favorites("include_suggestions=true".equals(query))));
        routes.add(new Route("POST", "users/me/favorites", (path, body) -> addFavorites(body.getJSONArray("user_favorites"))));
        server.start();
    }

    public static CampusApiStub start() throws IOException {
        try {
            return new CampusApiStub(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored record of a collection with that id, or null. */
    public synchronized JSONObject record(String collection, long id) throws JSONException {
        JSONArray records = data.getJSONArray(collection);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getLong("id") == id) return records.getJSONObject(i);
        }
        return null;
    }

    private Object user(long id) throws JSONException {
        JSONObject user = record("users", id);
        return user != null ? user : new Status(404, "no such user");
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int code = 404;
        String text = "no such resource";
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            query = exchange.getRequestURI().getQuery();
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    Object answer = route.handler.handle(matcher, request.isEmpty() ? new JSONObject() : new JSONObject(request));
                    code = answer instanceof Status ? ((Status) answer).code : 200;
                    Object body = answer instanceof Status ? ((Status) answer).body : answer;
                    text = body == null ? "" : body.toString();
                    break;
                }
            }
        } catch (JSONException e) {
            code = 400;
            text = e.getMessage();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, code == 204 || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query of the request being answered. */
    private String query;

    /**
     * The signed-in user's favorites (the object of each filled in from its collection), and with
     * suggestions the school's campus links that are not among them, as favorites without id.
     */
    private Object favorites(boolean withSuggestions) throws JSONException {
        long userId = data.getLong("signed_in_user_id");
        if (record("users", userId) == null) return new Status(404, "no such user");
        JSONArray favorites = new JSONArray();
        List<Long> linkIds = new ArrayList<>();
        JSONArray stored = data.getJSONArray("user_favorites");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject favorite = stored.getJSONObject(i);
            if (favorite.getLong("user_id") != userId) continue;
            favorites.put(new JSONObject().put("id", favorite.getLong("id")).put("obj_type", "campus_link")
                    .put("obj", record("campus_links", favorite.getLong("obj_id"))));
            linkIds.add(favorite.getLong("obj_id"));
        }
        JSONArray links = data.getJSONArray("campus_links");
        for (int i = 0; withSuggestions && i < links.length(); i++) {
            if (!linkIds.contains(links.getJSONObject(i).getLong("id"))) {
                favorites.put(new JSONObject().put("obj_type", "campus_link").put("obj", links.getJSONObject(i)));
            }
        }
        return favorites;
    }

    /** Stores the posted favorites as the signed-in user's, with new ids; answers them, stored. */
    private Object addFavorites(JSONArray posted) throws JSONException {
        JSONArray stored = data.getJSONArray("user_favorites");
        JSONArray created = new JSONArray();
        for (int i = 0; i < posted.length(); i++) {
            JSONObject link = posted.getJSONObject(i).getJSONObject("obj");
            if (record("campus_links", link.getLong("id")) == null) return new Status(404, "no such campus link");
            JSONObject favorite = new JSONObject().put("id", stored.length() + 1).put("user_id", data.getLong("signed_in_user_id"))
                    .put("obj_id", link.getLong("id"));
            stored.put(favorite);
            created.put(new JSONObject().put("id", favorite.getLong("id")).put("obj_type", "campus_link").put("obj", record("campus_links", link.getLong("id"))));
        }
        return new Status(201, created);
    }
}
