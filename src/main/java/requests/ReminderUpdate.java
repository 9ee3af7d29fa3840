package requests;

import org.json.JSONException;
import org.json.JSONObject;

/** A change of a user event's reminder, to send to the API. */
public class ReminderUpdate {

    public final long eventId;
    /**
     * Stays -1 until withAlertTime is called, so a fresh update sends no reminder.
     */
    private long alertTime = -1;

    public ReminderUpdate(long eventId) {
        this.eventId = eventId;
    }

    /** The reminder's time before the event in milliseconds, -1 for none. */
    public ReminderUpdate withAlertTime(int alertTimeMs) {
        // Sent in seconds: 900000 ms becomes 900. -1 passes through unchanged.
        alertTime = alertTimeMs == -1 ? -1 : alertTimeMs / 1000;
        return this;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("alert_time", alertTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
