package app.controller;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import java.util.function.Consumer;

/** A resource that the app loads from the API at start and keeps (null until loaded, or when there is none). */
public class LoadedResource<T> {

    private final Consumer<GetRequestCallBack<T>> request;
    private volatile T resource;

    LoadedResource(Consumer<GetRequestCallBack<T>> request) {
        this.request = request;
    }

    public void refresh() {
        request.accept(new GetRequestCallBack<T>() {
            @Override
            protected void requestResult(@Nullable T loaded) {
                resource = loaded;
            }
        });
    }

    @Nullable
    protected T get() {
        return resource;
    }
}
