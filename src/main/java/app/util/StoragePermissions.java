/*
 * Picks the runtime permissions that media access needs for the device's SDK level and checks
 * whether all of them are granted. SDK 33 and above uses the single audio permission, and older
 * levels use the external storage write and read pair. Both lists are built once in the static
 * initialiser and are exposed through static getters and the companion.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class StoragePermissions {
    private static String[] audioPermissions;
    public static final PermissionsCompanion companion = new PermissionsCompanion(null);
    private static String[] storagePermissions;

    public static final class PermissionsCompanion {
        private PermissionsCompanion() {
        }

        public PermissionsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean hasPermissions(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Same SDK split as getRequiredPermissions, so the checked list always matches the one
            // that would be requested.
            String[] permissions = Build.VERSION.SDK_INT >= 33 ? getModernPermissions() : getLegacyPermissions();
            for (String permission : permissions) {
                // The first check that returns anything other than 0 ends with false; true only
                // when every permission passes.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }
            return true;
        }

        public final String[] getRequiredPermissions() {
            return Build.VERSION.SDK_INT >= 33 ? getModernPermissions() : getLegacyPermissions();
        }

        public final String[] getLegacyPermissions() {
            return StoragePermissions.getStoragePermissions();
        }

        public final String[] getModernPermissions() {
            return StoragePermissions.getAudioPermissions();
        }
    }

    /**
     * Returns the shared array itself, not a copy, so callers must not write into it.
     */
    public static final String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static final String[] getAudioPermissions() {
        return audioPermissions;
    }

    static {
        // Set when the class initialises, so both getters return these arrays from their first
        // use.
        String[] storageList = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        storagePermissions = storageList;
        String[] audioList = {"android.permission.READ_MEDIA_AUDIO"};
        audioPermissions = audioList;
    }
}
