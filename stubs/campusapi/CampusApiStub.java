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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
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
        routes.add(new Route("GET", "job_listings\\?.*", (path, body) -> page(path, matching("job_listings", query(path, "search"), "title", "description"))));
        routes.add(new Route("GET", "search\\?.*", (path, body) -> search(query(path, "query"))));
        routes.add(new Route("GET", "(job_listings|events|campus_links|group_threads|group_comments|campus_services|pois|resources|stores|channel_posts)/(\\d+)",
                (path, body) -> found(record(path.group(1), Long.parseLong(path.group(2))))));
        routes.add(new Route("GET", "users/me/calendars\\?.*", (path, body) -> where("calendars",
                calendar -> !"true".equals(query(path, "filter")) || holds(calendar, "user_ids", data.optLong("signed_in_user_id")))));
        routes.add(new Route("GET", "calendars/(\\d+)/advisors\\?.*", (path, body) -> page(path, where("advisors",
                advisor -> advisor.optLong("calendar_id") == Long.parseLong(path.group(1))))));
        routes.add(new Route("GET", "campus_service_categories", (path, body) -> data.getJSONArray("campus_service_categories")));
        routes.add(new Route("GET", "campus_services\\?.*", (path, body) -> campusServices(path)));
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
            String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "")
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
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

    /** The value of a query parameter of the request (the matcher's whole input), or null. */
    private static String query(Matcher path, String name) {
        String[] parts = path.group().split("\\?", 2);
        for (String pair : parts.length < 2 ? new String[0] : parts[1].split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals(name)) return URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8);
        }
        return null;
    }

    private static Object found(JSONObject record) {
        return record != null ? record : new Status(404, "no such resource");
    }

    /** The records of the collection whose given fields contain the text (all records for no text). */
    private JSONArray matching(String collection, String text, String... fields) throws JSONException {
        return where(collection, record -> contains(record, text, fields));
    }

    private static boolean contains(JSONObject record, String text, String... fields) {
        for (String field : fields) {
            if (text == null || record.optString(field).toLowerCase().contains(text.toLowerCase())) return true;
        }
        return false;
    }

    /** The records of the collection that pass the test. */
    private synchronized JSONArray where(String collection, Predicate<JSONObject> test) throws JSONException {
        JSONArray records = data.optJSONArray(collection);
        JSONArray found = new JSONArray();
        for (int i = 0; records != null && i < records.length(); i++) {
            if (test.test(records.getJSONObject(i))) found.put(records.getJSONObject(i));
        }
        return found;
    }

    /** Whether the record's list field holds the value. */
    private static boolean holds(JSONObject record, String field, long value) {
        JSONArray values = record.optJSONArray(field);
        for (int i = 0; values != null && i < values.length(); i++) {
            if (values.optLong(i) == value) return true;
        }
        return false;
    }

    /** The campus services of the request's included categories (any for none) but its excluded ones, matching its search. */
    private JSONArray campusServices(Matcher path) throws JSONException {
        List<String> include = List.of(query(path, "include").split(","));
        List<String> exclude = List.of(query(path, "exclude").split(","));
        String search = query(path, "search");
        return page(path, where("campus_services", service -> (include.equals(List.of("")) || include.contains(service.optString("category_id")))
                && !exclude.contains(service.optString("category_id")) && contains(service, search, "name", "description")));
    }

    /** The records from the request's offset, as many as its count (or limit). */
    private static JSONArray page(Matcher path, JSONArray records) throws JSONException {
        int offset = Integer.parseInt(query(path, "offset"));
        String count = query(path, "count") != null ? query(path, "count") : query(path, "limit");
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(records.length(), offset + Integer.parseInt(count)); i++) page.put(records.get(i));
        return page;
    }

    /** The global search: the records of every searchable collection whose name contains the query. */
    private JSONArray search(String text) throws JSONException {
        String[][] types = {{"campus_services", "campus_service"}, {"events", "event"}, {"job_listings", "job_listing"},
                {"campus_links", "campus_link"}, {"stores", "store"}, {"pois", "campus_poi"}, {"users", "user"},
                {"group_threads", "group_thread"}, {"group_comments", "group_comment"}, {"channel_posts", "channel_top_level_post"},
                {"resources", "resource"}};
        JSONArray results = new JSONArray();
        for (String[] type : types) {
            JSONArray records = matching(type[0], text, "name", "title", "firstname", "lastname");
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                boolean reply = record.has("parent_id");
                results.put(new JSONObject().put("id", record.getLong("id")).put("obj_type", reply ? "channel_sub_level_post" : type[1])
                        .put("name", record.has("firstname") ? record.getString("firstname") + " " + record.getString("lastname") : record.optString("name", record.optString("title")))
                        .put("description", record.optString("description")).put("img_url", record.opt("img_url"))
                        .put("category", record.optLong("category_id", -1)));
            }
        }
        return results;
    }
}
