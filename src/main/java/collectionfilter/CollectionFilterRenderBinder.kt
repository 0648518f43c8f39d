/*
 * Connects the filter feature with its renderer in both directions: feature states become renderer
 * states, and renderer actions become feature intentions. Both connections are bound through the
 * LifecycleOwner on which observe is called.
 */
package collectionfilter

import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import app.flower.Feature
import app.flower.toConnection

internal class CollectionFilterRenderBinder(
    private val feature: Feature<
        CollectionFilterFeature.Intention,
        CollectionFilterFeature.State,
        CollectionFilterFeature.Output>,
    private val renderer: CollectionFilterRenderer
) : Binder2 {
    override fun LifecycleOwner.observe() {
        val lifecycleOwner = this
        bindStates(lifecycleOwner)
        bindReactions(lifecycleOwner)
    }

    /**
     * FilterToggled and SearchChanged carry their filter or query into the matching intention; the
     * other two actions carry no data.
     */
    private fun bindReactions(owner: LifecycleOwner) {
        owner.bindConnection(
            (renderer to feature)
                .toConnection { reaction ->
                    when (reaction) {
                        is CollectionFilterRenderer.Action.FilterToggled -> CollectionFilterFeature.Intention.SelectFilter(
                            reaction.filter
                        )
                        is CollectionFilterRenderer.Action.SearchChanged -> CollectionFilterFeature.Intention.Search2(
                            reaction.query
                        )
                        CollectionFilterRenderer.Action.Apply -> CollectionFilterFeature.Intention.Refresh
                        CollectionFilterRenderer.Action.ClearSearch -> CollectionFilterFeature.Intention.Dismiss
                    }
                }
        )
    }

    /**
     * The title passes through unchanged, the renderer's filter list is state.selected, and the
     * search field is shown only when isVenue is true.
     */
    private fun bindStates(owner: LifecycleOwner) {
        owner.bindConnection(
            (feature to renderer)
                .toConnection { state ->
                    CollectionFilterRenderer.State(
                        title = state.title,
                        filters = state.selected,
                        searchVisible = state.isVenue,
                    )
                }
        )
    }
}
