package session;

/** Told when the session (the signed-in user) changes; each listener overrides what it cares about. */
public class SessionManagerListener {

    /**
     * Empty by default, so a listener overrides only the calls it needs.
     */
    public void onSessionChanged() {
    }

    public void onUserChanged() {
    }

    /** True when a change of the signed-in user is sent, false once it has been answered. */
    public void onUpdateStateChanged(boolean isUpdating) {
    }
}
