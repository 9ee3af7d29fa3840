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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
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
        routes.add(new Route("GET", "users/me", (path, body) -> user(me())));
        routes.add(new Route("PUT", "users/me", (path, body) -> updateMe(body)));
        routes.add(new Route("DELETE", "users/me", (path, body) -> closeAccount(body)));
        routes.add(new Route("GET", "users/me/finance", (path, body) -> find("finances", "user_id", me())));
        routes.add(new Route("GET", "users/me/social_groups", (path, body) -> filter("social_groups", group -> contains(group.getJSONArray("member_ids"), me()))));
        routes.add(new Route("POST", "users/me/(profile_picture|cover_photo)", (path, body) -> setPicture(path.group(1), body.getString("image"))));
        routes.add(new Route("DELETE", "users/me/(profile_picture|cover_photo)", (path, body) -> setPicture(path.group(1), null)));
        routes.add(new Route("GET", "pictures/(\\d+)/(\\w+)", (path, body) -> picture(Long.parseLong(path.group(1)), path.group(2))));
        routes.add(new Route("GET", "users/(\\d+)", (path, body) -> user(Long.parseLong(path.group(1)))));
        routes.add(new Route("GET", "users/(\\d+)/friends", (path, body) -> page(filter("users", user -> areFriends(user.getLong("id"), Long.parseLong(path.group(1)))), body)));
        routes.add(new Route("GET", "users", (path, body) -> page(filter("users", user -> (user.getString("firstname") + " " + user.getString("lastname"))
                .toLowerCase().contains(body.getString("search").toLowerCase())), body)));
        routes.add(new Route("GET", "social_groups", (path, body) -> array("social_groups")));
        routes.add(new Route("GET", "school", (path, body) -> data.getJSONObject("school")));
        routes.add(new Route("GET", "app_config", (path, body) -> data.getJSONObject("app_config")));
        routes.add(new Route("GET", "integration", (path, body) -> data.has("integration") ? data.getJSONObject("integration") : new Status(404, "no integration")));
        routes.add(new Route("GET", "users/me/favorites", (path, body) -> favorites(body.optBoolean("include_suggestions"))));
        routes.add(new Route("POST", "users/me/favorites", (path, body) -> addFavorites(body.getJSONArray("user_favorites"))));
        routes.add(new Route("GET", "integration/sync", (path, body) -> integrationSync()));
        routes.add(new Route("POST", "integration/sync", (path, body) -> startIntegrationSync()));
        routes.add(new Route("GET", "users/me/calendars", (path, body) -> calendars()));
        routes.add(new Route("GET", "attendance_logs", (path, body) -> attendanceLogs(body)));
        routes.add(new Route("POST", "attendance_logs", (path, body) -> checkIn(body.getString("code"))));
        routes.add(new Route("GET", "users/me/schedule", (path, body) -> schedule()));
        routes.add(new Route("PUT", "user_events/(\\d+)", (path, body) -> changeUserEvent(Long.parseLong(path.group(1)), body, false)));
        routes.add(new Route("DELETE", "user_events/(\\d+)", (path, body) -> changeUserEvent(Long.parseLong(path.group(1)), body, true)));
        routes.add(new Route("PUT", "user_events/(\\d+)/attendance", (path, body) -> eventFeedback(Long.parseLong(path.group(1)), body.getInt("feedback_rating"))));
        routes.add(new Route("GET", "job_listings", (path, body) -> page(matching("job_listings", body.optString("search", null), "title", "description"), body)));
        routes.add(new Route("GET", "search", (path, body) -> search(body.getString("query"))));
        routes.add(new Route("GET", "(job_listings|events|campus_links|group_threads|group_comments|campus_services|pois|resources|stores|channel_posts|calendars|service_providers|user_events)/(\\d+)",
                (path, body) -> found(record(path.group(1), Long.parseLong(path.group(2))))));
        routes.add(new Route("GET", "calendars/(\\d+)/advisors", (path, body) -> page(filter("advisors",
                advisor -> advisor.optLong("calendar_id") == Long.parseLong(path.group(1))), body)));
        routes.add(new Route("GET", "campus_service_categories", (path, body) -> data.getJSONArray("campus_service_categories")));
        routes.add(new Route("GET", "campus_services", (path, body) -> campusServices(body)));
        routes.add(new Route("GET", "channels/(\\d+)", (path, body) -> channel(Long.parseLong(path.group(1)))));
        routes.add(new Route("GET", "channels/(\\d+)/members", (path, body) -> channelMembers(Long.parseLong(path.group(1)), body)));
        routes.add(new Route("POST", "channels/(\\d+)/members", (path, body) -> joinChannel(Long.parseLong(path.group(1)))));
        routes.add(new Route("DELETE", "channels/(\\d+)/members/me", (path, body) -> leaveChannel(Long.parseLong(path.group(1)))));
        routes.add(new Route("GET", "membership_requests/(\\d+)", (path, body) -> membershipRequest(Long.parseLong(path.group(1)))));
        routes.add(new Route("PUT", "membership_requests/(\\d+)", (path, body) -> answerMembershipRequest(Long.parseLong(path.group(1)), body.getBoolean("accept"))));
        routes.add(new Route("DELETE", "membership_requests/(\\d+)", (path, body) -> answerMembershipRequest(Long.parseLong(path.group(1)), false)));
        routes.add(new Route("PUT", "users/(\\d+)/(block|unblock)", (path, body) -> setPair("blocks", me(), Long.parseLong(path.group(1)), path.group(2).equals("block"))));
        routes.add(new Route("PUT", "users/(\\d+)/unfriend", (path, body) -> {
            setPair("friendships", Long.parseLong(path.group(1)), me(), false);
            return setPair("friendships", me(), Long.parseLong(path.group(1)), false);
        }));
        routes.add(new Route("POST", "users/(\\d+)/friend_request", (path, body) -> pair("blocks", Long.parseLong(path.group(1)), me()) >= 0 ? new Status(403, "blocked")
                : friendRequest(me(), Long.parseLong(path.group(1)), true)));
        routes.add(new Route("PUT", "users/(\\d+)/friend_request", (path, body) -> pair("friend_requests", Long.parseLong(path.group(1)), me()) < 0 ? new Status(404, "no request")
                : friendRequest(Long.parseLong(path.group(1)), me(), body.getBoolean("accept"))));
        routes.add(new Route("POST", "users/(\\d+)/reports", (path, body) -> {
            if (record("users", Long.parseLong(path.group(1))) == null) return new Status(404, "no such user");
            array("user_reports").put(body.put("user_id", Long.parseLong(path.group(1))));
            return new Status(201, new JSONObject().put("text", "reported"));
        }));
        routes.add(new Route("GET", "chats/(\\d+)/messages", (path, body) -> page(filter("chat_messages", m -> m.getLong("chat_id") == Long.parseLong(path.group(1))), body)));
        routes.add(new Route("DELETE", "chat_messages/(\\d+)", (path, body) -> deleteChatMessage(Long.parseLong(path.group(1)))));
        routes.add(new Route("GET", "social_groups/(\\d+)/members", (path, body) -> groupMembers(Long.parseLong(path.group(1)), body)));
        routes.add(new Route("GET", "stores/(\\d+)/social_groups", (path, body) -> filter("social_groups",
                group -> group.getLong("related_obj_id") == Long.parseLong(path.group(1)) && group.getInt("type") == body.getInt("type"))));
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

    /** All the records, as the requests change them (a test may change them too). */
    public JSONObject data() {
        return data;
    }

    /** The stored record of a collection with that id, or null. */
    public synchronized JSONObject record(String collection, long id) {
        JSONArray records = data.optJSONArray(collection);
        for (int i = 0; records != null && i < records.length(); i++) {
            if (records.optJSONObject(i).optLong("id") == id) return records.optJSONObject(i);
        }
        return null;
    }

    private interface Test {
        boolean test(JSONObject record) throws JSONException;
    }

    private long me() throws JSONException {
        return data.getLong("signed_in_user_id");
    }

    private Object user(long id) throws JSONException {
        JSONObject user = record("users", id);
        return user != null ? asSeenByMe(user) : new Status(404, "no such user");
    }

    /** The first record of the collection whose field has that value, else 404. */
    private Object find(String collection, String field, long value) throws JSONException {
        JSONArray found = filter(collection, record -> record.optLong(field, -1) == value);
        return found.length() > 0 ? found.get(0) : new Status(404, "not found");
    }

    /** Removes that record (the same object) from the collection. */
    private void remove(String collection, JSONObject record) throws JSONException {
        JSONArray records = data.getJSONArray(collection);
        for (int i = 0; i < records.length(); i++) {
            if (records.get(i) == record) records.remove(i);
        }
    }

    private JSONArray filter(String collection, Test test) throws JSONException {
        JSONArray records = data.optJSONArray(collection);
        JSONArray found = new JSONArray();
        for (int i = 0; records != null && i < records.length(); i++) {
            if (test.test(records.getJSONObject(i))) found.put(records.get(i));
        }
        return found;
    }

    /** The items from the request's offset on, at most its limit of them. */
    private static JSONArray page(JSONArray items, JSONObject query) throws JSONException {
        JSONArray page = new JSONArray();
        int offset = query.optInt("offset", 0);
        for (int i = offset; i < items.length() && i < offset + query.optInt("limit", Integer.MAX_VALUE); i++) page.put(items.get(i));
        return page;
    }

    private static boolean contains(JSONArray array, long value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getLong(i) == value) return true;
        }
        return false;
    }

    private boolean areFriends(long a, long b) throws JSONException {
        JSONArray friendships = data.getJSONArray("friendships");
        for (int i = 0; i < friendships.length(); i++) {
            JSONArray pair = friendships.getJSONArray(i);
            if (contains(pair, a) && contains(pair, b) && a != b) return true;
        }
        return false;
    }

    private Object updateMe(JSONObject changes) throws JSONException {
        JSONObject user = record("users", me());
        for (String field : new String[] {"firstname", "lastname", "looking_for", "school_persona_id"}) {
            if (changes.has(field)) user.put(field, changes.get(field));
        }
        return user;
    }

    private Object setPicture(String kind, String base64) throws JSONException {
        JSONObject user = record("users", me());
        String urlField = kind.equals("profile_picture") ? "profile_picture_url" : "cover_photo_url";
        user.put(kind, base64 == null ? JSONObject.NULL : base64);
        user.put(urlField, base64 == null ? JSONObject.NULL : baseUrl() + "pictures/" + me() + "/" + kind);
        return user;
    }

    private Object picture(long userId, String kind) throws JSONException {
        JSONObject user = record("users", userId);
        return user == null || user.isNull(kind) ? new Status(404, "no picture") : Base64.getDecoder().decode(user.getString(kind));
    }

    /** Closes the signed-in user's account; an account that administers others is closed only with cascade. */
    private Object closeAccount(JSONObject query) throws JSONException {
        JSONObject user = record("users", me());
        if (user == null) return new Status(404, "no such user");
        if (user.has("cc_admin_id") && !query.getBoolean("cascade")) return new Status(409, "cascade needed");
        remove("users", user);
        if (!data.has("closed_accounts")) data.put("closed_accounts", new JSONArray());
        data.getJSONArray("closed_accounts").put(new JSONObject().put("user_id", me()).put("reason", query.getString("reason"))
                .put("delete_data", query.getBoolean("delete_data")).put("cascade", query.getBoolean("cascade")));
        return new Status(204, null);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int code = 404;
        byte[] bytes = "no such resource".getBytes(StandardCharsets.UTF_8);
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = request.isEmpty() ? new JSONObject() : new JSONObject(request);
            String query = exchange.getRequestURI().getRawQuery();
            for (String parameter : query == null ? new String[0] : query.split("&")) {
                String[] nameValue = parameter.split("=", 2);
                body.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
            }
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    Object answer = route.handler.handle(matcher, body);
                    code = answer instanceof Status ? ((Status) answer).code : 200;
                    answer = answer instanceof Status ? ((Status) answer).body : answer;
                    bytes = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
                    break;
                }
            }
        } catch (JSONException e) {
            code = 400;
            bytes = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, code == 204 || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The signed-in user's favorites (the object of each filled in from its collection), and with
     * suggestions the school's campus links that are not among them, as favorites without id.
     */
    private Object favorites(boolean withSuggestions) throws JSONException {
        if (record("users", me()) == null) return new Status(404, "no such user");
        JSONArray favorites = new JSONArray();
        List<Long> linkIds = new ArrayList<>();
        JSONArray stored = data.getJSONArray("user_favorites");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject favorite = stored.getJSONObject(i);
            if (favorite.getLong("user_id") != me()) continue;
            favorites.put(favorite(favorite));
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
            JSONObject favorite = new JSONObject().put("id", stored.length() + 1).put("user_id", me()).put("obj_id", link.getLong("id"));
            stored.put(favorite);
            created.put(favorite(favorite));
        }
        return new Status(201, created);
    }

    /** A stored favorite as the app reads it: its campus link filled in. */
    private JSONObject favorite(JSONObject stored) throws JSONException {
        return new JSONObject().put("id", stored.getLong("id")).put("obj_type", "campus_link").put("obj", record("campus_links", stored.getLong("obj_id")));
    }

    private static final String[] SYNC_KINDS = {"user_status", "event_status", "course_status"};

    /**
     * Starts a sync of the signed-in user's integration data with the login the integration's
     * server holds for the user (403 without one): the account is connected and each kind of
     * data the integration has is started (2).
     */
    private Object startIntegrationSync() throws JSONException {
        JSONObject login = record("integration_logins", me());
        JSONObject integration = data.optJSONObject("integration");
        if (integration == null || login == null) return new Status(403, new JSONObject().put("error_field", "username"));
        JSONObject sync = record("integration_syncs", me());
        if (sync == null) {
            sync = new JSONObject().put("id", me());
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
        JSONObject sync = record("integration_syncs", me());
        if (sync == null) return new JSONObject().put("status", 1);
        boolean started = false;
        for (String kind : SYNC_KINDS) started |= sync.optInt(kind) == 2;
        if (sync.getInt("status") != 3 || !started) return sync;
        JSONObject login = record("integration_logins", me());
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
        return filter("calendars", calendar -> contains(calendar.getJSONArray("user_ids"), me()));
    }

    private static Object found(JSONObject record) {
        return record != null ? record : new Status(404, "not found");
    }

    /** The signed-in user's check-ins, newest first, filtered by type, related object and search text. */
    private Object attendanceLogs(JSONObject query) throws JSONException {
        List<JSONObject> logs = new ArrayList<>();
        JSONArray records = data.getJSONArray("attendance_logs");
        String search = query.optString("search").toLowerCase();
        for (int i = 0; i < records.length(); i++) {
            JSONObject log = records.getJSONObject(i);
            JSONObject related = log.getJSONObject("related_obj");
            if (log.getLong("user_id") == me()
                    && query.optString("type", log.getString("attendance_type")).equals(log.getString("attendance_type"))
                    && query.optString("related_id", related.getString("id")).equals(related.getString("id"))
                    && related.getString("name").toLowerCase().contains(search)) {
                logs.add(log);
            }
        }
        logs.sort((a, b) -> Long.compare(b.optLong("checkin_epoch"), a.optLong("checkin_epoch")));
        return page(new JSONArray(logs), query);
    }

    /** Checks the signed-in user in with an attendance code: 404 for an unknown code, 403 when already checked in. */
    private Object checkIn(String code) throws JSONException {
        JSONArray codes = data.getJSONArray("attendance_codes");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject known = codes.getJSONObject(i);
            if (!known.getString("code").equals(code)) continue;
            if (filter("attendance_logs", log -> log.getLong("user_id") == me() && code.equals(log.optString("code"))).length() > 0) {
                return new Status(403, "already checked in");
            }
            JSONArray logs = data.getJSONArray("attendance_logs");
            JSONObject log = new JSONObject().put("id", 1000 + logs.length()).put("user_id", me()).put("code", code)
                    .put("checkin_epoch", System.currentTimeMillis() / 1000).put("attendance_type", known.getString("attendance_type"))
                    .put("related_obj", known.getJSONObject("related_obj"));
            logs.put(log);
            return new Status(201, log);
        }
        return new Status(404, "unknown code");
    }

    /** The signed-in user's schedule: their user events, and the calendars, courses, quizzes and associations. */
    private Object schedule() throws JSONException {
        return new JSONObject().put("user_events", filter("user_events", event -> event.getLong("user_id") == me()))
                .put("calendars", data.getJSONArray("user_calendars")).put("courses", data.getJSONArray("school_courses"))
                .put("quizzes", data.getJSONArray("course_quizzes")).put("associations", data.getJSONArray("event_associations"));
    }

    /** Changes the fields given (or deletes) one of the signed-in user's own events. */
    private Object changeUserEvent(long id, JSONObject fields, boolean delete) throws JSONException {
        JSONObject event = record("user_events", id);
        if (event == null) return new Status(404, "no such event");
        if (event.getLong("user_id") != me()) return new Status(403, "not your event");
        if (delete) {
            remove("user_events", event);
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

    /** The records of the collection whose given fields contain the text (all records for no text). */
    private JSONArray matching(String collection, String text, String... fields) throws JSONException {
        return filter(collection, record -> contains(record, text, fields));
    }

    private static boolean contains(JSONObject record, String text, String... fields) {
        for (String field : fields) {
            if (text == null || record.optString(field).toLowerCase().contains(text.toLowerCase())) return true;
        }
        return false;
    }

    /** The campus services of the request's included categories (any for none) but its excluded ones, matching its search. */
    private JSONArray campusServices(JSONObject query) throws JSONException {
        List<String> include = List.of(query.getString("include").split(","));
        List<String> exclude = List.of(query.getString("exclude").split(","));
        String search = query.optString("search", null);
        return page(filter("campus_services", service -> (include.equals(List.of("")) || include.contains(service.optString("category_id")))
                && !exclude.contains(service.optString("category_id")) && contains(service, search, "name", "description")), query);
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

    /** The channel, with the signed-in user's membership: role 1 for a member (else -1), and their pending request (-1: none). */
    private Object channel(long id) throws JSONException {
        JSONObject channel = record("channels", id);
        if (channel == null) return new Status(404, "no such channel");
        JSONObject request = pendingRequest(id);
        return channel.put("membership_data", new JSONObject().put("role_type", contains(channel.getJSONArray("member_ids"), me()) ? 1 : -1)
                .put("can_join_without_approval", channel.getBoolean("open"))
                .put("pending_membership_request_id", request == null ? -1 : request.getLong("id"))
                .put("pending_membership_request_type", request == null ? 0 : request.getInt("type")));
    }

    private JSONObject pendingRequest(long channelId) throws JSONException {
        JSONArray requests = filter("membership_requests", r -> r.getLong("channel_id") == channelId && r.getLong("user_id") == me());
        return requests.length() == 0 ? null : requests.getJSONObject(0);
    }

    /** A user as channels show them: with their full name. */
    private JSONObject memberInfo(long userId) throws JSONException {
        JSONObject user = new JSONObject(record("users", userId).toString());
        return user.put("name", user.getString("firstname") + " " + user.getString("lastname"));
    }

    private Object channelMembers(long id, JSONObject query) throws JSONException {
        JSONObject channel = record("channels", id);
        if (channel == null) return new Status(404, "no such channel");
        JSONArray members = new JSONArray();
        JSONArray ids = channel.getJSONArray("member_ids");
        for (int i = 0; i < ids.length(); i++) members.put(new JSONObject().put("member_info", memberInfo(ids.getLong(i))));
        return page(members, query);
    }

    /** Joins an open channel; asks to join (a request of type 2) a closed one. */
    private Object joinChannel(long id) throws JSONException {
        JSONObject channel = record("channels", id);
        if (channel == null) return new Status(404, "no such channel");
        if (channel.getBoolean("open")) {
            channel.getJSONArray("member_ids").put(me());
            return new Status(201, channel);
        }
        JSONArray requests = data.getJSONArray("membership_requests");
        long next = 100;
        for (int i = 0; i < requests.length(); i++) next = Math.max(next, requests.getJSONObject(i).getLong("id") + 1);
        JSONObject request = new JSONObject().put("id", next).put("channel_id", id).put("user_id", me()).put("type", 2).put("creator_id", me());
        requests.put(request);
        return new Status(201, request);
    }

    private Object leaveChannel(long id) throws JSONException {
        JSONObject channel = record("channels", id);
        JSONArray ids = channel == null ? new JSONArray() : channel.getJSONArray("member_ids");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getLong(i) == me()) {
                ids.remove(i);
                return new Status(204, null);
            }
        }
        return new Status(404, "not a member");
    }

    private Object membershipRequest(long id) throws JSONException {
        JSONObject request = record("membership_requests", id);
        return request == null ? new Status(404, "no such request") : new JSONObject(request.toString()).put("creator_info", memberInfo(request.getLong("creator_id")));
    }

    /** Ends the signed-in user's request: accepting an invitation makes them a member. */
    private Object answerMembershipRequest(long id, boolean accept) throws JSONException {
        JSONObject request = record("membership_requests", id);
        if (request == null || request.getLong("user_id") != me()) return new Status(404, "no such request");
        remove("membership_requests", request);
        if (accept) record("channels", request.getLong("channel_id")).getJSONArray("member_ids").put(me());
        return accept ? request : new Status(204, null);
    }

    private JSONArray array(String collection) throws JSONException {
        if (!data.has(collection)) data.put(collection, new JSONArray());
        return data.getJSONArray(collection);
    }

    /** The index of the pair [a, b] (user ids) in the collection, or -1. */
    private int pair(String collection, long a, long b) throws JSONException {
        for (int i = 0; i < array(collection).length(); i++) {
            if (array(collection).getJSONArray(i).getLong(0) == a && array(collection).getJSONArray(i).getLong(1) == b) return i;
        }
        return -1;
    }

    /** Adds or removes the pair [a, b]; answers with the user of the two who is not signed in. */
    private Object setPair(String collection, long a, long b, boolean add) throws JSONException {
        int index = pair(collection, a, b);
        if (add && index < 0) array(collection).put(new JSONArray().put(a).put(b));
        if (!add && index >= 0) array(collection).remove(index);
        return user(a == me() ? b : a);
    }

    /** A copy of the user with their relation to the signed-in user. */
    private JSONObject asSeenByMe(JSONObject user) throws JSONException {
        long id = user.getLong("id");
        return new JSONObject(user.toString()).put("is_friend", areFriends(me(), id)).put("is_blocked", pair("blocks", me(), id) >= 0)
                .put("pending_friend_request_sent", pair("friend_requests", me(), id) >= 0).put("pending_friend_request_received", pair("friend_requests", id, me()) >= 0);
    }

    /** Sends a friend request (to == the other user), or answers one (to == me): accepted, the two are friends. */
    private Object friendRequest(long from, long to, boolean accept) throws JSONException {
        boolean send = from == me();
        setPair("friend_requests", from, to, send);
        if (!send && accept) setPair("friendships", to, from, true);
        JSONObject request = new JSONObject().put("from_user_id", from).put("to_user_id", to);
        return send ? new Status(201, request) : request;
    }

    /** Only the sender may delete a message. */
    private Object deleteChatMessage(long id) throws JSONException {
        JSONObject message = record("chat_messages", id);
        if (message == null || message.getLong("user_id") != me()) return new Status(message == null ? 404 : 403, "not deleted");
        remove("chat_messages", message);
        return new Status(204, null);
    }

    /** The group's members, its leaders (with their positions) first; only for its members. */
    private Object groupMembers(long groupId, JSONObject query) throws JSONException {
        JSONObject group = record("social_groups", groupId);
        if (group == null || !contains(group.getJSONArray("member_ids"), me())) return new Status(403, "not a member");
        JSONArray members = new JSONArray();
        for (int leaders = 1; leaders >= 0; leaders--) {
            for (int i = 0; i < group.getJSONArray("member_ids").length(); i++) {
                long id = group.getJSONArray("member_ids").getLong(i);
                JSONArray leader = filter("group_leaders", l -> l.getLong("group_id") == groupId && l.getLong("user_id") == id);
                if (leader.length() == leaders) members.put(new JSONObject(record("users", id).toString()).put("is_special_member", leaders == 1)
                        .putOpt("member_position", leaders == 1 ? leader.getJSONObject(0).get("member_position") : null));
            }
        }
        return page(members, query);
    }
}
