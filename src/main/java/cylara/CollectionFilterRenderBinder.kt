package cylara

import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import app.flower.Feature
import app.flower.toConnection

internal class CollectionFilterRenderBinder(
    private val feature: Feature<
        CylaRaFeature2.Intention,
        CylaRaFeature2.State,
        CylaRaFeature2.Output>,
    private val renderer: CylaRaRenderer
) : Binder2 {
    /**
     * States are connected before reactions, and each binding runs only for the owner's lifecycle.
     */
    override fun LifecycleOwner.observe() {
        val lifecycleOwner = this
        bindStates(lifecycleOwner)
        bindReactions(lifecycleOwner)
    }

    private fun bindReactions(owner: LifecycleOwner) {
        // Maps renderer actions to feature intentions. The when has no else, so a new Action
        // subtype needs a branch here.
        owner.bindConnection(
            (renderer to feature)
                .toConnection { reaction ->
                    when (reaction) {
                        is CylaRaRenderer.Action.FilterToggled -> CylaRaFeature2.Intention.SelectFilter(
                            reaction.filter
                        )
                        is CylaRaRenderer.Action.SearchChanged -> CylaRaFeature2.Intention.Search2(
                            reaction.query
                        )
                        CylaRaRenderer.Action.Apply -> CylaRaFeature2.Intention.Refresh
                        CylaRaRenderer.Action.ClearSearch -> CylaRaFeature2.Intention.Dismiss
                    }
                }
        )
    }

    private fun bindStates(owner: LifecycleOwner) {
        // Only title, selected and isVenue reach the renderer. Other state fields have no effect
        // on the view.
        owner.bindConnection(
            (feature to renderer)
                .toConnection { state ->
                    CylaRaRenderer.State(
                        title = state.title,
                        filters = state.selected,
                        searchVisible = state.isVenue,
                    )
                }
        )
    }
}
