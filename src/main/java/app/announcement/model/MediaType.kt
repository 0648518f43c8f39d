/*
 * Maps raw media type strings to IMAGE or YOUTUBE_VIDEO and returns UNKNOWN__ for any other
 * string, including lowercase spellings.
 */
package app.announcement.model

import com.apollographql.apollo3.api.EnumType

enum class MediaType(val value: String) {
    IMAGE("IMAGE"),
    YOUTUBE_VIDEO("YOUTUBE_VIDEO"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    private val descriptor: EnumType = EnumType("MediaType", listOf(
    "IMAGE", "YOUTUBE_VIDEO"))
    fun fromRawValue(rawValue: String): MediaType = MediaType.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
