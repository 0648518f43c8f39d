/*
 * Wraps a single role title as a PersonRole, the element type of the role lists in the person
 * models.
 */
package app.event

import app.content.PersonRole

class RoleGqlModel(
    override val title: String
): PersonRole {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoleGqlModel) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is the title's own hash, which stays consistent with equality on the title
        // alone.
        return title.hashCode()
    }

    override fun toString(): String {
        return "RoleGqlModel(title=$title)"
    }

}
