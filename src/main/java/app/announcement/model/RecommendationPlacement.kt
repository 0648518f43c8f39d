package app.announcement.model

import w3.n_2

enum class RecommendationPlacement(val value: String) {
    DETAILED_EVENT_PAGE_SIMILAR("DETAILED_EVENT_PAGE_SIMILAR"),
    DETAILED_ORDER_PAGE_SIMILAR("DETAILED_ORDER_PAGE_SIMILAR"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    /**
     * Lists every value except the UNKNOWN__ fallback.
     */
    private val descriptor: n_2 = n_2("RecommendationPlacement", listOf(
    "DETAILED_EVENT_PAGE_SIMILAR", "DETAILED_ORDER_PAGE_SIMILAR"))
    /**
     * Exact, case-sensitive match; any placement not listed returns UNKNOWN__ rather than
     * throwing.
     */
    fun fromRawValue(rawValue: String): RecommendationPlacement = RecommendationPlacement.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
