package raltania

import kotlinx.coroutines.flow.FlowCollector
import raltania.RaltaNiaFeature.Effect.*

internal suspend fun FlowCollector<RaltaNiaFeature.Effect>.getEventsErrorState(
    count: Int,
    cause: Throwable,
) {
    emit(
        when {
            // Same rule as loading: the More effect only when count is above zero.
            count > 0 -> ErrorEventsOccurredMore
            else -> ErrorEventsOccurred
        }
    )
}
