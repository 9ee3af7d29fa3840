package common;

import androidx.annotation.NonNull;

/** Receives the outcomes of an operation, one call for each. */
public interface ResultListener<T> {

    void result(@NonNull T value);
}
