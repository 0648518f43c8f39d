/*
 * Defines the closed set of filter shapes: each carries a FilterKey, and each pairs it with text,
 * a list of FilterItem, or both.
 */
package filters

import app.content.FilterKey

sealed class Filter2(val key: FilterKey) {

    companion object

    class TextFilter(key: FilterKey, val text: String) : Filter2(key)

    class ListFilter(key: FilterKey, val items: List<FilterItem>) :
        Filter2(key)

    class GroupFilter(key: FilterKey, val items: List<FilterItem>) :
        Filter2(key)

    /**
     * Unlike the other variants with text, text here is private, so outside code can read only key
     * and items.
     */
    class TextListFilter(key: FilterKey, private val text: String, val items: List<FilterItem>) :
        Filter2(key)

    class ExtendedTextListFilter(
        key: FilterKey,
        val text: String,
        val items: List<FilterItem>,
        val parentKey: FilterKey?,
    ) : Filter2(key)

    class TitledFilter(key: FilterKey, val text: String, val items: List<FilterItem>) :
        Filter2(key)
}
