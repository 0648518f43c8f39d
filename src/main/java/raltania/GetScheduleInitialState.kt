package raltania

import kotlinx.coroutines.flow.FlowCollector
import raltania.RaltaNiaFeature.Effect.*

internal suspend fun FlowCollector<RaltaNiaFeature.Effect>.getScheduleInitialState(
    count: Int
) {
    emit(
        when {
            // A count above zero means a further page, so use the More effect.
            count > 0 -> LoadingScheduleStartedMore
            else -> LoadingScheduleStarted
        }
    )
}
