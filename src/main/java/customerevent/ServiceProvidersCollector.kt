/*
 * Submits the content's service provider list to the events adapter each time a content state
 * arrives.
 */
package customerevent

import customerevent.CustomerEventUi.State
import ui.provider.EventsAdapter

internal class ServiceProvidersCollector(private val adapter: EventsAdapter) {
    suspend operator fun invoke(content: State.Content) {
        adapter.submitItems(content.serviceProviders)
    }
}
