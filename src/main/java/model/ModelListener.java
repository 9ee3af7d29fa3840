package model;

/** Told of changes to the app's data; each listener overrides the changes it cares about. */
public class ModelListener {

    public void onSocialGroupsChanged() {
    }

    public void onFriendsChanged() {
    }

    /** Any change of the model; by default an update. */
    public void onModelChanged() {
        onModelUpdated();
    }

    public void onModelUpdated() {
    }
}
