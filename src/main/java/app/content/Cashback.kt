package app.content

/** A cashback offer of an event. */
interface Cashback {
    val description: String
    val title: String
    val rate: Int
    val url: String?
}
