/*
 * Flow item wrapping one TextMessage3; as a data class it compares equal by its message.
 */
package app.chat

internal data class ClientTextMsgUpdate(val message: TextMessage3) : FlowItem
