/*
 * Wires a selector screen through five lifecycle-bound connections made in init. Feature state is
 * mapped to screen states for the UI. UI actions become feature intentions. Each feature outcome
 * is sent both to the navigation coordinator and, as a filter result, to a broadcast observer.
 * Select actions also feed an analytics reporter. The presenter keeps no state of its own.
 */
package app.di6

import analytics.ProfileReporter
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.callback.BroadcastEvent
import app.events2.ButtonEvent
import app.events2.FixedEventAlpha
import app.events2.PlainEvent
import app.events2.ScreenEvent3
import app.flow.util.ScopedConsumers
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.SuspendingConsumer
import selectable.OptionType
import selectable.SelectableContent
import selectable.SelectableDtoMapper
import selectable.SelectableItem

class FilterSelectorPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: MviViewModel<
        FilterSelectorFeature.FilterIntention,
        FilterSelectorFeature.FilterEffect,
        FilterSelectorFeature.FilterState,
        FilterSelectorFeature.FilterOutcome>,
    private val ui: SelectorUi,
    private val coordinator: SuspendingConsumer,
    private val outFilterSelectorEvents: Observer<BroadcastEvent>,
    private val analyticsTracker: ProfileReporter,
) : LifecycleBinder(lifecycleOwner) {
    override fun init() {
        bind(
            connect(feature.state to ui) { newState ->
                when {
                    // Checks run in order, so a missing network wins over loading and error: the
                    // screen gets an empty title and is not searchable.
                    !newState.isNetworkAvailable -> {
                        SelectorUi.ScreenState.Content(
                            title = SelectableContent.EmptyContent,
                            searchable = false
                        )
                    }
                    // While loading, submit is disabled. Search is offered only when the filter
                    // key equals "Venue" ignoring case, so "venue" also qualifies.
                    newState.isLoading -> {
                        SelectorUi.ScreenState.Content(
                            title = SelectableContent.TextContent(text = newState.title),
                            submitEnabled = false,
                            searchable = newState.filterKey.value.equals("Venue", ignoreCase = true),
                            loading = true
                        )
                    }
                    // Only the title and the failed flag are set; other fields keep the Content
                    // defaults.
                    newState.error != null -> {
                        SelectorUi.ScreenState.Content(
                            title = SelectableContent.TextContent(text = newState.title),
                            failed = true
                        )
                    }
                    else -> {
                        // Multi-choice filters render checkboxes, single-choice ones radio
                        // buttons.
                        val optionType = if (newState.isMultiChoice) OptionType.Checkbox else OptionType.RadioButton
                        // This counts items, not owners: two items under one owner still get a
                        // header, but a single item gets none.
                        val showOwnerTitles = newState.items.size > 1

                        val listItems = ArrayList<SelectableItem>()
                        // groupBy keeps owners in order of first appearance and items in their
                        // original order. Items with a null owner form their own group with no
                        // header.
                        val groups = newState.items.groupBy { it.owner }.entries.iterator()
                        while (groups.hasNext()) {
                            val (owner, selectables) = groups.next()

                            // A header is added only when the owner has text and showOwnerTitles
                            // is true.
                            owner?.text?.takeIf { showOwnerTitles }
                                ?.let { listItems.add(SelectableItem.TextItem(it)) }

                            selectables.forEach { selectable ->
                                val isSelected = newState.selected.contains(selectable)

                                listItems.add(
                                    SelectableItem.Option(
                                        selectable = selectable,
                                        text = selectable.text,
                                        type = optionType,
                                        checked = isSelected
                                    )
                                )
                            }

                            // Separators are placed only between owner groups
                            if (groups.hasNext()) {
                                // For example, three owner groups yield two EmptyItems and none
                                // after the last group.
                                listItems.add(SelectableItem.EmptyItem)
                            }
                        }

                        // The key carries the raw filter key string alongside the list.
                        SelectorUi.ScreenState.Content(
                            title = SelectableContent.TextContent(text = newState.title),
                            submitEnabled = true,
                            searchable = newState.filterKey.value.equals("Venue", ignoreCase = true),
                            data = listItems,
                            key = newState.filterKey.value
                        )
                    }
                }
            }
        )

        // Back maps to ClearIntent, not to a navigation step, and Retry re-issues LoadIntent.
        bind(
            connect(source(ui.actions()) to feature) { reaction ->
                when (reaction) {
                    is SelectorUi.Action.SelectAction -> FilterSelectorFeature.FilterIntention.SelectIntent(selectable = reaction.selectable)
                    is SelectorUi.Action.SubmitAction -> FilterSelectorFeature.FilterIntention.SubmitIntent
                    is SelectorUi.Action.BackAction -> FilterSelectorFeature.FilterIntention.ClearIntent
                    is SelectorUi.Action.SearchAction -> FilterSelectorFeature.FilterIntention.SearchIntent(query = reaction.query)
                    SelectorUi.Action.RetryAction -> FilterSelectorFeature.FilterIntention.LoadIntent
                    // Close yields null instead of an intention.
                    SelectorUi.Action.CloseAction -> null
                }
            }
        )

        // Every outcome, including Ignored, maps to the same empty route object. The coordinator
        // is reached through ScopedConsumers, which is given the lifecycle scope.
        bind(
            connect(feature.sideEffects to ScopedConsumers.create(coordinator, lifecycleOwner.lifecycleScope)) { sideEffect ->
                when (sideEffect) {
                    FilterSelectorFeature.FilterOutcome.Ignored,
                    is FilterSelectorFeature.FilterOutcome.SingleOutcome,
                    is FilterSelectorFeature.FilterOutcome.MultiOutcome -> {
                        RouteContract.EmptyRouteObject.INSTANCE
                    }
                }
            }
        )

        // A second subscriber to the same side effects turns results into DTO-based filter events
        // keyed by the raw filter key string.
        bind(
            connect(feature.sideEffects to outFilterSelectorEvents) { sideEffect ->
                when (sideEffect) {
                    is FilterSelectorFeature.FilterOutcome.MultiOutcome -> {
                        FilterState.ItemList(
                            filterKey = sideEffect.filterKey.value,
                            items = sideEffect.items.map(SelectableDtoMapper::toDto)
                        )
                    }
                    is FilterSelectorFeature.FilterOutcome.SingleOutcome -> {
                        FilterState.SingleItem(
                            filterKey = sideEffect.filterKey.value,
                            item = SelectableDtoMapper.toDto(sideEffect.item),
                        )
                    }
                    // Ignored yields null instead of an event.
                    FilterSelectorFeature.FilterOutcome.Ignored -> null
                }
            }
        )

        // Only select actions with a key are reported. The labels here match case-sensitively,
        // unlike the "Venue" search check above, so "venue" maps to null.
        bind(
            connect(source(ui.actions()) to analyticsTracker) { reaction ->
                (reaction as? SelectorUi.Action.SelectAction)?.key?.let { label ->
                    when (label) {
                        "Venue" -> ButtonEvent.INSTANCE
                        "Genre" -> PlainEvent.INSTANCE
                        "Price" -> ScreenEvent3.INSTANCE
                        "Children" -> FixedEventAlpha.INSTANCE
                        else -> null
                    }
                }
            }
        )
    }

    companion object
}
