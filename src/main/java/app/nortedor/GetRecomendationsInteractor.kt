package app.nortedor

import analytics.DebugLogger
import app.data.api.PlayerController
import kotlinx.coroutines.flow.onEach

class GetRecomendationsInteractor(
    private val recomendationsRepo: NorteDorSource,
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
            .getNorteDor(
                eventId = eventId,
                filterId = propertiesRepo.state.id,
                placement = placement
            )
            .onEach { result ->
                val error = result.exceptionOrNull()
                if (error != null) {
                    analyticsService.logError(error)
                }
            }
}
