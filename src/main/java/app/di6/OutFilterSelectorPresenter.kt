package app.di6

import analytics.EventMessage
import analytics.ParamsProvider
import analytics.ProfileReporter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.content.FilterType
import app.events2.CityEvent
import app.events2.CityVisitEvent
import app.events2.ScreenEvent5
import app.events2.ScrollEvent
import binding.asConsumer
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavEvent
import navigation.SuspendingConsumer
import selectable.SelectableContent
import selectable.SelectableDtoMapper
import selectable.SelectableItem
import selectable.SelectableType

/**
 * Binds the RegionSelector feature to the selector UI, the navigation consumer, the outgoing
 * broadcast events and analytics for the life of lifecycleOwner.
 */
internal class OutFilterSelectorPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: MviViewModel<RegionSelector.Intention, RegionSelector.Effect, RegionSelector.State, RegionSelector.Result2>,
    private val ui: SelectorUi,
    private val coordinator: SuspendingConsumer,
    private val outFilterSelectorEvents: LiveData<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter,
) : LifecycleBinder(lifecycleOwner) {

    override fun init() {
        bindConnection(feature.states to ui using ::mapFilterState)
        bindConnection(ui.reactions.lv() to feature using ::mapReaction)
        // Every Result2 goes to both the navigation consumer and outFilterSelectorEvents, so a
        // Chosen result both routes and broadcasts the selection.
        bindConnection(feature.results to coordinator.asConsumer(lifecycleOwner.lifecycleScope) using ::mapToNavEvent)
        bindConnection(feature.results to outFilterSelectorEvents using ::mapToOutEvent)
        bindConnection(ui.reactions.lv() to analyticsTracker using ::mapToAnalyticsEvent)
    }

    private fun mapFilterState(newState: RegionSelector.State): SelectorUi.ScreenState =
        when {
            // Offline is checked first, so it wins over loading and error states.
            !newState.isNetworkAvailable() -> SelectorUi.ScreenState.Content(
                selectableState = SelectableContent.EmptyContent,
                isNetworkAvailable = false,
            )

            newState.isLoading() -> SelectorUi.ScreenState.Content(
                selectableState = SelectableContent.EmptyContent,
                isSubmitEnabled = false,
                isSearchEnabled = true,
                isLoading = true,
            )

            newState.isError() -> SelectorUi.ScreenState.Content(
                selectableState = SelectableContent.EmptyContent,
                isRetryAvailable = true,
            )

            else -> SelectorUi.ScreenState.Content(
                selectableState = SelectableContent.EmptyContent,
                selectableItems = newState.items.map {
                    // An option is checked only when it equals newState.selected.
                    SelectableItem.Option(
                        selectable = it,
                        text = it.getText(),
                        selectableType = SelectableType.RadioButton,
                        isChecked = newState.selected == it,
                    )
                },
                isSearchEnabled = true,
                isSubmitEnabled = true,
                selectedItem = newState.selected
            )
        }

    /**
     * CloseAction yields no intention, so it reaches only the analytics mapping below.
     */
    private fun mapReaction(reaction: SelectorUi.Action): RegionSelector.Intention? =
        when (reaction) {
            is SelectorUi.Action.SelectAction -> RegionSelector.Intention.Select(item = reaction.selectable)
            is SelectorUi.Action.SubmitAction -> RegionSelector.Intention.Submit
            is SelectorUi.Action.BackAction -> RegionSelector.Intention.Back
            is SelectorUi.Action.SearchAction -> RegionSelector.Intention.Search2(searchString = reaction.query)
            SelectorUi.Action.RetryAction -> RegionSelector.Intention.Refresh
            SelectorUi.Action.CloseAction -> null
        }

    private fun mapToNavEvent(sideEffect: RegionSelector.Result2): NavEvent =
        when (sideEffect) {
            // Close and Chosen both map to the same route object, so navigation does not depend on
            // the result.
            RegionSelector.Result2.Close,
            is RegionSelector.Result2.Chosen,
            -> RouteContract.EmptyRouteObject
        }

    private fun mapToOutEvent(sideEffect: RegionSelector.Result2): BroadcastEvent? =
        when (sideEffect) {
            // Close broadcasts nothing; only Chosen carries the selection out, as a Region2
            // filter.
            RegionSelector.Result2.Close -> null
            is RegionSelector.Result2.Chosen -> FilterState.SingleItem(
                filter = FilterType.Region2,
                singleItem = SelectableDtoMapper.toDto(sideEffect.selected),
            )
        }

    /**
     * Only back, select, submit and close are tracked; search and retry give null.
     */
    private fun mapToAnalyticsEvent(reaction: SelectorUi.Action): EventMessage<in ParamsProvider>? =
        when (reaction) {
            SelectorUi.Action.BackAction -> ScrollEvent
            is SelectorUi.Action.SelectAction -> CityEvent(reaction.selectable.getText())
            is SelectorUi.Action.SubmitAction -> CityVisitEvent(reaction.title.toString())
            SelectorUi.Action.CloseAction -> ScreenEvent5.Close
            else -> null
        }
}
