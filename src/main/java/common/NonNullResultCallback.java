package common;

import androidx.annotation.NonNull;

/** Receives the result of an operation, never null. */
public interface NonNullResultCallback<T> {

    /**
     * Implementations may rely on value never being null.
     */
    void result(@NonNull T value);
}
