package app.content

/** A person's page. */
interface PersonInfo {
    val title: String
    val imageUrl: String
    val description: String
    val descriptionPreview: String
    val uri: String

    /** The page's address, as the person's share reads it. */
    val link: String get() = uri
}
