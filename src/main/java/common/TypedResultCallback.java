package common;

import androidx.annotation.NonNull;

/** Receives the (never null) result of an operation. */
public abstract class TypedResultCallback<T> {

    /**
     * Implementations may rely on value never being null.
     */
    public abstract void result(@NonNull T value);
}
