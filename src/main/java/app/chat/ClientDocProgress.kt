/*
 * Flow item carrying progress for the message with this id.
 */
package app.chat

data class ClientDocProgress(val messageId: String, val progress: Progress) : FlowItem
