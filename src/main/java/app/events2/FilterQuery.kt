/*
 * Turns a list of filter keys into one pipe-separated string, replacing each known key by its
 * label and always appending the fixed tail "gorod|sortirovka".
 */
package app.events2

internal object FilterQuery {
    // Filter keys mapped to the transliterated labels sent to analytics
    private val labels: Map<String, String> = mapOf(
        "Children" to "vozrast",
        "Genre" to "zhanr",
        "Date" to "data",
        "Category" to "kategoriya",
        "Venue" to "ploschadka",
        "Price" to "cena",
        "Privileges" to "privilegii",
        "PushkinCard" to "pushkinskaya_karta"
    )

    fun toQueryString(list: List<String>): String {
        return buildQuery(list)
    }

    /**
     * Keys must match exactly, and unknown keys pass through unchanged: ["Genre", "Foo"] gives
     * "zhanr|Foo|gorod|sortirovka". An empty list gives just "gorod|sortirovka" because the
     * joining "|" is skipped.
     */
    private fun buildQuery(list: List<String>): String {
        return list.joinToString(
            separator = "|",
            transform = { translateLabel(it) }
        ) + (if (list.isEmpty()) "" else "|") + "gorod|sortirovka"
    }

    private fun translateLabel(it: String): CharSequence {
        return labels.getOrDefault(it, it)
    }
}
