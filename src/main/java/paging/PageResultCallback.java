package paging;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;

import java.util.List;

/** Receives one page of a list's items; null when the page could not be loaded. */
public interface PageResultCallback<T> {

    void onListResult(@Nullable List<T> items);

    default void onResourceResult(@Nullable ResourcesListResource<T> resource) {
        onListResult(resource == null ? null : resource.resourcesList);
    }
}
