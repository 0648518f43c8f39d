/*
 * Decodes raw filter display type strings into enum constants, where each constant's value equals
 * its name; unmatched strings fall back to UNKNOWN__.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class FilterDisplayType(val value: String) {
    BOOL("BOOL"),
    DATE("DATE"),
    MULTI("MULTI"),
    MULTI_SELECTION("MULTI_SELECTION"),
    SINGLE_SELECTION("SINGLE_SELECTION"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    private val descriptor: EnumType = EnumType("FilterDisplayType", listOf(
    "BOOL", "DATE", "MULTI", "MULTI_SELECTION", "SINGLE_SELECTION"))
    /**
     * Example: "MULTI" finds MULTI and not MULTI_SELECTION, because the comparison is exact
     * equality rather than a prefix match.
     */
    fun fromRawValue(rawValue: String): FilterDisplayType = FilterDisplayType.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
