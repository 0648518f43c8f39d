/*
 * Launches a coroutine that reports SupportScreen.TapCancel through the coordinator's
 * supportAppMetrica.
 */
package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.triggerReload(coordinator: AppealDetailViewModel) {
    launch {
        coordinator.supportAppMetrica.invoke(SupportScreen.TapCancel)
    }
}
