package app.announcement.model

import w3.n_2

enum class PollType(val value: String) {
    DLC("DLC"),
    EVENT("EVENT"),
    TNPS("TNPS"),
    UNKNOWN__("UNKNOWN__");
    companion object {
    /**
     * Lists every value except the UNKNOWN__ fallback.
     */
    private val descriptor: n_2 = n_2("PollType", listOf(
    "DLC", "EVENT", "TNPS"))
    /**
     * Exact, case-sensitive match; anything else returns UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): PollType = PollType.values().find { it.value == rawValue } ?: UNKNOWN__
   }
}
