package com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.RequestCallBack;

/** Callback of a DELETE request to the campus web API. */
public abstract class DeleteRequestCallBack<T> extends RequestCallBack<T> {

    /** Hands on to requestResult(resource), then to requestResult(success). */
    @Override
    protected void requestResult(@Nullable T resource, int resultCode, String resultStr) {
        super.requestResult(resource, resultCode, resultStr);
        requestResult(resultCode >= 200 && resultCode < 300);
    }

    protected void requestResult(boolean success) {
    }
}
