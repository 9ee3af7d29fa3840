package tracking;

/** A button tap that the app's analytics counts. */
public interface ButtonAction {
}
