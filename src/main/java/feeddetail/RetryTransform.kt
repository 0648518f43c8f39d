package feeddetail

import feeddetail.FeedDetailFeature.Effect

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Returns a Flow which emits [loading] and then emits the given [effectToRetry]
 * when collected
 */
internal class RetryTransform {
    /**
     * Cold flow: each collector gets loading first, then effectToRetry.
     */
    operator fun invoke(loading: Effect, effectToRetry: Effect) = flow {
        emit(loading)
        emit(effectToRetry)
    }
}
