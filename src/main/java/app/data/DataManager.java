package app.data;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

/** The signed-in user's data, as the API serves it. */
public class DataManager {

    private final SLMAPIWebServiceCaller api;

    public DataManager(SLMAPIWebServiceCaller api) {
        this.api = api;
    }

    /** The user's favorites; with suggestions, also those the school suggests (without id). */
    public void getUserFavorites(boolean includeSuggestions, GetRequestCallBack<ResourcesListResource<UserFavorite>> callback) {
        api.getUserFavorites(includeSuggestions, callback);
    }
}
