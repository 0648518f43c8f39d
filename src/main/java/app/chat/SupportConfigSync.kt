/*
 * Starts loading support configuration in the caller's scope from the repository and mappers given
 * at construction.
 */
package app.chat

import app.model3.PushConfig
import kotlinx.coroutines.launch

class SupportConfigSync(
    private val configRepository: UserSession,
    private val configMapper: PushConfig?,
    private val hostSupportConfigToSupportConfigMapper: ServiceConfigMapper
) {
    fun handleResult(params: ScopeHolder) {
        // launch returns at once, so handleResult finishes before the load does; each call creates
        // a fresh loader.
        params.scope.launch { SupportConfigLoader(configRepository, configMapper, hostSupportConfigToSupportConfigMapper).loadSupportConfig() }
    }
}
