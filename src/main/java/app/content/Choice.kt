package app.content

interface Choice {
    val text: String
    val value: String
    val label: String?
}
