package com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.RequestCallBack;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;

/** Callback of a DELETE request to the campus web API; requestResult(boolean) tells whether it deleted. */
public abstract class DeleteRequestCallBack<T> extends RequestCallBack<T> {

    /** Hands on to requestResult(resource, code, text), then to requestResult(success). */
    @Override
    protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<T> result) {
        // The general overload runs first, so subclasses see resource, code and text before the
        // boolean.
        super.requestResult(result);
        // Success is whatever the raw HTTP answer counts as success; the body is not looked at.
        requestResult(result.rawHttpResponse.isSuccess());
    }

    /**
     * Does nothing by default; override it to react to the outcome.
     */
    protected void requestResult(boolean success) {
    }

    /** Hands a result made by the app to the callback, as if the request had answered it. */
    public void requestCompleted(SLMAPIWebServiceCaller.SLMAPIRequestResult<T> result) {
        // Takes the same path as a real answer, so both overloads are called.
        requestResult(result);
    }
}
