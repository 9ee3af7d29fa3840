package com.jalladex.androidutils.view.listeners;

import actions.ChannelAction;

/** A click listener whose clicks count as the channel action once finished. */
public abstract class ActionClickListener extends ClickListener {

    public ActionClickListener(ChannelAction action) {
        // The channel action serves as ClickListener's analytics event.
        super(action);
    }
}
