/*
 * Turns raw TNPS review type strings into enum constants with a linear search over values(),
 * returning UNKNOWN__ when nothing matches.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class AppTnpsType(val value: String) {
    APP_TNPS_REVIEW("APP_TNPS_REVIEW"),
    BUY_TICKET_TNPS_REVIEW("BUY_TICKET_TNPS_REVIEW"),
    PROFILE_TNPS_REVIEW("PROFILE_TNPS_REVIEW"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    /**
     * The descriptor lists the three real values and leaves out UNKNOWN__.
     */
    private val descriptor: EnumType = EnumType("AppTnpsType", listOf(
    "APP_TNPS_REVIEW", "BUY_TICKET_TNPS_REVIEW", "PROFILE_TNPS_REVIEW"))
    fun fromRawValue(rawValue: String): AppTnpsType = AppTnpsType.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
