package app.content

interface Banner {
    val imageUrl: String
    val url: String?
}
