/*
 * Handles one runtime-permission request. register binds a result launcher to the activity,
 * isGranted checks the current state, and request launches the system dialog, keeping its callback
 * to run only once the user grants the permission.
 */
package app.screenshot

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionRequester(private val permission: String) {

    private var launcher: ActivityResultLauncher<String>? = null
    private var onGranted: (() -> Unit)? = null

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            onGranted?.invoke()
            onGranted = null
            launcher?.unregister()
        }
    }

    fun isGranted(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Must run before the activity starts, as the result API requires; for a non-ComponentActivity
     * the launcher stays null and request does nothing.
     */
    fun register(activity: Activity) {
        launcher = (activity as? ComponentActivity)?.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            this::onPermissionResult
        )
    }

    fun request(onGranted: () -> Unit) {
        this.onGranted = onGranted
        launcher?.launch(permission)
    }
}
