package com.jalladex.studentlifemobileapi.resource.request.get.callback;

import com.jalladex.studentlifemobileapi.RequestCallBack;

/** Callback of a GET request to the campus web API. */
public abstract class GetRequestCallBack<T> extends RequestCallBack<T> {
}
