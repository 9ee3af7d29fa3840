package uiblisteners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.listeners.ClickTracker;

/** Told of a click on a list's UI block. */
public interface UIBItemClickListener<T> {

    /**
     * params may be null; the callback is always given.
     */
    void onUIBItemClicked(@Nullable T params, @NonNull ClickTracker callback);
}
