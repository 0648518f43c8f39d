/*
 * Maps raw announcement status strings to enum constants, falling back to UNKNOWN__ for any string
 * that matches no constant's value.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class AnnouncementStatus(val value: String) {
    LAST_EVENT_EXPIRED("LAST_EVENT_EXPIRED"),
    NO_TICKETS_AVAILABLE("NO_TICKETS_AVAILABLE"),
    SOON_SALE("SOON_SALE"),
    TICKETS_ON_SALE("TICKETS_ON_SALE"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    private val descriptor: EnumType = EnumType("AnnouncementStatus", listOf(
    "LAST_EVENT_EXPIRED", "NO_TICKETS_AVAILABLE", "SOON_SALE", "TICKETS_ON_SALE"))
    /**
     * The match is exact and case-sensitive, so "soon_sale" yields UNKNOWN__, and the string
     * "UNKNOWN__" itself also matches UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): AnnouncementStatus = AnnouncementStatus.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
