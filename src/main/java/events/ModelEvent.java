package events;

/** A change of the app's data, told to the model listeners by its id. */
public class ModelEvent {

    /** The signed-in user's friends changed. */
    public static final int FRIENDS_CHANGED = 211;

    /**
     * Listeners compare this with the constants above.
     */
    public final int eventId;

    public ModelEvent(int eventId) {
        this.eventId = eventId;
    }
}
