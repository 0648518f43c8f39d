/*
 * Content a selectable entry can show: nothing, or plain text.
 */
package selectable

import androidx.compose.runtime.Stable

sealed interface SelectableContent {

    @Stable
    object EmptyContent : SelectableContent

    @Stable
    class TextContent(val text: String) : SelectableContent
}
