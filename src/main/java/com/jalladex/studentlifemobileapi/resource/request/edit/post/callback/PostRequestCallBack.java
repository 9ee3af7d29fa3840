package com.jalladex.studentlifemobileapi.resource.request.edit.post.callback;

import com.jalladex.studentlifemobileapi.RequestCallBack;

/** Callback of a POST request to the campus web API. */
public abstract class PostRequestCallBack<T> extends RequestCallBack<T> {
}
