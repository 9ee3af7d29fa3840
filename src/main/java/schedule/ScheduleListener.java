package schedule;

/** Told (on the UI thread) when the signed-in user's schedule has changed. */
public class ScheduleListener {

    /**
     * Does nothing by default. It is not called when the first load on demand finishes.
     */
    public void onScheduleChanged() {
    }
}
