package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;

import utils.UiUtils;

/** Asks the user for Android's runtime permissions, through the activity, and runs the outcome once answered. */
public class PermissionManager {

    public enum PermissionType {
        NOTIFICATIONS_PERMISSION("android.permission.POST_NOTIFICATIONS", R.string.permission_notifications_rationale);

        private final String permission;
        private final int rationaleRes;

        PermissionType(String permission, int rationaleRes) {
            this.permission = permission;
            this.rationaleRes = rationaleRes;
        }
    }

    private final Activity activity;
    /**
     * Outcomes by request code: index 0 runs on grant, index 1 on denial.
     */
    private final SparseArray<Runnable[]> pending = new SparseArray<>();
    /**
     * Starts at 1 and rises by one per request, so one manager never reuses a code.
     */
    private int nextRequestCode = 1;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(PermissionType type) {
        return isGranted(type.permission);
    }

    /**
     * Asks for the permission, after a dialog telling why when showRationale and Android says the
     * user should be told. A denial is told when showDeniedMessage; onGranted runs once granted.
     */
    public void requestPermission(PermissionType type, boolean showRationale, boolean showDeniedMessage, @Nullable Runnable onGranted) {
        // With no denied message, a denial runs nothing.
        Runnable onDenied = showDeniedMessage ? () -> Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_LONG).show() : null;
        // The rationale dialog shows only when the caller and Android both want it; otherwise the
        // request goes out at once.
        if (showRationale && activity.shouldShowRequestPermissionRationale(type.permission)) {
            // The request is made only if the user takes the dialog's positive action.
            UiUtils.showDialog(new UiUtils.DialogParams(activity).setMessage(type.rationaleRes)
                    .setPositiveAction(() -> ask(type.permission, onGranted, onDenied)));
        } else {
            ask(type.permission, onGranted, onDenied);
        }
    }

    /**
     * Runs onGranted at once when the permission is held; otherwise asks for it (when ask is
     * true) and runs onGranted or onDenied with the user's answer. rootView is the view the
     * request is made over.
     */
    public void requestPermission(Permissions.Type type, boolean ask, View rootView, @Nullable Runnable onGranted, @Nullable Runnable onDenied) {
        // Already granted: onGranted runs at once on the caller's thread, and no request is made.
        if (isGranted(type.manifestName)) {
            run(onGranted);
        } else if (!ask) {
            // Not allowed to ask, so a missing permission is a denial.
            run(onDenied);
        } else {
            ask(type.manifestName, onGranted, onDenied);
        }
    }

    private boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void ask(String permission, @Nullable Runnable onGranted, @Nullable Runnable onDenied) {
        int requestCode = nextRequestCode++;
        // Stored before the request goes out, so the answer always finds its outcomes.
        pending.put(requestCode, new Runnable[] {onGranted, onDenied});
        activity.requestPermissions(new String[] {permission}, requestCode);
    }

    /** The user's answer, handed on by the activity. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Runnable[] outcomes = pending.get(requestCode);
        // Unknown codes and codes already answered are ignored, so each outcome runs at most once.
        if (outcomes == null) return;
        pending.remove(requestCode);
        // Only the first result is read, since each request asks for one permission. An empty
        // result counts as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        run(granted ? outcomes[0] : outcomes[1]);
    }

    private static void run(@Nullable Runnable runnable) {
        if (runnable != null) runnable.run();
    }
}
