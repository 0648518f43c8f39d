package app.chat

import androidx.lifecycle.viewModelScope
import kotlin.Unit

/**
 * Launches [TabNavigationCollector] for [ServiceName.CHAT] on the [SupportViewModel]
 * and collects its events flow in the view model scope.
 */
class RefreshAction(
    private val viewModel: SupportViewModel
) : Function0<Unit> {
    override fun invoke() {
        LifecycleLaunchUtils.launchWithLifecycle(viewModel) { TabNavigationCollector(ServiceName.CHAT, viewModel)() }
        // Collection runs in viewModelScope, so it stops when the view model is cleared. Each
        // invoke starts another collector.
        viewModel.eventsChannel.launchCollection(viewModel.viewModelScope, OpenChatEvent)
    }
}
