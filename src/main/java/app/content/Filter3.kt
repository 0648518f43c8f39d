package app.content

/** A filter entry with its value and the choices under it. */
interface Filter3 {
    val key: String
    val value: String
    val children: List<Choice>?
}
