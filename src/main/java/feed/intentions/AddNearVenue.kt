/*
 * Adds a near venue through the interactor, then loads the content its returned reference points
 * to and emits one matching effect. A failed add emits ErrorAddingNearVenue; a failed load is only
 * logged, and the flow completes with no effect.
 */
package feed.intentions

import analytics.DebugLogger
import app.content.ContentRef
import app.content.NearVenue
import app.data.api.CustomerDataRepository
import app.data.api.LibraryApi
import app.data.api.RecordDao
import app.feed2.AddNearVenueInteractor
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal data class AddNearVenue(
    val nearVenue: NearVenue,
) : FeedIntent {
    fun execute(
        addNearVenue: AddNearVenueInteractor,
        eventsRepo: CustomerDataRepository,
        analyticsService: DebugLogger,
        dlcRepo: RecordDao,
        venueRepo: LibraryApi,
    ): Flow<FeedViewModel.Effect> = flow {
        // The lambda handles the failure case: it logs, emits the error effect and returns from
        // the flow builder, so contentRef is only bound on success.
        val contentRef = addNearVenue.addNearVenue(nearVenue).getOrElse {
            analyticsService.logError(it)
            emit(FeedViewModel.Effect.ErrorAddingNearVenue(nearVenue))
            return@flow
        }
        when (contentRef) {
            is ContentRef.CustomerEvent -> {
                val event = try {
                    // A null result throws from the non-null assertion, which the catch below
                    // treats like any other load failure.
                    eventsRepo.loadVenue(contentRef.customerEventId)!!
                } catch (e: Throwable) {
                    analyticsService.logError(e)
                    return@flow
                }
                // Emitted after the try, so exceptions thrown by the collector are not caught as
                // load failures.
                emit(FeedViewModel.Effect.CustomerEventAdded(event))
            }

            is ContentRef.Dlc -> {
                runCatching { dlcRepo.updateRecord(contentRef.dlcId) }
                    .onSuccess { emit(FeedViewModel.Effect.DlcAdded(it)) }
                    .onFailure { analyticsService.logError(it) }
            }

            is ContentRef.Venue -> {
                val venue = try {
                    venueRepo.getProfile(contentRef.venueId)
                } catch (e: Throwable) {
                    analyticsService.logError(e)
                    return@flow
                }
                emit(FeedViewModel.Effect.VenueAdded(venue))
            }
        }
    }
}
