package tracking;

/** A user action (a click, a long click) that the app's analytics counts. */
public interface TrackedAction {
}
