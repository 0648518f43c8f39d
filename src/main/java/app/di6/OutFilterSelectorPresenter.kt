/*
 * Connects a region-selection MVI feature to its selector screen. The feature's state becomes
 * screen state. UI actions become feature intentions and, separately, analytics events. The
 * feature's side effects go both to the navigation consumer, in the owner's lifecycleScope, and to
 * the outward BroadcastEvent observer. One action or result therefore reaches two receivers.
 */
package app.di6

import analytics.ParamsProvider
import analytics.ProfileReporter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.content.FilterKeys
import app.events2.CityEvent
import app.events2.CityVisitEvent
import app.events2.ScrollEvent
import app.flow.util.asConsumer
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavEvent
import navigation.SuspendingConsumer
import selectable.SelectableContent
import selectable.SelectableDtoMapper
import selectable.SelectableItem
import selectable.OptionType

internal class OutFilterSelectorPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: MviViewModel<RegionSelector.Intention, RegionSelector.Effect, RegionSelector.State, RegionSelector.Result2>,
    private val ui: SelectorUi,
    private val coordinator: SuspendingConsumer,
    private val outFilterSelectorEvents: Observer<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter,
) : LifecycleBinder(lifecycleOwner) {

    override fun init() {
        bindConnection(feature.state to ui using ::mapFilterState)
        bindConnection(ui.reactions.lv() to feature using ::mapReaction)
        bindConnection(feature.sideEffects to coordinator.asConsumer(lifecycleOwner.lifecycleScope) using ::mapToNavEvent)
        bindConnection(feature.sideEffects to outFilterSelectorEvents using ::mapToOutEvent)
        bindConnection(ui.reactions.lv() to analyticsTracker using ::mapToAnalyticsEvent)
    }

    private fun mapFilterState(newState: RegionSelector.State): SelectorUi.ScreenState =
        when {
            // The first true check wins, so offline beats loading and loading beats error. For
            // example, isNetworkAvailable=false with isLoading=true gives connected=false and no
            // loading flag.
            !newState.isNetworkAvailable -> SelectorUi.ScreenState.Content(
                title = SelectableContent.EmptyContent,
                connected = false,
            )

            newState.isLoading -> SelectorUi.ScreenState.Content(
                title = SelectableContent.EmptyContent,
                submitEnabled = false,
                searchable = true,
                loading = true,
            )

            newState.isError -> SelectorUi.ScreenState.Content(
                title = SelectableContent.EmptyContent,
                failed = true,
            )

            else -> SelectorUi.ScreenState.Content(
                title = SelectableContent.EmptyContent,
                data = newState.items.map {
                    // Each item becomes a radio option, checked only when it equals
                    // newState.selected, so with a null selection nothing is checked.
                    SelectableItem.Option(
                        selectable = it,
                        text = it.text,
                        type = OptionType.RadioButton,
                        checked = newState.selected == it,
                    )
                },
                searchable = true,
                submitEnabled = true,
                selected = newState.selected
            )
        }

    /**
     * Close maps to null, so closing sends the feature no intention. The when has no else branch,
     * so a new Action case must be mapped here before this compiles.
     */
    private fun mapReaction(reaction: SelectorUi.Action): RegionSelector.Intention? =
        when (reaction) {
            is SelectorUi.Action.SelectAction -> RegionSelector.Intention.Select(item = reaction.selectable)
            is SelectorUi.Action.SubmitAction -> RegionSelector.Intention.Submit
            is SelectorUi.Action.BackAction -> RegionSelector.Intention.Back
            is SelectorUi.Action.SearchAction -> RegionSelector.Intention.Search2(query = reaction.query)
            SelectorUi.Action.RetryAction -> RegionSelector.Intention.Refresh
            SelectorUi.Action.CloseAction -> null
        }

    /**
     * Close and Chosen both yield the same EmptyRouteObject; the chosen item leaves only through
     * mapToOutEvent.
     */
    private fun mapToNavEvent(sideEffect: RegionSelector.Result2): NavEvent =
        when (sideEffect) {
            RegionSelector.Result2.Close,
            is RegionSelector.Result2.Chosen,
            -> RouteContract.EmptyRouteObject.INSTANCE
        }

    private fun mapToOutEvent(sideEffect: RegionSelector.Result2): BroadcastEvent? =
        when (sideEffect) {
            // Close broadcasts nothing. Chosen broadcasts a SingleItem under FilterKeys.hiddenKey,
            // with the selection converted by SelectableDtoMapper.toDto.
            RegionSelector.Result2.Close -> null
            is RegionSelector.Result2.Chosen -> FilterState.SingleItem(
                filterKey = FilterKeys.hiddenKey,
                item = SelectableDtoMapper.toDto(sideEffect.selected),
            )
        }

    private fun mapToAnalyticsEvent(reaction: SelectorUi.Action): ParamsProvider? =
        when (reaction) {
            // Back and Close both report ScrollEvent.INSTANCE, Submit reports selectedId as a
            // string, and Search and Retry fall to else and report nothing.
            SelectorUi.Action.BackAction -> ScrollEvent.INSTANCE
            is SelectorUi.Action.SelectAction -> CityEvent(reaction.selectable.text)
            is SelectorUi.Action.SubmitAction -> CityVisitEvent(reaction.selectedId.toString())
            SelectorUi.Action.CloseAction -> ScrollEvent.INSTANCE
            else -> null
        }
}
