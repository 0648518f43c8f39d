/*
 * Starts CALLS tab navigation collection, then sends one phone event or a list event depending on
 * how many support numbers exist.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlin.collections.first

class ChatInitAction(private val owner: SupportViewModel) : () -> Unit {
    override fun invoke() {
        owner.launchWithLifecycle { app.chat.TabNavigationCollector(ServiceName.CALLS, owner)() }
        // Exactly one number sends a PhoneContainer with it, so first() cannot fail; zero or
        // several send the whole list.
        if (owner.supportPhoneNumbers.size == 1) {
            with(owner) {
                eventsChannel.launchCollection(viewModelScope, PhoneContainer(supportPhoneNumbers.first().phone))
            }
        } else {
            with(owner) { eventsChannel.launchCollection(viewModelScope, MessageListHolder(supportPhoneNumbers)) }
        }
    }
}
