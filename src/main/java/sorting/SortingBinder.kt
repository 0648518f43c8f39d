/*
 * Binds the sorting feature's streams to their consumers for the lifecycle owner's lifetime. Side
 * effects go two ways: a chosen sort is broadcast to outside listeners, and both dismissal and
 * selection become a close routing event for the coordinator. State is mapped to the UI model. UI
 * actions are mapped to feature intentions and, separately, to analytics events. Each mapping
 * function returns null for inputs it does not handle.
 */
package sorting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer as M_2
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import analytics.ParamsProvider
import analytics.ProfileReporter
import app.callback.BroadcastEvent
import app.events2.CommonEventDefault
import app.events2.SortedScreen
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavEvent
import navigation.SuspendingConsumer
import kotlinx.coroutines.launch

class SortingBinder(
    lifecycleOwner: LifecycleOwner,
    private val feature: MviViewModel<SortingFeature.Intention, SortingFeature.Effect, SortingFeature.State, SortingFeature.SideEffect>,
    private val ui: SortingUi,
    private val coordinator: SuspendingConsumer,
    private val outSortingEvents: M_2<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter
) : LifecycleBinder(lifecycleOwner) {

    override fun init() {
        // Only SortSelected produces a broadcast, and the holder carries the chosen option.
        bindConnection(
            feature.sideEffects to outSortingEvents mapData ::sideEffectToOutput
        )

        bindConnection(
            feature.state to ui mapData ::stateToUiModel
        )

        // The coordinator's emit suspends, so consumerIn launches each event in the lifecycle
        // scope, and pending emits are cancelled when the owner is destroyed.
        bindConnection(
            feature.sideEffects to coordinator.consumerIn(lifecycleOwner.lifecycleScope) mapData ::sideEffectToRouting
        )

        //ui to feature
        bindConnection(
            ui.reactions.asLiveData(context = lifecycleOwner.lifecycleScope.coroutineContext) to feature mapData ::reactionToIntention
        )

        // A second live data is built from the same reactions, without the lifecycle scope's
        // context, so analytics collects actions apart from the intention binding above.
        bindConnection(
            ui.reactions.asLiveData() to analyticsTracker  mapData  ::reactionToAnalytics
        )

    }

    private fun sideEffectToOutput(sideEffect: SortingFeature.SideEffect): BroadcastEvent? {
        return when (sideEffect) {
            is SortingFeature.SideEffect.SortSelected -> SortingHolder(sideEffect.selectedSort)
            else -> null
        }
    }

    private fun stateToUiModel(state: SortingFeature.State): SortingUi.State {
        return SortingUi.State(sortSelectors = state.sortSelectors)
    }

    /**
     * Dismissal and a confirmed selection both close the screen, so a confirmed sort is broadcast
     * and also closes the sheet.
     */
    private fun sideEffectToRouting(sideEffect: SortingFeature.SideEffect): NavEvent? {
        return when (sideEffect) {
            SortingFeature.SideEffect.Dismissed,
            is SortingFeature.SideEffect.SortSelected
            -> SortingRouting.CloseRouting
            else -> null
        }
    }

    /**
     * Submit's own sort is dropped here, because Confirm makes the feature use whichever option is
     * marked in its state.
     */
    private fun reactionToIntention(reaction: SortingUi.Action): SortingFeature.Intention? = when (reaction){
        SortingUi.Action.Close -> SortingFeature.Intention.Dismiss
        is SortingUi.Action.SelectItem -> SortingFeature.Intention.ItemSelected(reaction.item)
        is SortingUi.Action.Submit -> SortingFeature.Intention.Confirm
        else -> null
    }

    /**
     * Submit logs the screen event with the action's sort, and item selection logs a default
     * common event; other actions are not tracked.
     */
    private fun reactionToAnalytics(reaction: SortingUi.Action): ParamsProvider? = when (reaction){
        is SortingUi.Action.Submit -> SortedScreen(reaction.sort)
        is SortingUi.Action.SelectItem -> CommonEventDefault.INSTANCE
        else -> null
    }
}

/** Hands each value to this consumer in [scope], as an observer of the binder's live data. */
internal fun SuspendingConsumer.consumerIn(scope: kotlinx.coroutines.CoroutineScope): M_2<NavEvent> =
    M_2 { event -> scope.launch { emit(event) } }
