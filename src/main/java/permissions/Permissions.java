/*
 * Ties each permission type to the manifest name that PermissionManager checks and asks for.
 */
package permissions;

import android.Manifest;

/** The device permissions the app asks for. */
public final class Permissions {

    public enum Type {
        CAMERA_PERMISSION(Manifest.permission.CAMERA),
        ;

        public final String manifestName;

        Type(String manifestName) {
            this.manifestName = manifestName;
        }
    }

    /**
     * Never instantiated; the class only holds the enum.
     */
    private Permissions() {
    }
}
