package sync;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.JsonMapper;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import integration.SyncListener;
import model.Model;

/**
 * The school's integration and the user's sync with it, as last loaded from the API. Changes are
 * applied on the UI thread and told to the model's listeners.
 */
public class IntegrationSession {

    private final Activity activity;
    private final SLMAPIWebServiceCaller api;
    private final Model model;
    /**
     * Volatile, because it is written in the API callback and read by whoever runs onLoaded.
     */
    private volatile IntegrationData integrationData;
    /**
     * Replaced only on the UI thread, in setState. Until the first load it holds Java defaults:
     * status 0, which is outside the API's 1 to 5, false, and nulls.
     */
    private SyncResult state = new SyncResult();
    /**
     * Set by startSync and never cleared, so it also hears of failed loads started later by
     * refresh.
     */
    private volatile SyncListener listener;

    public IntegrationSession(Activity activity, SLMAPIWebServiceCaller api, Model model) {
        this.activity = activity;
        this.api = api;
        this.model = model;
    }

    /** Loads the integration and then the sync state; onLoaded runs on the UI thread. */
    public void refresh(Runnable onLoaded) {
        api.getIntegrationData(new GetRequestCallBack<IntegrationData>() {
            @Override
            protected void requestResult(@Nullable IntegrationData data) {
                integrationData = data;
                // The sync state loads only when there is an integration. That load runs
                // alongside, so onLoaded may run before the state arrives.
                if (data != null) applySyncResult(null);
                activity.runOnUiThread(onLoaded);
            }
        });
    }

    @Nullable
    public IntegrationData getIntegrationData() {
        return integrationData;
    }

    @Nullable
    public AcademicAccount getAccount() {
        return state.account;
    }

    public int getSyncStatus() {
        return state.status;
    }

    public boolean isSyncForced() {
        return state.forced;
    }

    public int getUserSyncStatus() {
        return state.user_status;
    }

    public int getEventSyncStatus() {
        return state.event_status;
    }

    public int getCourseSyncStatus() {
        return state.course_status;
    }

    public String getLastSyncTime() {
        return state.last_sync_time;
    }

    /** Applies a sync state; without one, loads the current state from the API and applies it. */
    public void applySyncResult(@Nullable SyncResult result) {
        if (result != null) {
            activity.runOnUiThread(() -> setState(result));
            return;
        }
        api.getIntegrationSync(new GetRequestCallBack<SyncResult>() {
            @Override
            protected void requestResult(@Nullable SyncResult loaded, int code, String text) {
                // A failed sync answers its error code with the state it left.
                SyncResult failed = loaded == null ? parse(text) : null;
                activity.runOnUiThread(() -> {
                    // The listener is told of every failed load. The error field is passed only
                    // when the error body parses.
                    if (loaded == null && listener != null) listener.onSyncFailed(code, failed == null ? null : failed.error_field);
                    // A failure whose body does not parse leaves the old state in place.
                    if (loaded != null || failed != null) setState(loaded != null ? loaded : failed);
                });
            }
        });
    }

    /** Applies the state of a sync just started; the listener is told if the sync then fails. */
    public void startSync(SyncResult result, SyncListener listener) {
        // This replaces any earlier listener. A non-null result is only applied here and starts no
        // load.
        this.listener = listener;
        applySyncResult(result);
    }

    private void setState(SyncResult result) {
        state = result;
        // Every state set notifies the model's listeners, even one equal to the last.
        model.notifyModelChanged();
    }

    @Nullable
    private static SyncResult parse(String text) {
        try {
            // A body that is not a JSON object gives null, so the caller keeps the old state.
            return JsonMapper.fromJson(new JSONObject(text), SyncResult.class);
        } catch (JSONException e) {
            return null;
        }
    }
}
