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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
        routes.add(new Route("GET", "integration", (path, body) -> data.has("integration") ? data.get("integration") : new Status(404, "no integration")));
        routes.add(new Route("GET", "integration/sync", (path, body) -> integrationSync()));
        routes.add(new Route("POST", "integration/sync", (path, body) -> startIntegrationSync()));
        routes.add(new Route("GET", "users/me/calendars", (path, body) -> calendars()));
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

    private static final String[] SYNC_KINDS = {"user_status", "event_status", "course_status"};

    /**
     * Starts a sync of the signed-in user's integration data with the login the integration's
     * server holds for the user (403 without one): the account is connected and each kind of
     * data the integration has is started (2).
     */
    private Object startIntegrationSync() throws JSONException {
        long userId = data.getLong("signed_in_user_id");
        JSONObject login = record("integration_logins", userId);
        JSONObject integration = data.optJSONObject("integration");
        if (integration == null || login == null) return new Status(403, new JSONObject().put("error_field", "username"));
        JSONObject sync = record("integration_syncs", userId);
        if (sync == null) {
            sync = new JSONObject().put("id", userId);
            data.getJSONArray("integration_syncs").put(sync);
        }
        sync.put("status", 3).put("account", new JSONObject().put("username", login.getString("username")));
        String[] has = {"has_user_data", "has_user_event_data", "has_course_data"};
        for (int i = 0; i < SYNC_KINDS.length; i++) sync.put(SYNC_KINDS[i], integration.getBoolean(has[i]) ? 2 : 0);
        return new Status(201, sync);
    }

    /**
     * The signed-in user's sync (status 1 when never connected). A started sync is run to its end
     * when asked for: with the login's error_code it fails (status 5, each started kind 4) and is
     * answered with that code, the login's error_field and the state; else each started kind
     * succeeds (3) and the sync is done (4) now.
     */
    private Object integrationSync() throws JSONException {
        long userId = data.getLong("signed_in_user_id");
        JSONObject sync = record("integration_syncs", userId);
        if (sync == null) return new JSONObject().put("status", 1);
        boolean started = false;
        for (String kind : SYNC_KINDS) started |= sync.optInt(kind) == 2;
        if (sync.getInt("status") != 3 || !started) return sync;
        JSONObject login = record("integration_logins", userId);
        int error = login == null ? 403 : login.optInt("error_code");
        for (String kind : SYNC_KINDS) {
            if (sync.optInt(kind) == 2) sync.put(kind, error != 0 ? 4 : 3);
        }
        if (error == 0) {
            return sync.put("status", 4).put("last_sync_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        }
        sync.put("status", 5);
        return new Status(error, new JSONObject(sync.toString()).put("error_field", login == null ? "username" : login.optString("error_field")));
    }

    /** The calendars the signed-in user follows. */
    private Object calendars() throws JSONException {
        long userId = data.getLong("signed_in_user_id");
        JSONArray calendars = data.getJSONArray("calendars");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < calendars.length(); i++) {
            JSONArray userIds = calendars.getJSONObject(i).getJSONArray("user_ids");
            for (int j = 0; j < userIds.length(); j++) {
                if (userIds.getLong(j) == userId) answer.put(calendars.getJSONObject(i));
            }
        }
        return answer;
    }
}
