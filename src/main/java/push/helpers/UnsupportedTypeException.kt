/*
 * Thrown for unsupported preference value types; it extends Throwable, so catching Exception
 * misses it.
 */
package push.helpers

class UnsupportedTypeException(message: String = "Not supported type") : Throwable(message) {
    companion object
}
