/*
 * Wraps the campus web API as one method per endpoint: each builds a relative path with its query
 * string, an optional JSON body and a parser, then calls request. request queues the work on a
 * cached thread pool. There, send performs the HTTP exchange with HttpURLConnection and returns
 * the status and body text, the parser turns a 2xx body into a resource, and the result goes to
 * the callback from that worker thread. Requests run concurrently, so their callbacks can arrive
 * in any order. Profile edits, picture uploads and picture deletions go through updateUser, which
 * also reports their start and end to a single replaceable listener.
 */
package com.jalladex.studentlifemobileapi;

import androidx.annotation.Nullable;

import android.util.Base64;

import com.jalladex.studentlifemobileapi.resource.AppConfig;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserFinance;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.ServiceProvider;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.Advisor;
import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.CampusService;
import com.jalladex.studentlifemobileapi.resource.CampusServiceCategory;
import com.jalladex.studentlifemobileapi.resource.JobListing;
import com.jalladex.studentlifemobileapi.resource.Poi;
import com.jalladex.studentlifemobileapi.resource.Resource;
import com.jalladex.studentlifemobileapi.resource.Search;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.WallPost;
import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.ChannelMember;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;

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
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sync.SyncResult;
import java.util.Map;

import schedule.ScheduleCache;

/**
 * Client of the campus web API: each call sends one HTTP request off the UI thread and hands the
 * parsed result to its callback on the request's thread.
 */
public class SLMAPIWebServiceCaller {

    /** A parsed resource (null on failure) with the raw HTTP response it came from. */
    public static class SLMAPIRequestResult<T> {
        /**
         * Null when the request failed, when the endpoint passes no parser (such as most deletes),
         * or when a 2xx answer had an empty body.
         */
        public final T resource;
        /**
         * Always set; a status of -1 with exception text stands for a connection failure or a body
         * that could not be parsed.
         */
        public final SLMAPIHTTPRequestResponse rawHttpResponse;

        /** The request it answers is not kept. */
        public SLMAPIRequestResult(T resource, SLMAPIHTTPRequestResponse rawHttpResponse, @Nullable Object request) {
            this.resource = resource;
            this.rawHttpResponse = rawHttpResponse;
        }
    }

    /**
     * Turns a response body into a resource. A JSONException it throws makes request report the
     * call as failed instead of propagating.
     */
    interface Parser<T> {
        T parse(String body) throws JSONException;
    }

    /** Told when a request that changes the signed-in user starts and when it ends, with the user it returned. */
    public interface UserUpdateListener {
        void onUserUpdate(boolean started, @Nullable User user);
    }

    /**
     * Always ends in a slash, so each endpoint path is appended without a leading slash of its
     * own.
     */
    private final String baseUrl;
    /**
     * A cached pool starts a thread when none is idle, so requests never wait for one another and
     * may finish in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Starts as a no-op so updateUser can call it without a null check; volatile so worker threads
     * see a listener set from another thread.
     */
    private volatile UserUpdateListener userUpdateListener = (started, user) -> { };

    public SLMAPIWebServiceCaller(String baseUrl) {
        // Example: a base ending in "/api" becomes "/api/", so the path "users/me" yields
        // "/api/users/me". A base that already ends in a slash is kept as it is.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public void getCurrentUser(GetRequestCallBack<User> callback) {
        request("GET", "users/me", null, object(User.class), callback);
    }

    public void setUserUpdateListener(UserUpdateListener listener) {
        // Replaces the previous listener. A call already in flight reports its end to whichever
        // listener is set when it finishes.
        userUpdateListener = listener;
    }

    public void getUser(long userId, GetRequestCallBack<User> callback) {
        request("GET", "users/" + userId, null, object(User.class), callback);
    }

    public void searchUsers(String search, int offset, int limit, GetRequestCallBack<ResourcesListResource<User>> callback) {
        // The search text is URL-encoded, with null counting as empty; offset and limit are sent
        // unchecked.
        request("GET", "users?search=" + encode(search) + "&offset=" + offset + "&limit=" + limit, null, list(User.class), callback);
    }

    public void getUserFriends(long userId, long requestingUserId, int offset, int limit, GetRequestCallBack<ResourcesListResource<User>> callback) {
        request("GET", "users/" + userId + "/friends?requesting_user_id=" + requestingUserId + "&offset=" + offset + "&limit=" + limit, null, list(User.class), callback);
    }

    public void getUserFinance(GetRequestCallBack<UserFinance> callback) {
        request("GET", "users/me/finance", null, object(UserFinance.class), callback);
    }

    public void getUserSocialGroups(GetRequestCallBack<ResourcesListResource<SocialGroup>> callback) {
        request("GET", "users/me/social_groups", null, list(SocialGroup.class), callback);
    }

    /** The campus's social groups. */
    public void getSocialGroups(GetRequestCallBack<ResourcesListResource<SocialGroup>> callback) {
        request("GET", "social_groups", null, list(SocialGroup.class), callback);
    }

    public void getCalendar(long calendarId, GetRequestCallBack<UserCalendar> callback) {
        request("GET", "calendars/" + calendarId, null, object(UserCalendar.class), callback);
    }

    public void getStore(long storeId, GetRequestCallBack<Store> callback) {
        request("GET", "stores/" + storeId, null, object(Store.class), callback);
    }

    public void getSchool(GetRequestCallBack<School> callback) {
        request("GET", "school", null, object(School.class), callback);
    }

    public void getAppConfig(GetRequestCallBack<AppConfig> callback) {
        request("GET", "app_config", null, object(AppConfig.class), callback);
    }

    public void getIntegrationData(GetRequestCallBack<IntegrationData> callback) {
        request("GET", "integration", null, object(IntegrationData.class), callback);
    }

    public void updateFirstName(String firstName, PutRequestCallBack<User> callback) {
        // Map.of rejects null values, so a null first name throws NullPointerException here, on
        // the caller's thread, before the listener or any request is involved; the other profile
        // setters share this rule.
        updateUser("PUT", "users/me", new JSONObject(Map.of("firstname", firstName)), callback);
    }

    public void updateLastName(String lastName, PutRequestCallBack<User> callback) {
        updateUser("PUT", "users/me", new JSONObject(Map.of("lastname", lastName)), callback);
    }

    public void updateStatus(String status, PutRequestCallBack<User> callback) {
        updateUser("PUT", "users/me", new JSONObject(Map.of("looking_for", status)), callback);
    }

    public void updateSchoolPersona(long schoolPersonaId, PutRequestCallBack<User> callback) {
        updateUser("PUT", "users/me", new JSONObject(Map.of("school_persona_id", schoolPersonaId)), callback);
    }

    /** Sends a new picture (JPEG or PNG bytes) as the user's cover photo or profile picture. */
    public void uploadPicture(boolean profilePicture, byte[] image) {
        // NO_WRAP leaves out the line breaks that Base64's default mode inserts. The callback
        // overrides nothing, so the caller learns the outcome through the user update listener.
        updateUser("POST", "users/me/" + (profilePicture ? "profile_picture" : "cover_photo"),
                new JSONObject(Map.of("image", Base64.encodeToString(image, Base64.NO_WRAP))), new PostRequestCallBack<User>() { });
    }

    public void deleteCoverPhoto() {
        // Like uploadPicture, this reports its outcome through the user update listener; the
        // server's answer is parsed as the updated user.
        updateUser("DELETE", "users/me/cover_photo", null, new DeleteRequestCallBack<User>() { });
    }

    public void deleteProfilePicture() {
        updateUser("DELETE", "users/me/profile_picture", null, new DeleteRequestCallBack<User>() { });
    }

    public void deleteAccount(String reason, boolean deleteData, boolean cascade, DeleteRequestCallBack<User> callback) {
        // No parser is given, so the result never carries a resource and the outcome is read from
        // the raw response's status. The booleans appear in the query as true or false.
        request("DELETE", "users/me?reason=" + encode(reason) + "&delete_data=" + deleteData + "&cascade=" + cascade, null, null, callback);
    }

    /** A request that changes the signed-in user: the user update listener is told of it. */
    private void updateUser(String method, String path, @Nullable Object body, RequestCallBack<User> callback) {
        // Fired on the caller's thread before the request is queued, so a listener sees the start
        // before the end even though the request runs elsewhere.
        userUpdateListener.onUserUpdate(true, null);
        request(method, path, body, object(User.class), new RequestCallBack<User>() {
            @Override
            protected void requestResult(SLMAPIRequestResult<User> result) {
                // Runs on the worker thread; the user is null when the request or parsing failed.
                // The listener hears of the end before the caller's callback does.
                userUpdateListener.onUserUpdate(false, result.resource);
                callback.deliver(result);
            }
        });
    }

    private static String encode(String value) {
        // Form encoding in UTF-8: "a b&c" becomes "a+b%26c". Null becomes the empty string rather
        // than the text "null".
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    static <T> Parser<T> object(Class<T> type) {
        // The body must be a JSON object; anything else throws JSONException, which request turns
        // into a -1 response.
        return body -> JsonMapper.fromJson(new JSONObject(body), type);
    }

    static <T> Parser<ResourcesListResource<T>> list(Class<T> type) {
        // The body must be a top-level JSON array, whose items JsonMapper converts to the type;
        // the list is then wrapped in a ResourcesListResource.
        return body -> new ResourcesListResource<>(JsonMapper.listFromJson(new JSONArray(body), type));
    }

    <T> void request(String method, String path, @Nullable Object body, @Nullable Parser<T> parser, RequestCallBack<T> callback) {
        // Everything after this runs on a pool thread, so the method returns at once and the
        // callback is the only way to get the result.
        executor.execute(() -> {
            SLMAPIHTTPRequestResponse response = send(method, path, body);
            T resource = null;
            // Parsing is skipped for non-2xx codes, for endpoints without a parser and for empty
            // bodies (for example a 204). In those cases resource stays null while the response
            // keeps its real status.
            if (response.isSuccess() && parser != null && !response.responseBody.isEmpty()) {
                try {
                    resource = parser.parse(response.responseBody);
                } catch (JSONException e) {
                    // A body that fails to parse is reported like a connection failure, with code
                    // -1 and the exception text. isSuccess then turns false and the server's
                    // status is dropped.
                    response = new SLMAPIHTTPRequestResponse(-1, e.toString());
                }
            }
            // The result is delivered on this worker thread, with null passed as the request.
            callback.deliver(new SLMAPIRequestResult<>(resource, response, null));
        });
    }

    private SLMAPIHTTPRequestResponse send(String method, String path, @Nullable Object body) {
        try {
            // The path is appended as is, so endpoints must supply any query string already
            // encoded.
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod(method);
            // Content-Type and output are set up only when there is a body; GET calls and
            // body-less POST or PUT calls send none.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    // toString of a JSONObject yields its JSON text, which is written as UTF-8
                    // bytes. Closing the stream finishes the request body before the status is
                    // read.
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the code sends the request if it has not been sent yet and waits for the
            // status line; a failure here lands in the IOException branch.
            int code = connection.getResponseCode();
            // Below 400 the body comes from the input stream. From 400 on, getInputStream would
            // throw, so the error stream is read instead; that stream may be null when the server
            // sent no body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which stops the loop. The buffer
                    // is never zero-length, so a count of 0 does not occur.
                    for (int n; (n = stream.read(buffer)) > 0; ) text.write(buffer, 0, n);
                }
            }
            // The bytes are decoded as UTF-8 whatever charset the server declares; an error answer
            // with no body gives an empty string.
            return new SLMAPIHTTPRequestResponse(code, text.toString("UTF-8"));
        } catch (IOException e) {
            // Unreachable hosts, timeouts and read errors all become code -1 with the exception's
            // text as the body, never an exception to the caller.
            return new SLMAPIHTTPRequestResponse(-1, e.toString());
        }
    }

    public void getUserFavorites(boolean includeSuggestions, GetRequestCallBack<ResourcesListResource<UserFavorite>> callback) {
        // The flag is sent in the query as true or false.
        request("GET", "users/me/favorites?include_suggestions=" + includeSuggestions, null, list(UserFavorite.class), callback);
    }

    public void postUserFavorites(List<UserFavorite> favorites, PostRequestCallBack<ResourcesListResource<UserFavorite>> callback) {
        try {
            // The list is sent inside an object under user_favorites, and the server's answer is
            // parsed as the updated list.
            request("POST", "users/me/favorites", new JSONObject(Map.of("user_favorites", JsonMapper.toJsonArray(favorites))), list(UserFavorite.class), callback);
        } catch (JSONException e) {
            // Serialization errors surface on the caller's thread as IllegalArgumentException
            // before anything is queued, unlike failures of the request itself, which reach the
            // callback.
            throw new IllegalArgumentException(e);
        }
    }

    /** The state of the user's integration sync; a started sync is finished by the server. */
    public void getIntegrationSync(GetRequestCallBack<SyncResult> callback) {
        request("GET", "integration/sync", null, object(SyncResult.class), callback);
    }

    public void postIntegrationSync(PostRequestCallBack<SyncResult> callback) {
        // Sends no body; the answer is parsed as the sync's state, which getIntegrationSync can
        // read again afterwards.
        request("POST", "integration/sync", null, object(SyncResult.class), callback);
    }

    public void getUserCalendars(GetRequestCallBack<ResourcesListResource<UserCalendar>> callback) {
        request("GET", "users/me/calendars", null, list(UserCalendar.class), callback);
    }

    /** The signed-in user's check-ins, newest first: of one type and related object when given, matching the search. */
    public void requestAttendanceLogs(@Nullable UnifiedAttendanceLog.UnifiedAttendanceLogType type, @Nullable Long id, @Nullable String search, int start, int count,
            GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>> callback) {
        // Each optional filter is appended only when non-null. Example: start 0, count 20, no
        // type, id 7 and search "x y" give
        // attendance_logs?offset=0&limit=20&related_id=7&search=x+y.
        request("GET", "attendance_logs?offset=" + start + "&limit=" + count + (type == null ? "" : "&type=" + type.resourcePath)
                + (id == null ? "" : "&related_id=" + id) + (search == null ? "" : "&search=" + encode(search)),
                null, list(UnifiedAttendanceLog.class), callback);
    }

    /** Checks the signed-in user in with a scanned attendance code. */
    public void postAttendanceCheckin(String code, PostRequestCallBack<UnifiedAttendanceLog> callback) {
        // The code goes in the JSON body rather than the query, so it needs no URL encoding.
        request("POST", "attendance_logs", new JSONObject(Map.of("code", code)), object(UnifiedAttendanceLog.class), callback);
    }

    /** The `count` job listings after the first `offset`, those matching the search text (null: all). */
    public void getJobListings(int offset, int count, @Nullable String search, GetRequestCallBack<ResourcesListResource<JobListing>> callback) {
        // Example: offset 40, count 20 and a null search give job_listings?offset=40&limit=20.
        request("GET", "job_listings?offset=" + offset + "&limit=" + count + (search == null ? "" : "&search=" + encode(search)), null, list(JobListing.class), callback);
    }

    public void getJobListing(long id, GetRequestCallBack<JobListing> callback) {
        request("GET", "job_listings/" + id, null, object(JobListing.class), callback);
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
        // The JSON object is sent as given, so only the fields the caller put in it reach the
        // server.
        request("PUT", "user_events/" + id, fields, object(UserEvent.class), callback);
    }

    public void deleteUserEvent(long id, DeleteRequestCallBack<UserEvent> callback) {
        // No parser, so the result's resource is always null and the status tells the outcome.
        request("DELETE", "user_events/" + id, null, null, callback);
    }

    /** Gives the signed-in user's feedback (1..5) on an event they attended. */
    public void putEventFeedback(long id, int rating, PutRequestCallBack<UserEvent> callback) {
        // The rating is sent as given; no range check is made here.
        request("PUT", "user_events/" + id + "/attendance", new JSONObject(Map.of("feedback_rating", rating)), object(UserEvent.class), callback);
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

    public void getWallPost(long id, GetRequestCallBack<WallPost> callback) {
        request("GET", "channel_posts/" + id, null, object(WallPost.class), callback);
    }

    /** The advisors of the calendar, from startIndex to endIndex (excluded). */
    public void getAdvisors(int startIndex, int endIndex, long calendarId, GetRequestCallBack<ResourcesListResource<Advisor>> callback) {
        // The limit is the width of the range: startIndex 10 and endIndex 30 give
        // offset=10&limit=20, and equal indices give limit=0.
        request("GET", "calendars/" + calendarId + "/advisors?offset=" + startIndex + "&limit=" + (endIndex - startIndex), null, list(Advisor.class), callback);
    }

    public void getCampusServiceCategories(GetRequestCallBack<ResourcesListResource<CampusServiceCategory>> callback) {
        request("GET", "campus_service_categories", null, list(CampusServiceCategory.class), callback);
    }

    /** The campus services of the included categories (all for none) but the excluded ones, matching the search (null: all). */
    public void getCampusServices(String include, String exclude, @Nullable String search, int offset, int limit,
                                  GetRequestCallBack<ResourcesListResource<CampusService>> callback) {
        // Unlike the search, include and exclude are inserted without encoding, so they must
        // already be valid query text.
        request("GET", "campus_services?include=" + include + "&exclude=" + exclude + "&offset=" + offset + "&limit=" + limit
                + (search == null ? "" : "&search=" + encode(search)), null, list(CampusService.class), callback);
    }

    public void getChannel(long id, GetRequestCallBack<Channel> callback) {
        request("GET", "channels/" + id, null, object(Channel.class), callback);
    }

    public void getChannelMembers(long channelId, int offset, int limit, GetRequestCallBack<ResourcesListResource<ChannelMember>> callback) {
        request("GET", "channels/" + channelId + "/members?offset=" + offset + "&limit=" + limit, null, list(ChannelMember.class), callback);
    }

    public void getMembershipRequest(long id, GetRequestCallBack<ChannelMembershipRequest> callback) {
        request("GET", "membership_requests/" + id, null, object(ChannelMembershipRequest.class), callback);
    }

    /** Joins the channel, or asks to join it when it needs approval. */
    public void postJoinChannel(long channelId, PostRequestCallBack<PlainTextResource> callback) {
        // Sends no body; the server's answer is parsed into a PlainTextResource.
        request("POST", "channels/" + channelId + "/members", null, object(PlainTextResource.class), callback);
    }

    public void deleteMembershipRequest(long id, DeleteRequestCallBack<ChannelMembershipRequest> callback) {
        // No parser, so only the raw response reports the result.
        request("DELETE", "membership_requests/" + id, null, null, callback);
    }

    /** Accepts or declines the invitation. */
    public void putMembershipResponse(long id, boolean accept, PutRequestCallBack<PlainTextResource> callback) {
        // The choice travels in the query as accept=true or accept=false, with no body.
        request("PUT", "membership_requests/" + id + "?accept=" + accept, null, object(PlainTextResource.class), callback);
    }

    /** Leaves the channel. */
    public void deleteChannelMember(long channelId, DeleteRequestCallBack<ChannelMember> callback) {
        // The member segment is me, so the signed-in user is the one removed; no parser is given.
        request("DELETE", "channels/" + channelId + "/members/me", null, null, callback);
    }

    public void unfriend(long userId, PutRequestCallBack<User> callback) {
        // unfriend, blockUser and unblockUser send no body and parse the answer as the other user.
        // They do not go through updateUser, so the user update listener is not told.
        request("PUT", "users/" + userId + "/unfriend", null, object(User.class), callback);
    }

    public void blockUser(long userId, PutRequestCallBack<User> callback) {
        request("PUT", "users/" + userId + "/block", null, object(User.class), callback);
    }

    public void unblockUser(long userId, PutRequestCallBack<User> callback) {
        request("PUT", "users/" + userId + "/unblock", null, object(User.class), callback);
    }

    public void sendFriendRequest(long userId, PostRequestCallBack<FriendRequest> callback) {
        request("POST", "users/" + userId + "/friend_request", null, object(FriendRequest.class), callback);
    }

    /** Accepts or declines the friend request the user sent to the signed-in user. */
    public void respondToFriendRequest(long userId, boolean accept, PutRequestCallBack<FriendRequest> callback) {
        // Unlike putMembershipResponse, this sends the choice in the JSON body.
        request("PUT", "users/" + userId + "/friend_request", new JSONObject(Map.of("accept", accept)), object(FriendRequest.class), callback);
    }

    public void reportUser(long userId, int reasonCode, String details, PostRequestCallBack<PlainTextResource> callback) {
        // A null details value is sent as an empty string, because Map.of would throw on a null
        // value.
        request("POST", "users/" + userId + "/reports", new JSONObject(Map.of("reason", reasonCode, "details", details == null ? "" : details)),
                object(PlainTextResource.class), callback);
    }

    /** The chat's messages from position `from` to `to` (1-based, included); a chat's id is the other user's. */
    public void getChatMessages(long chatId, int from, int to, GetRequestCallBack<ResourcesListResource<UserChatMessage>> callback) {
        // Converts the 1-based inclusive range to an offset and a count: from 21 to 40 gives
        // offset=20&limit=20, and from 1 to 1 gives offset=0&limit=1.
        request("GET", "chats/" + chatId + "/messages?offset=" + (from - 1) + "&limit=" + (to - from + 1), null, list(UserChatMessage.class), callback);
    }

    public void deleteChatMessage(long messageId, DeleteRequestCallBack<UserChatMessage> callback) {
        // No parser; the outcome is read from the raw response.
        request("DELETE", "chat_messages/" + messageId, null, null, callback);
    }

    /** `limit` members of the group from position `offset` (1-based), leaders first; 403 for a non-member. */
    public void getSocialGroupMembers(long groupId, int offset, int limit, GetRequestCallBack<ResourcesListResource<User>> callback) {
        // Only the start is shifted to 0-based, while the limit is sent unchanged: offset 1 and
        // limit 50 give offset=0&limit=50.
        request("GET", "social_groups/" + groupId + "/members?offset=" + (offset - 1) + "&limit=" + limit, null, list(User.class), callback);
    }

    public void getStoreSocialGroups(long storeId, int type, GetRequestCallBack<ResourcesListResource<SocialGroup>> callback) {
        // The type is sent unchanged as a plain number in the query.
        request("GET", "stores/" + storeId + "/social_groups?type=" + type, null, list(SocialGroup.class), callback);
    }
}
