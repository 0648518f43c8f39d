/*
 * Value type for an operator's optional name and photo URL, with equality and hashing over both
 * fields.
 */
package app.chat

class Operator(
    @JvmField val name: String?,
    @JvmField val photoUrl: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Operator) return false

        if (name != other.name) return false
        if (photoUrl != other.photoUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so Operator(null, null) hashes to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (photoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Operator(name=$name, photoUrl=$photoUrl)"
}
