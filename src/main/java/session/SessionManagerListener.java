package session;

/** Told when the session (the signed-in user) changes. */
public class SessionManagerListener {

    public void onSessionChanged() {
    }
}
