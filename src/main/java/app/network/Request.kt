/*
 * Holds a raw byte payload together with a list of long identifiers.
 */
package app.network

data class Request(
    val bytes: ByteArray,
    val ids: List<Long>,
)
