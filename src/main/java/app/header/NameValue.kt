package app.header

/**
 * A named value: an analytics param or a request parameter, sent as name to value.
 */
interface NameValue {
    val name: String
    val value: String

    fun toPair(): Pair<String, String> = name to value
}
