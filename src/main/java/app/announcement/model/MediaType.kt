package app.announcement.model

import w3.n_2

enum class MediaType(val value: String) {
    IMAGE("IMAGE"),
    YOUTUBE_VIDEO("YOUTUBE_VIDEO"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    /**
     * Lists every value except the UNKNOWN__ fallback.
     */
    private val descriptor: n_2 = n_2("MediaType", listOf(
    "IMAGE", "YOUTUBE_VIDEO"))
    /**
     * Exact, case-sensitive match; anything else returns UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): MediaType = MediaType.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
