/*
 * Enum of refund request statuses keyed by raw string. fromRawValue maps a string back to its
 * constant.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class RefundStatus(val raw: String) {
    FAILURE("FAILURE"),
    LOADING("LOADING"),
    SUCCESS("SUCCESS"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        private val descriptor = EnumType(
            "RefundStatus",
            listOf("FAILURE", "LOADING", "SUCCESS")
        )

        fun fromRawValue(rawValue: String): RefundStatus {
            // Unmatched strings, including empty ones, return UNKNOWN__ instead of failing.
            return RefundStatus.entries.firstOrNull { it.raw == rawValue }
                ?: RefundStatus.UNKNOWN__
        }
    }
}
