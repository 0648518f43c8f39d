/*
 * Routes the filter feature's side effects to three consumers: a Close or a Finish sends the
 * coordinator a Back button event, a Finish also saves a FilterRequestEvent to the event bus, and
 * a Finish with a known filter key becomes an analytics event. Each connection is bound to the
 * LifecycleOwner passed to observe, and all three read the same feature.sideEffects stream.
 */
package collectionfilter

import analytics.AnalyticsTracker
import analytics.events.FilterAnalyticsEvent
import analytics.toConsumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import platform.Binder2
import app.callback.sharedEventId as eventKey
import app.content.FilterOption
import app.eventbus.FlowableEventBus
import app.flower.Feature
import app.flower.toConnection
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import navigation.Coordinator

class CollectionFilterBinder(
    private val feature: Feature<
        CollectionFilterFeature.Intention,
        CollectionFilterFeature.State,
        CollectionFilterFeature.Output>,
    private val coordinator: Coordinator,
    private val flowableEventBus: FlowableEventBus,
    private val analyticsTracker: AnalyticsTracker,
) : Binder2 {

    /**
     * Событие аналитики по ключу фильтра; для прочих ключей событие не создаётся
     */
    private fun toAnalyticsEvent(
        filterKey: String,
        collectionId: String,
        filters: List<Pair<FilterOption, Boolean>>,
    ): FilterAnalyticsEvent? {
        // Only options whose Boolean is true count, in their original order: [(A, true), (B,
        // false), (C, true)] gives [A.title, C.title].
        val selectedTitles = filters
            .filter { it.second }
            .map { it.first.title }
        // Keys match exactly and case-sensitively, so "Venue" gives a Venue event while "venue" or
        // any other key gives null.
        return when (filterKey) {
            "Category" -> FilterAnalyticsEvent.Category(collectionId, selectedTitles)
            "Venue" -> FilterAnalyticsEvent.Venue(collectionId, selectedTitles)
            "Genre" -> FilterAnalyticsEvent.Genre(collectionId, selectedTitles)
            else -> null
        }
    }

    private fun setupAnalytics(owner: LifecycleOwner) {
        owner.bindConnection(
            (feature.sideEffects to analyticsTracker.toConsumer())
                .toConnection { sideEffect ->
                    when (sideEffect) {
                        // Close carries no filters, so it yields null instead of an event.
                        CollectionFilterFeature.Output.Close -> null
                        is CollectionFilterFeature.Output.Finish -> toAnalyticsEvent(
                            sideEffect.filterKey,
                            sideEffect.collectionId,
                            sideEffect.filters,
                        )
                    }
                }
        )
    }

    private fun setupNavigation(owner: LifecycleOwner) {
        owner.bindConnection(
            (feature.sideEffects to coordinator)
                .toConnection { sideEffect ->
                    when (sideEffect) {
                        // Both outputs end the screen, so a Finish navigates back just as Close
                        // does.
                        CollectionFilterFeature.Output.Close,
                        is CollectionFilterFeature.Output.Finish -> ButtonType.Back
                    }
                }
        )
    }

    /**
     * Передаёт выбранные фильтры подписчикам через шину событий
     */
    private fun setupOutSharedEvents(owner: LifecycleOwner) {
        val collector = object : FlowCollector<CollectionFilterFeature.Output> {
            override suspend fun emit(value: CollectionFilterFeature.Output) {
                // Close is ignored here, so only Finish outputs reach the event bus.
                if (value is CollectionFilterFeature.Output.Finish) {
                    // The save runs in a new coroutine on the owner's lifecycle scope, so emit
                    // returns without waiting, and the work is cancelled if that lifecycle is
                    // destroyed first.
                    owner.lifecycle.coroutineScope.launch {
                        // The event is stored under a key derived from the
                        // CollectionFilterRenderer class, so a reader must ask with that same key
                        // to get the filter key and the full option list.
                        flowableEventBus.saveItem(
                            eventKey(CollectionFilterRenderer::class),
                            FilterRequestEvent(value.filterKey, value.filters),
                        )
                    }
                }
            }
        }
        // The identity mapping hands every output to the collector unchanged.
        owner.bindConnection(
            (feature.sideEffects to collector)
                .toConnection { it }
        )
    }

    override fun LifecycleOwner.observe() {
        val lifecycleOwner = this
        setupNavigation(lifecycleOwner)
        setupOutSharedEvents(lifecycleOwner)
        setupAnalytics(lifecycleOwner)
    }
}
