package model;

import session.SessionManager;
import session.SessionManagerListener;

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

    private SessionManager session;

    /** The session, whose changes are changes of the model. */
    public void setSession(SessionManager session) {
        this.session = session;
        session.addListener(new SessionManagerListener() {
            @Override
            public void onSessionChanged() {
                for (ModelListener listener : listeners) listener.onModelChanged();
            }
        });
    }

    public SessionManager getSession() {
        return session;
    }
}
