package app.similarevents

import analytics.DebugLogger
import app.data.api.PlayerController
import kotlinx.coroutines.flow.onEach

class GetRecomendationsInteractor(
    private val recomendationsRepo: SimilarEventsSource,
    private val placement: TypographyTextMeasureUnit,
    private val propertiesRepo: PlayerController,
    private val analyticsService: DebugLogger,
) {
    /**
     * Failed results are logged and still passed downstream unchanged. The filter id is read once,
     * when invoke is called, not per emission.
     */
    operator fun invoke(eventId: Long) =
        recomendationsRepo
            .getSimilarEvents(
                announcementId = eventId,
                regionId = propertiesRepo.state.id,
                placement = placement
            )
            .onEach { result ->
                val error = result.exceptionOrNull()
                if (error != null) {
                    analyticsService.logError(error)
                }
            }

    /** The same call under the name the event detail store uses. */
    fun fetchRecommendations(eventId: Long) = invoke(eventId)
}

/** The interactor under the name the event detail screen gives it. */
typealias GetRecommendationsInteractor = GetRecomendationsInteractor
