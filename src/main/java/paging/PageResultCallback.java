package paging;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;

import java.util.List;

/** Receives one page of a paged list: its items, or the failure of its request. */
public abstract class PageResultCallback<T> {

    /** A page as the API answered it: null when the request failed. */
    public void onResourceResult(@Nullable ResourcesListResource<T> resource) {
        if (resource == null) {
            onRequestFailed();
        } else {
            onItemsResult(resource.resourcesList);
        }
    }

    public abstract void onItemsResult(List<T> items);

    public abstract void onRequestFailed();
}
