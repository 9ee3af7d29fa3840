package session;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The session: the signed-in user as the API last gave it, and the listeners of its changes. */
public class SessionManager {

    private final Activity activity;
    private final SLMAPIWebServiceCaller api;
    private final List<SessionManagerListener> listeners = new CopyOnWriteArrayList<>();
    private volatile User currentUser;
    private volatile int pendingUpdates;

    public SessionManager(Activity activity, SLMAPIWebServiceCaller api) {
        this.activity = activity;
        this.api = api;
        // Update callbacks move to the UI thread, so the count and the listeners change only
        // there.
        api.setUserUpdateListener((started, user) -> activity.runOnUiThread(() -> {
            // Updates under way: +1 per start and -1 per end.
            pendingUpdates += started ? 1 : -1;
            // A user that comes with an update replaces the current one and tells the listeners.
            if (user != null) setCurrentUser(user);
            for (SessionManagerListener listener : listeners) listener.onUpdateStateChanged(started);
        }));
    }

    /** Whether a change of the signed-in user has been sent and not answered yet. */
    public boolean isUpdatingUser() {
        // More than zero means at least one update has started and not ended.
        return pendingUpdates > 0;
    }

    @Nullable
    public User getCurrentUser() {
        return currentUser;
    }

    public void addListener(SessionManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SessionManagerListener listener) {
        listeners.remove(listener);
    }

    /** Loads the signed-in user from the API; the listeners are told on the UI thread. */
    public void refreshCurrentUser() {
        api.getCurrentUser(new GetRequestCallBack<User>() {
            @Override
            protected void requestResult(@Nullable User user) {
                if (user != null) {
                    // A failed refresh keeps the previous user and tells no one.
                    activity.runOnUiThread(() -> setCurrentUser(user));
                }
            }
        });
    }

    private void setCurrentUser(User user) {
        currentUser = user;
        for (SessionManagerListener listener : listeners) {
            listener.onUserChanged();
            // Each listener hears onUserChanged, then onSessionChanged. Model turns the latter
            // into a model change.
            listener.onSessionChanged();
        }
    }

    @Nullable
    public User getUser() {
        return currentUser;
    }

    /** What the signed-in user may do. */
    public interface Permissions {
        boolean canMessage();
    }

    public Permissions getPermissions() {
        // Reads currentUser when asked rather than when made, so it follows later user changes.
        // With no user, it gives false.
        return () -> currentUser != null && currentUser.can_message;
    }
}
