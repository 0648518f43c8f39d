/*
 * Decodes raw recommendation placement strings into enum constants by exact comparison with each
 * value, giving UNKNOWN__ when no constant matches.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class RecommendationPlacement(val value: String) {
    DETAILED_EVENT_PAGE_SIMILAR("DETAILED_EVENT_PAGE_SIMILAR"),
    DETAILED_ORDER_PAGE_SIMILAR("DETAILED_ORDER_PAGE_SIMILAR"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    /**
     * UNKNOWN__ is not in the descriptor's list; only the two placements appear there.
     */
    private val descriptor: EnumType = EnumType("RecommendationPlacement", listOf(
    "DETAILED_EVENT_PAGE_SIMILAR", "DETAILED_ORDER_PAGE_SIMILAR"))
    fun fromRawValue(rawValue: String): RecommendationPlacement = RecommendationPlacement.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
