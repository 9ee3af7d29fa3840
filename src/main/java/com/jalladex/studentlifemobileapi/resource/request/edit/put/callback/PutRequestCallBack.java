package com.jalladex.studentlifemobileapi.resource.request.edit.put.callback;

import com.jalladex.studentlifemobileapi.RequestCallBack;

/** Callback of a PUT request to the campus web API. */
public abstract class PutRequestCallBack<T> extends RequestCallBack<T> {
}
