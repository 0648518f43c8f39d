package app.chat

import androidx.fragment.app.Fragment
import app.model3.PermissionSet
import i.ResultCallback
import kotlin.jvm.internal.C_2

object PermissionLauncherFactory {
    fun registerPermissionLauncher(
        fragment: Fragment,
        permissionHelper: C_2,
        set: PermissionSet,
        callback: ResultCallback
    ): PermissionRequestLauncher {
        // AndroidX requires registerForActivityResult before the fragment is started, so call this
        // while the fragment is being created.
        val launcher = fragment.registerForActivityResult(
            PermissionRequestContract(permissionHelper, set),
            callback
        )
        // The wrapper gets the same callback that was registered, so results reach one handler.
        return PermissionRequestLauncher(
            fragment = fragment,
            permissionHelper = permissionHelper,
            delegatingLauncher = launcher,
            callback = callback
        )
    }
}
