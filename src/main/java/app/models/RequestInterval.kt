/*
 * Sealed holder of a request interval value; DefaultRequestInterval carries 5000.
 */
package app.models

sealed class RequestInterval(
    val requestInterval: Long
) {
    object DefaultRequestInterval : RequestInterval(5000L)
}
