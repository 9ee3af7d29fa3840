/*
 * Shows global search results as a list page and opens the matching screen when a result is
 * picked. loadResults sends the query to the API client and passes the returned list on, and the
 * per-result overrides supply the title, description, type label and image for each row. The
 * result's obj_type string picks the placeholder icon, the label and where a tap leads. Some types
 * are fetched again by id and open only if that fetch returns an object. Others open straight from
 * the search result's id.
 */
package app.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.studentlifemobileapi.resource.JobListing;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.Search;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import com.jalladex.view.MainView;
import com.jalladex.view.page.community.wall.comments.ThreadCommentsPage;
import com.jalladex.view.page.community.wall.comments.WallPostIds;
import com.jalladex.view.page.community.wall.comments.WallPostPage;

import app.joblisting.JobListingDetailsPage;
import app.pages.CampusServicePage;

import events.EventPage;
import common.ResultCallback;
import common.StringUtils;
import store.StorePage;
import analytics.AnalyticsContext;
import resources.ResourcePage;
import campusmap.PoiPage;
import campusmap.PoiRequestBuilder;
import ui.PlaceholderImages;
import campuslink.CampusLinkOpener;
import userprofile.UserProfileOpener;
import itemlist.ItemListPage;

import java.util.List;

public class SearchResultPage extends ItemListPage<Search> {
    protected SearchResultPage(MainView view) {
        super(view);
    }

    @Override
    protected long getId(@NonNull Search searchResult) {
        return searchResult.id;
    }

    @Override
    protected String getImageUrl(@NonNull Search searchResult) {
        if (!StringUtils.isNullOrEmpty(searchResult.img_url))
            return searchResult.img_url;
        else
            return PlaceholderImages.drawableUrl(iconFor(searchResult));
    }

    /**
     * Maps a result to a placeholder drawable by obj_type. The string literal is the receiver of
     * each equals call, so a null obj_type falls through to the generic placeholder instead of
     * throwing. Types not listed here, such as campus_poi, also get the generic placeholder.
     */
    private static int iconFor(Search searchResult) {
        if (searchResult == null)
            return R.drawable.ic_search_result_placeholder;

        if ("campus_service".equals(searchResult.obj_type))
            return R.drawable.ic_search_result_placeholder_hint_service;
        else if ("event".equals(searchResult.obj_type))
            return R.drawable.ic_search_result_placeholder_hint_event;
        else if ("job_listing".equals(searchResult.obj_type))
            return R.drawable.ic_search_result_placeholder_hint_job;
        else if ("campus_link".equals(searchResult.obj_type) || "resource".equals(searchResult.obj_type))
            return R.drawable.ic_search_result_placeholder_hint_link;
        else if ("store".equals(searchResult.obj_type)) {
            // Stores are split by category: -1 shows the campus club icon, 16 the athletics club
            // icon, and any other value the plain store icon. getTypeLabel uses the same split, so
            // a store's icon and label stay matched.
            if (searchResult.category == -1L)
                return R.drawable.ic_search_result_placeholder_hint_campus_club;
            else if (searchResult.category == 16L)
                return R.drawable.ic_search_result_placeholder_hint_athletics_club;
            else
                return R.drawable.ic_search_result_placeholder_hint_store;
        } else if ("user".equals(searchResult.obj_type)) {
            return R.drawable.default_profile_image;
        } else if ("group_thread".equals(searchResult.obj_type) || "group_comment".equals(searchResult.obj_type)
                || "channel_top_level_post".equals(searchResult.obj_type) || "channel_sub_level_post".equals(searchResult.obj_type)) {
            // Wall threads, thread comments and both levels of channel post share one post icon,
            // while getTypeLabel still names them differently.
            return R.drawable.ic_search_result_placeholder_hint_post;
        }

        return R.drawable.ic_search_result_placeholder;
    }

    @Override
    protected String getDescription(@NonNull Search searchResult) {
        return searchResult.description;
    }

    @Override
    protected String getTypeLabel(@NonNull Search searchResult) {
        // Stays -1 as a marker for an unknown type, so the lookup at the end returns an empty
        // label instead of asking for a resource with no string.
        final int resource;
        if (searchResult.obj_type.equals("campus_service"))
            resource = R.string.search_result_type_campus_service;
        else if (searchResult.obj_type.equals("event"))
            resource = R.string.search_result_type_event;
        else if (searchResult.obj_type.equals("job_listing"))
            resource = R.string.search_result_type_job_opportunity;
        else if (searchResult.obj_type.equals("campus_link"))
            resource = R.string.search_result_type_link;
        else if (searchResult.obj_type.equals("store")) {
            // Same category split as iconFor. For example, category 16 gives the athletics club
            // label, and category 5 falls to the plain store label.
            if (searchResult.category == -1L)
                resource = R.string.search_result_type_campus_club;
            else if (searchResult.category == 16L)
                resource = R.string.search_result_type_athletics_club;
            else
                resource = R.string.search_result_type_store;
        } else if (searchResult.obj_type.equals("campus_poi")) {
            if (searchResult.category == 3L) //Bus route
                resource = R.string.search_result_type_bus_route;
            else
                resource = R.string.search_result_type_location;
        } else if (searchResult.obj_type.equals("user")) {
            resource = R.string.search_result_type_profile;
        } else if (searchResult.obj_type.equals("group_thread") || searchResult.obj_type.equals("channel_top_level_post")) {
            // Top-level wall items from groups and from channels get the same wall-post label, and
            // their replies share the comment label below.
            resource = R.string.search_result_type_wall_post;
        } else if (searchResult.obj_type.equals("group_comment")) {
            resource = R.string.search_result_type_wall_post_comment;
        } else if (searchResult.obj_type.equals("channel_sub_level_post")) {
            resource = R.string.search_result_type_wall_post_comment;
        } else if (searchResult.obj_type.equals("resource")) {
            resource = R.string.search_result_type_resource;
        } else {
            resource = -1;
        }
        // Unknown types show an empty label instead of no value, so the row has some text to
        // display.
        if (resource == -1)
            return "";
        else
            return controller.getContext().getString(resource);
    }

    @Override
    protected String getTitle(@NonNull Search searchResult) {
        return searchResult.name;
    }

    @Override
    protected void openSearchResult(@NonNull final Search searchResult) {
        // Campus services take the final else branch and open directly by id. Every other type is
        // sorted out inside this block, and a type that matches none of its branches opens
        // nothing.
        if (!searchResult.obj_type.equals("campus_service")) {
            if (searchResult.obj_type.equals("event")) {
                // The event is fetched first so a missing or failed event goes to
                // controller.handleRequestError with the request id. On success the page is still
                // built from the search result's id, not from the fetched object.
                final GetRequestCallBack<Event> callBack = new GetRequestCallBack<Event>() {
                    @Override
                    protected void requestResult(@Nullable Event result, int requestId, String requestDomain) {
                        if (result == null)
                            controller.handleRequestError(requestId);
                        else
                            openPage(new EventPage(mainView, searchResult.id));
                    }
                };
                controller.getApiClient().getEvent(searchResult.id, callBack);
                callBack.waitForRequestCompletion();
            } else if (searchResult.obj_type.equals("job_listing")) {
                final GetRequestCallBack<JobListing> callBack = new GetRequestCallBack<JobListing>() {
                    @Override
                    protected void requestResult(@Nullable JobListing result, int requestId, String requestDomain) {
                        if (result == null)
                            controller.handleRequestError(requestId);
                        else
                            openPage(new JobListingDetailsPage(mainView, result));
                    }
                };
                controller.getApiClient().getJobListing(searchResult.id, callBack);
                callBack.waitForRequestCompletion();
            } else if (searchResult.obj_type.equals("campus_link")) {
                final GetRequestCallBack<CampusLink> callBack = new GetRequestCallBack<CampusLink>() {
                    @Override
                    protected void requestResult(@Nullable CampusLink result, int requestId, String requestDomain) {
                        if (result == null)
                            controller.handleRequestError(requestId);
                        else
                            CampusLinkOpener.openLink(mainView, result);
                    }
                };
                controller.getApiClient().getCampusLink(searchResult.id, callBack);
                callBack.waitForRequestCompletion();
            } else if (searchResult.obj_type.equals("store")) {
                // Stores and map points go through mainView.showPage by id with no fetch first,
                // while most other branches use openPage.
                mainView.showPage(new StorePage(mainView, searchResult.id));
            } else if (searchResult.obj_type.equals("campus_poi")) {
                mainView.showPage(new PoiPage(mainView, new PoiRequestBuilder().withPoiId(searchResult.id)));
            } else if (searchResult.obj_type.equals("user")) {
                UserProfileOpener.openProfile(mainView, searchResult.id);
            } else if (searchResult.obj_type.equals("group_thread")) {
                final GetRequestCallBack<SocialGroupThread> callBack = new GetRequestCallBack<SocialGroupThread>() {
                    @Override
                    protected void requestResult(@Nullable SocialGroupThread result, int requestId, String requestDomain) {
                        if (result == null)
                            controller.handleRequestError(requestId);
                        else
                            openPage(new ThreadCommentsPage(mainView, result.id));
                    }
                };
                controller.getApiClient().getSocialGroupThread(searchResult.id, callBack);
                callBack.waitForRequestCompletion();
            } else if (searchResult.obj_type.equals("group_comment")) {
                final GetRequestCallBack<SocialGroupComment> callBack = new GetRequestCallBack<SocialGroupComment>() {
                    @Override
                    protected void requestResult(@Nullable SocialGroupComment result, int requestId, String requestDomain) {
                        if (result == null)
                            controller.handleRequestError(requestId);
                        else
                            openPage(new ThreadCommentsPage(mainView, result.group_thread_id, result.id));
                    }
                };
                controller.getApiClient().getSocialGroupComment(searchResult.id, callBack);
                callBack.waitForRequestCompletion();
            } else if (searchResult.obj_type.equals("channel_top_level_post")) {
                // Channel posts open directly from the search id, with no fetch, using WallPostIds
                // to tell top-level posts from sub-level ones.
                openPage(new WallPostPage(mainView, WallPostIds.ofTopLevelPost(searchResult.id)));
            } else if (searchResult.obj_type.equals("channel_sub_level_post")) {
                openPage(new WallPostPage(mainView, WallPostIds.ofSubLevelPost(searchResult.id, searchResult.id)));
            } else if (searchResult.obj_type.equals("resource")) {
                openPage(new ResourcePage(mainView, searchResult.id));
            }
        } else
            openPage(new CampusServicePage(mainView, searchResult.id));
    }

    // Keeps every result except the logged-in user's own profile.
    @Override
    protected boolean isNotCurrentUser(long loggedUserId, Search resource) {
        // A null entry is dropped. The id is compared only for "user" results, so other types with
        // the same number are kept. For example, with loggedUserId 42, a user result with id 42 is
        // hidden, but an event with id 42 stays.
        return resource != null && (!"user".equals(resource.obj_type) || resource.id != loggedUserId);
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        // Tags this page as the global search context for analytics.
        return AnalyticsContext.GLOBAL_SEARCH;
    }

    @Override
    @Nullable
    protected String getEmptyMessage() {
        // Text shown when a query returns no rows.
        return controller.getContext().getString(R.string.no_search_results);
    }

    @Override
    @NonNull
    protected String getSearchHint() {
        // Hint text for the search field, taken from the generic search string.
        return controller.getContext().getString(R.string.search);
    }

    @Override
    protected void loadResults(String query, final ResultCallback<List<Search>> callback) {
        // Only the results list is handed back, not the wrapping resource. A null response is
        // passed on as null so the caller can tell that no list arrived, which is different from
        // an empty list.
        controller.getApiClient().search(query, new GetRequestCallBack<ResourcesListResource<Search>>() {
            @Override
            protected void requestResult(ResourcesListResource<Search> result) {
                if (result == null)
                    callback.result(null);
                else
                    callback.result(result.resourcesList);
            }
        });
    }
}
