package app.content

/** A person's page. */
interface PersonInfo {
    val title: String
    val imageUrl: String
    val description: String
    val descriptionPreview: String
    val uri: String
}
