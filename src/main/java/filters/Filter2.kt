package filters

/**
 * Sealed, so a when over Filter2 can cover every subclass without an else branch.
 */
sealed class Filter2(val key: String) {

    companion object

    class TextFilter(key: String, val text: String) : Filter2(key)

    class ListFilter(key: String, val items: List<FilterItem>) :
        Filter2(key)

    class GroupFilter(key: String, val items: List<FilterItem>) :
        Filter2(key)

    /**
     * Unlike its siblings, text is private here, so code outside this class cannot read it.
     */
    class TextListFilter(key: String, private val text: String, val items: List<FilterItem>) :
        Filter2(key)

    class ExtendedTextListFilter(
        key: String,
        val text: String,
        val items: List<FilterItem>,
        val extra: String?,
    ) : Filter2(key)

    class TitledFilter(key: String, val text: String, val items: List<FilterItem>) :
        Filter2(key)
}
