/*
 * Describes which filter screen to show next, as navigation events: the full filter list with its
 * sort and title, one group's items with master values, selection and expansion, a single chosen
 * item, or nothing.
 */
package filter2

import app.content.Filter3
import app.content.FilterKey
import app.dto.KeyedTitle
import navigation.NavEvent
import selectable.SelectableDto

sealed interface FilterState : NavEvent {

    class FilterStateList(
        val filters: List<Filter3>,
        val sort: KeyedTitle?,
        val title: String?,
    ) : FilterState

    class FilterStateGroup(
        val filterKey: FilterKey,
        val title: String,
        val items: List<SelectableDto>,
        val masterValues: Set<String>,
        val selectedItems: Set<SelectableDto>,
        val expanded: Boolean,
    ) : FilterState

    class FilterStateSelected(
        val selected: SelectableDto,
    ) : FilterState

    object FilterStateEmpty : FilterState
}
