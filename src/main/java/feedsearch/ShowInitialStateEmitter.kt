package feedsearch

import kotlinx.coroutines.flow.FlowCollector

/**
 * When events already exist, the 'more' variant of the no-internet effect is emitted.
 */
internal suspend fun FlowCollector<Effect>.emitShowInitialState(hasEvents: Boolean) = emit(
    if (hasEvents) Effect.NoInternetMoreEffect else Effect.NoInternetEffect
)
