package app.model3

import android.content.Context
import android.os.Build

/**
 * The permission groups that the support chat asks for, each with the Android permissions it needs
 * on the running SDK level.
 */
enum class PermissionType(private val permissions: (Int) -> Array<String>) {
    CAMERA(CameraPermissions),
    NOTIFICATIONS(NotificationPermissions),
    STORAGE_WRITE(StoragePermissions);

    @Suppress("UNUSED_PARAMETER")
    fun permissionsFor(context: Context): Array<String> = permissions(Build.VERSION.SDK_INT)
}

/** The same groups under the name the permission checker and contracts give them. */
typealias PermissionSet = PermissionType
