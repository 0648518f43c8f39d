/*
 * Wraps an operator TextMessage so that it can travel as a FlowItem.
 */
package app.chat

data class OperatorTextMsgUpdate(
    val message: TextMessage
) : FlowItem
