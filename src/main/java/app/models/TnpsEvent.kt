/*
 * An event id plus a map of parameters, with hand-written value equality over both.
 */
package app.models

class TnpsEvent(
    val id: String,
    val params: Map<String, Any>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TnpsEvent) return false

        if (id != other.id) return false
        // Uses Map equality, so entry order doesn't matter but every key and value must be equal.
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String {
        return "TnpsEvent(id=$id, params=$params)"
    }
}
