package app.callback;

import androidx.annotation.NonNull;

/** Receives a result that is always given. */
public interface ResultListener<T> {

    /**
     * Implementations may use input without a null check.
     */
    void result(@NonNull T input);
}
