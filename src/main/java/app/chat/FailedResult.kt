/*
 * Failure result holding the chat exception and whether chat is still available, printed under the
 * name Failed.
 */
package app.chat

data class FailedResult(
    val exception: ChatException2,
    val isChatAvailable: Boolean,
) : AbstractChatBase() {
    override fun toString(): String {
        return "Failed(exception=$exception, isChatAvailable=$isChatAvailable)"
    }
}
