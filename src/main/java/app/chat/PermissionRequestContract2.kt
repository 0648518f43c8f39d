/*
 * Wraps the platform multiple-permissions contract so that a PermissionSet can be requested and
 * the per-permission grants reduced to one PermissionStatus by the PermissionManager. The set is
 * expanded into concrete permissions for the Context in both createIntent and
 * getSynchronousResult.
 */
package app.chat

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.activity.result.contract.ActivityResultContracts
import app.model3.PermissionSet

class PermissionRequestContract2(
    private val agentRepository: PermissionManager,
    val permissions: PermissionSet
) : ActivityResultContract<Unit, PermissionStatus>(), ScopeProvider {

    private val contract = ActivityResultContracts.RequestMultiplePermissions()

    override fun provideScope(): PermissionRequestContract2 {
        return this
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        val requestedPermissions = permissions.permissionsFor(context)

        // When the manager reports that a rationale should be shown, the stored permanently-denied
        // flag for this set's name is reset to false before the request launches.
        if (agentRepository.shouldShowRationale(requestedPermissions)) {
            agentRepository.appSettings.setPermanentlyDenied(
                permission = permissions.name,
                value = false
            )
        }
        return contract.createIntent(context, requestedPermissions)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PermissionStatus {
        val result = contract.parseResult(resultCode, intent)
        return agentRepository.getPermissionStatus(permissions, result)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Unit
    ): SynchronousResult<PermissionStatus>? {
        val requestedPermissions = permissions.permissionsFor(context)
        val synchronousResult = contract.getSynchronousResult(context, requestedPermissions)
        // A non-null result means the platform answered without launching, for example because
        // every permission is already granted. That result is mapped exactly as parseResult maps
        // one.
        return if (synchronousResult != null) {
            SynchronousResult(agentRepository.getPermissionStatus(permissions, synchronousResult.value))
        } else {
            null
        }
    }
}
