package paging;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;

import java.util.List;

/**
 * Receives one page of a paged list: its items, or the failure of its request. Each form hands
 * on to the next: onResourceResult to onListResult (null on failure), which hands the items to
 * onItemsResult or the failure to onRequestFailed.
 */
public abstract class PageResultCallback<T> {

    /** A page as the API answered it: null when the request failed. */
    public void onResourceResult(@Nullable ResourcesListResource<T> resource) {
        // A failed request and an answer with no list both end in onRequestFailed.
        onListResult(resource == null ? null : resource.resourcesList);
    }

    public void onListResult(@Nullable List<T> items) {
        // An empty list counts as success: it goes to onItemsResult, not onRequestFailed.
        if (items == null) {
            onRequestFailed();
        } else {
            onItemsResult(items);
        }
    }

    public void onItemsResult(List<T> items) {
    }

    public void onRequestFailed() {
    }
}
