/*
 * Declares the customer data contract: a stream of feed-event lists wrapped in Result, plus
 * suspending one-shot loads of events with venues, a single event by venue id, and a content
 * reference by customer id.
 */
package app.data.api

import app.content.ContentRef
import app.content.CustomerEvent
import app.content.FeedEvent
import app.content.Venue
import kotlinx.coroutines.flow.Flow

interface CustomerDataRepository {

  fun observeCustomers(): Flow<Result<List<FeedEvent>>>

  /**
   * Returns the loaded lists together with a nullable error rather than throwing, so callers check
   * error alongside the lists.
   */
  data class EventsWithVenues(
    val customerEvents: List<CustomerEvent>,
    val customerVenues: List<Venue>,
    val error: Throwable?
  )

  suspend fun loadEventsWithVenues(): EventsWithVenues
  suspend fun loadVenue(venueId: String): CustomerEvent?
  suspend fun loadCustomer(customerId: String): ContentRef?
}
