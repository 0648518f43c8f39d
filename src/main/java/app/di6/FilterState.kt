package app.di6

import app.callback.BroadcastEvent
import selectable.SelectableDto

/**
 * Both cases carry filterKey so receivers can match the filter.
 */
sealed interface FilterState : BroadcastEvent {
    class SingleItem(
        val filterKey: String,
        val item: SelectableDto,
    ): FilterState;
    class ItemList(
        val filterKey: String,
        val items: List<SelectableDto>,
    ): FilterState;
}

/** The selectors' result under the name the filters' module imports it by. */
typealias SelectorState = FilterState
