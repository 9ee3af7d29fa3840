package com.jalladex.androidutils.view.listeners;

/** Told when a user action (a click on a button or a row) has been handled. */
public interface UIActionCallback {

    void onActionDone();

    /** The action was handled for the object with that id. */
    default void onActionDoneWithId(long id) {
        // By default the id is dropped; override this to use it.
        onActionDone();
    }
}
