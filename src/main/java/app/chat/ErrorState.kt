/*
 * A flow item marking an error for an optional message id, printed as Error(messageId=...).
 */
package app.chat

data class ErrorState(
    val messageId: String?
) : FlowItem {
    override fun toString(): String = "Error(messageId=$messageId)"
}
