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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
        routes.add(new Route("GET", "attendance_logs", (path, body) -> attendanceLogs()));
        routes.add(new Route("POST", "attendance_logs", (path, body) -> checkIn(body.getString("code"))));
        routes.add(new Route("GET", "(events|service_providers|user_events)/(\\d+)", (path, body) -> found(record(path.group(1), Long.parseLong(path.group(2))))));
        routes.add(new Route("GET", "users/me/schedule", (path, body) -> schedule()));
        routes.add(new Route("PUT", "user_events/(\\d+)", (path, body) -> changeUserEvent(Long.parseLong(path.group(1)), body, false)));
        routes.add(new Route("DELETE", "user_events/(\\d+)", (path, body) -> changeUserEvent(Long.parseLong(path.group(1)), body, true)));
        routes.add(new Route("PUT", "user_events/(\\d+)/attendance", (path, body) -> eventFeedback(Long.parseLong(path.group(1)), body.getInt("feedback_rating"))));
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
            query = parseQuery(exchange.getRequestURI().getQuery());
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

    /** The query parameters of the request being answered. */
    private Map<String, String> query = new HashMap<>();

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> parameters = new HashMap<>();
        if (query == null) return parameters;
        for (String parameter : query.split("&")) {
            String[] pair = parameter.split("=", 2);
            parameters.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return parameters;
    }

    private static Object found(JSONObject record) {
        return record != null ? record : new Status(404, "not found");
    }

    /** The offset/limit page of the records, in their order. */
    private JSONArray page(List<JSONObject> records) {
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(records.size(), offset + limit); i++) page.put(records.get(i));
        return page;
    }

    /** The signed-in user's check-ins, newest first, filtered by type, related object and search text. */
    private Object attendanceLogs() throws JSONException {
        List<JSONObject> logs = new ArrayList<>();
        JSONArray records = data.getJSONArray("attendance_logs");
        String search = query.getOrDefault("search", "").toLowerCase();
        for (int i = 0; i < records.length(); i++) {
            JSONObject log = records.getJSONObject(i);
            JSONObject related = log.getJSONObject("related_obj");
            if (log.getLong("user_id") == data.getLong("signed_in_user_id")
                    && query.getOrDefault("type", log.getString("attendance_type")).equals(log.getString("attendance_type"))
                    && query.getOrDefault("related_id", related.getString("id")).equals(related.getString("id"))
                    && related.getString("name").toLowerCase().contains(search)) {
                logs.add(log);
            }
        }
        logs.sort((a, b) -> Long.compare(b.optLong("checkin_epoch"), a.optLong("checkin_epoch")));
        return page(logs);
    }

    /** Checks the signed-in user in with an attendance code: 404 for an unknown code, 403 when already checked in. */
    private Object checkIn(String code) throws JSONException {
        JSONArray codes = data.getJSONArray("attendance_codes");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject known = codes.getJSONObject(i);
            if (!known.getString("code").equals(code)) continue;
            JSONArray logs = data.getJSONArray("attendance_logs");
            for (int j = 0; j < logs.length(); j++) {
                if (logs.getJSONObject(j).getLong("user_id") == data.getLong("signed_in_user_id") && code.equals(logs.getJSONObject(j).optString("code"))) {
                    return new Status(403, "already checked in");
                }
            }
            JSONObject log = new JSONObject().put("id", 1000 + logs.length()).put("user_id", data.getLong("signed_in_user_id")).put("code", code)
                    .put("checkin_epoch", System.currentTimeMillis() / 1000).put("attendance_type", known.getString("attendance_type"))
                    .put("related_obj", known.getJSONObject("related_obj"));
            logs.put(log);
            return new Status(201, log);
        }
        return new Status(404, "unknown code");
    }

    /** The signed-in user's schedule: their user events, and the calendars, courses, quizzes and associations. */
    private Object schedule() throws JSONException {
        JSONArray events = new JSONArray();
        JSONArray all = data.getJSONArray("user_events");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("user_id") == data.getLong("signed_in_user_id")) events.put(all.getJSONObject(i));
        }
        return new JSONObject().put("user_events", events).put("calendars", data.getJSONArray("user_calendars")).put("courses", data.getJSONArray("school_courses"))
                .put("quizzes", data.getJSONArray("course_quizzes")).put("associations", data.getJSONArray("event_associations"));
    }

    /** Changes the fields given (or deletes) one of the signed-in user's own events. */
    private Object changeUserEvent(long id, JSONObject fields, boolean delete) throws JSONException {
        JSONObject event = record("user_events", id);
        if (event == null) return new Status(404, "no such event");
        if (event.getLong("user_id") != data.getLong("signed_in_user_id")) return new Status(403, "not your event");
        if (delete) {
            JSONArray events = data.getJSONArray("user_events");
            for (int i = 0; i < events.length(); i++) {
                if (events.getJSONObject(i) == event) events.remove(i);
            }
            return new Status(204, null);
        }
        for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
            String name = names.next();
            event.put(name, fields.get(name));
        }
        return event;
    }

    /** Stores the signed-in user's feedback on an event they checked in at. */
    private Object eventFeedback(long id, int rating) throws JSONException {
        JSONObject event = record("user_events", id);
        if (event == null || !event.has("attendance")) return new Status(404, "no attendance");
        event.getJSONObject("attendance").put("feedback_rating", rating);
        return event;
    }
}
