/*
 * Hands the list returned by the loaded state's serviceProviders() to the events adapter.
 */
package venue

import ui.provider.EventsAdapter

class ServiceProvidersUpdate(
  private val adapter: EventsAdapter
) {

  suspend operator fun invoke(state: VenueState.Loaded) {
    adapter.update(state.serviceProviders())
  }
}
