package com.jalladex.studentlifemobileapi;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.ServiceProvider;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import schedule.ScheduleCache;

/**
 * Client of the campus web API: each call sends one HTTP request off the UI thread and hands the
 * parsed result to its callback on the request's thread.
 */
public class SLMAPIWebServiceCaller {

    /** A parsed resource (null on failure) with the raw HTTP response it came from. */
    public static class SLMAPIRequestResult<T> {
        public final T resource;
        public final SLMAPIHTTPRequestResponse rawHttpResponse;

        SLMAPIRequestResult(T resource, SLMAPIHTTPRequestResponse rawHttpResponse) {
            this.resource = resource;
            this.rawHttpResponse = rawHttpResponse;
        }
    }

    interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    private final String baseUrl;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public SLMAPIWebServiceCaller(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public void getCurrentUser(GetRequestCallBack<User> callback) {
        request("GET", "users/me", null, object(User.class), callback);
    }

    static <T> Parser<T> object(Class<T> type) {
        return body -> JsonMapper.fromJson(new JSONObject(body), type);
    }

    static <T> Parser<ResourcesListResource<T>> list(Class<T> type) {
        return body -> new ResourcesListResource<>(JsonMapper.listFromJson(new JSONArray(body), type));
    }

    <T> void request(String method, String path, @Nullable Object body, @Nullable Parser<T> parser, RequestCallBack<T> callback) {
        executor.execute(() -> {
            SLMAPIHTTPRequestResponse response = send(method, path, body);
            T resource = null;
            if (response.isSuccess() && parser != null && !response.responseBody.isEmpty()) {
                try {
                    resource = parser.parse(response.responseBody);
                } catch (JSONException e) {
                    response = new SLMAPIHTTPRequestResponse(-1, e.toString());
                }
            }
            callback.deliver(new SLMAPIRequestResult<>(resource, response));
        });
    }

    private SLMAPIHTTPRequestResponse send(String method, String path, @Nullable Object body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) > 0; ) text.write(buffer, 0, n);
                }
            }
            return new SLMAPIHTTPRequestResponse(code, text.toString("UTF-8"));
        } catch (IOException e) {
            return new SLMAPIHTTPRequestResponse(-1, e.toString());
        }
    }

    /** The signed-in user's check-ins, newest first: of one type and related object when given, matching the search. */
    public void requestAttendanceLogs(@Nullable UnifiedAttendanceLog.UnifiedAttendanceLogType type, @Nullable Long id, @Nullable String search, int start, int count,
            GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>> callback) {
        request("GET", "attendance_logs?offset=" + start + "&limit=" + count + (type == null ? "" : "&type=" + type.resourcePath)
                + (id == null ? "" : "&related_id=" + id) + (search == null ? "" : "&search=" + URLEncoder.encode(search, StandardCharsets.UTF_8)),
                null, list(UnifiedAttendanceLog.class), callback);
    }

    /** Checks the signed-in user in with a scanned attendance code. */
    public void postAttendanceCheckin(String code, PostRequestCallBack<UnifiedAttendanceLog> callback) {
        request("POST", "attendance_logs", new JSONObject(Map.of("code", code)), object(UnifiedAttendanceLog.class), callback);
    }

    public void getEvent(long id, GetRequestCallBack<Event> callback) {
        request("GET", "events/" + id, null, object(Event.class), callback);
    }

    public void getServiceProvider(long id, GetRequestCallBack<ServiceProvider> callback) {
        request("GET", "service_providers/" + id, null, object(ServiceProvider.class), callback);
    }

    public void requestUserEvent(long id, GetRequestCallBack<UserEvent> callback) {
        request("GET", "user_events/" + id, null, object(UserEvent.class), callback);
    }

    /** The signed-in user's schedule: their user events with their calendars, courses and quizzes. */
    public void getSchedule(GetRequestCallBack<ScheduleCache.Schedule> callback) {
        request("GET", "users/me/schedule", null, object(ScheduleCache.Schedule.class), callback);
    }

    /** Changes the fields of a user event given in the JSON. */
    public void putUserEvent(long id, JSONObject fields, PutRequestCallBack<UserEvent> callback) {
        request("PUT", "user_events/" + id, fields, object(UserEvent.class), callback);
    }

    public void deleteUserEvent(long id, DeleteRequestCallBack<UserEvent> callback) {
        request("DELETE", "user_events/" + id, null, null, callback);
    }

    /** Gives the signed-in user's feedback (1..5) on an event they attended. */
    public void putEventFeedback(long id, int rating, PutRequestCallBack<UserEvent> callback) {
        request("PUT", "user_events/" + id + "/attendance", new JSONObject(Map.of("feedback_rating", rating)), object(UserEvent.class), callback);
    }
}
