package com.jalladex.androidutils.view.listeners;

/** Told when a click event has been handled. */
public interface ClickEventCallback extends ClickCallback {
}
