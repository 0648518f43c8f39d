package app.chat

import app.model3.PushConfig
import kotlinx.coroutines.launch

class SupportConfigSync(
    private val configRepository: UserSession,
    private val configMapper: PushConfig?,
    private val hostSupportConfigToSupportConfigMapper: ServiceConfigMapper
) : MessageResultHandler<ScopeHolder> {
    override fun handleResult(params: ScopeHolder) {
        // Fire-and-forget: returns before loading finishes; cancelled along with params.scope.
        params.scope.launch { LoadStatusAction(this@SupportConfigSync).invoke() }
    }
}
