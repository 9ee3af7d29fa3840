package com.jalladex.studentlifemobileapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;

/**
 * Receives the result of one API request, on the request's own thread. Subclasses override the
 * form of requestResult they need: the full result, (resource, HTTP code, error text) or the
 * resource alone (null on failure).
 */
public abstract class RequestCallBack<T> {

    private final CountDownLatch completion = new CountDownLatch(1);

    void deliver(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<T> result) {
        try {
            requestResult(result);
        } finally {
            // In finally, so waiters are released even when requestResult throws.
            completion.countDown();
        }
    }

    /**
     * Each form calls the next one down. Override only the form needed; overriding a higher one
     * means the lower ones are never called.
     */
    protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<T> result) {
        // Needs rawHttpResponse to be non-null, even on failure.
        requestResult(result.resource, result.rawHttpResponse.responseCode, result.rawHttpResponse.responseBody);
    }

    protected void requestResult(@Nullable T resource, int resultCode, String resultStr) {
        requestResult(resource);
    }

    protected void requestResult(@Nullable T resource) {
    }

    /** Blocks until the result has been handed to requestResult. */
    public void waitForRequestCompletion() {
        try {
            // Returns at once after delivery. Calling this from requestResult blocks forever,
            // because the count falls only after requestResult returns.
            completion.await();
        } catch (InterruptedException e) {
            // Returns early with the interrupt flag restored; the result may not have been
            // delivered yet.
            Thread.currentThread().interrupt();
        }
    }
}
