package query;

/** Which of the user's calendars to request: the API answers the user's own whatever the filter flag. */
public class UserCalendarParams {

    /**
     * Returns this for chaining. The flag is not stored.
     */
    public UserCalendarParams setFilterFlag(boolean filterFlag) {
        return this;
    }
}
