package com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback;

import com.jalladex.studentlifemobileapi.RequestCallBack;

/** Callback of a DELETE request to the campus web API. */
public abstract class DeleteRequestCallBack<T> extends RequestCallBack<T> {
}
