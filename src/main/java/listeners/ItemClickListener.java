package listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.listeners.UIActionCallback;

/** Told when a list row is tapped; calls done once it has handled the tap. */
public interface ItemClickListener<T> {

    void onItemClick(@Nullable T item, @NonNull UIActionCallback done);
}
