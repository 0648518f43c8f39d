/*
 * Pairs a message id with its progress as a flow item.
 */
package app.chat

data class OperatorDocProgress(
    val messageId: String,
    val progress: Progress
) : FlowItem
