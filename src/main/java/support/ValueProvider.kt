/*
 * Exposes a single value of any non-null type.
 */
package support

interface ValueProvider {

    val value: Any
}
