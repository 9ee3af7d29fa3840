package paging;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;

/** Receives one page of a paged list as the API answered it (null when the request failed). */
public abstract class PageCallback<T> extends PageResultCallback<T> {

    public void onPageLoaded(@Nullable ResourcesListResource<T> resource) {
        // Goes through onResourceResult, so a subclass overriding any later step still gets the
        // page.
        onResourceResult(resource);
    }
}
