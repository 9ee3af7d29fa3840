package listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.listeners.ClickFinishedCallback;

/** Told of a click on a list item. */
public interface ItemClickListener<T> {

    void onItemClick(@Nullable T item, @NonNull ClickFinishedCallback callback);
}
