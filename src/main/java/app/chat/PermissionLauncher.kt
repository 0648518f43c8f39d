/*
 * Wraps another permission launcher and lets an optional settings checker answer first. launch
 * goes through requestPermission: with a checker whose hasPermissions is true, a GRANTED
 * synchronous result goes straight to the callback and anything else asks the checker; otherwise
 * the wrapped launcher runs. Results from the checker come back through onResult, and unregister
 * passes to the wrapped launcher.
 */
package app.chat

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PermissionLauncher(
    private val config: PermissionManager,
    fragment: Fragment,
    val launcher: ActivityResultLauncher<Unit>,
    private val callback: ActivityResultCallback<PermissionStatus>
) : ActivityResultLauncher<Unit>() {
    /**
     * The collecting job runs in the fragment's lifecycleScope, starting as soon as this object is
     * built and ending with the fragment's lifecycle.
     */
    init {
        val lifecycleScope = fragment.lifecycleScope
        lifecycleScope.launch {
            CollectOnStartedJob(config, this@PermissionLauncher, fragment).invoke(this)
        }
    }

    override fun launch(input: Unit, options: ActivityOptionsCompat?) {
        requestPermission(input, options)
    }

    override fun unregister() {
        launcher.unregister()
    }

    /**
     * Throws ClassCastException unless the wrapped launcher's contract is a ScopeProvider; it is
     * re-read on every access.
     */
    override val contract: PermissionRequestContract2 get() {
        return (launcher.contract as ScopeProvider).provideScope()
    }

    fun requestPermission(input: Unit, options: ActivityOptionsCompat?) {
        val checker = config.settingsRepository
        val contract = this.contract
        val permissions = contract.permissions

        // A null checker, or hasPermissions returning false, sends the request to the wrapped
        // launcher with the original options.
        if (checker != null && checker.hasPermissions(permissions)) {
            val synchronousResult = contract.getSynchronousResult(config.context, Unit)
            // A null synchronous result gives a null status, which is not GRANTED, so the checker
            // is asked to request.
            val status = synchronousResult?.value

            if (status == PermissionStatus.GRANTED) {
                callback.onActivityResult(PermissionStatus.GRANTED)
            } else {
                checker.requestPermissions(permissions)
            }
        } else {
            launcher.launch(input, options)
        }
    }

    /** A result that the app's checker delivered, as the callback reads it. */
    fun onResult(result: Map<String, Boolean>) {
        // Folds the per-permission map into one status through the config, using the current
        // contract's permission list.
        callback.onActivityResult(config.getPermissionStatus(contract.permissions, result))
    }
}
