package authsync;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.IntegrationData;

import core.TaskManager;
import sync.SyncResult;

/**
 * A task that starts a sync authorized by the app's own sign-in (integration auth method 2); the
 * result (null on failure) reaches onResult on the request's thread.
 */
public abstract class AuthSyncTask implements Runnable {

    private final TaskManager taskManager;

    /** The server knows the integration's auth method; data names the integration synced. */
    public AuthSyncTask(TaskManager taskManager, IntegrationData data) {
        this.taskManager = taskManager;
    }

    @Override
    public void run() {
        // onResult is not posted anywhere: it runs on the request's thread, not the UI thread.
        // Null means failure.
        SyncRequests.post(taskManager.getApi(), this::onResult);
    }

    public abstract void onResult(@Nullable SyncResult result);
}
