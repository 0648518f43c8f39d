/*
 * Holds a person's full profile as a PersonInfo value, with hand-written equality, hashing and
 * text form. Four constructor properties are private and readable only inside the class, yet they
 * take part in equals, hashCode and toString just like the public ones.
 */
package app.event

import app.content.PersonInfo
import app.content.PersonRole

class PersonGqlModel(
    private val id: Int,
    override val title: String,
    override val imageUrl: String,
    private val alias: String,
    override val description: String,
    override val descriptionPreview: String,
    private val rating: Int,
    override val uri: String,
    private val roles: List<PersonRole>,
): PersonInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonGqlModel) return false

        // Two people whose public properties agree still differ if id, alias, rating or roles
        // differ, because every property is checked.
        if (id != other.id) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (alias != other.alias) return false
        if (description != other.description) return false
        if (descriptionPreview != other.descriptionPreview) return false
        if (rating != other.rating) return false
        if (uri != other.uri) return false
        if (roles != other.roles) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + descriptionPreview.hashCode()
        // The rating enters the hash directly as an Int, the same way the id seeds it.
        result = 31 * result + rating
        result = 31 * result + uri.hashCode()
        result = 31 * result + roles.hashCode()
        return result
    }

    /**
     * The string holds both the full description and its preview, so log lines can grow long for
     * large descriptions.
     */
    override fun toString(): String {
        return "PersonGqlModel(id=$id, title=$title, imageUrl=$imageUrl, alias=$alias, description=$description, " +
            "descriptionPreview=$descriptionPreview, rating=$rating, uri=$uri, roles=$roles)"
    }

}
