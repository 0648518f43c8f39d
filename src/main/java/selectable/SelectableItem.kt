/*
 * Rows of a selection list: an option with its Selectable, label, OptionType and checked flag, a
 * plain text row, or an empty one.
 */
package selectable

import androidx.compose.runtime.Stable
import app.content.Selectable

sealed interface SelectableItem {

    @Stable
    class Option(
        val selectable: Selectable,
        val text: String,
        val type: OptionType,
        val checked: Boolean
    ) : SelectableItem

    @Stable
    class TextItem(
        val text: String
    ) : SelectableItem

    @Stable
    object EmptyItem : SelectableItem
}
