/*
 * Enum of sale statuses keyed by raw string, resolved from a string through fromRawValue.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class SaleStatus(val raw: String) {
    ON_SALE("ON_SALE"),
    PRE_SALE("PRE_SALE"),
    SOON_SALE("SOON_SALE"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Lists the known type values. The UNKNOWN__ fallback is not among them.
         */
        private val descriptor = EnumType(
            "SaleStatus",
            listOf("ON_SALE", "PRE_SALE", "SOON_SALE")
        )

        fun fromRawValue(rawValue: String): SaleStatus {
            return SaleStatus.entries.firstOrNull { it.raw == rawValue }
                ?: SaleStatus.UNKNOWN__
        }
    }
}
