/*
 * Delivers permission results to the launcher while the fragment is at least started. Results
 * queued before collecting begins are discarded first. The channel for the launcher's permissions
 * is then read each time the fragment starts, and reading stops when the fragment drops below
 * started.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment

class CollectOnStartedJob(
    private val permissionManager: PermissionManager,
    private val launcher: PermissionLauncher,
    private val fragment: Fragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val channel = permissionManager.channels[launcher.contract.permissions]!!

        // drop results left over from an earlier collection
        while (channel.tryReceive().isSuccess) {
        }

        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            for (result in channel) {
                launcher.onResult(result)
            }
        }
    }
}
