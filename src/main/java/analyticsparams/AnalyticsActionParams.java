package analyticsparams;

import android.util.Log;

/** What the analytics of an action are about: the id of the object acted on. */
public class AnalyticsActionParams {

    private final long objectId;

    public AnalyticsActionParams(long objectId) {
        this.objectId = objectId;
    }

    /** Counts a tap on a link shown for the object. */
    public void logLinkClick(String url) {
        // Written to the Android log under the tag Analytics, with the link and the object id.
        Log.i("Analytics", "link " + url + " of " + objectId);
    }
}
