/*
 * Failed variant of OptionalResult: it carries a ChatException2, has no value, and compares,
 * hashes and prints by that exception alone.
 */
package app.chat

class ErrorResult(val exception: ChatException2) : OptionalResult<Nothing>() {
    override fun getValue(): Nothing? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false

        if (exception != other.exception) return false

        return true
    }

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Error(exception=$exception)"
}
