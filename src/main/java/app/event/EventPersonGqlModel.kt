/*
 * Carries one credited person as an immutable CastCreditModel value, with equality and hashing
 * over the id, title, image URL and role list.
 */
package app.event

import app.content.CastCreditModel
import app.content.PersonRole

class EventPersonGqlModel(
    override val id: Int,
    override val title: String,
    override val imageUrl: String,
    override val roles: List<PersonRole>
): CastCreditModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventPersonGqlModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (roles != other.roles) return false

        return true
    }

    /**
     * The hash is seeded with the id itself. Roles compare element by element in order, so the
     * same roles listed differently give unequal credits.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + roles.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventPersonGqlModel(id=$id, title=$title, imageUrl=$imageUrl, roles=$roles)"
    }

}
