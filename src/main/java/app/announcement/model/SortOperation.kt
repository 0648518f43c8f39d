/*
 * Sort direction enum keyed by raw string, used as the operation of SortingInput.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class SortOperation(val raw: String) {
    ASC("ASC"),
    DESC("DESC"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        private val descriptor = EnumType(
            "SortOperation",
            listOf("ASC", "DESC")
        )

        fun fromRawValue(rawValue: String): SortOperation {
            // Any value other than ASC, DESC or UNKNOWN__ falls back to UNKNOWN__.
            return SortOperation.entries.firstOrNull { it.raw == rawValue }
                ?: SortOperation.UNKNOWN__
        }
    }
}
