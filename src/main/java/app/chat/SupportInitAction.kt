/*
 * Starts the support screen's work: a lifecycle-bound collector for SUPPORT tab navigation, plus
 * collection of the events channel in viewModelScope with OpenFaqEvent.
 */
package app.chat

import androidx.lifecycle.viewModelScope

class SupportInitAction(private val owner: SupportViewModel) : () -> Unit {
    override fun invoke() {
        launchWithLifecycle(
            owner,
        ) { TabNavigationCollector(ServiceName.SUPPORT, owner)() }
        owner.eventsChannel.launchCollection(owner.viewModelScope, OpenFaqEvent)
    }
}
