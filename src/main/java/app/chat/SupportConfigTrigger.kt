package app.chat

import kotlinx.coroutines.launch

internal class SupportConfigTrigger(
    private val configRepository: ChatListener,
    private val logger: AvailabilityListener?,
    private val supportAppMetrica: CallbackInvoker
) : MessageResultHandler<ScopeHolder2> {

    override fun handleResult(params: ScopeHolder2) {
        // Launches in the caller's scope and returns at once; the work stops when that scope is
        // cancelled.
        params.scope.launch { ChatContentUpdater(this@SupportConfigTrigger).invoke(this) }
    }
}
