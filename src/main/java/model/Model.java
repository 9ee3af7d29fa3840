package model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's data held on the device, with the listeners told of its changes (on the UI thread). */
public class Model {

    private final List<ModelListener> listeners = new CopyOnWriteArrayList<>();

    public void addModelListener(ModelListener listener) {
        listeners.add(listener);
    }

    public void removeModelListener(ModelListener listener) {
        listeners.remove(listener);
    }

    public void notifySocialGroupsChanged() {
        for (ModelListener listener : listeners) listener.onSocialGroupsChanged();
    }

    public void notifyFriendsChanged() {
        for (ModelListener listener : listeners) listener.onFriendsChanged();
    }

    public void notifyModelChanged() {
        for (ModelListener listener : listeners) listener.onModelChanged();
    }
}
