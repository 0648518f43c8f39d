/*
 * Converts raw refund request status strings into enum constants for seven known outcomes, such as
 * REQUESTED, REFUNDED and REQUEST_DUPLICATED; any other string becomes UNKNOWN__.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class IssueRefundStatus(val value: String) {
    CHANGED_REFUND_CONDITIONS("CHANGED_REFUND_CONDITIONS"),
    ERROR("ERROR"),
    IMPOSSIBLE("IMPOSSIBLE"),
    REFUNDED("REFUNDED"),
    REFUND_CONDITION_NOT_FOUND("REFUND_CONDITION_NOT_FOUND"),
    REQUESTED("REQUESTED"),
    REQUEST_DUPLICATED("REQUEST_DUPLICATED"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    private val descriptor: EnumType = EnumType("IssueRefundStatus", listOf(
    "CHANGED_REFUND_CONDITIONS", "ERROR", "IMPOSSIBLE", "REFUNDED", "REFUND_CONDITION_NOT_FOUND",
   "REQUESTED", "REQUEST_DUPLICATED"))
    /**
     * Each call scans values() in declaration order and returns the first constant whose value
     * equals rawValue.
     */
    fun fromRawValue(rawValue: String): IssueRefundStatus = IssueRefundStatus.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
