package model;

import events.ModelEvent;

/** Told of changes to the app's data; each listener overrides the changes it cares about. */
public class ModelListener {

    public void onSocialGroupsChanged() {
    }

    public void onFriendsChanged() {
    }

    public void onModelEvent(ModelEvent event) {
    }

    /** The app's data changed (e.g. a new check-in); by default an update. */
    public void onModelChanged() {
        // A listener that overrides only onModelUpdated still hears every model change, unless
        // onModelChanged is overridden too.
        onModelUpdated();
    }

    public void onModelUpdated() {
    }
}
