package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

/** Asks the system for device permissions and runs the caller's outcome once the user answers. */
public class PermissionManager {

    private final Activity activity;
    private final SparseArray<Runnable[]> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs onGranted at once when the permission is held; otherwise asks for it (when ask is
     * true) and runs onGranted or onDenied with the user's answer. rootView is the view the
     * request is made over.
     */
    public void requestPermission(Permissions.Type type, boolean ask, View rootView, @Nullable Runnable onGranted, @Nullable Runnable onDenied) {
        if (activity.checkSelfPermission(type.manifestName) == PackageManager.PERMISSION_GRANTED) {
            run(onGranted);
        } else if (!ask) {
            run(onDenied);
        } else {
            int requestCode = nextRequestCode++;
            pending.put(requestCode, new Runnable[] {onGranted, onDenied});
            activity.requestPermissions(new String[] {type.manifestName}, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Runnable[] outcomes = pending.get(requestCode);
        if (outcomes == null) return;
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        run(granted ? outcomes[0] : outcomes[1]);
    }

    private static void run(@Nullable Runnable runnable) {
        if (runnable != null) runnable.run();
    }
}
