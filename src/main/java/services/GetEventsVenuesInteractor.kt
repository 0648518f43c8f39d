package services

import analytics.DebugLogger
import app.data.api.CustomerDataRepository
import app.domain.event.Selection
import app.feed.EventFeedBuilder

/**
 * Загрузка событий и мест
 */
class GetEventsVenuesInteractor(
  private val sortActual: EventFeedBuilder,
  private val eventsRepo: CustomerDataRepository,
  private val analyticsService: DebugLogger
) {
  suspend operator fun invoke(): EventsBannerResult {
    // A load error does not abort. It is logged and returned alongside items built from whatever
    // events and venues came back.
    val (events, venues, error) = eventsRepo.loadEventsWithVenues()
    if (error != null) {
      analyticsService.logError(error)
    }
    return EventsBannerResult(sortActual.buildFeed(events, venues), error)
  }

  /** The same load under the name the services list's store calls it by. */
  suspend fun loadEventsVenues(): EventsBannerResult = invoke()

  data class EventsBannerResult(val actualItems: List<Selection>, val error: Throwable?) {
    val items: List<Selection> get() = actualItems
  }
}
