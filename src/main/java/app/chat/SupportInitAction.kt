package app.chat

import androidx.lifecycle.viewModelScope

class SupportInitAction(private val owner: SupportViewModel) : () -> Unit {
    override fun invoke() {
        // Starts the support tab navigation flow, then collects eventsChannel within
        // viewModelScope.
        launchWithLifecycle(
            owner,
            flow = FlowUtils.tabNavigationFlow(TabData.SUPPORT, owner),
        )
        launchCollection(owner.eventsChannel, owner.viewModelScope, SupportInitCollector)
    }
}
