package model;

import com.jalladex.studentlifemobileapi.resource.SocialGroup;

import events.ModelEvent;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;

import session.SessionManager;
import session.SessionManagerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's data held on the device, with the listeners told of its changes (on the UI thread). */
public class Model {

    /**
     * Copy-on-write, so a listener may add or remove listeners while being told, without breaking
     * the loop.
     */
    private final List<ModelListener> listeners = new CopyOnWriteArrayList<>();
    private final GroupsModel groupsModel = new GroupsModel();

    public GroupsModel getGroupsModel() {
        return groupsModel;
    }

    /** Stores the user's social groups and tells the listeners. */
    public void setUserSocialGroups(List<SocialGroup> groups) {
        // Stored before telling the listeners, so they read the new groups.
        groupsModel.setUserSocialGroups(groups);
        notifySocialGroupsChanged();
    }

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
        // Each listener hears both forms of the friends change, onFriendsChanged first, before the
        // next listener hears either.
        for (ModelListener listener : listeners) {
            listener.onFriendsChanged();
            listener.onModelEvent(new ModelEvent(ModelEvent.FRIENDS_CHANGED));
        }
    }

    public void notifyModelChanged() {
        for (ModelListener listener : listeners) listener.onModelChanged();
    }

    private SessionManager session;
    private UserCalendars calendars;

    /** The session (whose changes are changes of the model) and the API the model's data come from. */
    public void attach(SessionManager session, SLMAPIWebServiceCaller api) {
        this.session = session;
        // A new calendars object on each attach; getCalendars and getSession give null before the
        // first attach.
        calendars = new UserCalendars(api);
        // Every session change counts as a model change. This listener keeps no reference here, so
        // it stays for the life of the session.
        session.addListener(new SessionManagerListener() {
            @Override
            public void onSessionChanged() {
                notifyModelChanged();
            }
        });
    }

    public SessionManager getSession() {
        return session;
    }

    public UserCalendars getCalendars() {
        return calendars;
    }
}
