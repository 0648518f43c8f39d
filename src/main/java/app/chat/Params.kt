/*
 * Pairs a uri with a file message, printing the uri through ContentUri.format.
 */
package app.chat

data class Params(
    val uri: String,
    val message: FileMessage
) {
    public override fun toString(): String {
        return "Params(uri=" + ContentUri.format(uri) + ", message=" + message + ")"
    }
}
