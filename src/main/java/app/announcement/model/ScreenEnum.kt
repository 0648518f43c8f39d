/*
 * Enum of screens keyed by raw string. fromRawValue resolves a string to a constant.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class ScreenEnum(val raw: String) {
    AFISHA("AFISHA"),
    SEARCH("SEARCH"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        private val descriptor = EnumType(
            "ScreenEnum",
            listOf("AFISHA", "SEARCH")
        )

        fun fromRawValue(rawValue: String): ScreenEnum {
            // Lookup is case-sensitive, so "afisha" returns UNKNOWN__.
            return ScreenEnum.entries.firstOrNull { it.raw == rawValue }
                ?: ScreenEnum.UNKNOWN__
        }
    }
}
