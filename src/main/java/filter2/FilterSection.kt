/*
 * One titled group of chips, built per filter group.
 */
package filter2

data class FilterSection(
    val title: String,
    val chips: List<Chip2>,
)
