/*
 * A value holder whose equality, hash and text form all depend on both id and installId.
 */
package app.preference

/**
 * Holds an id and the install id.
 * */
class Preference(
    val id: Long = 0L,
    var installId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Preference) return false
        // Two instances are equal only when id and installId both match, and two null installIds
        // count as a match.
        if (id != other.id) return false
        if (installId != other.installId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null installId hashes as 0, which keeps the hash in step with equals.
        result = 31 * result + (installId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Preference(id=$id, installId=$installId)"
    }


}
