package com.jalladex.studentlifemobileapi;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.Advisor;
import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.CampusService;
import com.jalladex.studentlifemobileapi.resource.CampusServiceCategory;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.JobListing;
import com.jalladex.studentlifemobileapi.resource.Poi;
import com.jalladex.studentlifemobileapi.resource.Resource;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.Search;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.WallPost;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

    /** The `count` job listings after the first `offset`, those matching the search text (null: all). */
    public void getJobListings(int offset, int count, @Nullable String search, GetRequestCallBack<ResourcesListResource<JobListing>> callback) {
        request("GET", "job_listings?offset=" + offset + "&count=" + count + (search == null ? "" : "&search=" + encode(search)), null, list(JobListing.class), callback);
    }

    public void getJobListing(long id, GetRequestCallBack<JobListing> callback) {
        request("GET", "job_listings/" + id, null, object(JobListing.class), callback);
    }

    public void getEvent(long id, GetRequestCallBack<Event> callback) {
        request("GET", "events/" + id, null, object(Event.class), callback);
    }

    public void getCampusLink(long id, GetRequestCallBack<CampusLink> callback) {
        request("GET", "campus_links/" + id, null, object(CampusLink.class), callback);
    }

    public void getSocialGroupThread(long id, GetRequestCallBack<SocialGroupThread> callback) {
        request("GET", "group_threads/" + id, null, object(SocialGroupThread.class), callback);
    }

    public void getSocialGroupComment(long id, GetRequestCallBack<SocialGroupComment> callback) {
        request("GET", "group_comments/" + id, null, object(SocialGroupComment.class), callback);
    }

    /** The global search's results for the query. */
    public void search(String query, GetRequestCallBack<ResourcesListResource<Search>> callback) {
        request("GET", "search?query=" + encode(query), null, list(Search.class), callback);
    }

    public void getCampusService(long id, GetRequestCallBack<CampusService> callback) {
        request("GET", "campus_services/" + id, null, object(CampusService.class), callback);
    }

    public void getPoi(long id, GetRequestCallBack<Poi> callback) {
        request("GET", "pois/" + id, null, object(Poi.class), callback);
    }

    public void getResource(long id, GetRequestCallBack<Resource> callback) {
        request("GET", "resources/" + id, null, object(Resource.class), callback);
    }

    public void getStore(long id, GetRequestCallBack<Store> callback) {
        request("GET", "stores/" + id, null, object(Store.class), callback);
    }

    public void getWallPost(long id, GetRequestCallBack<WallPost> callback) {
        request("GET", "channel_posts/" + id, null, object(WallPost.class), callback);
    }

    static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** The user's calendars: with the filter, only the signed-in user's own. */
    public void getUserCalendars(boolean filter, GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
        request("GET", "users/me/calendars?filter=" + filter, null, list(UserCalendar.class), callback);
    }

    /** The advisors of the calendar, from startIndex to endIndex (excluded). */
    public void getAdvisors(int startIndex, int endIndex, long calendarId, GetRequestCallBack<ResourcesListResource<Advisor>> callback) {
        request("GET", "calendars/" + calendarId + "/advisors?offset=" + startIndex + "&limit=" + (endIndex - startIndex), null, list(Advisor.class), callback);
    }

    public void getCampusServiceCategories(GetRequestCallBack<ResourcesListResource<CampusServiceCategory>> callback) {
        request("GET", "campus_service_categories", null, list(CampusServiceCategory.class), callback);
    }

    /** The campus services of the included categories (all for none) but the excluded ones, matching the search (null: all). */
    public void getCampusServices(String include, String exclude, @Nullable String search, int offset, int limit,
                                  GetRequestCallBack<ResourcesListResource<CampusService>> callback) {
        request("GET", "campus_services?include=" + include + "&exclude=" + exclude + "&offset=" + offset + "&limit=" + limit
                + (search == null ? "" : "&search=" + encode(search)), null, list(CampusService.class), callback);
    }
}
