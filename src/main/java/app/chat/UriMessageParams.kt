/*
 * Pairs a URI string with an image message; toString formats the URI through ContentUri.
 */
package app.chat

data class UriMessageParams(val uri: String, val message: ImageMessage2) {
    override fun toString(): String {
        return "Params(uri=${ContentUri.format(uri)}, message=${message})"
    }
}
