package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;

import utils.UiUtils;

/** Asks the user for Android's runtime permissions, through the activity. */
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

    private static final int REQUEST_CODE = 1;
    private final Activity activity;
    private boolean showDeniedMessage;
    private Runnable onGranted;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(PermissionType type) {
        return activity.checkSelfPermission(type.permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permission, after a dialog telling why when showRationale and Android says the
     * user should be told. A denial is told when showDeniedMessage; onGranted runs once granted.
     */
    public void requestPermission(PermissionType type, boolean showRationale, boolean showDeniedMessage, @Nullable Runnable onGranted) {
        this.showDeniedMessage = showDeniedMessage;
        this.onGranted = onGranted;
        String[] permissions = {type.permission};
        if (showRationale && activity.shouldShowRequestPermissionRationale(type.permission)) {
            UiUtils.showDialog(new UiUtils.DialogParams(activity).setMessage(type.rationaleRes)
                    .setPositiveButtonText(android.R.string.ok)
                    .setPositiveAction(() -> activity.requestPermissions(permissions, REQUEST_CODE)));
        } else {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    /** The user's answer, handed on by the activity. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (onGranted != null) onGranted.run();
        } else if (showDeniedMessage) {
            Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_LONG).show();
        }
    }
}
