/*
 * Enum of refund states keyed by raw string. fromRawValue maps a string back to its constant.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class RefundState(val raw: String) {
    COMPLETED("COMPLETED"),
    ERROR("ERROR"),
    NONE("NONE"),
    REQUESTED("REQUESTED"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        private val descriptor = EnumType(
            "RefundState",
            listOf("COMPLETED", "ERROR", "NONE", "REQUESTED")
        )

        fun fromRawValue(rawValue: String): RefundState {
            // Matching is exact and case-sensitive. Anything unmatched, such as "completed",
            // yields UNKNOWN__.
            return RefundState.entries.firstOrNull { it.raw == rawValue }
                ?: RefundState.UNKNOWN__
        }
    }
}
