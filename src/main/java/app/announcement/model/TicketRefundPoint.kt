/*
 * Enum of ticket refund points keyed by raw string. fromRawValue maps a string back to its
 * constant.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class TicketRefundPoint(val raw: String) {
    LIVE("LIVE"),
    NONE("NONE"),
    ORGANIZER("ORGANIZER"),
    SUPPORT("SUPPORT"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        private val descriptor = EnumType(
            "TicketRefundPoint",
            listOf("LIVE", "NONE", "ORGANIZER", "SUPPORT")
        )

        fun fromRawValue(rawValue: String): TicketRefundPoint {
            // The first entry whose raw equals the input wins. For example, "SUPPORT" gives
            // SUPPORT, while "support" gives UNKNOWN__.
            return TicketRefundPoint.entries.firstOrNull { it.raw == rawValue }
                ?: TicketRefundPoint.UNKNOWN__
        }
    }
}
