/*
 * Decodes raw platform strings to ANDROID or I_OS, with UNKNOWN__ for anything else.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class Platform2(val value: String) {
    ANDROID("ANDROID"),
    I_OS("I_OS"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    /**
     * The descriptor carries the type name Platform, which the alias below also exposes.
     */
    private val descriptor: EnumType = EnumType("Platform", listOf(
    "ANDROID", "I_OS"))
    fun fromRawValue(rawValue: String): Platform2 = Platform2.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}

typealias Platform = Platform2
