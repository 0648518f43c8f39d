/*
 * Emits feed loading effects in a fixed order. The current auth status comes first, then one
 * FiltersLoaded for each successful feed result. After that, and only when promo banners are
 * enabled, it emits one GotPromoBanners for each successful banner result. Failed results emit
 * nothing.
 */
package feed.intentions

import analytics.DebugLogger
import app.feed2.FeedItemsUseCase
import app.feed2.GetPromoBannersInteractor
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import auth.AuthService

internal data class LoadContent(
    val isPromoBannersEnabled: Boolean
) : FeedIntent {
    fun loadContent(
        getPromoBanners: GetPromoBannersInteractor,
        getFiltersInteractor: FeedItemsUseCase,
        authService: AuthService,
        analyticsService: DebugLogger,
    ): Flow<FeedViewModel.Effect> = flow {
        emit(
            FeedViewModel.Effect.AuthStatusChanged(
                authService.isAuthenticated
            )
        )
        // emitAll suspends until the feed flow completes, so banners are requested only
        // afterwards; a feed flow that never completes keeps them from loading.
        emitAll(
            getFiltersInteractor
                .getFeed()
                .mapNotNull { result ->
                    result.exceptionOrNull()?.let { analyticsService.logError(it) }
                    if (result.isSuccess)
                        FeedViewModel.Effect.FiltersLoaded(
                            result.getOrThrow()
                        )
                    else null
                }
        )


        if (isPromoBannersEnabled)
            emitAll(
                getPromoBanners()
                    .mapNotNull { result ->
                        if (result.isSuccess)
                            FeedViewModel.Effect.GotPromoBanners(
                                result.getOrThrow()
                            )
                        else null
                    }
            )
    }
}
