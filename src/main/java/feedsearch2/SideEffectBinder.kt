/*
 * Connects the feature's news to the navigation coordinator, and system back presses to the
 * feature. Each listed news kind becomes a SearchAction for the router, and other kinds map to
 * null through the else branch. Every back press becomes a Dismiss intention.
 */
package feedsearch2

import androidx.lifecycle.LifecycleOwner
import app.dto.ChoiceItem
import app.dto.FilterOption
import app.dto.KeyedTitle
import app.platform.OnBackPressedEventDispatcher
import platform.Binder2
import app.flower.Feature
import app.flower.toConnection
import navigation.SuspendingConsumer

class SideEffectBinder(
    private val feature: Feature<FeedSearchFeature.Intention, FeedSearchFeature.State, FeedSearchFeature.News>,
    private val coordinator: SuspendingConsumer,
    private val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
): Binder2 {

    override fun LifecycleOwner.observe() {
        bindConnection((feature.sideEffects to coordinator).toConnection { sideEffect -> mapSideEffect(sideEffect) })
        bindConnection((onBackPressedEventDispatcher to feature).toConnection { mapBackPress(it) })
    }

    private fun mapSideEffect(sideEffect: FeedSearchFeature.News) = when (sideEffect) {
        // Idle news leaves the search screen.
        FeedSearchFeature.News.Idle -> SearchAction.NavigateBack
        is FeedSearchFeature.News.Paging -> {
            // Only the filters' keys are passed on.
            SearchAction.SelectFilters(
                sideEffect.page,
                sideEffect.filters.map { it.key },
            )
        }
        is FeedSearchFeature.News.FilterChange -> {
            // A filter change opens results with no query: each filter's values are joined by
            // commas, so values "a" and "b" give "a,b", with null values as empty strings. Each
            // value also becomes a child choice with its title as text.
            SearchAction.SearchRequested(
                query = null,
                category = sideEffect.compositeFilter,
                filters = sideEffect.compositeFilter.filters.map { filter ->
                    val values = filter.values.joinToString(",") { it.value.orEmpty() }
                    FilterOption(
                        key = filter.key,
                        value = values,
                        children = filter.values.map { ChoiceItem(text = it.title, value = it.value.orEmpty()) }
                    )
                },
                sorting = sideEffect.sorting?.let(::KeyedTitle),
                events = emptyList()
            )
        }
        is FeedSearchFeature.News.SearchResult -> {
            // Search results pass the query, events and filters through as they are, with no
            // category.
            SearchAction.SearchRequested(
                query = sideEffect.query,
                category = null,
                sorting = sideEffect.sorting?.let(::KeyedTitle),
                events = sideEffect.events,
                filters = sideEffect.filters
            )
        }
        else -> null
    }

    /**
     * The Unit from the dispatcher carries nothing, so every back press gives Dismiss.
     */
    private fun mapBackPress(unit: Unit): FeedSearchFeature.Intention {
        return FeedSearchFeature.Intention.Dismiss
    }
}
