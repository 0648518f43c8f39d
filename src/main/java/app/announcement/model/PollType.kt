/*
 * Maps raw poll type strings (DLC, EVENT, TNPS) to enum constants, returning UNKNOWN__ for
 * unrecognised or differently cased strings.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class PollType(val value: String) {
    DLC("DLC"),
    EVENT("EVENT"),
    TNPS("TNPS"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    private val descriptor: EnumType = EnumType("PollType", listOf(
    "DLC", "EVENT", "TNPS"))
    fun fromRawValue(rawValue: String): PollType = PollType.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
