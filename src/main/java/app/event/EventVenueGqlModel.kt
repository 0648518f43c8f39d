/*
 * Describes a venue as an immutable Venue2 value whose four non-null properties drive equality,
 * hashing and the debug string.
 */
package app.event

import app.content.Venue2

class EventVenueGqlModel(
    override val id: Int,
    override val title: String,
    override val imageUrl: String,
    override val address: String
): Venue2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventVenueGqlModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (address != other.address) return false

        return true
    }

    /**
     * For example, id 7 seeds the result with 7, then each string's hash is added after a multiply
     * by 31, and the Int wraps silently on overflow.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventVenueGqlModel(id=$id, title=$title, imageUrl=$imageUrl, address=$address)"
    }

}
