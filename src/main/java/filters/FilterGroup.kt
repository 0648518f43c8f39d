/*
 * Pairs a section title with the filters listed under it.
 */
package filters

data class FilterGroup(val title: String, val filters: List<Filter2>)
