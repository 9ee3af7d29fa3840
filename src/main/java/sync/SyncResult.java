package sync;

import com.jalladex.studentlifemobileapi.resource.AcademicAccount;

/**
 * The state of the user's integration sync as the API serves it. status: 1 not connected,
 * 2 connected, 3 syncing, 4 synced, 5 sync failed. Per kind: 0 none, 1 start failed, 2 start
 * succeeded, 3 succeeded, 4 finish failed.
 */
public class SyncResult {

    /**
     * 0 is not a status the API serves. Only a SyncResult that was never filled holds it.
     */
    public int status;
    public int user_status;
    public int event_status;
    public int course_status;
    public boolean forced;
    /**
     * Kept as the API's text, unparsed.
     */
    public String last_sync_time;
    public AcademicAccount account;
    /** On a failed sync: the field at fault, if any. */
    public String error_field;
}
