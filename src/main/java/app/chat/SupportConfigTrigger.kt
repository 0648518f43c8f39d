/*
 * Launches a ChatContentUpdater for this trigger in the given scope without waiting for it.
 */
package app.chat

import kotlinx.coroutines.launch
import support.AvailabilityListener

internal class SupportConfigTrigger(
    val configRepository: ChatListener,
    val logger: AvailabilityListener?,
    val supportAppMetrica: CallbackInvoker
) {

    fun handleResult(params: ScopeHolder2) {
        params.scope.launch { ChatContentUpdater(this@SupportConfigTrigger).invoke(this) }
    }
}
