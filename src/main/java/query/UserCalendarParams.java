package query;

/** Which of the user's calendars to request: with the filter flag, only the user's own. */
public class UserCalendarParams {

    private boolean filterFlag;

    public UserCalendarParams setFilterFlag(boolean filterFlag) {
        this.filterFlag = filterFlag;
        return this;
    }

    public boolean getFilterFlag() {
        return filterFlag;
    }
}
