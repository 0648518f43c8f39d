/*
 * Registers an activity-result permission request on a fragment. The returned launcher is wrapped
 * in a PermissionRequestLauncher together with the fragment, helper and callback.
 * dispatchToActivity takes the same path with a lazily read helper, so permissionHelper.get() runs
 * only when the helper is first used, not at registration.
 */
package app.chat

import androidx.fragment.app.Fragment
import app.model3.PermissionSet
import app.chat.PermissionResultCallback as ResultCallback
import app.chat.PermissionSource as C_2

object PermissionLauncherFactory {
    fun registerPermissionLauncher(
        fragment: Fragment,
        permissionHelper: C_2,
        set: PermissionSet,
        callback: ResultCallback
    ): PermissionRequestLauncher {
        // registerForActivityResult throws IllegalStateException once the fragment is past
        // CREATED, so this must run during fragment setup.
        val launcher = fragment.registerForActivityResult(
            PermissionRequestContract(permissionHelper, set),
            callback
        )
        return PermissionRequestLauncher(
            fragment = fragment,
            permissionHelper = permissionHelper,
            launcher = launcher,
            callback = callback
        )
    }

    /** The same launcher over the manager that [permissionHelper] reads (the image viewer's). */
    internal fun dispatchToActivity(
        fragment: Fragment,
        permissionHelper: PermissionHelperReference2,
        set: PermissionSet,
        callback: ResultCallback
    ): PermissionRequestLauncher = lazy { permissionHelper.get() }.let { registerPermissionLauncher(fragment, it::value, set, callback) }
}
